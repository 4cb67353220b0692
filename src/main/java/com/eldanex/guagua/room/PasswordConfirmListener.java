/*
 * Confirm handler for a password dialog. An empty entry shows a toast and reopens the dialog with
 * the same type. Otherwise the text is stored in RoomManager's roomIp, and a connection to the
 * current room starts if one is set.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.eldanex.modules.util.ToastUtils;

final class PasswordConfirmListener implements DialogInterface.OnClickListener
{
    final RoomLoader controller;
    private final EditText passwordInput;
    private final int retryType;

    PasswordConfirmListener(RoomLoader roomLoader, EditText editText, int type) 
    {
        controller = roomLoader;
        passwordInput = editText;
        retryType = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        String s = passwordInput.getText().toString();
        if(TextUtils.isEmpty(s))
        {
            ToastUtils.show(controller.activity, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A");
            // retryType is passed back unchanged, so the reopened dialog matches the one that was
            // confirmed.
            controller.showPasswordDialog(retryType);
        } else
        {
            RoomManager.getInstance().roomIp = s;
            // With no current room, the text is stored but no connection is attempted.
            if(RoomManager.getInstance().currentRoom != null)
                RoomManager.getInstance().getRoomCmdHandler().connect(RoomManager.getInstance().currentRoom);
        }
    }
}
