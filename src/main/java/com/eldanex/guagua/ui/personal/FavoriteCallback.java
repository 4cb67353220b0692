/*
 * Receives results of favourite-room list loads and favourite cancellations and applies them to
 * the CollectionRoomView it holds. Every list result hides the empty view and loading indicator
 * and completes the refresh. Successful pages go through showItems and advance pageNo until it
 * reaches total.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.model.RoomInfo;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.modules.request.Response;
import com.eldanex.ydzbyyqp.R;

import java.util.List;

final class FavoriteCallback extends PersonalCallBackStub {
	
	FavoriteCallback(CollectionRoomView collectionRoomView) {
		super();
		collectionView = collectionRoomView;
	}

	CollectionRoomView collectionView;

	@Override
    public final void onFavoriteListFail(final int errCode, final String errMsg) {
		CollectionRoomView.hideView(collectionView.emptyView);
        collectionView.showToast(errMsg);
        collectionView.hideLoading();
        collectionView.refreshListView.onRefreshComplete();
    }

	@Override
    public final void onFavoriteListFinish(final List<RoomInfo> list, final int total, final Response response) {
		// A cached response still fills the list, but its message is shown as a toast first.
		if (response.fromCache) {
		    collectionView.showToast(response.message);
		}
        CollectionRoomView.hideView(collectionView.emptyView);
        collectionView.hideLoading();
        collectionView.refreshListView.onRefreshComplete();
        collectionView.showItems(list);
        // total is a page count: with pageNo 1 and total 3 the view moves to page 2, while at
        // pageNo 3 it stays at 3.
        if (collectionView.pageNo >= total) {
            collectionView.refreshListView.a(true);
        } else {
            collectionView.refreshListView.a(false);
            collectionView.pageNo++;
        }
    }

    @Override
    public final void onCancleFavoriteFail(final int errCode, final String message) {
        collectionView.hideLoading();
        collectionView.showToast(message);
    }

    @Override
    public final void onCancleFavoriteFinish(final String result) {
        // Uses the index stored by cancelFavorite; a negative value skips the removal, leaving
        // only the loading and toast handling.
        if (collectionView.selectedPosition >= 0) {
            collectionView.items.remove(collectionView.selectedPosition);
            collectionView.adapter.notifyDataSetChanged();
        }
        collectionView.hideLoading();
        collectionView.showToastRes(R.string.text_cancle_collection_success);
    }
}
