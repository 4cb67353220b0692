/*
 * Handles clicks on the message dialog's two buttons: it calls the builder's listener for that
 * button, if one is set, and then always dismisses the dialog.
 */
package com.eldanex.modules.widget;

import android.view.View;

final class DialogButtonListener implements android.view.View.OnClickListener {
	final DialogBuilder builder;
    private final MessageDialog dialog;

	DialogButtonListener(DialogBuilder builder1, MessageDialog messageDialog1) {
        builder = builder1;
        dialog = messageDialog1;
    }

	public final void onClick(View view1) {
        int i = view1.getId();
        if (i == ViewIds.positiveButton) {
            if (builder.positiveListener != null) {
                // -1 and -2 are the DialogInterface values for the positive and negative buttons.
                builder.positiveListener.onClick(dialog, -1);
            }
            dialog.dismiss();
        }
        if (i == ViewIds.negativeButton) {
            if (builder.negativeListener != null) {
                builder.negativeListener.onClick(dialog, -2);
            }
            dialog.dismiss();
        }
    }
}
