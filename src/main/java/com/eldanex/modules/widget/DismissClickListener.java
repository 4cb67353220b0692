/*
 * Click handler that only dismisses its ListDialog; ListDialog attaches it to the cancel button.
 */
package com.eldanex.modules.widget;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final ListDialog dialog;

    DismissClickListener(ListDialog dialog1) {
        dialog = dialog1;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
