/*
 * Runs the blocking PayTask.pay call away from the main thread and logs the raw result. It then
 * sends the result to the owner's handler as a what-1 message, where it is parsed.
 */
package com.eldanex.guagua.util;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

final class PayThread extends Thread {
    private final String orderInfo;
    final AlipayHelper owner;

    PayThread(AlipayHelper owner2, String str) {
        this.owner = owner2;
        this.orderInfo = str;
    }

    public final void run() {
        String result = new PayTask(this.owner.activity).pay(this.orderInfo);
        Log.i("AliPayUtils", "result:" + result);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        this.owner.handler.sendMessage(msg);
    }
}
