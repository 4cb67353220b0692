/*
 * Eleven-second countdown that ticks every second and shows the seconds left while the owner's
 * speech recognizer is listening. When it runs out, it switches the message view's popup to the
 * recognizing view. needsInit makes each fresh start recompute the count.
 */
package com.eldanex.guagua.util;

import android.os.CountDownTimer;

final class ListenTimeoutTimer extends CountDownTimer {
    private long intervalMillis;
    final VoiceInputManager owner;
    public boolean needsInit = true;
    private long remainingMillis;
    private long totalMillis;

    public ListenTimeoutTimer(VoiceInputManager owner2) {
        super(11000, 1000);
        this.totalMillis = 11000;
        this.intervalMillis = 1000;
        this.owner = owner2;
    }

    /**
     * On the first tick after a start, remaining becomes 11000 - 1000 = 10000, so the label reads
     * (10s), then (9s) and so on. Ticks while the recognizer is not listening neither update the
     * label nor decrement the count.
     */
    public final void onTick(long millisUntilFinished) {
        if (this.needsInit) {
            this.remainingMillis = this.totalMillis - this.intervalMillis;
            this.needsInit = false;
        }
        if (this.owner.activity.speechRecognizer.isListening()) {
            if (this.remainingMillis > 0) {
                this.owner.messageView.collectingTextView.setText("(" + (this.remainingMillis / 1000) + "s)");
                this.remainingMillis -= this.intervalMillis;
                return;
            }
            return;
        }
    }

    /**
     * needsInit is reset here so the next start counts from 10 again.
     */
    public final void onFinish() {
        this.needsInit = true;
        this.owner.messageView.speakButton.setText("正在识别语音...");
        this.owner.messageView.contentLayout.removeAllViews();
        this.owner.messageView.contentLayout.addView(this.owner.messageView.recognizingView, this.owner.popupParams);
    }
}
