/*
 * Deferred Runnable that refreshes its RechargeIdentityView through the view's static
 * refreshIcons.
 */
package com.eldanex.guagua.widget;

final class RechargeIdentityRefresher implements Runnable {
	final RechargeIdentityView view;

	RechargeIdentityRefresher(RechargeIdentityView identityView) {
		view = identityView;
	}

	@Override
	public final void run() {
		view.getMeasuredWidth();
		RechargeIdentityView.refreshIcons(view);
	}
}
