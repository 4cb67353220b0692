/*
 * When the gave-apple-gift request succeeds, records the time on the GiftDialog, shows the message
 * view's gift button, sets the apple flag and schedules a dialog refresh through
 * GiftDialog.scheduleRefresh. It then shows a success toast and sets the task number to 1;
 * failures only defer to super.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

final class AppleGiftCallback extends PersonalCallBackStub {
    final GiftDialog dialog;

    AppleGiftCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGaveAppleGiftFail(int errorCode, String message) {
        super.onGaveAppleGiftFail(errorCode, message);
    }

    @Override
    public final void onGaveAppleGiftFinish() {
        super.onGaveAppleGiftFinish();
        this.dialog.timestamp = System.currentTimeMillis();
        this.dialog.roomActivity.messageView.showGiftButton();
        ActivityBanner.setAppleFlag();
        GiftDialog.scheduleRefresh(this.dialog);
        ToastUtils.show(this.dialog.roomActivity,
                R.string.text_newmission_gaveapple_success);
        ActivityBanner.setTaskNum(1);
    }

}
