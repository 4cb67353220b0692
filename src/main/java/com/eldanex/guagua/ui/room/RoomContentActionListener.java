/*
 * Handles the menu shown for a user tapped in the room's chat content. Messaging that user
 * requires a login and otherwise opens a message to them, while sending a gift opens the gift
 * dialog with no login check. Both actions reach the room activity through the handler's page
 * client and panel.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.UserMenuListener;

/**
 * 房间内交互监听器
 *
 */
final class RoomContentActionListener implements UserMenuListener {
    final RoomWebCmdHandler handler;
    private final UserInfo gift;

    RoomContentActionListener(final RoomWebCmdHandler handler, final UserInfo gift) {
        this.handler = handler;
        this.gift = gift;
    }

    @Override
    public final void onMessageClick() {
        if (!AccountHelper.isLoggedIn()) {
            UiUtils.showLoginDialog(this.handler.client.room.activity, "房间内容区");
        } else {
            this.handler.client.room.activity.showMessageToUser(this.gift, "内容区");
        }
    }

    @Override
    public final void onGiftClick() {
        this.handler.client.room.activity.showGiftSendDialog(this.gift, "内容区");
    }
}
