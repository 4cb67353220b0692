/*
 * Confirm-button handler of the delete-favourite dialog. It passes the list position captured at
 * long-press time to cancelFavorite, which turns it into an items index.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

final class DeleteFavoriteListener implements DialogInterface.OnClickListener {
	DeleteFavoriteListener(CollectionRoomView collectionRoomView, int positon) {
		super();
		collectionView = collectionRoomView;
		position = positon;
	}
	private final int position;
	CollectionRoomView collectionView;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		collectionView.cancelFavorite(position);
	}
}
