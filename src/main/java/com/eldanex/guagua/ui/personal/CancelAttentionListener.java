/*
 * Dialog button handler that asks the attention view to delete the anchor at the list position
 * captured when the dialog was built; which button was pressed is not checked.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

final class CancelAttentionListener implements DialogInterface.OnClickListener {
	CancelAttentionListener(AttentionAnchorView attentionAnchorView, int position) {
		super();
		anchorView = attentionAnchorView;
		this.position = position;
	}
	AttentionAnchorView anchorView;
	private final int position;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		anchorView.deleteAnchor(position);
	}
}
