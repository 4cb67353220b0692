/*
 * Parses the raw result string posted by the payment thread and turns it into exactly one call on
 * the owner's PayCallback. This happens on the handler's thread. Only messages with what 1 and a
 * non-null obj are handled; any other message is dropped without a callback.
 */
package com.eldanex.guagua.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.eldanex.guagua.model.PayResult;
import com.eldanex.modules.util.Logger;

final class PayResultHandler extends Handler {
    final AlipayHelper owner;

    PayResultHandler(AlipayHelper owner2) {
        this.owner = owner2;
    }

    @SuppressLint({"NewApi"})
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj != null) {
                    PayResult payResult = new PayResult((String) msg.obj);
                    Logger.debug("AliPayUtils", (String) msg.obj);
                    // Despite the names, resultInfo holds the result status and resultStatus holds
                    // the memo; the branches below test the status.
                    String resultInfo = payResult.getResultStatus();
                    String resultStatus = payResult.getMemo();
                    // Status "9000" calls onSuccess and "6001" calls onCancel with the memo. Any
                    // other status, including null, calls onFailure with the memo. Each call is
                    // skipped when the owner's callback is null.
                    if (!"9000".equals(resultInfo)) {
                        if ("6001".equals(resultInfo)) {
                            if (this.owner.callback != null) {
                                this.owner.callback.onCancel(resultStatus);
                            }
                            return;
                        } else if (this.owner.callback != null) {
                            this.owner.callback.onFailure(resultStatus);
                            return;
                        } else {
                            return;
                        }
                    } else if (this.owner.callback != null) {
                        this.owner.callback.onSuccess();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
