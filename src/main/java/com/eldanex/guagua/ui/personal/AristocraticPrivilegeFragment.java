/*
 * Fragment showing the user's nobility status: a header with name, id and avatar, an upgrade
 * progress bar driven by charge amounts, level icons, a recharge button and a WebView page fed
 * through a JavaScript loadData call. onCreateView binds the views, creates the MoneyRequest and
 * registers PrivilegeEventListener on the EventBus; onResume loads the configured page URL and
 * requests nobility info. showNobilityInfo turns a nobility JSON object into text, icons and a
 * progress-bar task posted to progressLayout, while loadPrivilegeData pushes a JSON array into the
 * page. The listener is unregistered in onDestroyView and onDestroy, and the page is replaced by
 * about:blank on every pause.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldanex.guagua.bridge.NavigationBridge;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.guagua.request.MoneyRequest;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.home.DebugActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.CookieUtils;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.d.WebCmdCallback;
import com.eldanex.ydzbyyqp.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AristocraticPrivilegeFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Avatar options: cached in memory and on disc, drawn with a 200 px corner radius.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc()
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200)).build();

	View chargeSection;

	TextView totalChargeText;

	ImageView upgradeLevelImage;

	ImageView currLevelImage, currLevelImage2;

	WebCmdCallback rechargeHelper;
	
	private Activity hostActivity;

	private MoneyRequest moneyRequest;

	private PrivilegeEventListener eventListener;
	
	ImageView arrowsImage;

	TextView critText;

	RelativeLayout guiziParent;

	FrameLayout progressLayout;

	private WebView webView;
	
	public static AristocraticPrivilegeFragment newInstance() {
		return new AristocraticPrivilegeFragment();
	}

	/**
	 * 按充值金额绘制晋级进度条，并把提示文字和箭头移到对应位置
	 */
	void showUpgradeProgress(int gradesCharge, int upgradeCharge, int monthCharge, int level) {
		// Bar width is the screen width minus 90 dp; a 1080 px screen at density 3 gives 1080 -
		// 270 = 810 px.
		int barWidth = DisplayUtil.getScreenWidth(getActivity())
				- DisplayUtil.dip2px(getActivity(), 90.0F);
		// total is a double so the ratios below divide in floating point, not integers; when all
		// three charges sum to zero the whole progress block is hidden.
		double total = upgradeCharge + gradesCharge + monthCharge;
		if (total == 0.0) {
			guiziParent.setVisibility(View.GONE);
			critText.setVisibility(View.GONE);
			arrowsImage.setVisibility(View.GONE);
		} else {
			progressLayout.removeAllViews();
			critText.setVisibility(View.VISIBLE);
			arrowsImage.setVisibility(View.VISIBLE);
			// Measured widths are only non-zero after a layout pass, which is why showNobilityInfo
			// runs this through progressLayout.post rather than directly.
			int critWidth = critText.getMeasuredWidth();
			int arrowsWidth = arrowsImage.getMeasuredWidth();
			int markerWidth;
			// markerWidth is the wider of the text and the arrow; both bars are inset by half of
			// it on each side so a marker centred at either end of the track stays inside the bar.
			if (critWidth > arrowsWidth) {
				markerWidth = critWidth;
			} else {
				markerWidth = arrowsWidth;
			}
			View trackView = new View(getActivity());
			FrameLayout.LayoutParams trackParams = new FrameLayout.LayoutParams(-1, -1);
			trackParams.leftMargin = markerWidth / 2;
			trackParams.rightMargin = markerWidth / 2;
			trackView.setLayoutParams(trackParams);
			trackView.setBackgroundResource(R.drawable.bg_upgrade_deep);
			progressLayout.addView(trackView);
			// trackWidth is the usable length between the insets, and positions along it are
			// charge / total * trackWidth. With barWidth 810 and markerWidth 60 it is 750; grades
			// 2000, month 1000 and upgrade 2000 (total 5000) fill 3000 / 5000 * 750 = 450 px and
			// place the marker at 2000 / 5000 * 750 = 300 px.
			int trackWidth = barWidth - markerWidth;
			View filledView = new View(getActivity());
			FrameLayout.LayoutParams filledParams = new FrameLayout.LayoutParams(
					(int) ((monthCharge + gradesCharge) / total * trackWidth), -1);
			// Level 1 fills the whole track whatever the amounts.
			if (level == 1) {
				filledParams = new FrameLayout.LayoutParams(-1, -1);
			}
			filledParams.leftMargin = markerWidth / 2;
			filledParams.rightMargin = markerWidth / 2;
			filledView.setLayoutParams(filledParams);
			filledView.setBackgroundResource(R.drawable.bg_upgrade_light);
			progressLayout.addView(filledView);
			if (gradesCharge > 0) {
				LinearLayout.LayoutParams critParams = new LinearLayout.LayoutParams(-2, -2);
				// Each marker's left margin centres it on the grades point: inset plus position
				// minus half its own width, so with inset 30, position 300 and a 40 px text the
				// margin is 310.
				critParams.setMargins((int) (gradesCharge / total * trackWidth) + markerWidth / 2 - critWidth / 2, 0, 0, 0);
				LinearLayout.LayoutParams arrowsParams = new LinearLayout.LayoutParams(-2, -2);
				arrowsParams.setMargins(markerWidth / 2 + (int) (gradesCharge / total * trackWidth) - arrowsWidth / 2, 0, 0, 0);
				critText.setLayoutParams(critParams);
				arrowsImage.setLayoutParams(arrowsParams);
			} else {
				// INVISIBLE rather than GONE keeps the markers' space in the layout so the bar
				// below does not shift.
				critText.setVisibility(View.INVISIBLE);
				arrowsImage.setVisibility(View.INVISIBLE);
			}
			guiziParent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Depends on onCreateView having bound progressLayout.
	 */
	static void applyBounds(AristocraticPrivilegeFragment fragment, int left, int top, int right, int bottom) {
		fragment.progressLayout.setPadding(left, top, right, bottom);
	}

	void loadPrivilegeData(JSONArray array) {
		// The array is serialized to JSON text and quoted as a JavaScript string literal, so the
		// page's loadData receives a string, not an object, and has to parse it.
		loadUrl("javascript:loadData(" + JSONObject.quote(array.toString()) + ")");
	}

	void showNobilityInfo(JSONObject object) {
		// Missing keys read as -1; the charge line appears only for levels 1 to 6, and any other
		// level gets the fixed prompt text instead.
		int monthCharge = JsonUtil.getInt(object, "curr_month_charge", -1);
		int banneret = JsonUtil.getInt(object, "curr_banneret", -1);
		if (banneret > 0 && banneret <= 6) {
			chargeSection.setVisibility(View.VISIBLE);
			String chargeInfo = "晋级后已充值:" + monthCharge + "元";
			SpannableString spannable = new SpannableString(chargeInfo);
			// The red span starts after the 7-character prefix and stops before the last
			// character, so for 1500 it covers exactly 1500 and leaves the trailing 元 uncoloured.
			spannable.setSpan(new ForegroundColorSpan(Color.RED), 7, chargeInfo.length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalChargeText.setText(spannable);
		} else {
			totalChargeText.setText("本月充值2000元即可晋级男爵");
		}
		int currentLevel = JsonUtil.getInt(object, "curr_banneret", -1);
		int gradesCharge = JsonUtil.getInt(object, "grades_charge", -1);
		int upgradeCharge = JsonUtil.getInt(object, "upgrade_charge", -1);
		int currentMonthCharge = JsonUtil.getInt(object, "curr_month_charge", -1);
		// The progress drawing is posted so it runs after progressLayout has been laid out and its
		// measured widths are available.
		progressLayout.post(new UpgradeProgressTask(this, gradesCharge, upgradeCharge,
				currentMonthCharge, currentLevel));
		// The upgrade icon for level n is the current-level icon of level n - 1 in the switch
		// below, so level 4 shows icon_guizu_houjue, which level 3 uses as its own; level 1 reuses
		// its own icon and is hidden further down, and any value outside 1 to 6 targets
		// icon_guizu_nanjue, the level 6 icon.
		switch (currentLevel) {
		case 1:
			upgradeLevelImage.setImageResource(R.drawable.icon_guizu_guowang);
			break;
		case 2:
			upgradeLevelImage.setImageResource(R.drawable.icon_guizu_guowang);
			break;
		case 3:
			upgradeLevelImage.setImageResource(R.drawable.icon_guizu_gongjue);
			break;
		case 4:
			upgradeLevelImage.setImageResource(R.drawable.icon_guizu_houjue);
			break;
		case 5:
			upgradeLevelImage.setImageResource(R.drawable.icon_guizu_bojue);
			break;
		case 6:
			upgradeLevelImage.setImageResource(R.drawable.icon_guizu_zijue);
			break;
		default:
			upgradeLevelImage.setImageResource(R.drawable.icon_guizu_nanjue);
			break;
		}
		// Any value outside 1 to 6, including the -1 default, shows the gray nanjue icon in both
		// current-level slots.
		switch (currentLevel) {
		case 1:
			currLevelImage.setImageResource(R.drawable.icon_guizu_guowang);
			currLevelImage2.setImageResource(R.drawable.icon_guizu_guowang);
			break;
		case 2:
			currLevelImage.setImageResource(R.drawable.icon_guizu_gongjue);
			currLevelImage2.setImageResource(R.drawable.icon_guizu_gongjue);
			break;
		case 3:
			currLevelImage.setImageResource(R.drawable.icon_guizu_houjue);
			currLevelImage2.setImageResource(R.drawable.icon_guizu_houjue);
			break;
		case 4:
			currLevelImage.setImageResource(R.drawable.icon_guizu_bojue);
			currLevelImage2.setImageResource(R.drawable.icon_guizu_bojue);
			break;
		case 5:
			currLevelImage.setImageResource(R.drawable.icon_guizu_zijue);
			currLevelImage2.setImageResource(R.drawable.icon_guizu_zijue);
			break;
		case 6:
			currLevelImage.setImageResource(R.drawable.icon_guizu_nanjue);
			currLevelImage2.setImageResource(R.drawable.icon_guizu_nanjue);
			break;
		default:
			currLevelImage.setImageResource(R.drawable.icon_guizu_nanjue_gray);
			currLevelImage2.setImageResource(R.drawable.icon_guizu_nanjue_gray);
			break;
		}
		if (currentLevel == 1) {
			upgradeLevelImage.setVisibility(View.GONE);
		}
	}
	
	final void loadUrl(String str) {
		// The cookie sync runs only once onCreateView has stored the host activity, and it applies
		// to every URL passed here, including javascript: and about:blank.
		if (hostActivity != null) {
			CookieUtils.syncLoginCookies(hostActivity, str);
		}
		webView.loadUrl(str);
	}

	private void unregisterListener() {
		// Nulling the field makes this idempotent, so the calls from both onDestroyView and
		// onDestroy unregister the listener once.
		if (eventListener != null) {
			EventBus.getInstance().getCallbacks()
					.unregister(eventListener);
			eventListener = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from the recharge screen started with REQUEST_CODE refetches nobility info
		// regardless of the result code.
		if(requestCode == REQUEST_CODE){
			moneyRequest.requestNobilityInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private static final int REQUEST_CODE = 1000;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recharge:
			FragmentActivity hostActivity = getActivity();
			FragmentActivity activity = getActivity();
			// The recharge screen opens only when hosted by
			// RedDiamondWithAristocraticPrivilegeActivity, whose roomId and broadId are forwarded,
			// and its result returns to onActivityResult here; the analytics event below is
			// tracked on every tap, even when nothing opens.
			if(activity instanceof RedDiamondWithAristocraticPrivilegeActivity){
				RedDiamondWithAristocraticPrivilegeActivity redlActivity = (RedDiamondWithAristocraticPrivilegeActivity) activity;
				Intent intent = new Intent(activity, RechargeActivityV2.class);
				String roomId=redlActivity.roomId;
				String broadId=redlActivity.broadId;
				intent.putExtra("roomid", roomId);
				intent.putExtra("broadid", broadId);
				intent.putExtra("FromWhichActivity", getActivity().getClass().getName());
				hostActivity.startActivityFromFragment(this, intent, REQUEST_CODE);
			}
			AnalyticsTracker.trackEventWithLabel(getActivity(),"enterEncharge","贵族特权页");
			break;

		default:
			break;
		}

	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_aristocratic_privilege,
				null);

		hostActivity = getActivity();
		
		guiziParent = (RelativeLayout)view.findViewById(R.id.rl_guizu_par);
		
		RemoteImageView iv_userface = (RemoteImageView) view
				.findViewById(R.id.iv_userface);

		View btn_recharge = view.findViewById(R.id.btn_recharge);
		btn_recharge.setOnClickListener(this);

		upgradeLevelImage = (ImageView) view
				.findViewById(R.id.iv_upgrade_level);
		currLevelImage = (ImageView) view.findViewById(R.id.iv_curr_level);
		currLevelImage2 = (ImageView) view.findViewById(R.id.iv_curr_level1);
		progressLayout = (FrameLayout) view.findViewById(R.id.fl_progress);
		// chargeSection is the progress layout's grandparent, so changing the XML nesting changes
		// which view showNobilityInfo shows.
		chargeSection = (View) progressLayout.getParent().getParent();
		TextView tv_username = (TextView) view.findViewById(R.id.tv_username);

		TextView tv_guagua_id = (TextView) view.findViewById(R.id.tv_guagua_id);
		critText = (TextView)view.findViewById(R.id.tv_baoji_text);
		arrowsImage = (ImageView) view.findViewById(R.id.iv_arrows);
		LoginCredentials logincredentials = AccountHelper.getAccount();
		
		// Name and id come from the current account; its email field is later passed as the avatar
		// image URI.
		tv_username.setText(logincredentials.guaguaName);
		tv_guagua_id.setText(logincredentials.guaguaId);
		totalChargeText = (TextView) view.findViewById(R.id.tv_leiji_chongzhi);
		rechargeHelper = new NavigationBridge(hostActivity);
		webView = (WebView) view.findViewById(R.id.wv_guizutequan);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivilegeWebClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		moneyRequest = new MoneyRequest(this.toString());
		// A new listener is registered on every onCreateView, matched by the unregister in
		// onDestroyView.
		eventListener = new PrivilegeEventListener(this);
		EventBus.getInstance().getCallbacks()
				.register(eventListener);

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				logincredentials.email, iv_userface, imageOptions);

		return view;
	}

	@Override
	public void onDestroy() {
		unregisterListener();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Loading about:blank on pause empties the page; onResume loads the URL again.
		loadUrl("about:blank");
	}

	@Override
	public void onResume() {
		// When the URL from DebugActivity.getGuizuUrl is empty the WebView keeps the blank page
		// from onPause, but nobility info is still requested on every resume.
		String broad = DebugActivity.getGuizuUrl();
		if (!TextUtils.isEmpty(broad)) {
			loadUrl(broad);
		}
		moneyRequest.requestNobilityInfo();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Cookies are cleared when the view is destroyed; the next loadUrl syncs them again.
		CookieUtils.clearCookies();
		unregisterListener();
		super.onDestroyView();
	}
}
