/*
 * Handles the money request's result for a RequestSongDialog. A successful body is parsed as JSON,
 * and its coins value is both stored as a float on the RoomLoader singleton and shown as text in
 * the dialog. A failure is left entirely to the base class.
 */
package com.eldanex.guagua.widget;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

/**
 * Puts the coin balance into the dialog and RoomLoader once the money request returns.
 */
final class SongDialogMoneyCallback extends PersonalCallBackStub {
    final RequestSongDialog dialog;

    SongDialogMoneyCallback(RequestSongDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onMyMoneyFail(int statusCode, String responseString) {
        super.onMyMoneyFail(statusCode, responseString);
    }

    @Override
    public final void onMyMoneyFinish(String money) {
        try {
            final JSONObject object = new JSONObject(money);
            // Defaults to null when the "coins" key is absent; that null is passed to both
            // parseNumber and setText.
            String coins = JsonUtil.getString(object, "coins", null);
            // Stored before the view check, so the amount is updated even when the dialog's views
            // are null. For example, "12.5" gives 12.5f, and a non-numeric value gives 0.
            RoomLoader.getInstance().amount = DisplayUtil.parseNumber(coins);
            // The view shows only after a successful parse, replacing the spinner; on a JSON error
            // the spinner stays.
            if (dialog.moneyView != null && dialog.progressBar != null) {
                dialog.moneyView.setVisibility(View.VISIBLE);
                // Shows the raw string from the JSON, not the parsed float.
                dialog.moneyView.setText(coins);
                dialog.progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            Logger.error(e);
        }
    }
}
