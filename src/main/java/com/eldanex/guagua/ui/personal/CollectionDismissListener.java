/*
 * Sets the collection list back to pulling in both directions when the delete dialog closes, so
 * the DISABLED mode set by onItemLongClick lasts only while the dialog is shown.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

final class CollectionDismissListener implements DialogInterface.OnDismissListener {
	CollectionDismissListener(CollectionRoomView collectionRoomView) {
		super();
		collectionView = collectionRoomView;
	}

	CollectionRoomView collectionView;
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		collectionView.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
	}
}
