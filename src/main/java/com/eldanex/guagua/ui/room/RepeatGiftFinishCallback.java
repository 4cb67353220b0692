/*
 * Sends the quick gift once the repeat animation finishes, using the timer's anchor amount, giftId
 * and giftCount, with the captured repeat count as the last argument. A failure only prints a
 * stack trace.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.gift.RepeatAnimFinishListener;
import com.eldanex.guagua.room.RoomManager;

final class RepeatGiftFinishCallback implements RepeatAnimFinishListener {
    final GiftCountDownTimer timer;
    private final int state;

    RepeatGiftFinishCallback(GiftCountDownTimer curTimer, int i) {
        this.timer = curTimer;
        this.state = i;
    }

    @Override
    public void onFinish() {
        try {
            RoomManager
                    .getInstance()
                    .getRoomCmdHandler()
                    .sendGift(this.timer.anchor.amount, this.timer.giftId,
                            this.timer.giftCount, this.state);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
