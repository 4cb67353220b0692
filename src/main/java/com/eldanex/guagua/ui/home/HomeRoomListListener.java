/*
 * Applies the room map reply for a HomeFragmentGrid and keeps a static copy of the adapter's item
 * at position 1. Success and failure both check the grid's loadRequestId. On success it records
 * the refresh time under the grid's cateId, shows a toast for cached data, hides the empty view
 * and logs the time since SplashActivity.startTime. It then passes the data to onDataLoaded before
 * reading the adapter. A failure hides the empty view and calls onLoadError.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.CategoryResult;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.callback.HomeCallbackStub;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;
import java.util.Map;

final class HomeRoomListListener extends HomeCallbackStub {
    
    HomeRoomListListener(HomeFragmentGrid fragment) {
        super();
        this.grid = fragment;
    }

    @Override
    public void onRoomListFinishType1With2(Map<Category, ArrayList<RoomInfo2>> roomMap, int pageNo, Response response) {
        // Every grid hears every reply: a grid takes only the reply to its own latest request.
        if (this.grid.loadRequestId != response.request.requestId.intValue()) return;
        HomeFragmentGrid.lastRefreshTimes.put(this.grid.cateId, System.currentTimeMillis());
        if (response.fromCache) {
            this.grid.showToast(response.message);
        }
        HomeFragmentGrid.hideView(this.grid.emptyView);
        // Logs the milliseconds elapsed since SplashActivity.startTime after a fixed label.
        Logger.info("useTime", "\u542f\u52a8-\u300b\u9996\u9875\u52a0\u8f7d\u5b8c  " + (System.currentTimeMillis() - SplashActivity.startTime));
        this.grid.onDataLoaded(pageNo, roomMap);
        // The adapter is read after onDataLoaded, so it reflects the new data. cachedItems stays
        // unchanged when item 1 is neither a CategoryResult nor a RoomInfo2 array.
        Object refreshItem = this.grid.gridAdapter.getItem(1);
        if (refreshItem != null && refreshItem instanceof CategoryResult) {
            HomeFragmentGrid.cachedItems = ((CategoryResult) refreshItem).getItems();
        } else if (refreshItem != null && refreshItem instanceof RoomInfo2[]) {
            HomeFragmentGrid.cachedItems = (RoomInfo2[]) refreshItem;
        }
    }

    @Override
    public void onRoomListFailType1With2(int cateId, String message, int requestId) {
        if (this.grid.loadRequestId != requestId) return;
        HomeFragmentGrid.hideView(this.grid.emptyView);
        this.grid.onLoadError(message);
    }

    private final HomeFragmentGrid grid;

}
