/*
 * Shared click handler for both pay-result buttons; it forwards the click, with the button id as
 * which, to the matching DialogInterface listener when one is set.
 */
package com.eldanex.guagua.widget;

import android.view.View;

import com.eldanex.ydzbyyqp.R;

final class PayResultClickListener implements View.OnClickListener {
	final PayResultDialog dialog;

	PayResultClickListener(PayResultDialog resultDialog) {
		dialog = resultDialog;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFinish:
			if (dialog.finishListener != null) {
				dialog.finishListener.onClick(dialog, v.getId());
			}
			break;
		case R.id.btnContinue:
			if (dialog.continueListener != null) {
				dialog.continueListener.onClick(dialog, v.getId());
			}
			break;
		default:
			break;
		}
		// The dialog closes after any click, whether or not a listener was set.
		dialog.dismiss();
	}
}
