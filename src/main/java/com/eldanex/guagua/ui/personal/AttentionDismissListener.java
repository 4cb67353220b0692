/*
 * Sets the attention list back to pulling in both directions whenever the attached dialog is
 * dismissed, whether by a button or by cancelling.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

final class AttentionDismissListener implements DialogInterface.OnDismissListener {
	AttentionDismissListener(AttentionAnchorView attentionAnchorView) {
		super();
		view = attentionAnchorView;
	}

	AttentionAnchorView view;
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		view.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
	}
}
