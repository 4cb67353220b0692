/*
 * Dialog that DialogBuilder fills in. It reports each dismissal to a DismissListener. When shown,
 * it uses the slide animation and sets its width to 85% of the display.
 */
package com.eldanex.modules.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

public final class MessageDialog extends Dialog {
    private DismissListener dismissListener;

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public final void setDismissListener(final DismissListener dismisslistener1) {
        dismissListener = dismisslistener1;
    }

    /**
     * The listener runs after the window is dismissed, and that includes dismissals made by the
     * button handler.
     */
    public final void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void setMessage(CharSequence charsequence) {
        // Does nothing when the content has no view with the platform message id.
        TextView textview = (TextView) findViewById(android.R.id.message);
        if (textview != null) {
            textview.setText(charsequence);
        }
    }

    public final void show() {
        super.show();
        getWindow().setWindowAnimations(StyleIds.windowAnimationSlide);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        // The width is set after showing: a 1000 px wide display gives a dialog 850 px wide.
        layoutparams.width = (int) (0.84999999999999998D * (double) display.getWidth());
        getWindow().setAttributes(layoutparams);
    }
}
