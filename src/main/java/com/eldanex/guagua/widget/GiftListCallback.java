/*
 * Event-bus callback that RequestSongDialog's constructor registers. After the stub has handled a
 * gift-list success or failure, it posts the dialog's descriptionRunnable on descriptionView with
 * a 3000 ms delay.
 */
package com.eldanex.guagua.widget;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.chat.model.GiftInfo;

public final class GiftListCallback extends PersonalCallBackStub {
    final RequestSongDialog dialog;

    public GiftListCallback(RequestSongDialog requestSongDialog) {
        super();
        this.dialog = requestSongDialog;
    }

    @Override
    public final void onGiftListFail(int status, String string) {
        super.onGiftListFail(status, string);
        // Failure schedules the same refresh, so the price text is rebuilt from preferences either
        // way.
        dialog.descriptionView.postDelayed(dialog.descriptionRunnable, 3000);
    }

    @Override
    public final void onGiftListFinish(LinkedHashMap<String, ArrayList<GiftInfo>> hashMap, String url) {
        super.onGiftListFinish(hashMap, url);
        dialog.descriptionView.postDelayed(dialog.descriptionRunnable, 3000);
    }
}
