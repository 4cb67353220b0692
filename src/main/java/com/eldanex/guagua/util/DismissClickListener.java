/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.eldanex.guagua.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
