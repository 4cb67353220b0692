/*
 * Six-second countdown started after speech has been recognized; it shows the seconds left on the
 * speak button. When it expires, it sends the recognized text automatically and returns the
 * message view to its idle layout.
 */
package com.eldanex.guagua.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.eldanex.guagua.statistics.AnalyticsTracker;

public final class SendCountdownTimer extends CountDownTimer {
    private long intervalMillis;
    final VoiceInputManager owner;
    public boolean needsInit = true;
    private long remainingMillis;
    private long totalMillis;

    public SendCountdownTimer(VoiceInputManager owner2) {
        super(6000, 1000);
        this.totalMillis = 6000;
        this.intervalMillis = 1000;
        this.owner = owner2;
    }

    /**
     * The first tick after a start sets remaining to 6000 - 1000 = 5000, so the button shows 5, 4,
     * 3, 2, 1 seconds. Once remaining reaches 0, later ticks leave the text unchanged until
     * onFinish.
     */
    public final void onTick(long millisUntilFinished) {
        if (this.needsInit) {
            this.remainingMillis = this.totalMillis - this.intervalMillis;
            this.needsInit = false;
        }
        if (this.remainingMillis > 0) {
            this.owner.messageView.speakButton.setText("发送 (" + (this.remainingMillis / 1000) + "秒)");
            this.remainingMillis -= this.intervalMillis;
        }
    }

    /**
     * needsInit is reset first so a restart counts from 5 again. Empty text sends nothing and
     * records no event, but the layout is still reset and translucency is scheduled after 1000 ms.
     */
    public final void onFinish() {
        this.needsInit = true;
        String input = this.owner.messageView.speakContentText.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            this.owner.messageView.sendMessage(input, 1);
            AnalyticsTracker.trackEventWithLabel(this.owner.activity, "useXunfei", "发送（自动）");
        }
        this.owner.messageView.selectLayout.setVisibility(View.VISIBLE);
        this.owner.messageView.speakContentLayout.setVisibility(View.GONE);
        this.owner.messageView.speakContentText.setText("");
        this.owner.messageView.speakButton.setText("按住说话");
        this.owner.messageView.scheduleAutoTranslucent(1000);
    }
}
