/*
 * Dialog button listener that passes the stored activity to a_2.a and then dismisses the dialog,
 * for any button.
 */
package com.eldanex.guagua.util;

import android.app.Activity;
import android.content.DialogInterface;

final class UnionPayClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    UnionPayClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.unionpay.a_2.a(activity);
        dialog.dismiss();
    }
}
