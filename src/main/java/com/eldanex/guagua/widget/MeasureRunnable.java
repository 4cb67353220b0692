/*
 * Runnable that triggers the IdentityView's buildLayout when it is posted.
 */
package com.eldanex.guagua.widget;

final class MeasureRunnable implements Runnable {
	final IdentityView view;

	MeasureRunnable(IdentityView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.getMeasuredWidth();
		this.view.buildLayout();
	}
}
