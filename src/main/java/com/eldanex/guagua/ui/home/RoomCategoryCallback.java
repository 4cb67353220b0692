/*
 * Receives room category results and online-count results for RoomCateListFragment. A non-empty
 * result goes to setRoomCateList. A failure shows the loading state and an empty result shows the
 * empty state, but only while the shared static roomList is still empty, so a list already on
 * screen stays in place. Messages are passed to showToastIfVisible, and the online count is passed
 * to showOnlineCount.
 */
package com.eldanex.guagua.ui.home;

import java.util.ArrayList;

import com.eldanex.guagua.callback.HomeCallbackStub;
import com.eldanex.guagua.model.Category;
import com.eldanex.modules.util.Logger;

final class RoomCategoryCallback extends HomeCallbackStub {
    final RoomCateListFragment host;

    private RoomCategoryCallback(final RoomCateListFragment host) {
        this.host = host;
    }

    RoomCategoryCallback(final RoomCateListFragment host, byte unused) {
        this(host);
    }

    @Override
    public final void onRoomCategoryFail(int code, String msg) {
        super.onRoomCategoryFail(code, msg);
        if ((RoomCateListFragment.roomList.size() == 0) && (this.host.eventListener != null)) {
            this.host.eventListener.onShowLoading();
        }
        // The failure message is passed on whether or not the list was empty.
        this.host.showToastIfVisible(msg);
    }

    @Override
    public final void onRoomCategoryFinish(ArrayList<Category> cates, boolean success, String msg) {
        // A null list and a zero-size list are handled the same way.
        if ((cates == null) || (cates.size() <= 0)) {
            if ((RoomCateListFragment.roomList.size() == 0) && (this.host.eventListener != null)) {
                this.host.eventListener.onShowEmpty();
            }
        } else {
            this.host.setRoomCateList(cates);
            for (Category category : cates) {
                // equals is called on getCatType() instead of on the literal, so a category that
                // has two or more tabs must have a non-null type.
                if ((category.getTabs() != null) && (category.getTabs().size() >= 2) && category.getCatType().equals("1")) {
                    // This debug line reads tab 0 and tab 1, so it runs only for a type "1"
                    // category with at least two tabs.
                    Logger.debug("tabTitleName", "tabSize : " + category.getTabs().size() + " tabName : " + category.getTabs().get(0).title + "  " + category.getTabs().get(1).title);
                }
            }
        }
        // The message is shown only when success is true; an empty result with success true still
        // gets its message.
        if (success) {
            this.host.showToastIfVisible(msg);
        }
    }

    @Override
    public final void onTotalOnlineFinish(int count) {
        super.onTotalOnlineFinish(count);
        this.host.showOnlineCount(count);
    }
}
