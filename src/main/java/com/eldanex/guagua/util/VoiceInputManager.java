/*
 * Drives the hold-to-talk voice input of a room's message view through a single instance created
 * eagerly. The touch handlers read the speak button's label to work out the current step, so each
 * step sets the label the next one checks. Key down either sends recognized text or opens the
 * listening popup and posts a SpeechStartTask, touch move cancels on an upward drag, and key up
 * stops listening. init must run before any handler, since every handler uses messageView. The two
 * timers are reset by cancel plus needsInit, a pair that several paths repeat.
 */
package com.eldanex.guagua.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.widget.MessageView;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;
import com.iflytek.cloud.RecognizerListener;

public final class VoiceInputManager {
	private static VoiceInputManager instance = new VoiceInputManager();
	RoomActivity activity;
	MessageView messageView;
	SendCountdownTimer countDownTimer;
	ListenTimeoutTimer cancelTask;
	public boolean recording;
	/**
	 * Release times, oldest first; only two are kept, so after each shift index 0 holds the
	 * previous release.
	 */
	long pressTimes[];
	public StringBuffer resultBuffer;
	boolean pressing;
	private Animation loadingAnimation;
	/**
	 * Created along with the popup and reused whenever the popup's content view is swapped.
	 */
	LinearLayout.LayoutParams popupParams;
	
	/**
	 * Created lazily and posted on messageView; removing it drops a start that has not run yet.
	 */
	private Runnable timeoutTask;
	
	RecognizerListener recognizerListener;

	public static VoiceInputManager getInstance() {
		return instance;
	}

	private VoiceInputManager() {
		countDownTimer = new SendCountdownTimer(this);
		cancelTask = new ListenTimeoutTimer(this);
		recording = false;
		pressTimes = new long[2];
		resultBuffer = new StringBuffer();
		pressing = false;
		recognizerListener = new VoiceInputListener(this);
	}

	private void handleVoiceResult() {
		String str = messageView.speakButton.getText().toString();
		// Branches on the label: "release to end" moves on to recognizing, while "failed" or
		// "recording preparing" cancels the recognizer and resets the button and popup.
		if (str.contains("松开结束")) {
			messageView.contentLayout.removeAllViews();
			messageView.contentLayout.addView(messageView.recognizingView, this.popupParams);
			messageView.speakButton.setText("正在识别语音...");
		} else if (str.contains("失败")) {
			activity.speechRecognizer.cancel();
			messageView.speakButton.setText("按住说话");
			if (messageView.collectingPopup != null && messageView.collectingPopup.isShowing()) {
				messageView.collectingPopup.dismiss();
				// Resets the popup's countdown text to its 10-second start.
				messageView.collectingTextView.setText("(10s)");
			}
		} else if (str.contains("录音准备中")) {
			activity.speechRecognizer.cancel();
			messageView.speakButton.setText("按住说话");
			AnalyticsTracker.trackEventWithLabel(activity, "useXunfei", "手动取消");
			if (messageView.collectingPopup != null && messageView.collectingPopup.isShowing()) {
				messageView.collectingPopup.dismiss();
				messageView.collectingTextView.setText("(10s)");
			}
		}
		// Runs on every branch, even when the label matches none of them.
		messageView.scheduleHide();
	}

	public final void init(RoomActivity activity, MessageView messageView) {
		this.activity = activity;
		this.messageView = messageView;
		// Hands the shared countdown timer to the view so both act on the same instance.
		messageView.setSendCountDownTimer(countDownTimer);
	}

	public final boolean onVoiceKeyUp(Integer jj) {
		this.messageView.speakButton.setBackgroundResource(R.drawable.room_white_btn_normal);
		messageView.loadingImage.clearAnimation();
		if (this.activity != null && this.activity.speechRecognizer != null) {
			if (timeoutTask != null) {
				messageView.removeCallbacks(this.timeoutTask);
			}
			activity.speechRecognizer.stopListening();
			messageView.faceTypeLocked = false;
			if (this.cancelTask != null) {
				this.cancelTask.cancel();
				this.cancelTask.needsInit = true;
			}
			// Only a jj of 0 goes on to the label logic; any other value just stops listening.
			if (jj.intValue() == 0) {
				// a release within 500 ms of the previous one only resets the button
				System.arraycopy(this.pressTimes, 1, this.pressTimes, 0, this.pressTimes.length - 1);
				this.pressTimes[this.pressTimes.length - 1] = SystemClock.uptimeMillis();
				// pressTimes starts as zeros, so the first release goes to handleVoiceResult
				// unless uptime is still under 500 ms.
				if (this.pressTimes[0] >= SystemClock.uptimeMillis() - 500) {
					this.messageView.speakButton.setText("按住说话");
					if (this.messageView.collectingPopup != null && this.messageView.collectingPopup.isShowing()) {
						this.messageView.collectingPopup.dismiss();
						this.messageView.collectingTextView.setText("(10s)");
					}
				} else {
					this.handleVoiceResult();
				}
			}
		}
		// Returns false in every case, as the other touch handlers here do.
		return false;
	}

	public final boolean onVoiceTouchMove(Integer offset, Integer screenHeight, Boolean faceTypeLocked,
			MotionEvent motionEvent) {
		if (this.activity != null && activity.speechRecognizer != null) {
			if (screenHeight.intValue() == 0) {
				// A 0 height means half the first page's height minus the button height; for 1200
				// and 100 that is 500, so moving to a y below −500 cancels.
				screenHeight = Integer.valueOf(this.activity.firstPageView.getHeight() / 2 - messageView.speakButton.getHeight());
			}
			// The passed-in faceTypeLocked decides whether to cancel, and the view's own flag is
			// then cleared.
			if (motionEvent.getY() < -screenHeight.intValue() && !faceTypeLocked.booleanValue()) {
				this.messageView.faceTypeLocked = false;
				this.activity.speechRecognizer.stopListening();
				if (timeoutTask != null) {
					messageView.removeCallbacks(this.timeoutTask);
				}
				if (this.cancelTask != null) {
					this.cancelTask.cancel();
					this.cancelTask.needsInit = true;
				}
				// True only when offset is 0; other offsets stop listening without touching the
				// label.
				if (Integer.valueOf(offset + 1).intValue() == 1) {
					messageView.speakButton.setBackgroundResource(R.drawable.room_white_btn_normal);
					messageView.removeCallbacks(timeoutTask);
					handleVoiceResult();
				}
			}
		}
		return false;
	}

	public final boolean onVoiceKeyDown() {
		this.messageView.speakButton.setBackgroundResource(R.drawable.room_white_btn_pressed);
		if (this.activity == null) {
			ToastUtils.show(this.activity, "您的网络不给力");
		} else {
			if (this.activity.speechRecognizer == null) {
				// Tries once more to create the recognizer; if it is still null, a toast says the
				// network is poor.
				activity.initSpeechRecognizer();
			}
			if (this.activity.speechRecognizer == null) {
				ToastUtils.show(this.activity, "您的网络不给力");
			} else {
				Integer offset = Integer.valueOf(0);
				// A rapid repeat press only withdraws the pending start task and leaves the label
				// unchanged.
				if (UiUtils.isRapidClick() && timeoutTask != null) {
					messageView.removeCallbacks(timeoutTask);
				} else {
					this.messageView.faceTypeLocked = true;
					String str = messageView.speakButton.getText().toString();
					// A "send" label means recognized text is waiting: the countdown stops,
					// non-empty text is sent with type 1, and then the selection layout and the
					// hold-to-talk label come back.
					if (str.contains("发送")) {
						if (this.countDownTimer != null) {
							countDownTimer.cancel();
							countDownTimer.needsInit = true;
						}
						String str2 = this.messageView.speakContentText.getText().toString();
						if (!TextUtils.isEmpty(str2)) {
							this.messageView.sendMessage(str2, 1);
							AnalyticsTracker.trackEventWithLabel(activity, "useXunfei", "发送（手动）");
						}
						this.messageView.selectLayout.setVisibility(View.VISIBLE);
						this.messageView.speakContentLayout.setVisibility(View.GONE);
						this.messageView.speakContentText.setText("");
						this.messageView.speakButton.setText("按住说话");
					} else if (str.contains("按住说话")) {
						if (this.activity != null && this.activity.speechRecognizer != null) {
							// The popup is built only once, as a square one third of the view's
							// width, filled by -1 (match parent) layout params.
							if (this.messageView.collectingPopup == null) {
								Integer width = Integer.valueOf(this.messageView.getWidth() / 3);
								this.messageView.contentLayout = new RelativeLayout(activity);
								this.messageView.collectingPopup = new PopupWindow(this.messageView.contentLayout, width.intValue(),
										width.intValue());
								this.messageView.collectingPopup.setOutsideTouchable(true);
								this.messageView.collectingPopup.setFocusable(false);
								this.messageView.collectingPopup.setContentView(this.messageView.contentLayout);
								this.popupParams = new LinearLayout.LayoutParams(-1, -1);
							}
							this.messageView.contentLayout.removeAllViews();
							this.messageView.contentLayout.addView(this.messageView.loadingView, this.popupParams);
							LinearLayout room_tab_bar = this.activity.roomTabBar;
							if (this.activity.firstPageView != null) {
								// Centers the popup vertically on the page: for a page of 1200, a
								// view of 200 and a width of 900, the offset is 500 − 150 = 350,
								// and a negative result becomes 0 below.
								offset = Integer.valueOf((this.activity.firstPageView.getHeight() - this.messageView.getHeight()) / 2
										- this.messageView.getWidth() / 6);
							}
							// An x offset of width/3 centers the popup, which is width/3 wide, for
							// example 300 in a view 900 wide.
							this.messageView.collectingPopup.showAsDropDown(room_tab_bar, this.messageView.getWidth() / 3,
									offset.intValue() > 0 ? offset.intValue() : 0);
							if (this.loadingAnimation == null) {
								this.loadingAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.voice_loading_anim);
							}
							this.messageView.loadingImage.clearAnimation();
							this.messageView.loadingImage.startAnimation(this.loadingAnimation);
							// Any earlier session is canceled before the new start is posted.
							this.activity.speechRecognizer.cancel();
							this.messageView.speakButton.setText("录音准备中...");
							if (timeoutTask == null) {
								timeoutTask = new SpeechStartTask(this);
							}
							// Even a 0 delay defers the start to a later pass of the message
							// queue, after this handler returns.
							messageView.postDelayed(timeoutTask, 0l);
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Unlike cancelVoice, this also clears resultBuffer, the popup, the listen timeout, the
	 * pending start and the recognizer session.
	 */
	public final void resetVoiceState() {
		this.messageView.speakButton.setText("按住说话");
		if (this.messageView.collectingPopup != null && this.messageView.collectingPopup.isShowing()) {
			this.messageView.collectingPopup.dismiss();
			this.messageView.collectingTextView.setText("(10s)");
		}
		this.messageView.speakContentLayout.setVisibility(View.GONE);
		this.messageView.selectLayout.setVisibility(View.VISIBLE);
		this.messageView.speakContentText.setText("");
		resultBuffer.delete(0, resultBuffer.length());
		this.messageView.removeCallbacks(timeoutTask);
		if (this.cancelTask != null) {
			this.cancelTask.cancel();
			this.cancelTask.needsInit = true;
		}
		if (this.countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer.needsInit = true;
		}
		if (this.activity != null && this.activity.speechRecognizer != null) {
			this.activity.speechRecognizer.cancel();
		}
	}

	/**
	 * Clears only the send countdown and the speak content; the recognizer, popup and result
	 * buffer are left as they are.
	 */
	public final void cancelVoice() {
		if (this.countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer.needsInit = true;
		}
		this.messageView.speakContentLayout.setVisibility(View.GONE);
		this.messageView.selectLayout.setVisibility(View.VISIBLE);
		this.messageView.speakButton.setText("按住说话");
		this.messageView.speakContentText.setText("");
		AnalyticsTracker.trackEventWithLabel(activity, "useXunfei", "手动取消");
	}
}
