/*
 * When the login-success broadcast arrives, with the action matched ignoring case, a message panel
 * of type 0 asks RoomLoader to send fun message 1 again, while a panel of any other type clears
 * its chat.
 */
package com.eldanex.guagua.ui.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guagua.room.RoomLoader;

/**
 * 登录成功后的监听接收器
 *
 */
final class LoginSuccessReceiver extends BroadcastReceiver {
    final MessagePanel room;

    LoginSuccessReceiver(final MessagePanel room) {
        this.room = room;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("com.eldanex.action.LOGINSECCESS")) {
            if (this.room.type == 0) {
                RoomLoader.getInstance().sendFunMessage(1);
            } else {
                this.room.clearChat2();
            }
        }
    }
}
