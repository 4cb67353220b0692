/*
 * Click listener that dismisses the GiftDialog it was built with, whichever view it is attached
 * to.
 */
package com.eldanex.guagua.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final GiftDialog dialog;

	DismissClickListener(GiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
