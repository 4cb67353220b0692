/*
 * Runs the live room screen: a pager of stream video views, a content pager of chat, user-list and
 * menu pages, gift toasts and animations, flower and package-gift sending, and a switch between a
 * portrait layout and a full-screen landscape layout. onCreate finds the views and hands them to
 * the RoomLoader singleton, which enters the room and later calls back into onCmsStarted,
 * onMicUsersLoaded, refreshVideoItem, showGiftToast and the onResult overloads. Every touch first
 * goes through dispatchTouchEvent, which can consume taps outside the panels to hide keyboard,
 * face panel or overlays. Orientation requests come from applyAutoRotate and restoreOrientation,
 * and onConfigurationChanged moves the video views between layouts by posting helper runnables on
 * videoArea. Shared flags such as isFullScreen, isAlreadyInit, isDefaultOrientation and the
 * command handler's sendFlagEnabled (video versus audio mode) steer most branches, and finish
 * tears the room down in a fixed order.
 */
package com.eldanex.guagua.ui.room;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.drivanim.DrivAnimManager;
import com.eldanex.guagua.drivanim.DrivAnimListener;
import com.eldanex.guagua.gift.GiftAnimData;
import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.guagua.gift.GiftAnimationHelper;
import com.eldanex.guagua.gift.OnBitmapLoadListener;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.receiver.VideoReciver;
import com.eldanex.guagua.room.IntCallback;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.ClickThrottle;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.util.VoiceInputManager;
import com.eldanex.guagua.widget.AnchorView;
import com.eldanex.guagua.widget.GiftDialog;
import com.eldanex.guagua.widget.MessageView;
import com.eldanex.guagua.widget.OnIndexChangeListener;
import com.eldanex.guagua.widget.PersonalVideoView;
import com.eldanex.guagua.widget.RequestSongDialog;
import com.eldanex.guagua.widget.ResizeLayout;
import com.eldanex.guagua.widget.ResultCallback;
import com.eldanex.guagua.widget.RoomTabBar;
import com.eldanex.guagua.widget.ScrollableLinearLayout;
import com.eldanex.guagua.widget.VideoPlayerView;
import com.eldanex.guagua.widget.VideoViewGroup;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.GImageButton;
import com.eldanex.player.RtpMobilePlayer;
import com.eldanex.ydzbyyqp.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.imbryk.viewPager.LoopViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks for every button and video view through onClick; the two onResult overloads serve
 * the two callback interfaces it implements.
 */
@SuppressLint("NewApi")
public class RoomActivity extends BaseRoomActivity implements View.OnClickListener,
		IntCallback, ResultCallback {

	/**
	 * Set in onCreate and read in onResume only to log how long it took from entering the room to
	 * showing it.
	 */
	public static long enterRoomTime;
	public static boolean isRoomShowing = false;
	/**
	 * Set once a repeat-gift combo ends after a single repeat.
	 */
	public static boolean isLandscapeLocked = false;
	/**
	 * Gift counts that have a number image; showGiftToast looks up giftTypeId here, and
	 * SparseIntArray.get returns 0 for a count with no entry.
	 */
	private static SparseIntArray giftNumberImages = new SparseIntArray();
	static {
		giftNumberImages.append(188, R.drawable.room_gift_toast_number_one_eight_eight);
		giftNumberImages.append(521, R.drawable.room_gift_toast_number_five_two_one);
		giftNumberImages.append(999, R.drawable.room_gift_toast_number_three_nine);
		giftNumberImages.append(1314, R.drawable.room_gift_toast_number_one_three_one_four);
	}
	public TextView titleText;
	public ResizeLayout rootLayout;
	/**
	 * Comes from the "roomDetail" intent extra; a null value makes onCreate finish at once, and
	 * onResult(UserProfile) replaces it when the user jumps to another room.
	 */
	public MediaItem roomDetail;
	public SpeechRecognizer speechRecognizer;
	/**
	 * Created in onCreate with the videoViewItem id registered.
	 */
	ClickThrottle viewClickHelper;
	Handler clickHandler;
	/**
	 * Reassigned by every applyVideoHeight call through findViewById; the many runnables posted on
	 * it need onCreate to have called applyVideoHeight first.
	 */
	View videoArea;

	public FrameLayout blankPageLayout;
	// toast容器布局
	public FrameLayout giftToastContainer;
	private FrameLayout giftSpaceLayout;
	// 连击布局
	private FrameLayout repeatGiftLayout;
	// 快捷礼物fragment
	private View quickGiftView;
	private QuickGiftFragment quickGiftFragment;

	private GImageButton moreButton;
	private GImageButton switchScreenButton;
	// 座驾布局
	FrameLayout drivAnimLayout;
	// While set, GiftAnimPlayer adds no gift animation views.
	public boolean hideGiftAnim;
	private RelativeLayout giftAnimLayout;
	VideoReciver videoReceiver;
	LinearLayout landMainLayout;
	LinearLayout landOneLayout;
	LinearLayout landLeftLayout;
	LinearLayout landTopLayout;
	LinearLayout landBottomLayout;
	LinearLayout personalMicLayout;
	LinearLayout personalMicVideosLayout;
	LinearLayout moreVideos0Layout;
	LinearLayout moreVideos1Layout;
	LinearLayout moreVideos2Layout;
	LinearLayout listLayout;
	/**
	 * The user list panel's content once liveFragment.initView has run.
	 */
	View chatView;
	LinearLayout subscriptsLayout;
	LinearLayout flowerAndGiftLayout;
	public TextView flowerCountText;
	ImageView packageGiftTip;
	TextView packageGiftCountText;
	FrameLayout packageGiftLayout;
	FrameLayout listVideoLayout;
	/**
	 * Player index of the view last moved to the front by a swap; onConfigurationChanged scrolls
	 * the video pager back to it.
	 */
	int savedVideoIndex;
	public PersonalVideoView selectedPersonalMic;
	RoomLayoutMetrics screenMetrics;
	RoomSizeMetrics layoutHelper;
	Handler switchScreenHandler;
	/**
	 * Views detached by stashMoreVideos while in landscape, kept here so restoreMoreVideos can
	 * attach the same player views again.
	 */
	private VideoPlayerView savedMoreVideo1;
	private VideoPlayerView savedMoreVideo2;
	long lastRecommendTime;

	private Dialog guideDialog;
	private ViewGroup faceViewLayout;
	private TranslateAnimation toastAnimation;
	AlphaAnimation alphaAnimation;
	private LayoutInflater layoutInflater;

	// 科大讯飞语音SDK
	private String appId = "appid=your_app_id";

	/**
	 * When true, a tap outside the message area, a gift button tap or a video tap first closes the
	 * soft keyboard.
	 */
	boolean isSoftInputShown = false;
	Handler handler = new Handler();

	public boolean songRequestSent = false;
	public boolean songsViewVisible = false;
	private boolean isToolbarEnabled = true;
	/**
	 * Pager page saved in onPause and restored without animation in onResume.
	 */
	private int savedPagerPosition = 0;
	public boolean isNormalMode = false;
	/**
	 * NORMAL or THREE_VIDEO; applyVideoHeight sizes the video area by it and access$3000 empties
	 * the video group only in THREE_VIDEO.
	 */
	public RoomLayoutMode videoMode = RoomLayoutMode.NORMAL;
	/**
	 * True while the landscape layout is shown; onClick then picks the big view from landOneLayout
	 * instead of the video group, and dispatchTouchEvent skips its outside-tap handling.
	 */
	public boolean isFullScreen = false;
	boolean isFirstConfig = true;
	boolean isPortraitSwitched = false;
	/**
	 * onConfigurationChanged does nothing but its base call until this is set, and video taps only
	 * swap views once it is true.
	 */
	public boolean isAlreadyInit = false;
	public boolean isOrientationPending = false;
	public boolean needReloadRoom = false;
	public boolean isOrientationChecked = false;
	/**
	 * Set by restoreOrientation so the sensor orientation request at the end of
	 * onConfigurationChanged is skipped.
	 */
	public boolean isOrientationLocked = false;

	public boolean isLandscapeVideoShown = false;
	/**
	 * True between onResume and onPause; posted refreshes check it so they do nothing while the
	 * room is in the background.
	 */
	public boolean resumed = false;
	/**
	 * Cleared when landscape switches back to portrait; resetVideoState sets it again.
	 */
	boolean portraitSettled = true;

	/**
	 * Last media state recorded by swapVideoViews; a state outside 0 to 2 leaves the previous
	 * value in place.
	 */
	int lastVideoStatus = -1;
	/**
	 * Twelve backgrounds, one per personal mic view built by addPersonalMicLayout, indexed by the
	 * view's position.
	 */
	int[] personalIconIds = new int[] { R.drawable.pay_choose_alipay,
			R.drawable.pay_choose_alipay, R.drawable.attention_anim_90x90_2,
			R.drawable.attention_anim_90x90_13,
			R.drawable.attention_anim_90x90_2,
			R.drawable.attention_anim_90x90_13,
			R.drawable.attention_anim_90x90_2,
			R.drawable.attention_anim_90x90_13,
			R.drawable.attention_anim_90x90_2,
			R.drawable.attention_anim_90x90_13,
			R.drawable.attention_anim_90x90_2,
			R.drawable.attention_anim_90x90_13 };
	/**
	 * Starts at -1, a value the system setting never has, so the first checkRotationChanged always
	 * applies the setting.
	 */
	private int lastRotationSetting = -1;
	/**
	 * True while prepareHideAnim keeps the screen in portrait; restoreOrientation and the
	 * orientation request in onConfigurationChanged act only once applyAutoRotate clears it.
	 */
	boolean isDefaultOrientation = true;

	/**
	 * Click throttles: each is cleared on a tap and handed to a delayed runnable, and taps are
	 * ignored while it is false.
	 */
	boolean isVideoItemClickable = true;
	boolean isSwitchScreenClickable = true;

	// 添加更多video
	private BroadcastReceiver addMoreVideosReceiver = new AddMoreVideosReceiver(
			this);

	// 礼物动画
	private OnBitmapLoadListener shapeAnimListener = new GiftBitmapListener(this);
	private int recommendCount = 0;
	private InitListener speechInitListener = new SpeechInitListener(this);
	/**
	 * Read when the keyboard closes and on return to portrait: 2 hides the message view again,
	 * while 0 or 1 shows it with the quick-gift bar.
	 */
	int messageViewMode = 0;

	protected OnIndexChangeListener roomTabListener = new TabSelectListener(
			this);

	/**
	 * Time of the last back press that was acted on; onKeyDown swallows presses less than 1000 ms
	 * after it.
	 */
	public long lastBackPressTime = 0;

	/**
	 * Cancelled and dropped in onDestroy so no countdown outlives the room.
	 */
	GiftCountDownTimer countdownTask = null;
	private View.OnClickListener quickGiftClickListener = new GiftClickListener(this);

	/**
	 * Screen rectangles of panels that count as inside for the outside-tap logic;
	 * dispatchTouchEvent creates the entries once and refreshes them on every event.
	 */
	Map<View, Rect> titleViewRects = new HashMap<View, Rect>();
	Map<View, Rect> touchAreaRects = new HashMap<View, Rect>();
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, compared with ACTION_UP to tell a tap from a
	 * swipe.
	 */
	int touchDownY = 0;
	int touchDownX = 0;
	final int touchSlop = 30;

	private DrivAnimListener drivAnimListener = new GuaAnimListener(this);

	/**
	 * Detaches the first child of the second and third more-videos layouts into the saved fields;
	 * the null checks cover an activity whose onCreate returned before finding these layouts.
	 */
	final void stashMoreVideos() {
		if (moreVideos1Layout != null) {
			savedMoreVideo1 = (VideoPlayerView) moreVideos1Layout
					.getChildAt(0);
			moreVideos1Layout.removeAllViews();
			moreVideos1Layout.postInvalidate();
		}
		if (moreVideos2Layout != null) {
			savedMoreVideo2 = (VideoPlayerView) moreVideos2Layout
					.getChildAt(0);
			moreVideos2Layout.removeAllViews();
			moreVideos2Layout.postInvalidate();
		}
	}

	/**
	 * Puts the stashed views back only into an empty layout and only if the view has no parent,
	 * since adding a view that already has a parent throws IllegalStateException; the layouts must
	 * already be found.
	 */
	final void restoreMoreVideos() {
		if (moreVideos1Layout.getChildCount() == 0) {
			if (savedMoreVideo1 != null && savedMoreVideo1.getParent() == null) {
				moreVideos1Layout.addView(savedMoreVideo1);
				moreVideos1Layout.postInvalidate();
			}
		}
		if (moreVideos2Layout.getChildCount() == 0) {
			if (savedMoreVideo2 != null && savedMoreVideo2.getParent() == null) {
				moreVideos2Layout.addView(savedMoreVideo2);
				moreVideos2Layout.postInvalidate();
			}
		}
	}

	/**
	 * The media server's players were just created: each video view shows its loading mask, or the
	 * still background in audio mode.
	 */
	public final void onCmsStarted() {
		refreshVideoViews();
	}

	/**
	 * The mic users are known now: the anchor header and the gift banner show the current mic.
	 */
	public final void onMicUsersLoaded() {
		anchorView.updateMicView();
		refreshGiftBanner();
		// three mic players: the three videos are laid out (AddMoreVideosReceiver)
		if (videoGroup.videoViews.size() == 3 && !isAlreadyInit) {
			// Sent only before init; once isAlreadyInit is set, later mic-user updates leave the
			// three-video layout alone.
			sendBroadcast(new Intent("addMoreVideosInit"));
		}
	}

	/**
	 * Runs a while after the media configuration arrives: the video views and the anchor header
	 * are brought up to date.
	 */
	public final void refreshUi() {
		refreshVideoViews();
		anchorView.updateMicView();
	}

	/**
	 * Logs out of the room server; the caller closes the connection afterwards.
	 */
	final void leaveRoom() {
		RoomManager.getInstance().getRoomCmdHandler().logout();
	}

	/**
	 * Shows or hides the quick-gift bar with the same fades as showQuickGift and hideQuickGift.
	 */
	final void showQuickGiftVisibility(boolean visible) {
		if (visible) {
			showQuickGift();
		} else {
			hideQuickGift();
		}
	}

	/**
	 * Short toast through ToastUtils with this activity as context.
	 */
	final void showTip(String tip) {
		ToastUtils.show(this, tip);
	}

	/**
	 * A tap on a video before the videos are laid out only toggles the overlays, as a tap on the
	 * self view does.
	 */
	private void onVideoClickBeforeInit() {
		if (isPortrait) {
			setupRoom();
		} else {
			showPanels();
		}
	}

	/**
	 * Lays the root out again so the video area follows the new configuration.
	 */
	private void refreshLayout() {
		rootLayout.requestLayout();
	}

	/**
	 * 显示横屏引导用户退出的dialog
	 */
	private void showLandscapeGuide() {
		// The global showGuide flag is cleared and the preference written before showing, so the
		// landscape guide opens only once per set flag.
		if (GuaGuaApplication.getInstance2().showGuide) {
			PrefsUtils.putInt(this,
					"guagua", "IsShowGuideInLandScape", 1);
			GuaGuaApplication.getInstance2().showGuide = false;
			guideDialog = new GuideDialog(this);
			guideDialog.show();
		}
	}

	private void refreshVideoViews() {
		// Each video view recomputes its loading mask or still background.
		for (VideoPlayerView playerView : videoGroup.videoViews) {
			playerView.refreshLoadingState();
		}
	}

	/**
	 * 获取是否自动旋转状态
	 */
	private int getAccelerometerRotation() {
		// Stays 0 when the setting is missing, which applyAutoRotate treats like auto-rotate off;
		// 1 means the system's auto-rotate is on.
		int rotate = 0;
		try {
			rotate = android.provider.Settings.System.getInt(
					RoomActivity.this.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return rotate;

	}

	private void restoreOrientation() {
		// The loader's dialog is hidden first so it does not stay over the layout that is about to
		// change.
		if (RoomLoader.getInstance().dialog != null
				&& RoomLoader.getInstance().dialog.isShowing())
			RoomLoader.getInstance().dialog.hide();
		// With the default portrait lock in force nothing else happens, so the switch button and
		// back key only change orientation after applyAutoRotate has run.
		if (!isDefaultOrientation) {
			isOrientationLocked = true;
			if (!isFullScreen) {
				// Requests the opposite of the current layout: landscape from portrait, portrait
				// from full screen; the lock set just above keeps onConfigurationChanged from
				// requesting the sensor orientation back.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
			// RoomResumeRunnable runs after 3 s, the same span as the switch-button throttle in
			// onClick.
			new Handler().postDelayed(new RoomResumeRunnable(this), 3000);
		}
	}

	final void showQuickGift() {
		// Clearing first cancels a fade still running, so the visibility checked next is the real
		// end state.
		quickGiftView.clearAnimation();
		if (quickGiftView.getVisibility() != View.VISIBLE) {
			quickGiftView.setVisibility(View.VISIBLE);
			AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
			anim.setDuration(500);
			quickGiftView.startAnimation(anim);
		}
	}

	final void hideQuickGift() {
		quickGiftView.clearAnimation();
		// An already hidden bar returns here, so repeated calls never start a second fade-out.
		if (quickGiftView.getVisibility() == View.GONE)
			return;
		if (quickGiftView.getVisibility() == View.INVISIBLE) {
			return;
		}
		if (quickGiftView.getVisibility() == View.VISIBLE) {
			// The bar becomes INVISIBLE rather than GONE, keeping its space, and setFillAfter
			// holds the alpha at 0 after the fade.
			quickGiftView.setVisibility(View.INVISIBLE);
			AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
			anim.setDuration(500);
			anim.setFillAfter(true);
			quickGiftView.startAnimation(anim);
		}
	}

	final void hidePackageGiftTip() {
		Logger.debug("RoomActivity", "hiddenPackageTip");
		// Once the preference holds 1, later calls do nothing; updatePackageGiftCount reads the
		// same key to keep the tip hidden.
		if (PrefsUtils.getInt(this,
				"guagua",
				"send_package_gift_tip", -1) != 1) {
			PrefsUtils.putInt(this,
					"guagua",
					"send_package_gift_tip", 1);
			packageGiftTip.setVisibility(View.GONE);
		}
	}

	private ArrayList<View> getVisibleTouchViews() {
		ArrayList<View> touchViews = new ArrayList<View>();
		// Collects the overlays currently on screen, the list layout only in portrait; an empty
		// result comes back as null, which callers test for.
		if (titleView.getVisibility() == View.VISIBLE) {
			touchViews.add(titleView);
		}
		if (anchorView.getVisibility() == View.VISIBLE) {
			touchViews.add(anchorView);
		}
		if (isPortrait) {
			touchViews.add(listLayout);
		}
		return touchViews.size() == 0 ? null : touchViews;
	}

	/**
	 * Sets and returns the video area height. NORMAL uses UiUtils.getThreeQuarterWidth.
	 * THREE_VIDEO scales two thirds of the screen width by the current page's video value over its
	 * audio value, multiplying before dividing: width 1080 gives 720, and values 480 and 640 give
	 * 480 * 720 / 640 = 540. Any other mode keeps the current height.
	 */
	private int applyVideoHeight(RoomLayoutMode mode) {
		videoArea = findViewById(R.id.video_area);
		ViewGroup.LayoutParams param = videoArea.getLayoutParams();
		if (mode == RoomLayoutMode.NORMAL) {
			param.height = UiUtils.getThreeQuarterWidth();
		} else if (mode == RoomLayoutMode.THREE_VIDEO) {
			int position = videoGroup.getCurrentPage();
			int audio_height = PlayerManager.getInstance()
					.getAudioBitrate(position);
			int video_height = PlayerManager.getInstance()
					.getVideoBitrate(position);
			int realHeight = UiUtils.getScreenWidth() * 2 / 3;
			int realVideoHeight = video_height * realHeight / audio_height;
			param.height = realVideoHeight;
		}
		videoArea.setLayoutParams(param);
		return param.height;
	}

	/**
	 * Replaces the view's params with fresh FrameLayout params, so earlier margins and gravity are
	 * lost.
	 */
	static void resizeVideoView(View view, int width, int height) {
		view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	}

	static void resetPersonalMicLayout(LinearLayout layout) {
		clearLayout(layout);
	}

	/**
	 * Only VISIBLE and GONE act, and only when the message view is in the other state; GONE hides
	 * it with a 600 ms hide.
	 */
	static void setLayoutVisibility(RoomActivity roomActivity, int visibility) {
		switch (visibility) {
		case View.VISIBLE:
			if (roomActivity.messageView.getVisibility() == View.GONE) {
				roomActivity.messageView.showMessageView(null, false);
			}
			break;
		case View.GONE:
			if (roomActivity.messageView.getVisibility() == View.VISIBLE) {
				roomActivity.messageView.hide(600);
			}
			break;
		default:
			break;
		}
	}

	// 依次添加私麦小窗口
	static void addPersonalMicLayout(RoomActivity roomActivity, LinearLayout layout) {
		// Two columns with gaps: with a 3 dp margin of 9 px on a 1080 px screen, width = 540 - 9 *
		// 3 / 2 = 540 - 13 = 527 and height = 527 * 3 / 4 = 395.
		int margin = Math.abs(DisplayUtil.dip2px(roomActivity, 3.0F));
		int width = UiUtils.getScreenWidth() / 2 - margin * 3 / 2;
		int height = width * 3 / 4;
		// One PersonalVideoView per entry of personalIconIds, each sharing the same id so onClick
		// reaches the personal mic branch, inserted at its own position.
		for (int i = 0; i < roomActivity.personalIconIds.length; i++) {
			PersonalVideoView itemView = new PersonalVideoView(roomActivity, i);
			itemView.videoView.setBackgroundResource(roomActivity.personalIconIds[i]);
			itemView.setId(R.id.videoViewPersonalItem);
			itemView.setOnClickListener(roomActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			// The vertical personal mic list gets a top gap and the horizontal videos row a right
			// gap; any other layout gets none.
			if (layout == roomActivity.personalMicLayout) {
				params.setMargins(0, margin, 0, 0);
			} else if (layout == roomActivity.personalMicVideosLayout) {
				params.setMargins(0, 0, margin, 0);
			}
			itemView.setLayoutParams(params);
			layout.addView(itemView, i);
		}
	}

	/**
	 * Empties the whole parent, so siblings of the player view are removed with it.
	 */
	static void removeFromParent(VideoPlayerView playerView) {
		ViewGroup parent = (ViewGroup) playerView.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
	}

	/**
	 * Puts the tapped view (first argument) in place of the view currently at the front of the
	 * video group (second). The pager then moves to the tapped view's player index.
	 */
	private void swapVideoViews(final VideoPlayerView focusedViewPlayerView,
			final VideoPlayerView lastFocusedViewPlayerView) {
		int position = focusedViewPlayerView.getPlayerIndex();
		savedVideoIndex = position;
		final PlayerManager playerManager = PlayerManager.getInstance();
		LinearLayout hasFocusView = (LinearLayout) focusedViewPlayerView
				.getParent();
		// Records the tapped view's state so the self branch below can hand it to another view.
		if (focusedViewPlayerView.getMediaState() == 1) {
			lastVideoStatus = 1;
		} else if (focusedViewPlayerView.getMediaState() == 2) {
			lastVideoStatus = 2;
		} else if (focusedViewPlayerView.getMediaState() == 0) {
			lastVideoStatus = 0;
		}
		// When the front view is not the user's own, occupied mics are snapshotted before the
		// swap, and the rearranging runs in SpeakerLayoutTask 100 ms later on the video area.
		if (lastFocusedViewPlayerView.isSelf() == false) {
			if (anchorView.isMicOccupied(focusedViewPlayerView
					.getPlayerIndex())) {
				focusedViewPlayerView.captureSnapshot();
			}
			if (anchorView.isMicOccupied(lastFocusedViewPlayerView
					.getPlayerIndex())) {
				lastFocusedViewPlayerView.captureSnapshot();
			}
			videoArea.postDelayed(
					new SpeakerLayoutTask(this, focusedViewPlayerView,
							lastFocusedViewPlayerView, hasFocusView,
							playerManager), 100);

		} else if (lastFocusedViewPlayerView.isSelf() == true) {
			// When the front view is the user's own, the tapped view's state 1 or 2 moves to every
			// other view whose state is 0, and the tapped view is reset to 0.
			for (int i = 0; i < videoGroup.videoViews.size(); i++) {
				if (videoGroup.videoViews.get(i) != focusedViewPlayerView) {
					if (lastVideoStatus == 1) {
						if (videoGroup.videoViews.get(i).getMediaState() == 0) {
							videoGroup.videoViews.get(i)
									.setMediaState(lastVideoStatus);
							focusedViewPlayerView.setMediaState(0);
						}
					} else if (lastVideoStatus == 2) {
						if (videoGroup.videoViews.get(i).getMediaState() == 0) {
							videoGroup.videoViews.get(i)
									.setMediaState(lastVideoStatus);
							focusedViewPlayerView.setMediaState(0);
						}
					}
				}
			}
			videoArea.post(new DelayedLayoutPoster(this,
					focusedViewPlayerView, hasFocusView,
					lastFocusedViewPlayerView, playerManager));
		}
		videoGroup.viewPager.setCurrentItem(savedVideoIndex);
	}

	/**
	 * Detaches all three views by emptying each of their parents, so the caller can add them to
	 * new layouts; a view with no parent is skipped.
	 */
	static void reorderVideoViews(VideoPlayerView focusedViewPlayerView,
			VideoPlayerView videoPlayerView2, VideoPlayerView videoPlayerView3) {
		ViewGroup focusViewParent = (ViewGroup) focusedViewPlayerView
				.getParent();
		ViewGroup lastFocusViewParent = (ViewGroup) videoPlayerView2.getParent();
		ViewGroup topFocusViewParent = (ViewGroup) videoPlayerView3.getParent();
		if (focusViewParent != null) {
			focusViewParent.removeAllViews();
		}
		if (lastFocusViewParent != null) {
			lastFocusViewParent.removeAllViews();
		}
		if (topFocusViewParent != null) {
			topFocusViewParent.removeAllViews();
		}
	}

	/**
	 * Returns true when the tap was used to close something and must not reach the views beneath.
	 * Relies on dispatchTouchEvent having just filled touchAreaRects, since the message view's
	 * rectangle is read without a null check.
	 */
	private boolean handleTouchOutside(ArrayList<View> touchViews,
			MotionEvent ev) {
		boolean isHandler = false;
		// The keyboard case comes first: a tap outside the message area closes the keyboard and,
		// in message mode 2, the message view too, and always consumes the tap.
		if (isSoftInputShown) {
			Logger.debug("dddd", "dispatchTouchEvent hideSoftInput");
			if (!touchAreaRects.get(messageView).contains(
					(int) ev.getRawX(), (int) ev.getRawY())) {
				DisplayUtil.hideSoftInput(messageView.getMessageInput(),
						RoomActivity.this);
				messageView.clearFocus();
				if (messageViewMode == 2) {
					messageView.hide(200);
				}
				return true;
			}
		}
		// An open face panel is closed by an outside tap; the tap is reported as handled but the
		// overlays stay as they are.
		if (messageView.isFaceVisible() == true
				&& !touchAreaRects.get(messageView).contains(
						(int) ev.getRawX(), (int) ev.getRawY())) {
			messageView.hideFacePanel();
			isHandler = true;
		} else if (touchViews != null) {
			boolean isTouchOnTitleViews = false;
			for (int i = 0; i < touchViews.size(); i++) {
				final View uiView = touchViews.get(i);
				final Rect rect = titleViewRects.get(uiView);
				if (rect != null
						&& rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					isTouchOnTitleViews = true;
					break;
				}
			}
			// A tap on one of several shown overlays only restarts the auto-hide timer and still
			// passes through.
			if (isTouchOnTitleViews == true && touchViews.size() > 1) {
				startHideTimer();
			}
			// Outside every overlay the panels hide: with two or more shown, only if the tap is
			// also outside the video group and the list; with one shown, only if that one is the
			// title bar.
			if (isTouchOnTitleViews == false) {
				ArrayList<View> groupViews = getVisibleTouchViews();
				if (groupViews != null) {
					if (groupViews.size() > 1) {
						// 点在视频区域和列表区域之外时隐藏标题和主播信息
						boolean isRelease = false;
						ArrayList<View> anims = new ArrayList<View>();
						anims.add(videoGroup);
						anims.add(listLayout);
						final View uiView1 = anims.get(0);
						final Rect rect1 = touchAreaRects.get(uiView1);
						final View uiView2 = anims.get(1);
						final Rect rect2 = touchAreaRects.get(uiView2);
						if (rect1.contains((int) ev.getRawX(),
								(int) ev.getRawY())
								|| rect2.contains((int) ev.getRawX(),
										(int) ev.getRawY())) {
							isRelease = false;
						} else {
							isRelease = true;
						}
						if (isRelease) {
							Logger.info("RoomActivity",
									"hideTitleAndAnchorView from autoHide"
											+ groupViews.size());
							setupRoom();
							isHandler = true;
						}
					} else {
						if (groupViews.get(0) == titleView) {
							setupRoom();
							isHandler = true;
							Logger.info("RoomActivity",
									"hideTitleAndAnchorView from autoHide");
						}
					}
				}
				if (isHandler) {
					Logger.debug("RoomActivity", "dispatchTouchEvent isHandler");
					return true;
				}
			}
		}
		return isHandler;
	}

	/**
	 * Uses LinearLayout params, so the view's parent must be a LinearLayout; zero width, height
	 * and margins collapse landLeftLayout in landscape.
	 */
	static void applyLayoutParams(View view, int width, int height, int left,
			int top, int right, int bottomMargin) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);
		params.setMargins(left, top, right, bottomMargin);
		view.setLayoutParams(params);
	}

	/**
	 * Skips removeAllViews when the layout is already empty.
	 */
	private static void clearLayout(LinearLayout layout) {
		if (layout.getChildCount() != 0) {
			layout.removeAllViews();
		}
	}

	/**
	 * Brings the portrait two-column layout back around a personal mic tap, using the first spare
	 * view of the video group. With a 5 dp margin of 10 px on a 1080 px screen, width = 540 - 15 =
	 * 525 and height = 525 * 3 / 4 = 393.
	 */
	private void relayoutVideoView(final VideoPlayerView playerView) {
		final VideoPlayerView cs2 = videoGroup.spareViews.get(0);
		final PlayerManager playerManager = PlayerManager.getInstance();
		int margin = Math.abs(DisplayUtil.dip2px(RoomActivity.this, 5));
		int screenWidth = UiUtils.getScreenWidth();
		int screenHeight = applyVideoHeight(RoomLayoutMode.NORMAL);
		int width = (screenWidth / 2) - (margin * 3 / 2);
		int height = width * 3 / 4;
		// Front view not the user's own goes to ReorderPoster with the computed sizes; the user's
		// own view goes to VideoLayoutPoster; both run after the next layout pass.
		if (playerView.isSelf() == false) {
			videoArea.post(new ReorderPoster(this, cs2, screenWidth,
					screenHeight, playerView, width, height, margin,
					playerManager));
		} else if (playerView.isSelf() == true) {
			videoArea.post(new VideoLayoutPoster(this, cs2, screenWidth,
					screenHeight, playerManager));
		}
		// Hides the overlays after the change is queued.
		setupRoom();
	}

	/**
	 * Landscape version of swapVideoViews: the tapped view (first argument) replaces the big view
	 * in landOneLayout (second), and the landscape guide may show first.
	 */
	private void switchVideoLandscape(final VideoPlayerView focusedViewPlayerView,
			final VideoPlayerView lastFocusedViewPlayerView) {
		int position = focusedViewPlayerView.getPlayerIndex();
		savedVideoIndex = position;
		final PlayerManager playerManager = PlayerManager.getInstance();
		LinearLayout hasFocusView = (LinearLayout) focusedViewPlayerView
				.getParent();
		int currentStatus;
		// Any state other than 1 or 2 is handed on as 0.
		if (focusedViewPlayerView.getMediaState() == 1) {
			currentStatus = 1;
		} else if (focusedViewPlayerView.getMediaState() == 2) {
			currentStatus = 2;
		} else {
			currentStatus = 0;
		}
		showLandscapeGuide();
		if (lastFocusedViewPlayerView.isSelf() == false) {
			if (anchorView != null
					&& anchorView.isMicOccupied(focusedViewPlayerView
							.getPlayerIndex())) {
				focusedViewPlayerView.captureSnapshot();
			}
			if (anchorView != null
					&& anchorView.isMicOccupied(lastFocusedViewPlayerView
							.getPlayerIndex())) {
				lastFocusedViewPlayerView.captureSnapshot();
			}
			// Same 100 ms delay as portrait, after occupied mics were snapshotted.
			videoArea.postDelayed(
					new SwapVideosTask(this, focusedViewPlayerView,
							lastFocusedViewPlayerView, currentStatus,
							hasFocusView, playerManager), 100);

		} else if (lastFocusedViewPlayerView.selfVideo == true) {
			// Reached through the selfVideo field; if neither branch matches, nothing is posted.
			for (VideoPlayerView playerView : videoGroup.videoViews) {
				if (playerView != focusedViewPlayerView) {
					if (currentStatus == 1) {
						if (playerView.getMediaState() == 0) {
							playerView.setMediaState(currentStatus);
							focusedViewPlayerView.setMediaState(0);
						}
					} else if (currentStatus == 2) {
						if (playerView.getMediaState() == 0) {
							playerView.setMediaState(currentStatus);
							focusedViewPlayerView.setMediaState(0);
						}
					}
				}
			}
			videoArea.post(new RemoveVideoTask(this, focusedViewPlayerView,
					lastFocusedViewPlayerView, hasFocusView, playerManager));
			return;
		}
	}

	/**
	 * The car, gift, repeat-combo and gift-space layouts share visibility: hidden in landscape,
	 * shown again in portrait.
	 */
	private void setBottomLayoutsVisibility(int visibility) {
		drivAnimLayout.setVisibility(visibility);
		giftAnimLayout.setVisibility(visibility);
		repeatGiftLayout.setVisibility(visibility);
		giftSpaceLayout.setVisibility(visibility);
	}

	/**
	 * Empties the video group in three-video mode, swallowing any exception so the rest still
	 * runs, then stops every player and hides the package gift tip.
	 */
	static void access$3000(RoomActivity roomActivity) {
		try {
			if (roomActivity.videoMode == RoomLayoutMode.THREE_VIDEO) {
				roomActivity.videoGroup.removeAllViews();
			}
		} catch (Exception e) {
		}
		PlayerManager playerManager = PlayerManager.getInstance();
		GuaGuaApplication.getInstance();
		playerManager.stopAllPlayers();
		roomActivity.hidePackageGiftTip();
	}

	static void resetVideoState(RoomActivity roomActivity) {
		roomActivity.portraitSettled = true;
	}

	/**
	 * The current mic of the anchor header, or null before the header is found.
	 */
	public final GiftOrder getCurrentAnchor() {
		if (anchorView != null) {
			return anchorView.getCurrentMic();
		}
		return null;
	}

	public final boolean isToolbarEnabled() {
		return isToolbarEnabled;
	}

	/**
	 * Feeds a synthetic drag through dispatchTouchEvent: down at (10, y), then move and up 50 px
	 * higher, 30 ms apart. At ACTION_UP distanceY is 50 but distanceX is 0, so the tap test passes
	 * and, outside full screen, the outside-tap handling runs.
	 */
	public final void simulateSwipe(float y) {
		long downTime = SystemClock.uptimeMillis();
		dispatchTouchEvent(MotionEvent.obtain(downTime, downTime,
				MotionEvent.ACTION_DOWN, 10f, y, 0));
		dispatchTouchEvent(MotionEvent.obtain(downTime + 30, downTime + 30,
				MotionEvent.ACTION_MOVE, 10f, y - 50, 0));
		dispatchTouchEvent(MotionEvent.obtain(downTime + 60, downTime + 60,
				MotionEvent.ACTION_UP, 10f, y - 50, 0));
	}

	@Override
	public final void onResult(int count) {
		// A result of 3 disables the toolbar for good; no other value sets it back.
		if (count == 3) {
			isToolbarEnabled = false;
		}
	}

	/**
	 * Logs the send under the given tag and hides the title and anchor header.
	 */
	public final void showGiftSendDialog(UserInfo user,
			String statisticTag) {
		AnalyticsTracker.trackEventWithLabel(this, "sendGift", statisticTag);
		if (titleView.getVisibility() == View.VISIBLE) {
			titleView.setVisibility(View.GONE);
			anchorView.hide();
		}
		// An open dialog is left as is; otherwise the user joins the history of both the gift and
		// message selectors so both pickers offer them, and becomes the selected receiver.
		if (!giftDialog.isShowing()) {
			giftDialog.getUserSelector().addHistory(user);
			messageView.getUserSelector().addHistory(user);
			giftDialog.getUserSelector().setSelectedUser(user);
			giftDialog.showWithUser(user, true);
		}
	}

	@Override
	public final void onResult(UserProfile result) {
		// Switches to the room described by the profile: the old connection closes and the stay
		// time and players stop before enterRoom, then user list, both chats, the private tip and
		// the page are reset.
		if (result != null) {
			Logger.info("marquee", result.id + " ");
			MediaItem item = new MediaItem();
			// The room id is taken from the profile's exp value, narrowed to int.
			item.type = (int) result.exp;
			item.title = result.title;
			RoomManager.getInstance().close(true);
			RoomLoader.getInstance().recordStayTime();
			PlayerManager playerManager = PlayerManager.getInstance();
			GuaGuaApplication.getInstance();
			playerManager.stopAllPlayers();
			selectedIndex = item.type;
			currentPage = 0;
			roomDetail = item;
			RoomLoader.getInstance().enterRoom(this,
					item, 0);
			liveFragment.clear();
			liveFragment.loadUserList();
			firstPageView.clearChat2();
			secondPageView.clearChat2();
			roomTabBar.setPrivateTipVisible(false);
			contentPager.setCurrentItem(0);
		}
	}

	/**
	 * 显示送礼物的toast
	 * 
	 * @param giftData
	 * @param bitmap
	 */
	public final void showGiftToast(GiftAnimData giftData, Bitmap bitmap) {
		// Names longer than 8 characters keep the first 7 plus "...": a 10-character name becomes
		// 7 letters and the dots.
		String sender = giftData.giftKey;
		if (sender.length() > 8) {
			sender = sender.substring(0, 7) + "...";
		}
		// giftTypeId is the key for the number image.
		int giftCount = giftData.giftTypeId;
		if (layoutInflater == null) {
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		final View toastLayout = layoutInflater.inflate(
				R.layout.room_gift_toast, null);

		TextView senderText = (TextView) toastLayout
				.findViewById(R.id.tv_gift_sender);
		TextView senderTextBlod = (TextView) toastLayout
				.findViewById(R.id.tv_gift_sender_bold);
		ImageView giftView = (ImageView) toastLayout
				.findViewById(R.id.tv_gift_src);
		ImageView giftNumberView = (ImageView) toastLayout
				.findViewById(R.id.iv_gift_number);

		// A count missing from giftNumberImages gives resource 0, so no number image is set.
		giftNumberView.setImageResource(giftNumberImages.get(giftCount));
		senderText.setText(sender);
		senderTextBlod.setText(sender);
		giftView.setImageBitmap(bitmap);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = 10;
		// Built once from the container's measured height at the first toast and reused, so later
		// toasts slide from the same offset even if the container changes size.
		if (toastAnimation == null) {
			toastAnimation = new TranslateAnimation(0.0F, 0.0F,
					giftToastContainer.getMeasuredHeight() / 2
							- DisplayUtil.dip2px(this, 60), 0.0F);
			toastAnimation.setDuration(200);
		}
		toastLayout.setAnimation(toastAnimation);
		toastLayout.startAnimation(toastAnimation);
		giftToastContainer.addView(toastLayout, params);

		// HideViewTask gets the toast view 2 s after it was added.
		handler.postDelayed(new HideViewTask(this, toastLayout), 2000);
	}

	public final void updatePackageGiftCount(ArrayList<GiftInfo> packageGiftList,
			int packageGiftCount, int unreadCount) {
		// The unread count badge on the message view shows only for positive counts.
		if (unreadCount > 0) {
			messageView.giftNoticeText.setVisibility(View.VISIBLE);
			messageView.giftNoticeText.setText(String
					.valueOf(unreadCount));
		} else {
			messageView.giftNoticeText.setVisibility(View.GONE);
		}
		// An empty package list leaves the package layout in whatever state it had.
		if (packageGiftList.size() > 0) {
			packageGiftCountText.setText(String.valueOf(packageGiftCount));
			packageGiftLayout.setVisibility(View.VISIBLE);
			if (PrefsUtils.getInt(this,
					"guagua",
					"send_package_gift_tip", -1) == 1) {
				packageGiftTip.setVisibility(View.GONE);
			} else {
				packageGiftTip.setVisibility(View.VISIBLE);
				// While the tip is shown, ShowTabTask runs 60 s later.
				handler.postDelayed(new ShowTabTask(this), 60 * 1000);
			}
		}
	}

	/**
	 * 点击item弹出messageView
	 * 
	 * @param user
	 */
	public final void showMessageToUser(UserInfo user, String statisticTag) {
		Logger.info("dddd", "popSendMsg");
		if (titleView.getVisibility() == View.VISIBLE) {
			titleView.setVisibility(View.GONE);
			anchorView.hide();
		}
		messageView.showMessageView(user, true);
		messageView.getUserSelector().setSelectedUser(
			user);
		// Both selectors get the user so the gift dialog offers them too.
		giftDialog.getUserSelector().addHistory(user);
		messageView.getUserSelector().addHistory(user);
		AnalyticsTracker.trackEventWithLabel(RoomActivity.this,
				"sendMsg", statisticTag);
	}

	/**
	 * Only a true value does anything; false leaves the menu and flags as they are.
	 */
	final void initRequestSongsView(boolean enabled) {
		if (enabled) {
			songsViewVisible = true;
			Logger.debug("RoomActivity", "init request songs view: visible");
			// The menu lists are static and shared by all room instances, so the size check keeps
			// a second call from adding the song entry again once six entries are there.
			if (MoreMenuView.menuLabels.size() != 6) {
				MoreMenuView.menuLabels.add(0, Integer.valueOf(R.string.room_more_requestsong));
			}
			if (MoreMenuView.menuIcons.size() != 6) {
				MoreMenuView.menuIcons.add(0, Integer.valueOf(R.drawable.room_more_requestsong_selector));
			}
			if (sidebarFragment != null) {
				sidebarFragment.adapter.notifyDataSetChanged();
			}
			// The song request message goes out once per activity, and only after the first chat
			// page is ready.
			if (firstPageView != null && firstPageView.ready && !songRequestSent) {
				songRequestSent = true;
				RoomLoader.getInstance().sendFunMessage(2);
			}
		}
	}

	/**
	 * Rebinds the player of that slot and shows the no-stream background with the mic icon; an
	 * index past the list throws.
	 */
	public final void resetVideoView(int index) {
		VideoPlayerView playerView = videoGroup.videoViews.get(index);
		playerView.bindPlayer();
		playerView.showNoStreamBackground();
		playerView.setAudioMicVisible(true);
	}

	/** The player of this slot shows its first frame: in video mode its view drops the masks. */
	public final void refreshVideoItem(int index) {
		if (RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled) {
			VideoPlayerView playerView = videoGroup.videoViews.get(index);
			playerView.hideNoStreamBackground();
			playerView.removeStateMask();
		}
	}

	/**
	 * Switches every video view between video and audio display to match the command handler's
	 * flag; onCreate and the more button call it.
	 */
	public final void setVideoMode(boolean videoEnabled) {
		if (videoEnabled) {
			moreButton.setImageResource(R.drawable.video_pease_selector);
			for (VideoPlayerView playerView : videoGroup.videoViews) {
				playerView.refreshLoadingState();
				// Only views whose mic is occupied rebind and drop their masks; empty mics keep
				// the loading state.
				if (anchorView != null && anchorView.isMicOccupied(playerView.getPlayerIndex())) {
					playerView.bindPlayer();
					playerView.hideNoStreamBackground();
					playerView.removeStateMask();
				}
			}
			// After the mode tip the method returns so the audio steps below do not run.
			showTip("\u8fdb\u5165\u89c6\u9891\u6a21\u5f0f");
			return;
		}
		moreButton.setImageResource(R.drawable.video_play_selector);
		for (VideoPlayerView playerView : videoGroup.videoViews) {
			// Each view keeps a snapshot before the no-stream background covers it.
			playerView.captureSnapshot();
			playerView.refreshLoadingState();
			playerView.showNoStreamBackground();
		}
		showTip("\u8fdb\u5165\u97f3\u9891\u6a21\u5f0f");
	}

	/**
	 * Returns to NORMAL mode: a loading mask covers the video area, the three landscape layouts
	 * are emptied, and GiftEffectStartRunnable gets the index of the tapped player, or 0 when the
	 * view is not a player.
	 */
	public void changeNomalVideosMode(View view) {
		videoMode = RoomLayoutMode.NORMAL;
		View maskView = LayoutInflater.from(this).inflate(R.layout.video_mask_state, null);
		((ImageView) maskView.findViewById(R.id.iv_state_img))
				.setImageResource(R.drawable.video_state_loading);
		// The mask sends its taps to onClick, so it also swallows taps meant for the videos below
		// it.
		maskView.setOnClickListener(this);
		((FrameLayout) videoArea).addView(maskView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		PlayerManager playerManager = PlayerManager.getInstance();
		playerManager.prepareLayout();
		landOneLayout.removeAllViews();
		landTopLayout.removeAllViews();
		landBottomLayout.removeAllViews();
		int index = view instanceof VideoPlayerView ? ((VideoPlayerView) view).getPlayerIndex() : 0;
		applyVideoHeight(RoomLayoutMode.NORMAL);
		videoArea.post(new GiftEffectStartRunnable(this, index, playerManager, maskView));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Map entries are created on the first event only; the same Rect objects are reused
		// afterwards.
		if (titleViewRects.size() == 0) {
			Rect titleRect = new Rect();
			Rect anchorRect = new Rect();
			Rect messageRect = new Rect();
			Rect listRect = new Rect();
			titleViewRects.put(titleView, titleRect);
			titleViewRects.put(anchorView, anchorRect);
			titleViewRects.put(messageView, messageRect);
			titleViewRects.put(listLayout, listRect);
		}
		// getGlobalVisibleRect gives screen coordinates, which match the raw coordinates compared
		// against these rectangles.
		titleView.getGlobalVisibleRect(titleViewRects.get(titleView));
		anchorView.getGlobalVisibleRect(titleViewRects.get(anchorView));
		messageView.getGlobalVisibleRect(titleViewRects.get(messageView));
		listLayout.getGlobalVisibleRect(titleViewRects.get(listLayout));
		if (touchAreaRects.size() == 0) {
			Rect videoRect = new Rect();
			Rect messageRect = new Rect();
			Rect listRect = new Rect();
			new Rect();
			touchAreaRects.put(videoGroup, videoRect);
			touchAreaRects.put(messageView, messageRect);
			touchAreaRects.put(listLayout, listRect);
		}
		videoGroup.getGlobalVisibleRect(touchAreaRects.get(videoGroup));
		messageView.getGlobalVisibleRect(touchAreaRects.get(messageView));
		listLayout.getGlobalVisibleRect(touchAreaRects.get(listLayout));
		// ACTION_MASK strips the pointer index so multi-touch downs and ups still match.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = (int) ev.getRawY();
			touchDownX = (int) ev.getRawX();
			break;
		case MotionEvent.ACTION_UP: {
			// Down-minus-up distances: a press at y 800 released at y 780 gives distanceY 20.
			int distanceY = touchDownY - (int) ev.getRawY();
			int distanceX = touchDownX - (int) ev.getRawX();
			Logger.debug("RoomActivity", "dispatchTouchEvent distanceY:" + distanceY
					+ " distanceX:" + distanceX);
			// Either axis under 30 px counts as a tap, so a release 100 px lower with 10 px
			// sideways still qualifies. Outside full screen a tap used by handleTouchOutside is
			// consumed.
			if ((distanceY > -30 && distanceY < 30 || distanceX > -30 && distanceX < 30)
					&& !isFullScreen && handleTouchOutside(getVisibleTouchViews(), ev)) {
				return true;
			}
			break;
		}
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		Logger.debug("RoomActivity", "RoomActivity finish");
		// Fields left null when onCreate returned early make these steps throw; the catch lets
		// finish continue to the base call.
		try {
			// Logout is sent before the room connection closes and before players stop.
			leaveRoom();
			RoomManager.getInstance().close(true);
			RoomLoader.getInstance().recordStayTime();
			PlayerManager playerManager = PlayerManager.getInstance();
			GuaGuaApplication.getInstance();
			playerManager.stopAllPlayers();
			EventBus.getInstance().getCallbacks()
					.unregister(liveFragment.favoriteCallback);
			EventBus.getInstance().getCallbacks()
					.unregister(liveFragment.roomDetailCallback);
			// The fans popup exists only once the user has opened it from the more menu; unregister
			// ignores null.
			EventBus.getInstance().getCallbacks()
					.unregister(
							sidebarFragment.popup == null ? null : sidebarFragment.popup.eventListener);
			// The image loader's callback is unregistered like the other event bus callbacks so
			// none keeps a reference to this room.
			UserImageLoader userImageLoader = liveFragment.userImageLoader;
			Logger.debug("UserImageLoader ", "UserImageLoader  onDestroy");
			EventBus.getInstance().getCallbacks()
					.unregister(userImageLoader.callback);
			EventBus.getInstance().getCallbacks()
					.unregister(sideMenuView.giftListCallback);
			EventBus.getInstance().getCallbacks()
					.unregister(sideMenuView.moneyCallback);

			// Strips the stream SurfaceView from every pager child but one when more than one
			// child exists.
			LoopViewPager loopViewPager = (LoopViewPager) findViewById(R.id.videoViewPager);
			int current = loopViewPager.getCurrentItem();
			if (loopViewPager.getChildCount() > 1) {
				for (int i = 0; i < loopViewPager.getChildCount(); i++) {
					// The kept child is (current + 1) % 3: current item 0 keeps child 1, current
					// item 2 keeps child 0.
					if (i != (current + 1) % 3) {
						ViewGroup vg = (ViewGroup) loopViewPager.getChildAt(i);
						SurfaceView streamVideoView = (SurfaceView) vg
								.findViewById(R.id.streamVideoView);
						vg.removeView(streamVideoView);
					}
				}
			}

		} catch (Exception e) {
		}
		// The command handler closes outside the try, so it runs even when teardown above failed.
		RoomManager.getInstance().getRoomCmdHandler().close();
		// Playback time is added to the global total only while playing and for a task from a new
		// mission, before mediaReadyTime is reset below.
		if (PlayerManager.getInstance().getPlayState() == 1
				&& ActivityBanner.isTaskFromNewMission()) {
			GlobalConfig.playTime += (System.currentTimeMillis() - GlobalConfig.mediaReadyTime);
		}
		super.finish();
		// RoomDelayedRunnable is posted after the base finish.
		handler.post(new RoomDelayedRunnable(this));
		GlobalConfig.mediaReadyTime = 0;
		ActivityBanner.clearTaskFromNewMission();
		// Unregistering a receiver that was never registered, as after an early return in
		// onCreate, throws IllegalArgumentException, which is caught here.
		try {
			unregisterReceiver(addMoreVideosReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2300 returning RESULT_OK (-1) with a logged-in user broadcasts the finish action
		// and reloads the gift dialog's balance.
		if (2300 == requestCode && -1 == resultCode && AccountHelper.isLoggedIn()) {
			sendBroadcast(new Intent("com.eldanex.action.activity_finish"));
			giftDialog.refreshBalance();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(final View view) {
		Logger.debug("RoomActivity", "onClick " + view.getId());
		// While the face type is locked every click is ignored.
		if (messageView.faceTypeLocked == true) {
			return;
		}
		switch (view.getId()) {
		case R.id.btnSendFlower: {
			// 发送鲜花
			int flowerCount = DisplayUtil.parseInt(flowerCountText
					.getText().toString());
			// Three gates in turn: logged in, at least one flower, and a current mic with a
			// positive amount, which is sent as the flower target.
			if (AccountHelper.isLoggedIn()) {
				if (flowerCount > 0) {
					GiftOrder anchorInfo = anchorView.getCurrentMic();
					if (anchorInfo != null && anchorInfo.amount > 0) {
						try {
							AnalyticsTracker.trackEvent(this, "sendFlower");
							RoomManager.getInstance().getRoomCmdHandler()
									.sendFlower(anchorInfo.amount);
							flowerHelper.addFlower(this);
							// The daily recharge tip applies only when the first loaded user entry
							// is qualified.
							if (RoomLoader.getInstance().users != null
									&& RoomLoader.getInstance().users.size() > 0
									&& RoomLoader.getInstance().users
											.get(0).qualified) {
								final ArrayList<ActivityBanner> users = RoomLoader.getInstance().users;
								final SharedPreferences sharedPreferences = getSharedPreferences(
										"flower_recharge_tip", 0);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								long l = sharedPreferences.getLong("last_time",
										0);
								long currentTimeMillis = System
										.currentTimeMillis();
								// Counts sends per day: the day's first send stores 1, the next
								// ones store 2, 3 and 4, and the fifth computes 5 and opens the
								// dialog; a sixth stores 6 and shows nothing. last_time changes
								// only on a new day.
								if (UiUtils.isSameDay(l, currentTimeMillis)) {
									int current = sharedPreferences.getInt(
											"send_amount", 0);
									int j = current + 1;
									if (j == 5) {
										final ActivityBanner item = users
												.get(0);
										if (RoomLoader.getInstance().dialog != null
												&& RoomLoader.getInstance().dialog
														.isShowing()) {
											RoomLoader.getInstance().dialog
													.hide();
										}
										// Any dialog the loader already shows is hidden first so
										// the tip replaces it.
										RoomLoader.getInstance().dialog = UiUtils
												.showTwoButtonDialog(this,
														new BannerDialogListener(
																this, item),
														item.desc,
														R.string.look_a_look,
														R.string.cancle);
									}
									editor.putInt("send_amount", j);
								} else {
									editor.putLong("last_time",
											currentTimeMillis);
									editor.putInt("send_amount", 1);
								}
								// Both counter values are written in one commit.
								editor.commit();
							}
						} catch (Exception e) {
							Logger.error("RoomActivity", e.toString());
						}
					} else {
						ToastUtils.show(this,
								R.string.room_send_flower_fail_no_anchor);
					}
				} else {
					ToastUtils.show(this, R.string.room_send_flower_fail_no_flower);
				}
			} else {
				// Not logged in: the login dialog opens with the bottom-flower label as its
				// source.
				RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(this, "底部发鲜花");
			}

			break;
		}
		case R.id.bt_swith_screen:
			// 横竖屏切换
			if (isSwitchScreenClickable) {
				// The flag blocks further switches until FirstFlagRunnable runs 3 s later.
				isSwitchScreenClickable = false;
				if (switchScreenHandler == null) {
					switchScreenHandler = new Handler();
				}
				switchScreenHandler
						.postDelayed(new FirstFlagRunnable(this), 3000);
				restoreOrientation();
			}
			break;
		case R.id.btnMore:
			// Flips video and audio mode, applies it to the views, reports it with a room snapshot
			// and marks the mobile-network prompt as done.
			RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled = !RoomManager.getInstance()
					.getRoomCmdHandler().sendFlagEnabled;
			setVideoMode(RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled);
			RoomManager.getInstance().getRoomCmdHandler().sendRoomSnapshot();
			RoomLoader.net3gPrompted = true;
			break;
		case R.id.btnsendPackageGift: {
			// 发送包裹
			GiftInfo packageGift = RoomLoader.getInstance().findPaidGift();
			// Sends one of the first paid package gift to the current mic; the ids come from the
			// gift's string fields.
			if (AccountHelper.isLoggedIn()) {
				GiftOrder anchorInfo = anchorView.getCurrentMic();
				if (anchorInfo != null && anchorInfo.amount > 0) {
					if (packageGift != null && packageGift.packageCount > 0) {
						try {
							AnalyticsTracker.trackEvent(this, "sendFlower");
							long anchorId = anchorInfo.amount;// 主播ID
							int packageId = DisplayUtil.parseInt(packageGift.goodsId);
							int numberId = DisplayUtil.parseInt(packageGift.baseGoodsId);
							int giftNumber = 1;// 礼物数量
							RoomManager.getInstance().getRoomCmdHandler()
									.sendPackageGoods(anchorId, packageId, numberId,
											giftNumber);
						} catch (Exception e) {
							Logger.error("RoomActivity", e.toString());
						}
					} else {
						// 没有对应的包裹礼物
						RoomLoader.getInstance().dialog = UiUtils
								.showSingleButtonDialog(this, null,
										getText(R.string.no_package_gift),
										R.string.sure);

					}
				} else {// 无主播
					ToastUtils.show(this,
							R.string.room_send_package_gift_fail_no_anchor);
				}
			} else {
				// 未登录
				RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(
						this, "底部发鲜花");

			}
			// The tip goes away after any tap on the button, whatever the outcome.
			hidePackageGiftTip();

			break;
		}
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnPopGift:
			Logger.debug("RoomActivity", "btnPopSendGoods click");
			MobclickAgent.onEvent(this, "sendGift", "底部按扭");
			// The face panel closes before the gift dialog opens.
			if (messageView.isFaceVisible() == true) {
				messageView.hideFacePanel();
			}
			if (isSoftInputShown) {
				DisplayUtil.hideSoftInput(messageView.getMessageInput(),
						RoomActivity.this);
				messageView.clearFocus();
				if (messageViewMode == 2) {
					messageView.hide(200);
				}
				// With the keyboard up, the dialog opens 200 ms later, after the keyboard closes;
				// otherwise it opens at once with no receiver.
				messageView.postDelayed(new GiftDialogShowRunnable(this), 200);
			} else {
				giftDialog.showWithUser(
						null, false);
				Logger.debug("RoomActivity", "btnPopSendGoods giftDialog show");
			}
			// A repeat combo still on screen is reset when the dialog opens.
			if (giftAnimPlayer.isRepeatViewShowing()) {
				GiftAnimationHelper.getInstance().resetCombo();
			}
			break;
		case R.id.btnLeftVideo: {
			int leftPosition = videoGroup.getCurrentPage();
			ViewPager viewPager = videoGroup.viewPager;
			// Wraps over three pages: page 0 goes to 2, page 2 to 1.
			if (leftPosition - 1 < 0) {
				leftPosition += 2;
			} else {
				leftPosition -= 1;
			}
			viewPager.setCurrentItem(leftPosition, false);

			break;
		}
		case R.id.btnRightVideo: {
			int rightPosition = videoGroup.getCurrentPage();
			ViewPager currentViewPager = videoGroup.viewPager;
			// Wraps over three pages: page 2 goes to 0, page 0 to 1.
			if (rightPosition + 1 > 2) {
				rightPosition -= 2;
			} else {
				rightPosition += 1;
			}
			currentViewPager.setCurrentItem(rightPosition, false);
			break;
		}
		case R.id.videoViewItem: {
			// A tap on a video always closes the keyboard, even when the throttle below ignores
			// it.
			if (isSoftInputShown) {
				DisplayUtil.hideSoftInput(messageView.getMessageInput(),
						RoomActivity.this);
				messageView.clearFocus();
			}
			// 500毫秒内只响应一次视频点击
			if (isVideoItemClickable) {
				isVideoItemClickable = false;
				if (clickHandler == null) {
					clickHandler = new Handler();
				}
				clickHandler.postDelayed(new SecondFlagRunnable(
						this), 500);
				// Portrait: the more-videos layouts are refilled first, and the tapped view is
				// compared with the view at the front of the video group.
				if (!isFullScreen) {
					restoreMoreVideos();
					boolean isOtherClick = false;
					if (((VideoPlayerView) view).isSelf() == false
							&& isAlreadyInit == true) {
						VideoPlayerView lastFocusedViewPlayerView = (VideoPlayerView) view;
						// The swap paths run only when the group's first child is a player view.
						if (videoGroup.getChildAt(0) instanceof VideoPlayerView) {
							isOtherClick = true;
						}
						if (isOtherClick) {
							VideoPlayerView focusedViewPlayerView = (VideoPlayerView) videoGroup
									.getChildAt(0);
							// Front view not own and tapped view in state 0: only the overlays
							// toggle.
							if (focusedViewPlayerView.isSelf() == false
									&& lastFocusedViewPlayerView.getMediaState() == 0) {
								if (isPortrait) {
									setupRoom();
								} else {
									showPanels();
								}
							} else if (focusedViewPlayerView.isSelf() == true
									&& lastFocusedViewPlayerView.getMediaState() == 0) {
								// Front view is the user's own and tapped view in state 0: swap.
								swapVideoViews(lastFocusedViewPlayerView,
										focusedViewPlayerView);
							} else if (lastFocusedViewPlayerView.getMediaState() != -1) {
								swapVideoViews(lastFocusedViewPlayerView,
										focusedViewPlayerView);
							} else if (lastFocusedViewPlayerView.getMediaState() == -1) {
								if (isLandscapeVideoShown) {
									if (isPortrait) {
										setupRoom();
									} else {
										showPanels();
									}
								} else {
									if (videoGroup.videoViews.size() >= 3) {
										showLandscapeVideoLayout();
										showPanels();
									}
								}
							}
						}
					} else if (((VideoPlayerView) view).isSelf() == true) {
						// A tap on the user's own video only toggles the overlays.
						if (isPortrait == true) {
							setupRoom();
						} else {
							showPanels();
						}
					} else if (isAlreadyInit == false) {
						// Before the videos are laid out, a tap only toggles overlays.
						onVideoClickBeforeInit();
					}
				} else {
					if (((VideoPlayerView) view).isSelf() == false) {
						VideoPlayerView lastFocusedViewPlayerView1 = (VideoPlayerView) view;
						// In landscape the big view is the first child of landOneLayout; with no
						// child the tap does nothing.
						VideoPlayerView focusedViewPlayerView1 = (VideoPlayerView) landOneLayout
								.getChildAt(0);
						if (focusedViewPlayerView1 != null) {
							// Front view not own and tapped view in state 0: the anchor header
							// shows if hidden, else overlays hide.
							if (focusedViewPlayerView1.isSelf() == false
									&& lastFocusedViewPlayerView1.getMediaState() == 0) {
								if (anchorView.getVisibility() == View.GONE) {
									showAnchorView();
								} else {
									setupRoom();
								}
							} else if (!(focusedViewPlayerView1.isSelf() == true
									&& lastFocusedViewPlayerView1.getMediaState() == 0)
									&& lastFocusedViewPlayerView1.getMediaState() != -1) {
								// Swaps unless the front view is the user's own with the tapped
								// view in state 0, or the tapped view is in state -1.
								switchVideoLandscape(
										lastFocusedViewPlayerView1,
										focusedViewPlayerView1);
							}
						}
					} else if (((VideoPlayerView) view).isSelf() == true) {
						// The user's own view toggles the anchor header the same way.
						if (anchorView.getVisibility() == View.GONE) {
							showAnchorView();
						} else {
							setupRoom();
						}
					}

				}
			}
			break;
		}
		case R.id.videoViewPersonalItem: {
			if (view instanceof PersonalVideoView) {
				PersonalVideoView videoView = (PersonalVideoView) view;
				int position = videoView.getPosition();
				view.getParent();
				// Portrait: a non-own front view remembers the tapped personal view before
				// relaying out; an own front view relays out without it.
				if (isFullScreen == false) {
					VideoPlayerView focusedViewPlayerView1 = (VideoPlayerView) videoGroup
							.getChildAt(0);
					if (focusedViewPlayerView1.isSelf() == false) {
						selectedPersonalMic = (PersonalVideoView) view;
						relayoutVideoView(focusedViewPlayerView1);
					} else if (focusedViewPlayerView1.isSelf() == true) {
						relayoutVideoView(focusedViewPlayerView1);
					}

				} else {
					// Landscape: the first spare view is laid out with the big view when that is
					// not the user's own, or alone when it is.
					VideoPlayerView focusedViewPlayerView1 = (VideoPlayerView) landOneLayout
							.getChildAt(0);
					VideoPlayerView spareView = videoGroup.spareViews.get(0);
					final PlayerManager playerManager = PlayerManager.getInstance();
					showLandscapeGuide();
					if (focusedViewPlayerView1.isSelf() == false) {
						videoArea.post(new PostLayoutTask(this, spareView,
								focusedViewPlayerView1, playerManager));
					} else {
						videoArea.post(new PostRoomTask(this, spareView,
								playerManager));
					}

				}
				// Shows the personal mic number 1-based: position 0 reads as the first.
				Toast.makeText(RoomActivity.this,
						"点击了第" + (position + 1) + "个私麦", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// A logged-in account that differs from the room's current user marks the room for reload.
		if (AccountHelper.isLoggedIn()) {
			LoginCredentials credentials = AccountHelper
					.getAccount();
			UserInfo userInfo = RoomManager.getInstance().currentUser;
			if (userInfo != null && !credentials.guaguaId.equals(String
					.valueOf(userInfo.userId))) {
				needReloadRoom = true;
			}
		}
		// A reload forces the portrait branch by overwriting the orientation in the received
		// configuration.
		if (needReloadRoom) {
			restoreMoreVideos();
			newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
		}
		Logger.info("dddd", "isAlreadyInit-->" + (isAlreadyInit ? 1 : 0));
		// Nothing below runs before the videos are laid out; open dialogs are hidden and the guide
		// dismissed so they do not sit over the changed layout.
		if (isAlreadyInit) {
			if (RoomLoader.getInstance().dialog != null
					&& RoomLoader.getInstance().dialog.isShowing()) {
				RoomLoader.getInstance().dialog.hide();
			}
			if (guideDialog != null) {
				guideDialog.dismiss();
				guideDialog = null;
			}
			// The pager returns to the last swapped player without animation.
			videoGroup.viewPager.setCurrentItem(savedVideoIndex, false);
			refreshLayout();
			// In audio mode the views redraw their still backgrounds for the new size.
			if (!RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled) {
				refreshVideoViews();
			}
			// Landscape: the more-videos views are stashed, the quick-gift bar fades out, the song
			// dialog hides and the personal mic row is emptied.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

				stashMoreVideos();

				showQuickGiftVisibility(false);
				if (sideMenuView != null && sideMenuView.isShowing()) {
					// 横屏时隐藏弹出框
					sideMenuView.setVisibility(View.GONE);
				}
				clearLayout(personalMicVideosLayout);

				View focusedViewPlayerView1 = videoGroup.getChildAt(0);
				// No front view leaves the layout unchanged and also skips the gift animation and
				// orientation steps at the end.
				if (focusedViewPlayerView1 == null) {
					return;
				}
				VideoPlayerView playerView1 = (VideoPlayerView) focusedViewPlayerView1;
				showLandscapeGuide();
				// isFullScreen is set before the branches below read it.
				isFullScreen = true;
				landMainLayout.setVisibility(View.VISIBLE);
				chatScrollLayout.setVisibility(View.GONE);
				if (giftDialog != null && giftDialog.isShowing()) {
					giftDialog.dismiss();
				}
				if (sideMenuView != null && sideMenuView.isShowing()) {
					sideMenuView.dismiss();
				}
				// Gift and car animation layouts hide in landscape.
				setBottomLayoutsVisibility(View.GONE);
				if (playerView1.isSelf() == false) {
					if (isFullScreen) {
						restoreMoreVideos();
						messageView.setVisibility(View.GONE);
						quickGiftView.setVisibility(View.GONE);

						PlayerManager playerManager = PlayerManager.getInstance();
						playerManager.prepareLayout();
						FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						// Places the bottom bar 10 dp from the right edge using a left margin:
						// width 1920, 10 dp as 30 px and a 120 px bar give 1920 - 30 - 120 = 1770.
						// The bar's width is 0 until it has been laid out once.
						bottomParams.setMargins(screenMetrics.width
								- DisplayUtil.dip2px(this, 10)
								- bottomBar.getWidth(), 0, 0, 0);
						bottomParams.gravity = Gravity.LEFT;
						bottomBar.setLayoutParams(bottomParams);
						switchScreenButton.setImageResource(R.drawable.full_exit_selector);
						// Metrics are measured again before their height sizes the video area.
						screenMetrics.measure();
						videoArea = findViewById(R.id.video_area);
						ViewGroup.LayoutParams param = videoArea
								.getLayoutParams();
						param.height = screenMetrics.height;
						videoArea.setLayoutParams(param);

						applyLayoutParams(landLeftLayout, 0, 0, 0, 0, 0, 0);

						// SwitchLayoutPoster moves the players into the landscape layouts after
						// the layout pass.
						videoArea.post(new SwitchLayoutPoster(this, playerManager));

						if (RoomLoader.getInstance().dialog != null
								&& RoomLoader.getInstance().dialog.isShowing()) {
							RoomLoader.getInstance().dialog.show();
						}
					}
				} else if (playerView1.isSelf() == true) {
					restoreMoreVideos();
					messageView.setVisibility(View.GONE);
					PlayerManager playerManager = PlayerManager.getInstance();
					playerManager.prepareLayout();
					FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					// Same right-edge placement as the other branch, set as a start margin.
					bottomParams.setMarginStart(screenMetrics.width
							- DisplayUtil.dip2px(this, 10)
							- bottomBar.getWidth());
					bottomParams.gravity = Gravity.LEFT;
					bottomBar.setLayoutParams(bottomParams);
					switchScreenButton.setImageResource(R.drawable.full_exit_selector);
					screenMetrics.measure();
					videoArea = findViewById(R.id.video_area);
					ViewGroup.LayoutParams param = videoArea
							.getLayoutParams();
					param.height = screenMetrics.height;
					videoArea.setLayoutParams(param);

					// VideoViewPoster gets the user's own front view.
					videoArea.post(new VideoViewPoster(this, playerView1,
							playerManager));
					if (RoomLoader.getInstance().dialog != null
							&& RoomLoader.getInstance().dialog.isShowing()) {
						RoomLoader.getInstance().dialog.show();
					}
				}

			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

				// Portrait: the song dialog may show again, and the vertical personal mic list is
				// emptied.
				if (sideMenuView != null) {
					sideMenuView.setVisibility(View.VISIBLE);
				}
				clearLayout(personalMicLayout);

				// No big view in landOneLayout leaves the layout unchanged and skips the final
				// steps, as in landscape.
				View focusedViewPlayerView1 = landOneLayout.getChildAt(0);
				if (focusedViewPlayerView1 == null) {
					return;
				}
				VideoPlayerView playerView1 = focusedViewPlayerView1 instanceof VideoPlayerView ? (VideoPlayerView) focusedViewPlayerView1
						: null;
				// 横屏切竖屏
				isFullScreen = false;
				// The flags record that portrait came from landscape and is not settled yet;
				// resetVideoState settles it.
				isPortraitSwitched = true;
				portraitSettled = false;

				landMainLayout.setVisibility(View.GONE);
				chatScrollLayout.setVisibility(View.VISIBLE);

				flowerAndGiftLayout.setVisibility(View.VISIBLE);
				setBottomLayoutsVisibility(View.VISIBLE);

				// Message mode 0 or 1 brings the message view and quick-gift bar back; mode 2
				// keeps the bar hidden.
				if (messageViewMode <= 1) {
					messageView.setVisibility(View.VISIBLE);
					showQuickGift();
				} else {
					hideQuickGift();
				}
				// A non-own big view rebuilds the normal portrait layout; the own view is laid out
				// in place below.
				if (playerView1.isSelf() == false) {
					showLandscapeVideoLayout();
				} else {
					isLandscapeVideoShown = true;
					isAlreadyInit = true;
					// The fade-in of the flower and gift buttons runs only after the first
					// configuration.
					if (isFirstConfig == false) {
						flowerAndGiftLayout.setVisibility(View.VISIBLE);
						final AlphaAnimation anim = new AlphaAnimation(0, 1);
						anim.setDuration(500);
						flowerAndGiftLayout.startAnimation(anim);
					}
					if (RoomLoader.getInstance().dialog != null
							&& RoomLoader.getInstance().dialog.isShowing()) {
						RoomLoader.getInstance().dialog.show();
					}
					PlayerManager playerManager = PlayerManager.getInstance();
					playerManager.prepareLayout();
					// Same column sizing as relayoutVideoView: a 5 dp margin of 10 px on 1080 px
					// gives 525 by 393.
					int margin = Math.abs(DisplayUtil.dip2px(RoomActivity.this,
							5));
					int screenWidth = UiUtils.getScreenWidth();
					int screenHeight = applyVideoHeight(RoomLayoutMode.NORMAL);
					int width = (screenWidth / 2) - (margin * 3 / 2);
					int height = width * 3 / 4;
					FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Bottom bar sits top-right with 36, 10 and 48 dp margins.
					bottomParams.setMargins(0,
							DisplayUtil.dip2px(RoomActivity.this, 36),
							DisplayUtil.dip2px(RoomActivity.this, 10),
							DisplayUtil.dip2px(RoomActivity.this, 48));
					bottomParams.gravity = Gravity.RIGHT;
					bottomBar.setLayoutParams(bottomParams);
					switchScreenButton
							.setImageResource(R.drawable.full_screen_selector);
					// PersonalLayoutPoster gets the sizes computed above.
					videoArea.post(new PersonalLayoutPoster(this, playerView1,
							screenWidth, screenHeight, width, height, margin,
							playerManager));

					if (RoomLoader.getInstance().dialog != null
							&& RoomLoader.getInstance().dialog.isShowing()) {
						RoomLoader.getInstance().dialog.show();
					}
				}

			}
			// Gift animation views are shown only in full screen.
			GiftAnimPlayer.getInstance(this).setViewsVisible(isFullScreen);
			// In auto-rotate mode and without a lock from restoreOrientation, the matching sensor
			// orientation is requested so the device can turn again, and RoomRefreshRunnable
			// follows 500 ms later.
			if (!isDefaultOrientation && !isOrientationLocked) {
				if (isFullScreen) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}
				new Handler().postDelayed(new RoomRefreshRunnable(this), 500);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen stays on while in the room.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		enterRoomTime = System.currentTimeMillis();
		long currentTime = System.currentTimeMillis();
		setContentView(R.layout.activity_room);
		long time = System.currentTimeMillis() - currentTime;
		// Locks portrait before any layout work.
		prepareHideAnim();
		initSpeechRecognizer();
		// Both helpers are built once per activity with the activity passed twice and a zero byte.
		screenMetrics = new RoomLayoutMetrics(this, this, (byte) 0);
		layoutHelper = new RoomSizeMetrics(this, this, (byte) 0);

		drivAnimLayout = (FrameLayout) findViewById(R.id.fl_driv_anim);
		sideMenuView = new RequestSongDialog(this);
		sideMenuView.setVisibility(View.VISIBLE);
		Logger.debug("RoomActivity", "start roomActivity setContentView use time:"
				+ time);
		Logger.debug(
				"RoomActivity",
				"start roomActivity all use time:"
						+ (System.currentTimeMillis() - RoomManager.getInstance().loginStartTime));
		videoGroup = (VideoViewGroup) findViewById(R.id.videoViewGroup);
		// Sizes the video area at once and sets videoArea, which later code posts runnables on.
		applyVideoHeight(RoomLayoutMode.NORMAL);

		titleView = findViewById(R.id.titleView);
		tipLayout = (LinearLayout) findViewById(R.id.room_tip_layout);
		overlayLayer = (FrameLayout) findViewById(R.id.room_overlay_layer);
		giftContainer = (LinearLayout) findViewById(R.id.room_gift_rank_layout);
		subscriptsLayout = (LinearLayout) findViewById(R.id.subscripts_layout);
		titleText = (TextView) findViewById(R.id.txtTitle);
		messageView = (MessageView) findViewById(R.id.messageView);
		messageView.setActivity(this);
		faceViewLayout = (ViewGroup) findViewById(R.id.faceViewLayout);
		anchorView = (AnchorView) findViewById(R.id.anchorView);
		bottomBar = (LinearLayout) findViewById(R.id.ll_video_screen);
		rootLayout = (ResizeLayout) findViewById(R.id.room_root_layout);
		// KeyboardHeightListener gets the root layout's size changes.
		rootLayout.setOnResizeListener(new KeyboardHeightListener(this, (byte) 0));
		frameContainer = (FrameLayout) findViewById(R.id.runWayLayout);
		videoGroup.setOnClickListener(this);
		videoGroup.setOnPageChangeListener(pageChangeListener);
		roomTabBar = (RoomTabBar) findViewById(R.id.roomTabBar);
		roomTabBar.setOnRoomTabBarListener(roomTabListener);
		flowerAndGiftLayout = (LinearLayout) findViewById(R.id.sendFlowerAndPacageGiftLayout);
		flowerCountText = (TextView) findViewById(R.id.txt_flower_count);

		packageGiftTip = (ImageView) findViewById(R.id.room_send_package_gift_tip);
		packageGiftCountText = (TextView) findViewById(R.id.txt_package_gift_count);
		packageGiftLayout = (FrameLayout) findViewById(R.id.sendPackageGiftLayout);
		landMainLayout = (LinearLayout) findViewById(R.id.landThreeVideo_main);
		landOneLayout = (LinearLayout) findViewById(R.id.landThreeVideo_one);
		landLeftLayout = (LinearLayout) findViewById(R.id.landThreeVideo_left);
		landTopLayout = (LinearLayout) findViewById(R.id.landThreeVideo_top);
		landBottomLayout = (LinearLayout) findViewById(R.id.landThreeVideo_bottom);
		personalMicLayout = (LinearLayout) findViewById(R.id.personal_mic_list);

		moreButton = (GImageButton) findViewById(R.id.btnMore);
		switchScreenButton = (GImageButton) findViewById(R.id.bt_swith_screen);
		long dialogTime = System.currentTimeMillis();
		giftDialog = new GiftDialog(this);
		Logger.info("useTime", "初始化dialog  " + (System.currentTimeMillis() - dialogTime));
		flowerHelper = new FlowerAnimator();
		MediaItem item = (MediaItem) getIntent().getSerializableExtra(
				"roomDetail");
		roomDetail = item;
		// Everything below needs the room detail; a missing one finishes the activity in the else
		// branch.
		if (null != roomDetail) {
			selectedIndex = roomDetail.type;
			titleText.setText(roomDetail.title);
			initRequestSongsView(roomDetail.enabled);
			currentPage = DisplayUtil.parseInt(getIntent().getStringExtra(
					"AnchorId"));
			String referKey = getIntent().getStringExtra("referKey");
			if (!TextUtils.isEmpty(referKey)) {
				Logger.debug(referKey, "MobclickAgent statistics refferkey:"
						+ referKey);
				AnalyticsTracker.trackEventWithLabel(this, "enterRoom", referKey);
			}
			if (!DisplayUtil.isNetworkAvailable(this)) {
				ToastUtils.show(this,
						R.string.network_unreachable);
				// Without a network, finish() is called and onCreate stops here, so the setup
				// below does not run.
				finish();
				return;
			}

			long time2 = System.currentTimeMillis();
			contentPager = (ViewPager) findViewById(R.id.contentViewPager);
			// Page limit 0 is raised to the platform minimum of 1 by ViewPager.
			contentPager.setOffscreenPageLimit(0);
			pageViews = new ArrayList<>();
			giftToastContainer = new FrameLayout(this);
			blankPageLayout = new FrameLayout(this);
			// Page order: the toast container holding the first chat panel, the second chat panel,
			// a blank page and the more menu.
			firstPageView = new MessagePanel(this, 0);
			giftToastContainer.addView(firstPageView);
			secondPageView = new MessagePanel(this, 1);
			liveFragment = new UserListPanel(this);
			sidebarFragment = new MoreMenuView(this);
			pageViews.add(giftToastContainer);
			pageViews.add(secondPageView);
			pageViews.add(blankPageLayout);
			pageViews.add(sidebarFragment);
			contentPager.setAdapter(new RoomPagerAdapter(this));
			contentPager.setOnPageChangeListener(new RoomPageListener(this));
			contentPager.setCurrentItem(0);
			Logger.info("useTime", "initVp " + (System.currentTimeMillis() - time2));
			giftSpaceLayout = (FrameLayout) findViewById(R.id.giftspace);
			// The gift animation singleton is bound to this activity's layouts; onDestroy clears
			// it.
			giftAnimPlayer = GiftAnimPlayer.getInstance(this);
			giftAnimPlayer.setParentLayout(giftSpaceLayout);
			giftAnimLayout = (RelativeLayout) findViewById(R.id.giftAnimLayout);
			giftAnimPlayer.setGifParentLayout(giftAnimLayout);
			giftAnimPlayer.setOnShapeAnimPlayListener(shapeAnimListener);
			// 座驾动画初始化
			DrivAnimManager.getInstance().setiDrivAnimManager(
					drivAnimListener);
			// The quick-gift bar starts invisible so the first showQuickGift fades it in.
			quickGiftView = findViewById(R.id.rlQuickGift);
			quickGiftView.setVisibility(View.INVISIBLE);
			quickGiftFragment = new QuickGiftFragment();
			quickGiftFragment.setOnClickListener(quickGiftClickListener);
			// The fragment is placed inside the quick-gift container with a replace transaction.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.rlQuickGift, quickGiftFragment).commit();
			repeatGiftLayout = (FrameLayout) findViewById(R.id.flRepeatGift);
			giftAnimPlayer.setRepeatParentLayout(repeatGiftLayout);

			// Views, listeners and the gift player are handed to the loader before enterRoom, so
			// its callbacks have targets.
			RoomLoader.getInstance().bindViews(anchorView,
					this.messageView, giftDialog,
					this.frameContainer, this.videoGroup, roomTabBar);

			RoomLoader.getInstance().setRoomListeners(
					firstPageView, secondPageView, liveFragment);
			RoomLoader.getInstance().setGiftManager(
					giftAnimPlayer);

			// currentPage was parsed from the AnchorId extra above.
			RoomLoader.getInstance().enterRoom(RoomActivity.this, roomDetail,
					currentPage);

			RoomLoader.getInstance()
					.setOnReceiveMicCountListener(this);

			// Views start in the mode the command handler already holds.
			setVideoMode(RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled);
			titleText.setOnClickListener(new DebugOpenListener(RoomActivity.this));
			// A recharge-failure referral sets the message view's recharge state to 2, as
			// onNewIntent does.
			if (referKey != null && referKey.contains("Recharge_Fail")) {
				messageView.rechargeState = 2;
			}
			// Video item taps are registered with the click throttle.
			viewClickHelper = new ClickThrottle((byte) 0);
			int[] noClickViewIds = { R.id.videoViewItem };
			viewClickHelper.registerIds(noClickViewIds);
			// The "videoIndex" broadcast goes to a receiver bound to the video group; onDestroy
			// unregisters it.
			IntentFilter filter = new IntentFilter();
			filter.addAction("videoIndex");
			videoReceiver = new VideoReciver(videoGroup);
			registerReceiver(videoReceiver, filter);
			listVideoLayout = (FrameLayout) findViewById(R.id.layout_list_video);
			listVideoLayout.setVisibility(View.GONE);
			chatScrollLayout = (ScrollableLinearLayout) findViewById(R.id.ll_list_video_chat);
			chatScrollLayout
					.setOnScrollFinishListener(new RoomTabBarListener(this));
			listLayout = (LinearLayout) findViewById(R.id.ll_listview);
			moreVideos0Layout = (LinearLayout) findViewById(R.id.ll_morevideos0);
			moreVideos1Layout = (LinearLayout) findViewById(R.id.ll_morevideos1);
			moreVideos2Layout = (LinearLayout) findViewById(R.id.ll_morevideos2);
			personalMicVideosLayout = (LinearLayout) findViewById(R.id.personal_mic_videos);
			// The "addMoreVideosInit" receiver is registered last, so the early return above
			// leaves it unregistered.
			IntentFilter filterMoreVideos = new IntentFilter();
			filterMoreVideos.addAction("addMoreVideosInit");
			registerReceiver(addMoreVideosReceiver, filterMoreVideos);
		} else {
			Logger.debug("RoomActivity",
					"enter room detail is null,force finish");
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		Logger.debug("RoomActivity", "RoomActivity onDestroy");
		// Singletons are reset and cleared so they drop this activity's listener and layouts.
		DrivAnimManager.getInstance().reset();
		if (giftAnimPlayer != null) {
			giftAnimPlayer.clearAll();
		}
		// The receiver is null when onCreate returned early.
		if (videoReceiver != null) {
			unregisterReceiver(videoReceiver);
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (quickGiftView != null) {
			quickGiftView.clearAnimation();
		}
		if (quickGiftFragment != null) {
			quickGiftFragment.onDestroy();
			quickGiftFragment = null;
		}
		// The auto-hide timer is cancelled before the base teardown.
		cancelHideTimer();
		RoomLoader.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the face type is locked every key is consumed.
		if (messageView.faceTypeLocked == true) {
			return true;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long currentTime = System.currentTimeMillis();
			// Presses within 1000 ms of the last counted one are swallowed and do not update the
			// time.
			long diffTime = currentTime - lastBackPressTime;
			if (diffTime >= 1000) {// 点击间隔时间1000判断
				lastBackPressTime = currentTime;
			} else {
				return true;
			}
			// Back closes the first open thing in order: face panel, song dialog, then full screen
			// via restoreOrientation; otherwise the base handles it.
			if (faceViewLayout.getVisibility() == View.VISIBLE) {
				faceViewLayout.setVisibility(View.GONE);
				return true;
			} else {
				if (sideMenuView.isShowing()) {
					sideMenuView.dismiss();
					return true;
				}
				if (isFullScreen) {
					restoreOrientation();
					return true;
				}
			}
			break;
		}
		// Keys other than back, and back with nothing to close, go to the base.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.info("RoomActivity", "onNewIntent");
		super.onNewIntent(intent);
		String referKey = intent.getStringExtra("referKey");
		// Only a recharge-failure referral acts: the room switches to the service room with
		// recharge state 2.
		if (referKey != null && referKey.contains("Recharge_Fail")) {
			MediaItem item = new MediaItem();
			item.type = GlobalConfig.serviceRoomId;
			item.title = GlobalConfig.serviceRoomName;
			messageView.rechargeState = 2;
			if (sidebarFragment != null) {
				sidebarFragment.switchRoom(item);
			}
		}
	}

	@Override
	protected void onPause() {
		// Cleared first so posted refreshes skip the paused room.
		resumed = false;
		if (anchorView != null) {
			AnchorView.doNothing();
		}
		if (videoGroup != null && videoGroup.viewPager != null) {
			// The video page is saved for onResume.
			savedPagerPosition = videoGroup.getCurrentPage();
		}
		if (messageView != null
				&& messageView.speakButton.getVisibility() == View.VISIBLE) {
			VoiceInputManager.getInstance().cancelVoice();
		}
		// The overlays hide before the activity pauses.
		setupRoom();
		Logger.error("dddd", "onpause");
		setupRoom();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Set before the views refresh.
		resumed = true;
		Logger.info("useTime", "跳转-》视频页面 " + (System.currentTimeMillis() - enterRoomTime));
		if (messageView != null) {
			messageView.resetTranslucent();
		}
		if (anchorView != null) {
			anchorView.updateMicView();
		}
		if (videoGroup != null && null != videoGroup.viewPager) {
			// Restores the page saved in onPause without animation; in audio mode the views redraw
			// their stills.
			videoGroup.viewPager.setCurrentItem(savedPagerPosition, false);
			if (!RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled) {
				for (VideoPlayerView playerView : videoGroup.videoViews) {
					refreshVideoViews();
				}
			}
		}
		super.onResume();
	}

	@Override
	protected final void setupRoom() {
		// Acts only when the flag is unset and the title or anchor header is showing; the flag is
		// then set, the hide timer cancelled and the panels hidden.
		if (!isRoomVisible
				&& (titleView.getVisibility() != View.GONE
				|| anchorView.getVisibility() != View.GONE)) {
			cancelHideTimer();
			isRoomVisible = true;
			hidePanels();
		}
	}

	/**
	 * Locks portrait and marks the default lock, which restoreOrientation and
	 * onConfigurationChanged honour until applyAutoRotate.
	 */
	public final void prepareHideAnim() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		isDefaultOrientation = true;
	}

	public void setAudioIcon(RtpMobilePlayer rtpMobilePlayer) {
		// View i gets the mic icon when the player reports audio on channel i.
		for (int i = 0; i < videoGroup.videoViews.size(); i++) {
			videoGroup.videoViews.get(i).setAudioMicVisible(
					rtpMobilePlayer.isHaveAudio(i));
		}

	}

	public final void hideGiftBanner() {
		// Only for a logged-in user whose first listed entry is qualified.
		if (RoomLoader.getInstance().userList != null
				&& RoomLoader.getInstance().userList.size() != 0) {
			if (AccountHelper.isLoggedIn()
					&& RoomLoader.getInstance().userList.get(0).qualified) {
				// At most three reminders: the first runs after 60 s, the second and third after 2
				// min each; a fourth call schedules nothing.
				recommendCount++;
				if (recommendCount <= 3) {
					lastRecommendTime = System.currentTimeMillis();
					int delayTime = 0;
					if (recommendCount == 1) {
						delayTime = 60 * 1000;
					} else if (recommendCount == 2) {
						delayTime = 2 * 60 * 1000;
					} else if (recommendCount == 3) {
						delayTime = 2 * 60 * 1000;
					}
					messageView.postDelayed(new RechargeRemindTask(this),
							delayTime);
				}
			}
		}
	}

	public final void checkRotationChanged() {
		// The setting is applied again only when it changed since the last check.
		int rotation = getAccelerometerRotation();
		if (lastRotationSetting != rotation) {
			lastRotationSetting = rotation;
			applyAutoRotate();
		}
	}

	public final void applyAutoRotate() {
		// Auto-rotate on follows the sensor; off locks the current orientation.
		lastRotationSetting = getAccelerometerRotation();
		if (lastRotationSetting == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			Configuration selectedOrientation = getResources()
					.getConfiguration();
			if (selectedOrientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (selectedOrientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// Clears the default lock so restoreOrientation and onConfigurationChanged request
		// orientations, and drops a pending reload.
		isDefaultOrientation = false;
		isOrientationPending = true;
		needReloadRoom = false;

	}

	public final void initSpeechRecognizer() {
		// The speech utility is created with the app id before the recognizer.
		SpeechUtility.createUtility(RoomActivity.this,
				appId);
		// 创建SpeechRecognizer对象
		speechRecognizer = SpeechRecognizer.createRecognizer(
				RoomActivity.this, speechInitListener);
		// 设置听写参数
		speechRecognizer.setParameter("domain",
				"iat");
		// 设置语言
		speechRecognizer.setParameter("language",
				"zh_cn");
		// 设置语言区域
		speechRecognizer.setParameter("accent",
				"accent");
		// setParameter takes string values, so the limits below are passed as text, and null
		// clears cloud_grammar.
		speechRecognizer
				.setParameter("cloud_grammar", null);
		speechRecognizer.setParameter("speech_timeout",
				"11000");
		speechRecognizer.setParameter("timeout",
				"10000");

		speechRecognizer.setParameter(
				"vad_bos", "9900");
		speechRecognizer.setParameter(
				"vad_eos", "9900");
	}

	public final void showQuickGiftAboveMessage() {
		quickGiftView.clearAnimation();
		android.widget.RelativeLayout.LayoutParams quickGiftLP = (android.widget.RelativeLayout.LayoutParams) quickGiftView
				.getLayoutParams();
		// Places the bar 5 px above the message view: message top 1500 and bar height 120 give a
		// top margin of 1375.
		quickGiftLP.topMargin = messageView.getTop()
				- quickGiftView.getHeight() - 5;
		quickGiftView.setLayoutParams(quickGiftLP);
		quickGiftView.setVisibility(View.VISIBLE);
	}

	public final Bitmap getQuickGiftImage() {
		// The fragment is built in onCreate, so this needs that path to have run.
		return quickGiftFragment.getBitmap();

	}

	public final void showLandscapeVideoLayout() {
		// Does nothing in full screen.
		if (isFullScreen == false) {
			isLandscapeVideoShown = true;
			if (isFirstConfig == false) {
				flowerAndGiftLayout.setVisibility(View.VISIBLE);
				final AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setDuration(500);
				flowerAndGiftLayout.startAnimation(anim);
			}

			if (RoomLoader.getInstance().dialog != null
					&& RoomLoader.getInstance().dialog.isShowing()) {
				RoomLoader.getInstance().dialog.show();
			}
			PlayerManager playerManager = PlayerManager.getInstance();
			playerManager.prepareLayout();
			// The new video height is stored before the margins below are read from the same
			// helper.
			layoutHelper.videoHeight = applyVideoHeight(RoomLayoutMode.NORMAL);
			FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			bottomParams
					.setMargins(0, layoutHelper.topMargin, layoutHelper.rightMargin,
							layoutHelper.bottomMargin);
			bottomParams.gravity = Gravity.RIGHT;
			bottomBar.setLayoutParams(bottomParams);
			switchScreenButton.setImageResource(R.drawable.full_screen_selector);
			// VerticalThreeVideoLayout lays out the videos after the layout pass, and the open
			// loader dialog is shown again above the new layout.
			videoArea.post(new VerticalThreeVideoLayout(this, playerManager));

			if (RoomLoader.getInstance().dialog != null
					&& RoomLoader.getInstance().dialog.isShowing()) {
				RoomLoader.getInstance().dialog.show();
			}
		}
	}

}
