package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

final class CancelAttentionListener implements DialogInterface.OnClickListener {
	CancelAttentionListener(AttentionAnchorView attentionAnchorView, int positon1) {
		super();
		view2 = attentionAnchorView;
		position = positon1;
	}
	AttentionAnchorView view2;
	private final int position;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		view2.deleteAnchor(position);
	}
}
