/*
 * The "me" tab. It shows whether the user is logged in, their profile and coin balance, and links
 * to the other personal features. onCreateView binds the views to one PersonalClickListener and
 * registers a login-success broadcast receiver and a PersonalDataCallback on the EventBus; both
 * are removed in onDestroy. It then builds the coin and user requests and draws the first state.
 * Which state is drawn depends on AccountHelper. Whether the user is logged in picks the area.
 * Whether the account's email field is empty picks the loading, failed or loaded profile, and
 * logoutInProgress picks the failed view. Whether the coin text is empty picks the coin value or
 * its retry label. onResume and setUserVisibleHint ask for coins again and redraw. Logout goes
 * through a confirm dialog, then a dialog that cannot be dismissed, then a LogoutTask 600 ms
 * later.
 */
package com.eldanex.guagua.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.request.MoneyRequest;
import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.ClickThrottle;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;

/**
 * 我的
 * 
 * 
 */
@SuppressWarnings("unused")
public class PersonalFragment extends Fragment {

	private ImageView photoNoLogin;
	private ImageView gotoPersonalIcon;

	private View needLoginArea;

	private View loggedInArea;

	private Button loginButton;

	private RemoteImageView avatarImage;

	private TextView nicknameText;

	private TextView guaguaIdText;

	private Button payButton;

	private Button vipButton;

	private TextView userInfoLoadingText;

	private TextView userInfoFailText;

	private Button extraLoginButton;
	private ImageView sweepstakeNewIcon;

	TextView coinText;
	private Button giftButton;
	private View guabiRedPoint;

	/** 用户信息监听器 */
	PersonalDataCallback userInfoListener;
	BroadcastReceiver loginReceiver;
	MoneyRequest coinRequest;
	UserRequest2 userInfoRequest;
	ClickThrottle clickBinder;

	ImageLoader imageLoader;

	/**
	 * Uses the same round head drawable while loading, for an empty URI and on failure. Images are
	 * cached in memory and on disc, and RoundedBitmapDisplayer rounds them with a radius of 200.
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_head_round)
			.showImageForEmptyUri(R.drawable.icon_head_round)
			.showImageOnFail(R.drawable.icon_head_round).cacheInMemory(true).cacheOnDisc()
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200)).build();

	private TextView coinFailText;
	private RelativeLayout sweepstakeLayout;
	private View sweepstakeLine;
	private View loginOutArea;
	private View gotoInfoArea;
	private View recommendLine;
	private LinearLayout personalIdLayout;

	public static final PersonalFragment newInstance() {
		PersonalFragment fragment = new PersonalFragment();
		return fragment;
	}

	public PersonalFragment() {

	}

	TextView alertNewText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Read by updateUserView: when it is true and the account has no face, the failed view is
	 * shown instead of the loading view, and no user request is sent. setLogoutInProgress sets it
	 * to true and doLogout clears it.
	 */
	boolean logoutInProgress = false;
	/**
	 * Passed as the "userinfo" extra to PersonalInfoActivity; while it is empty, that screen skips
	 * identityView.setStatus.
	 */
	String userInfoJson = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	MessageDialog logoutDialog;
	int retryCount = 0;
	int maxRetry = 3;
	/** 视图是否已初始化，界面可见时根据此值决定是否刷新用户信息 */
	private boolean userInfoLoaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment framework attaches the returned view.
		View view = inflater.inflate(R.layout.frament_person, null);

		guabiRedPoint = view.findViewById(R.id.iv_guabi_redpoint);
		giftButton = (Button) view.findViewById(R.id.btn_lingqu_guabi);
		giftButton.setOnClickListener(new PersonalClickListener(this));
		needLoginArea = view.findViewById(R.id.layout_needLoginArea);
		photoNoLogin = (ImageView) view.findViewById(R.id.iv_photo_nologin);
		gotoPersonalIcon = (ImageView) view
				.findViewById(R.id.iv_goto_personal);

		loggedInArea = view.findViewById(R.id.layout_LoginedArea);
		loginButton = (Button) view.findViewById(R.id.btn_person_login);

		avatarImage = (RemoteImageView) view.findViewById(R.id.iv_photo_login);
		nicknameText = (TextView) view.findViewById(R.id.tv_personal_nickName);
		guaguaIdText = (TextView) view.findViewById(R.id.tv_personal_guaguaid);
		coinText = (TextView) view.findViewById(R.id.tv_personal_coin);
		payButton = (Button) view.findViewById(R.id.btn_person_pay);
		vipButton = (Button) view.findViewById(R.id.btn_person_vip);

		extraLoginButton = (Button) view.findViewById(R.id.btn_login_extra);
		alertNewText = (TextView) view.findViewById(R.id.tv_alert_new);
		userInfoLoadingText = (TextView) view
				.findViewById(R.id.tv_personal_userinfo_loading);

		userInfoFailText = (TextView) view
				.findViewById(R.id.tv_personal_userinfo_fail);
		coinFailText = (TextView) view
				.findViewById(R.id.tv_personal_coin_fail);
		loginOutArea = view.findViewById(R.id.layout_person_loginoutarea);
		gotoInfoArea = view.findViewById(R.id.layout_gotoPersonalInfo);
		View appRecommendLayout = view.findViewById(R.id.rl_app_recommend);
		recommendLine = view.findViewById(R.id.view_line_recommend);

		sweepstakeNewIcon = (ImageView) view
				.findViewById(R.id.iv_sweepstake_new);
		personalIdLayout = (LinearLayout) view
				.findViewById(R.id.layout_personal_id);
		gotoInfoArea.setOnTouchListener(new GotoInfoTouchListener(this));

		PersonalClickListener clickListener = new PersonalClickListener(this);
		userInfoFailText.setOnClickListener(clickListener);
		coinFailText.setOnClickListener(clickListener);
		vipButton.setOnClickListener(clickListener);
		gotoInfoArea.setOnClickListener(clickListener);
		payButton.setOnClickListener(clickListener);
		extraLoginButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		personalIdLayout.setOnClickListener(clickListener);
		// 底部
		view.findViewById(R.id.rl_attentionanchor).setOnClickListener(
				clickListener);
		view.findViewById(R.id.rl_syssetting).setOnClickListener(clickListener);
		// 有奖竞猜
		sweepstakeLayout = (RelativeLayout) view
				.findViewById(R.id.rl_sweepstake);
		sweepstakeLayout.setOnClickListener(clickListener);
		sweepstakeLine = view.findViewById(R.id.sweepstakeLine);

		appRecommendLayout.setOnClickListener(clickListener);
		// Hidden only when both conditions hold: the flag is off and DisplayUtil.parseInt of the
		// channel is not -1.
		if (!GlobalConfig.appRecommendEnabled
				&& DisplayUtil.parseInt(GuaGuaApp.channel) != -1) {
			appRecommendLayout.setVisibility(View.GONE);
		}

		if (!GlobalConfig.sweepstakeEnabled) {
			sweepstakeLayout.setVisibility(View.GONE);
			sweepstakeLine.setVisibility(View.GONE);
		}

		// 图像异步加载
		imageLoader = ImageLoader.getInstance();

		alertNewText = (TextView) view.findViewById(R.id.tv_alert_new);

		GuaGuaApplication app = (GuaGuaApplication) getActivity()
				.getApplicationContext();
		// The new-version label appears only when the session reports a newer version and the
		// "new_version_tip" pref, keyed by this class's simple name, is 0.
		boolean showAlert = app.getSessionData().hasNewVersion()
				&& PrefsUtils.getInt(getActivity(), "new_version_tip",
						this.getClass().getSimpleName()) == 0;
		if (showAlert) {
			alertNewText.setVisibility(View.VISIBLE);
		}

		clickBinder = new ClickThrottle();
		// Only these five view ids go through the click throttle; the other clickable views in
		// this layout are not registered.
		clickBinder.registerIds(R.id.layout_gotoPersonalInfo,
				R.id.layout_personal_id, R.id.rl_attentionanchor,
				R.id.rl_syssetting, R.id.btn_person_login);
		// 初始化监听器
		if (loginReceiver == null) {
			loginReceiver = new LoginStateReceiver(this);
			// This receiver is created once per fragment instance and removed only in onDestroy,
			// where the "not registered" error is swallowed.
			getActivity().registerReceiver(loginReceiver,
					new IntentFilter("com.eldanex.action.LOGINSECCESS"));
		}

		// The null checks make sure that a view built again on the same fragment instance does not
		// register the receiver or the callback a second time.
		if (userInfoListener == null) {
			userInfoListener = new PersonalDataCallback(this);
			EventBus.getInstance().getCallbacks().register(userInfoListener);
		}

		// Both requests are tagged with this instance's toString, so each fragment instance has
		// its own tag.
		coinRequest = new MoneyRequest(this.toString());
		userInfoRequest = new UserRequest2(PersonalFragment.this.toString());
		// 监听器初始化完毕，走流程
		updateLoginArea();
		refreshUserInfo();
		userInfoLoaded = true;
		return view;
	}

	final void updateLoginArea() {
		if (AccountHelper.isLoggedIn()) {
			needLoginArea.setVisibility(View.GONE);
			loggedInArea.setVisibility(View.VISIBLE);
			loginOutArea.setVisibility(View.VISIBLE);
		} else {
			needLoginArea.setVisibility(View.VISIBLE);
			loggedInArea.setVisibility(View.GONE);
			loginOutArea.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		try {
			getActivity().unregisterReceiver(loginReceiver);
		} catch (IllegalArgumentException e) {
			// Only the "Receiver not registered" error is ignored; any other
			// IllegalArgumentException is thrown again.
			if (!e.getMessage().contains("Receiver not registered")) {
				throw e;
			}
		}
		// 停止监听
		EventBus.getInstance().getCallbacks().unregister(userInfoListener);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AccountHelper.isLoggedIn()) {
			// Coins are asked for only when logged in; updateUserView returns at once otherwise.
			coinRequest.getStatusCode();
		}
		updateUserView();
		// 每次resume的时候都进行判断，是否需要显示有奖竞猜新的图标
		if (!ActivityBanner.isSweepStakeEnteredToday()) {
			setSweepstakeNewVisible(true);
		} else {
			setSweepstakeNewVisible(false);
		}
	}

	public final void setGiftVisible(boolean visible) {
		// 控制领取瓜币的控件状态
		if (giftButton == null) {
			return;
		}
		if (visible) {
			giftButton.setVisibility(View.VISIBLE);
		} else {
			giftButton.setVisibility(View.GONE);
		}
	}

	public final void setRedPointVisible(boolean visible) {
		// 控制红点状态
		if (guabiRedPoint == null) {
			return;
		}
		if (visible) {
			guabiRedPoint.setVisibility(View.VISIBLE);
		} else {
			guabiRedPoint.setVisibility(View.GONE);
		}
	}

	final void refreshUserInfo() {
		if (AccountHelper.isLoggedIn()) {
			coinRequest.getStatusCode();
		} else {
			// When logged out, the old user's name, id and coins are cleared, so nothing is left
			// behind if someone else logs in.
			nicknameText.setText("");
			guaguaIdText.setText("");
			coinText.setText("");
		}
		updateUserView();
	}

	/**
	 * The account's email field holds the face (avatar) URL, which
	 * PersonalInfoActivity.updateUserInfo writes from the "face" JSON value. Null and "" both
	 * count as empty. AccountHelper.getAccount() is dereferenced without a null check.
	 */
	private static boolean isFaceEmpty() {
		return AccountHelper.getAccount().email == null
				|| AccountHelper.getAccount().email.equals("");
	}

	final void updateUserView() {
		if (!AccountHelper.isLoggedIn()) {
			return;
		}
		// Worked case: logged in, email "" and logoutInProgress false. The loading label shows and
		// a user request goes out. Once the email is filled, the next call takes the else branch
		// and draws the name, id and avatar.
		if (isFaceEmpty()) {
			if (logoutInProgress) {
				showUserInfoFail();
			} else {
				showLoggedOut();
				userInfoRequest.getStatusCode();
			}
		} else {
			avatarImage.setPadding(0, 0, 0, 0);
			String fullname = AccountHelper.getGuaguaName();
			nicknameText.setText(fullname);
			guaguaIdText.setText(AccountHelper.getGuaguaId());
			imageLoader.displayImage(AccountHelper.getAccount().email, avatarImage, avatarOptions);
			showLoggedIn();
		}
	}

	/**
	 * Shows the loading placeholder. It calls back into updateUserView only when the face is not
	 * empty, which is the opposite of the condition under which updateUserView calls it, so the
	 * two do not loop.
	 */
	final void showLoggedOut() {
		if (isFaceEmpty()) {
			avatarImage.setPadding(0, 0, 0, 0);
			avatarImage.setImageResource(R.drawable.icon_person_nologin);
			nicknameText.setVisibility(View.GONE);
			guaguaIdText.setVisibility(View.GONE);
			userInfoLoadingText.setVisibility(View.VISIBLE);
			userInfoFailText.setVisibility(View.GONE);
		} else {
			updateUserView();
		}
		updateCoinView();
	}

	/**
	 * Same guard as showLoggedOut, but it shows the clickable failure label instead of the loading
	 * label.
	 */
	final void showUserInfoFail() {
		if (isFaceEmpty()) {
			nicknameText.setVisibility(View.GONE);
			guaguaIdText.setVisibility(View.GONE);
			userInfoLoadingText.setVisibility(View.GONE);
			userInfoFailText.setVisibility(View.VISIBLE);
			avatarImage.setPadding(0, 0, 0, 0);
			avatarImage.setImageResource(R.drawable.icon_person_nologin);
		} else {
			updateUserView();
		}
		updateCoinView();
	}

	final void showLoggedIn() {
		nicknameText.setVisibility(View.VISIBLE);
		guaguaIdText.setVisibility(View.VISIBLE);
		userInfoLoadingText.setVisibility(View.GONE);
		userInfoFailText.setVisibility(View.GONE);
		updateCoinView();
	}

	/**
	 * Trace: face set and coin text "" means the coin text is hidden and the clickable
	 * coin-failure label is shown. With no face, both are hidden.
	 */
	final void updateCoinView() {
		if (isFaceEmpty()) {
			coinText.setVisibility(View.GONE);
			coinFailText.setVisibility(View.GONE);
		} else {
			if (coinText.getText().toString().equals("")) {
				coinText.setVisibility(View.GONE);
				coinFailText.setVisibility(View.VISIBLE);
			} else {
				coinText.setVisibility(View.VISIBLE);
				coinFailText.setVisibility(View.GONE);
			}
		}
	}

	/** 询问是否退出登录 */
	static void confirmLogout(PersonalFragment fragment) {
		AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "mineFunction", "\u9000\u51fa\u767b\u5f55");
		new DialogBuilder(fragment.getActivity())
				.setMessage(
						fragment.getResources().getString(R.string.text_logout_yesorno))
				.setNegativeButton(
						fragment.getResources().getString(R.string.text_cancle),
						null)
				.setPositiveButton(
						fragment.getResources().getString(R.string.text_determine),
						new LoginLogoutDialogListener(fragment)).create().show();
	}

	static void gotoLogin(PersonalFragment fragment) {
		AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "mineFunction", "\u767b\u5f55");
		// Request code 1000; this fragment's onActivityResult only passes the result to the
		// superclass.
		fragment.startActivityForResult(new Intent(fragment.getActivity(),
				LoginActivity.class), 1000);
	}

	static void gotoPersonalInfo(PersonalFragment fragment) {
		AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "mineFunction", "\u4e2a\u4eba\u8d44\u6599");
		// When logged out, checkLogin shows a prompt to log in instead, and nothing is opened.
		if (fragment.checkLogin()) {
			Intent intent = new Intent(fragment.getActivity(),
					PersonalInfoActivity.class);
			intent.putExtra("userinfo", fragment.userInfoJson);
			fragment.startActivity(intent);
		}
	}

	static void setLogoutInProgress(PersonalFragment fragment) {
		fragment.logoutInProgress = true;
	}

	/** 显示退出中的对话框，延时后继续退出流程 */
	static void doLogout(PersonalFragment fragment) {
		// The flag is cleared before the dialog appears. Handler() binds to the calling thread's
		// looper, so LogoutTask runs on that thread about 600 ms later.
		fragment.logoutInProgress = false;
		fragment.logoutDialog = new DialogBuilder(fragment.getActivity())
				.setMessage("\u6b63\u5728\u9000\u51fa\u767b\u5f55").show();
		fragment.logoutDialog.setCancelable(false);
		new Handler().postDelayed(new LogoutTask(fragment), 600L);
	}

	/**
	 * Returns false after showing a dialog whose positive button runs LoginDialogListener; returns
	 * true without any UI when logged in.
	 */
	final boolean checkLogin() {
		if (!AccountHelper.isLoggedIn()) {
			// 未登录,弹出对话框
			new DialogBuilder(getActivity())
					.setMessage(
							getResources().getString(R.string.text_alert_login))
					.setPositiveButton(
							getResources().getString(R.string.text_login),
							new LoginDialogListener(this))
					.setNegativeButton(
							getResources().getString(R.string.text_cancle),
							null).create().show();
			return false;
		}
		return true;
	}

	public final void setSweepstakeNewVisible(boolean isNeedShow) {
		if (sweepstakeNewIcon != null) {
			if (isNeedShow) {
				sweepstakeNewIcon.setVisibility(View.VISIBLE);
			} else {
				sweepstakeNewIcon.setVisibility(View.GONE);
			}
		}
	}

	/** 此方法在宿主Activity界面切换时候会调用 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This can be called before onCreateView, when coinRequest and the views are still null.
		// Any exception in the body is caught and ignored, and userInfoLoaded keeps updateUserView
		// from running before the views are ready.
		super.setUserVisibleHint(isVisibleToUser);
		Logger.info("personal", " isVisibleToUser " + isVisibleToUser);
		try {
			if (isVisibleToUser) {
				if (AccountHelper.isLoggedIn()) {
					coinRequest.getStatusCode();
					// Visibility of the gift button follows the static ActivityBanner.taskFlag at
					// the time this is called.
					setGiftVisible(ActivityBanner.taskFlag);
				}
				if (userInfoLoaded) {
					updateUserView();
				}
				// 每次setUserVisibleHint的时候都进行判断，是否需要显示有奖竞猜新的图标
				if (!ActivityBanner.isSweepStakeEnteredToday()) {
					setSweepstakeNewVisible(true);
				} else {
					setSweepstakeNewVisible(false);
				}
			}
		} catch (Exception e) {
		}
	}
}
