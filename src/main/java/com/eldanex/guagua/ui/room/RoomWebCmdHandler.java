/*
 * Answers commands from the room chat page's script bridge for RoomPageClient, reaching the room
 * through client.room. It opens recharge, logs a login event for the current chat tab before
 * reloading, and jumps to the gift tab. It also pops up a user menu at the last touch point and
 * opens the gift dialog with no user.
 */
package com.eldanex.guagua.ui.room;

import android.app.Activity;
import android.text.TextUtils;

import com.eldanex.guagua.bridge.NavigationBridge;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.RechargeFailActivity;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

/**
 * WebView命令回调处理类
 */
final class RoomWebCmdHandler extends NavigationBridge {

    final RoomPageClient client;

    RoomWebCmdHandler(final RoomPageClient client, final Activity activity) {
        super(activity);
        this.client = client;
    }

    @Override
    public final void onShare(String platform, String coins, String diamonds) {
        // Allows at most one recharge launch per second: with calls at 0 ms, 600 ms and 1000 ms,
        // only the first and third go through, since an ignored call does not move lastUpdateTime.
        if (System.currentTimeMillis() - this.client.room.lastUpdateTime >= 1000) {
            this.client.room.lastUpdateTime = System.currentTimeMillis();
            Logger.debug("MessageFragment", "EnterRecharge");
            String getJodIdString = RoomLoader.getSeatAmountList();
            // Like MoreMenuView.openRecharge, this tags the activity's intent with its class name
            // and "RoomActivity:" plus the room index before opening recharge.
            this.client.room.activity.getIntent().putExtra("FromWhichActivity", this.client.room.activity.getClass().getName());
            this.client.room.activity.getIntent().putExtra(RechargeFailActivity.roomOrOtherKey, "RoomActivity:" + this.client.room.activity.selectedIndex);
            UiUtils.enterRecharge(this.client.room.activity, String.valueOf(this.client.room.activity.selectedIndex), getJodIdString);
        }
    }

    @Override
    public final void onReload() {
        int currentItem = client.room.activity.contentPager.getCurrentItem();
        Logger.debug("ShowContentVp", "currentItem--" + currentItem);
        // Pager page 0 is logged as public chat and page 1 as private chat; any other page logs
        // nothing.
        if (currentItem == 0) {
            AnalyticsTracker.trackEventWithLabel(this.client.room.context, "login", "公聊面板登录协议");
        } else if (currentItem == 1) {
            AnalyticsTracker.trackEventWithLabel(this.client.room.context, "login", "私聊面板登录协议");
        }
        super.onReload();
    }

    @Override
    public final void onFinish() {
        AnalyticsTracker.trackEventWithLabel(this.client.room.activity, "openRequestSongView", "从聊天面板调出点歌面板");
        UiUtils.clickRoomGiftTab(this.client.room.activity);
    }

    @Override
    public final void onCallback(String nickName, String touchParams) {
        if (!TextUtils.isEmpty(nickName)) {
            // nickName is parsed as a numeric user id; an empty value or a user not found in the
            // room shows nothing.
            UserInfo gift = RoomManager.getInstance().findUser(DisplayUtil.parseLong(nickName));
            if (gift != null) {
                this.client.room.messageFormatter.show(this.client.room.webView, nickName, touchParams, this.client.room.lastTouchPosition[0], this.client.room.lastTouchPosition[1], new RoomContentActionListener(this, gift));
            }
        }
    }

    @Override
    public final void onRefreshAll() {
        this.client.room.activity.giftDialog.showWithUser(null, false);
    }
}
