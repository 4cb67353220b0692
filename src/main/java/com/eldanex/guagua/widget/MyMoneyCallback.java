/*
 * Handles the balance request for the GiftDialog. The result is read as JSON, and its "coins"
 * string is parsed into RoomLoader.amount. The same string is shown in the dialog's balance text
 * and the side menu's money view, replacing both progress indicators. On failure, super runs and
 * then GiftDialog.markStopped is called.
 */
package com.eldanex.guagua.widget;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

final class MyMoneyCallback extends PersonalCallBackStub {
    final GiftDialog dialog;

    MyMoneyCallback(GiftDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onMyMoneyFail(int errorCode, String message) {
        super.onMyMoneyFail(errorCode, message);
        GiftDialog.markStopped(dialog);
    }

    @Override
    public final void onMyMoneyFinish(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // The raw string is displayed unchanged, while RoomLoader.amount holds the value from
            // DisplayUtil.parseNumber.
            String coins = JsonUtil.getString(json, "coins", null);
            RoomLoader.getInstance().amount = DisplayUtil.parseNumber(coins);
            this.dialog.guaguabiText.setVisibility(View.VISIBLE);
            this.dialog.guaguabiProgress.setVisibility(View.GONE);
            this.dialog.guaguabiText.setText(coins);
            this.dialog.roomActivity.sideMenuView.moneyView.setVisibility(View.VISIBLE);
            this.dialog.roomActivity.sideMenuView.moneyView.setText(coins);
            this.dialog.roomActivity.sideMenuView.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            // On malformed JSON the error is logged and no view is touched, so both progress
            // indicators stay visible.
            Logger.error(e);
        }
    }
}
