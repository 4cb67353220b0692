/*
 * Handles paged room lists for one category shown by a HomeFragmentList. A success reply is
 * applied only when its request id matches the list's requestId and its URL equals the category's
 * URL. It then records the refresh time per category mode, hides the empty tip, closes the dialog
 * and the pull-to-refresh, binds the rooms and moves the page counter. Replies to requests not
 * marked readCacheFirst also send their parsed room ids through the room manager's command
 * handler. A failure with a matching id clears the same UI and shows the message.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.callback.HomeCallbackStub;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

final class HomeCateRoomListener extends HomeCallbackStub {
    
    HomeCateRoomListener(HomeFragmentList fragment) {
        super();
        this.list = fragment;
    }

    @Override
    public void onRoomListFinishByCateid(List<RoomInfo2> items, int maxPage, Response response) {
        if (this.list.requestId == response.request.requestId) {
            // The id check drops stale replies, and the URL check drops a reply whose URL belongs
            // to another category.
            if (response.request.url.equals(this.list.category.getCatUrl())) {
                Logger.debug("HomeCallBack", "onRoomListFinishByCateid cateId:" + this.list.category.getMode() + " requestId:" + response.request.requestId);
                HomeFragmentList.lastRefreshTimes.put(this.list.category.getMode(), System.currentTimeMillis());
                if (response.fromCache) {
                    this.list.showToast(response.message);
                }
                HomeFragmentList.hideView(this.list.emptyTipView);
                UiUtils.dismissDialog();
                this.list.pullToRefreshListView.onRefreshComplete();
                // Room ids are sent before the items are bound to the list.
                cacheRoomIds(items, response);
                this.list.bindItems(items);
                // When page has reached maxPage, a(true) is called and page stays; otherwise
                // a(false) is called and page grows, so page 1 with maxPage 3 becomes 2.
                if (this.list.page >= maxPage) {
                    this.list.pullToRefreshListView.a(true);
                } else {
                    this.list.pullToRefreshListView.a(false);
                    this.list.page++;
                }
            }
        }
    }

    /**
     * Items must be non-null. The ids keep the list order.
     */
    private static void cacheRoomIds(List<RoomInfo2> items, Response response) {
        if (!response.request.readCacheFirst) {
            ArrayList<Integer> roomIds = new ArrayList<Integer>();
            for (int i = 0; i < items.size(); i++) {
                // Each roomId string is parsed by DisplayUtil.parseInt before it is sent.
                int roomId = DisplayUtil.parseInt(items.get(i).roomId);
                roomIds.add(roomId);
            }

            // The whole list goes out in one call, even when it is empty.
            RoomManager.getInstance().getCqsCmdHandler().sendCAS(roomIds);

        }
    }

    @Override
    public void onRoomListFailByCateid(int cateId, String errorMessage, int requestId) {
        // Failures carry a bare requestId instead of a Response, and there is no URL check.
        if (this.list.requestId == requestId) {
            HomeFragmentList.hideView(this.list.emptyTipView);
            this.list.showToast(errorMessage);
            UiUtils.dismissDialog();
            this.list.pullToRefreshListView.onRefreshComplete();
        }
    }

    private final HomeFragmentList list;

}
