/*
 * Supplies the do-nothing click handler for the one-button notice that FavoriteCallback shows when
 * a favorite request fails with code 203.
 */
package com.eldanex.guagua.ui.room;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	
	final FavoriteCallback callback;
	
	EmptyDialogListener(FavoriteCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
