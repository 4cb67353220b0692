/*
 * One-shot timer for the quick-gift repeat. When it finishes, it ends the current repeat animation
 * and registers a RepeatGiftFinishCallback, which sends the gift with the repeat count plus the
 * anchor, giftId and giftCount stored here.
 */
package com.eldanex.guagua.ui.room;

import android.os.CountDownTimer;

import com.eldanex.anim.widget.RepeatGiftAnimView;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.modules.util.Logger;

final class GiftCountDownTimer extends CountDownTimer {
    final RoomActivity activity;
    public int giftId;
    public int giftCount;
    public GiftOrder anchor;

    public GiftCountDownTimer(RoomActivity activity, GiftOrder order,
            int giftid, int giftcount) {
        // The 10000 ms interval exceeds the 800 ms duration, so only onFinish does work.
        super(800, 10000);
        this.activity = activity;
        this.anchor = order;
        this.giftCount = giftcount;
        this.giftId = giftid;
    }

    @Override
    public void onFinish() {
        try {
            // The cast expects the player's current view to be a RepeatGiftAnimView; a failed cast
            // or a null view is caught and logged, and no callback is registered.
            RepeatGiftAnimView mView = (RepeatGiftAnimView) GiftAnimPlayer
                    .getInstance(this.activity).currentView;
            int state = mView.getRepeatCount();
            mView.finishRepeat();
            if (state == 1) {
                RoomActivity.isLandscapeLocked = true;
            }
            GiftAnimPlayer.getInstance(this.activity)
                    .setRepeatGiftAnimFinish(
                            new RepeatGiftFinishCallback(this, state));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
