/*
 * Drives the owner's recording flags, timers and message view through a press-to-talk cycle in
 * response to speech recognizer callbacks. Result fragments build up in the owner's buffer. The
 * last fragment stops the listening timeout and either offers the text with the send countdown or
 * reports failure. Errors reset the same state and pick a toast from the error text.
 */
package com.eldanex.guagua.util;

import android.text.TextUtils;
import android.view.View;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class VoiceInputListener implements RecognizerListener {
    final VoiceInputManager owner;

    VoiceInputListener(VoiceInputManager owner2) {
        this.owner = owner2;
    }

    public final void onVolumeChanged(int volume) {
    }

    /**
     * These callbacks always set pressing and recording to opposite values: speech start sets
     * recording, and the last result or an error sets pressing.
     */
    public final void onBeginOfSpeech() {
        this.owner.pressing = false;
        this.owner.recording = true;
        this.owner.resultBuffer.delete(0, this.owner.resultBuffer.length());
        this.owner.messageView.speakContentText.setText("");
        if (this.owner.cancelTask == null) {
            this.owner.cancelTask = new ListenTimeoutTimer(this.owner);
        }
        // The timeout timer is created once and reused, and it starts only while the button still
        // shows the preparing prompt.
        if (this.owner.messageView.speakButton.getText().toString().contains("录音准备")) {
            this.owner.cancelTask.start();
            this.owner.messageView.speakButton.setText("松开结束");
            this.owner.messageView.loadingImage.clearAnimation();
            this.owner.messageView.contentLayout.removeAllViews();
            this.owner.messageView.contentLayout.addView(this.owner.messageView.voiceCollectingView, this.owner.popupParams);
        }
    }

    /**
     * Fragments are appended in arrival order and nothing is shown until isLast is true.
     * scheduleHide runs after every fragment.
     */
    public final void onResult(RecognizerResult result, boolean isLast) {
        String text = JsonResultParser.parseResult(result.getResultString());
        this.owner.resultBuffer.append(text);
        if (isLast) {
            if (this.owner.messageView.collectingPopup != null && this.owner.messageView.collectingPopup.isShowing()) {
                this.owner.messageView.collectingPopup.dismiss();
                this.owner.messageView.collectingTextView.setText("(10s)");
            }
            this.owner.pressing = true;
            this.owner.recording = false;
            // needsInit is set by hand because a cancelled CountDownTimer never runs onFinish,
            // which would normally reset it.
            if (this.owner.cancelTask != null) {
                this.owner.cancelTask.cancel();
                this.owner.cancelTask.needsInit = true;
            }
            // Non-empty text is shown and the send countdown starts. Empty text after a user
            // cancel only restores the button; empty text otherwise shows the retry toast.
            if (!TextUtils.isEmpty(this.owner.resultBuffer.toString())) {
                this.owner.messageView.speakContentText.setText(this.owner.resultBuffer);
                this.owner.messageView.selectLayout.setVisibility(View.GONE);
                this.owner.messageView.speakContentLayout.setVisibility(View.VISIBLE);
                if (this.owner.countDownTimer == null) {
                    this.owner.countDownTimer = new SendCountdownTimer(this.owner);
                }
                this.owner.countDownTimer.start();
            } else if (this.owner.messageView.voiceCanceled) {
                this.owner.messageView.speakButton.setText("按住说话");
            } else {
                ToastUtils.show(this.owner.activity, "语音识别失败，请重试");
            }
        }
        this.owner.messageView.scheduleHide();
    }

    public final void onEvent(int i, int i1, int i2, String s) {
    }

    public final void onError(SpeechError error) {
        AnalyticsTracker.trackEventWithLabel(this.owner.activity, "useXunfei", "语音识别失败");
        this.owner.pressing = true;
        this.owner.recording = false;
        String errorStr = error.toString();
        Logger.debug("VoiceInputUtils", "onError:" + errorStr);
        // The error text is matched by substring: text containing "网络" gives the network toast,
        // text containing "没有说话" gives no toast, and anything else gives the retry toast.
        if (errorStr != null && errorStr.contains("网络")) {
            ToastUtils.show(this.owner.activity, "您的网络不给力");
        } else if (errorStr == null || !errorStr.contains("没有说话")) {
            ToastUtils.show(this.owner.activity, "语音识别失败，请重试");
        }
        this.owner.messageView.speakContentText.setText("");
        if (this.owner.cancelTask != null) {
            this.owner.cancelTask.cancel();
            this.owner.cancelTask.needsInit = true;
        }
        String text = this.owner.messageView.speakButton.getText().toString();
        if (!this.owner.messageView.voiceCanceled) {
            this.owner.messageView.speakButton.setText("按住说话");
        } else {
            text.contains("录音准备");
            this.owner.messageView.speakButton.setText("按住说话");
        }
        // Restores the popup label to (10s) so the next listening run starts from the timer's
        // first value.
        if (this.owner.messageView.collectingPopup != null && this.owner.messageView.collectingPopup.isShowing()) {
            this.owner.messageView.collectingPopup.dismiss();
            this.owner.messageView.collectingTextView.setText("(10s)");
        }
        this.owner.messageView.scheduleHide();
    }
}
