/*
 * Closes the given FloatDialog when a view is clicked, and does nothing if the dialog is not
 * showing.
 */
package com.umeng.newxp.view.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FloatDialog dialog;

    DismissClickListener( FloatDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.isShowing())
            dialog.dismiss();
    }
}
