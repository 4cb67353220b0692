/*
 * Handles clicks on the dialog's OK and cancel buttons by calling the matching listener held by
 * sourceDialog, if one is set, with -1 for OK or -2 for cancel, and then finishing dialog.
 */
package com.eldanex.guagua.ui.home;

import android.view.View;

import com.eldanex.ydzbyyqp.R;

final class AlertDialogButtonListener implements View.OnClickListener {
    final ActivityAlertDialog sourceDialog;
    private final ActivityAlertDialog dialog;

    AlertDialogButtonListener(ActivityAlertDialog cancelDialog,
                              ActivityAlertDialog okDialog) {
        this.sourceDialog = cancelDialog;
        this.dialog = okDialog;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();

        if (id == R.id.button_ok) {
            if (this.sourceDialog.positiveListener != null) {
                // The values -1 and -2 match DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE,
                // so listeners can compare against those constants.
                this.sourceDialog.positiveListener.onClick(this.dialog, -1);
            }

            // The dialog finishes whether or not a listener exists.
            this.dialog.finish();
        }

        if (id == R.id.button_cancel) {
            if (this.sourceDialog.negativeListener != null) {
                this.sourceDialog.negativeListener.onClick(this.dialog, -2);
            }

            this.dialog.finish();
        }
    }
}
