/*
 * Screen listing newbie tasks. The task list is requested on refresh, restart and resume, and
 * parseTaskList turns a JSON reply into missionItems, adds the banner header once and updates
 * ActivityBanner's counters. Tapping an idle task sends a logged-out user to login (request code
 * 1000) or opens that task's screen. A claimed reward can play a coin animation in a separate
 * overlay window, and completions go to AnalyticsTracker.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.model.TaskItem;
import com.eldanex.guagua.request.BannerRequest;
import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.BaseActivityHelper;
import com.eldanex.guagua.ui.home.HomeFragmentGrid;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TheNewMissionActivity extends PersonBaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	private BaseActivityHelper presenter;
	public String title;

	UserRequest2 missionRequest;
	NewMissionCallback dataListener;
	MissionEventListener taskListener;
	
	BannerRequest bannerRequest;
	FrameLayout animRootLayout;
	TextView animTextView;	
	/**
	 * Set when a login screen is launched; onPause turns it into returnedFromLogin so that
	 * onResume can show the busy dialog once.
	 */
	boolean awaitingLogin;
	private boolean returnedFromLogin;
	// 新手任务 ListView
	GPullToRefreshListView missionListView;
	ViewGroup animContainer;
	/**
	 * Taken from bannerRequest.getStatusCode() after a successful return from login.
	 */
	int bannerCount;
	// 新手任务Adapter
	NewMissionAdapter missionAdapter;

	// 新手任务List
	List<TaskItem> missionItems = new ArrayList<TaskItem>();
	/**
	 * The CoinAnimTimer started together with the coin overlay.
	 */
	CountDownTimer animTimer;
	private long lastTime = 0l;
	CountDownTimer countdownTimer;

	MessageDialog progressDialog;
	String pendingUrl = "";
	// 正在领取的奖励文字，领取成功后从中取出金币数播放动画
	String coinsText;
	/**
	 * Holds "act_id" from the last parsed reply, or "0" when that field is absent.
	 */
	String actId;

	/**
	 * Ends the pull-to-refresh indicator started by setRefreshing or by a pull.
	 */
	static void completeRefresh(TheNewMissionActivity activity) {
		activity.missionListView.onRefreshComplete();
	}

	// 在窗口上层播放金币动画和音效
	static void playCoinAnimation(TheNewMissionActivity activity, int amount) {
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The overlay is built only while animContainer is null. A call made while the overlay
		// exists does nothing at all, including no sound and no timer.
		if(activity.animContainer == null) {
			activity.animContainer = (ViewGroup) inflater.inflate(R.layout.task_anim_container, null);
			activity.animRootLayout = (FrameLayout) activity.animContainer.findViewById(R.id.animRootLayout);
			activity.animTextView = (TextView) activity.animContainer.findViewById(R.id.task_anim_text);
			// Full-screen translucent TYPE_TOAST window. FLAG_NOT_FOCUSABLE leaves key input with
			// the activity below, and FLAG_LAYOUT_NO_LIMITS lets the overlay lay out past the
			// screen edges.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			windowManager.addView(activity.animContainer, params);
			activity.animTimer = new CoinAnimTimer(activity, amount);
			activity.animTimer.start();
			int screenHeight = UiUtils.getScreenHeight();
			// The text slides down from a 3.2th to a 2.2th of the screen height over 500 ms. On a
			// 1920 px screen that is from 600 to 872 px, both truncated to int.
			TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f,
					(int) (screenHeight / 3.2), (int) (screenHeight / 2.2));
			translate.setDuration(500);
			translate.setStartOffset(0);
			// The fade runs from 1000 to 1200 ms, after the slide has ended.
			AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
			fade.setDuration(200);
			fade.setStartOffset(1000);
			// false lets each animation keep its own interpolator instead of sharing the set's.
			AnimationSet set = new AnimationSet(false);
			set.addAnimation(translate);
			set.addAnimation(fade);
			activity.animRootLayout.startAnimation(set);
			fade.setAnimationListener(new OverlayAnimationListener(activity, (byte) 0));
			MediaPlayer.create(activity, R.raw.coin).start();
		}
	}

	/**
	 * Rebuilds the list from a reply carrying act_id, url and list. It clears missionItems first,
	 * builds one TaskItem per array entry, then reattaches the adapter. A missing "list" throws
	 * JSONException, which is only printed, so missionItems stays empty and setAdapter is not
	 * reached.
	 */
	static void parseTaskList(TheNewMissionActivity activity, String json) {
		try {
			String url = null;
			activity.missionItems.clear();
			JSONObject object = new JSONObject(json);
			activity.actId = object.has("act_id") ? object.getString("act_id") : "0";
			// The banner header is added only while the list has at most one header, so later
			// refreshes do not stack more banners.
			if(((ListView) activity.missionListView.getRefreshableView()).getHeaderViewsCount() <= 1) {
				View header = activity.getLayoutInflater().inflate(R.layout.layout_new_mission_header, null);
				int screenWidth = DisplayUtil.getScreenWidth(activity);
				// If the margin comes to 20 px on a 720 px screen, the banner is 680 px wide and
				// 680 * 266 / 694 = 260 px high after integer division.
				int margin = DisplayUtil.dip2px(activity, 10.0f);
				// 头图宽度占满屏幕（除去边距），高度按 694:266 比例
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth - margin * 2,
						(screenWidth - margin * 2) * 266 / 694);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				params.setMargins(margin, margin, margin, margin);
				RemoteImageView bannerImage = (RemoteImageView) header.findViewById(R.id.iv_task_detail);
				bannerImage.setLayoutParams(params);
				// "url" is optional; without it the header is still added, but no image is
				// requested.
				if(object.has("url")) {
					url = object.getString("url");
				}
				if(url != null) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, bannerImage);
				}
				((ListView) activity.missionListView.getRefreshableView()).addHeaderView(header);
			}
			JSONArray list = object.getJSONArray("list");
			int pendingCount = 0;
			for(int i = 0; i < list.length(); i++) {
				TaskItem item = new TaskItem(list.getJSONObject(i));
				// Tasks 14 and 15 in state 2 each set their own ActivityBanner flag.
				if(item.taskId == 14 && item.state == 2) {
					ActivityBanner.setAppleFlag();
				}
				if(item.taskId == 15 && item.state == 2) {
					ActivityBanner.setFocusFlag();
				}
				// Only state 1 items are counted. The total replaces ActivityBanner's task number
				// after the loop, and an empty array sets it to 0.
				if(item.state == 1) {
					pendingCount++;
				}
				activity.missionItems.add(item);
			}
			// The adapter is created once and reused, but it is set again on every parse so the
			// list rebinds to the refreshed missionItems.
			if(activity.missionAdapter == null) {
				activity.missionAdapter = new NewMissionAdapter(activity);
			}
			activity.missionListView.setAdapter(activity.missionAdapter);
			ActivityBanner.setTaskNum(pendingCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a finished task to AnalyticsTracker. A parse failure leaves taskId at 0, which
	 * matches no case, so nothing is tracked. A missing "signDays" leaves it at 0.
	 */
	static void trackTaskCompleted(TheNewMissionActivity activity, String json) {
		int signDays = 0;
		int taskId = 0;
		try {
			JSONObject object = new JSONObject(json);
			taskId = object.getInt("task_id");
			if(object.has("signDays")) {
				signDays = object.getInt("signDays");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		switch (taskId) {
		case 12:
			// Task 12 is tracked only for 1, 2 or 3 days; any other count, including 0, sends
			// nothing.
			switch (signDays) {
			case 1:
				AnalyticsTracker.trackEventWithLabel(activity, "NewMissionDurationDays", "连续1天领取");
				break;
			case 2:
				AnalyticsTracker.trackEventWithLabel(activity, "NewMissionDurationDays", "连续2天领取");
				break;
			case 3:
				AnalyticsTracker.trackEventWithLabel(activity, "NewMissionDurationDays", "连续3天领取");
				break;
			default:
				break;
			}
			break;
		case 13:
			AnalyticsTracker.trackEventWithLabel(activity, "NewMissionCompleted", "疯狂抽奖");
			break;
		case 14:
			AnalyticsTracker.trackEventWithLabel(activity, "NewMissionCompleted", "赠送幸运金龙");
			break;
		case 15:
			AnalyticsTracker.trackEventWithLabel(activity, "NewMissionCompleted", "关注主播");
			break;
		case 16:
			AnalyticsTracker.trackEventWithLabel(activity, "NewMissionCompleted", "在线十五分钟");
			break;
		default:
			break;
		}
	}

	/**
	 * Bounds are set to the drawable's minimum size because a drawable with unset bounds draws at
	 * zero size when used in text or as a compound drawable.
	 */
	static Drawable getGiftDrawable(TheNewMissionActivity activity) {
		Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_libao);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * Only drops the reference without cancelling the timer, so onDestroy then has nothing to
	 * cancel.
	 */
	static void clearCountdownTimer(TheNewMissionActivity activity) {
		activity.countdownTimer = null;
	}

	static void setAwaitingLogin(TheNewMissionActivity activity) {
		activity.awaitingLogin = true;
	}
	
	protected final boolean isWebPage() {
		return false;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Request code 1000 matches the login launches in onItemClick. The list reloads only when
		// login returned RESULT_OK and the account is now logged in.
		if(arg1 == RESULT_OK && arg0 == 1000 && AccountHelper.isLoggedIn()){
			UiUtils.dismissDialog();
			bannerCount = bannerRequest.getStatusCode();
			missionRequest.requestTaskList();
		}
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ViewPager v = new ViewPager(this);
		v.getCurrentItem();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmission);
		setTitle(getString(R.string.title_new_mission));
		
		// Both request tags come from this instance's toString, so each open screen has tags of
		// its own.
		bannerRequest = new BannerRequest(toString() + "bannerRequest");
		missionRequest = new UserRequest2(this.toString());
		dataListener = new NewMissionCallback(this);
		taskListener = new MissionEventListener(this);
		// Both listeners stay on the global EventBus list until onDestroy removes them.
		EventBus.getInstance().getCallbacks().register(dataListener);
		EventBus.getInstance().getCallbacks().register(taskListener);
		presenter = new BaseActivityHelper(this);

		missionListView = (GPullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		missionListView.setOnItemClickListener(this);
		missionListView.setEmptyView(findViewById(R.id.empty));
		missionListView.setOnRefreshListener(this);
		missionListView.setRefreshing();
		// On screens 480 px wide or narrower, the title text is set to 20 sp.
		if(DisplayUtil.getScreenWidth(this) <= 480) {
			TextView title = (TextView) findViewById(R.id.title_text);
			if(title != null) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
			}
		}

		GlobalConfig.initialRefresh = false;

	}

	@Override
	protected void onDestroy() {
		// countdownTimer may be null, for example after clearCountdownTimer.
		if(countdownTimer != null) {
			countdownTimer.cancel();
		}
		UiUtils.dismissDialog();
		// Without unregistering, the global EventBus list would keep references to this finished
		// activity.
		EventBus.getInstance().getCallbacks().unregister(dataListener);
		EventBus.getInstance().getCallbacks().unregister(taskListener);
		super.onDestroy();
	}

	@Override
	public final void onRefresh(PullToRefreshBase arg0) {
		missionRequest.requestTaskList();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 1 is ignored before any other check. Positions here include the list's header
		// views.
		if (arg2 == 1) {
			return;
		}

		// Logged-out users go to login with request code 1000, whichever task was tapped.
		if (!AccountHelper.isLoggedIn()) {
			Intent intent = new Intent(this, LoginActivity.class);
			awaitingLogin = true;
			startActivityForResult(intent, 1000);
			return;
		} 
		
		ListAdapter adapter = ((ListView) missionListView.getRefreshableView()).getAdapter();
		// With headers present, ListView returns its header-aware wrapper, so getItem takes the
		// raw position including headers.
		TaskItem item = (TaskItem) adapter.getItem(arg2);
		// Only state 0 tasks react to a tap; any other state returns at once.
		if (item.state != 0) {
			return;
		}

		if (item.taskId == 17) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.URL_EXTRA, item.url);
			startActivity(intent);
		} else if (item.taskId == 4) {
			if (!AccountHelper.isLoggedIn()) {
				awaitingLogin = true;
				startActivityForResult(new Intent(this, LoginActivity.class), 1000);
				return;
			}
		} else if (item.taskId == 15) {
			// 直接打开第一个房间
			if (HomeFragmentGrid.cachedItems != null && HomeFragmentGrid.cachedItems.length > 0) {
				RoomInfo2 roomInfo = HomeFragmentGrid.cachedItems[0];
				if (item != null) {
					UiUtils.enterRoom(this, roomInfo.roomId, roomInfo.roomName,
							roomInfo.roomFace, null, null);
				}
			}
			// The task is marked as started from this screen whether or not a cached room existed.
			ActivityBanner.setTaskFromNewMission();
		} else if (item.taskId == 12) {
		} else if (item.taskId == 14) {
			// 直接打开第一个房间
			if (HomeFragmentGrid.cachedItems != null && HomeFragmentGrid.cachedItems.length > 0) {
				RoomInfo2 roomInfo = HomeFragmentGrid.cachedItems[0];
				if (item != null) {
					UiUtils.enterRoom(this, roomInfo.roomId, roomInfo.roomName,
							roomInfo.roomFace, null, null);
				}
			}
			ActivityBanner.setTaskFromNewMission();
		} else if (item.taskId == 8) {
			// 充值
			Intent intent = new Intent(this, RechargeActivityV2.class);
			startActivity(intent);
		} else if (item.taskId == 16) {
		} else if (item.taskId == 13) {
			// 抽奖
			AnalyticsTracker.trackEventWithLabel(this, "SweepStakeClick", "新手任务页面");
			Intent intent = new Intent(this, SweepStakeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRightBtnClick(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen after a login launch turns awaitingLogin into returnedFromLogin,
		// which survives until the next onResume.
		if(awaitingLogin){
			returnedFromLogin = true;
			awaitingLogin = false;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		missionRequest.requestTaskList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is requested on every resume, including the first one after onCreate.
		missionRequest.requestTaskList();
		// The busy dialog appears only when this screen's flag and
		// GlobalConfig.loginRefreshPending are both set. Clearing both limits it to once per
		// login.
		if(returnedFromLogin && GlobalConfig.loginRefreshPending){
			UiUtils.showBusyDialog(this, true);
			returnedFromLogin = false;
			GlobalConfig.loginRefreshPending = false;
		}
	}
}
