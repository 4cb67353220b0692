/*
 * Handles the quick-gift button. With no gift, or a count of 0, it opens the gift dialog.
 * Otherwise it requires a login and a current mic with a positive amount, then either runs a
 * repeat animation backed by an 800 ms GiftCountDownTimer or sends the gift at once. The button is
 * unclickable while the click is handled and is made clickable again on every path.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;

import com.eldanex.ydzbyyqp.R;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.gift.GiftAnimData;
import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.guagua.gift.QuickGiftHelper;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

final class GiftClickListener implements View.OnClickListener {
    final RoomActivity activity;
    /**
     * Reused across clicks: it is created once with animType 8, and its thumbnail is refreshed on
     * each play.
     */
    GiftAnimData gift;

    GiftClickListener(RoomActivity activity) {
        super();
        this.gift = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "sendGift", "底部按扭");
        if (QuickGiftHelper.currentGift != null
                && QuickGiftHelper.quickGiftNum > 0) {
            GiftOrder anchor = this.activity.anchorView.getCurrentMic();
            view.setClickable(false);
            // A logged-out user gets a login dialog, which is kept on RoomLoader, and nothing is
            // sent.
            if (!AccountHelper.isLoggedIn()) {
                RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(this.activity, "底部发礼物");
                view.setClickable(true);
            } else if ((anchor == null || anchor.amount <= 0L) == false) {
                // A count of exactly 1, with either an idle player or a repeat view already
                // showing, takes the repeat path. Each click replaces the timer, so only after 800
                // ms pass without a click does the timer end the repeat and arrange the send.
                if (QuickGiftHelper.quickGiftNum == 1
                        && (!this.activity.giftAnimPlayer.hasPending() || this.activity.giftAnimPlayer
                                .isRepeatViewShowing())) {
                    int giftId = DisplayUtil
                            .parseInt(QuickGiftHelper.currentGift.goodsId);
                    int sendGiftNum = DisplayUtil
                            .parseInt(QuickGiftHelper.currentGift.baseGoodsId);
                    if (this.gift == null) {
                        this.gift = new GiftAnimData();
                        this.gift.animType = 8;
                    }
                    this.gift.thumbnail = this.activity.getQuickGiftImage();
                    GiftAnimPlayer.getInstance(this.activity).play(this.gift);
                    view.setClickable(true);
                    if (this.activity.countdownTask != null) {
                        this.activity.countdownTask.cancel();
                        this.activity.countdownTask = null;
                    }
                    this.activity.countdownTask = new GiftCountDownTimer(
                            this.activity, anchor, giftId, sendGiftNum);
                    this.activity.countdownTask.start();
                } else {
                    int anchorId = DisplayUtil
                            .parseInt(QuickGiftHelper.currentGift.goodsId);
                    int giftCount = DisplayUtil
                            .parseInt(QuickGiftHelper.currentGift.baseGoodsId);
                    int repeatNum = QuickGiftHelper.quickGiftNum;
                    view.setClickable(true);
                    try {
                        RoomManager.getInstance().getRoomCmdHandler()
                                .sendGift(anchor.amount, anchorId, giftCount, repeatNum);
                    } catch (Exception ex) {
                        Logger.error(ex);
                    }
                }
            } else {
                ToastUtils.show(this.activity,
                        R.string.room_send_gift_fail_no_anchor);
                view.setClickable(true);
            }
        } else {
            this.activity.giftDialog.showWithUser(null, true);
        }
    }
}
