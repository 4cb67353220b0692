/*
 * Applies room search results to SearchActivity. Both outcomes end the pull-to-refresh state and
 * redraw the results. A failure also dismisses any progress dialog and shows the message as a
 * toast. A success stores the page number and page count and appends the new results.
 */
package com.eldanex.guagua.ui.home;

import java.util.ArrayList;

import com.eldanex.guagua.callback.HomeCallbackStub;
import com.eldanex.guagua.model.SearchResultItem;
import com.eldanex.modules.util.ToastUtils;

final class SearchRoomCallback extends HomeCallbackStub {
    final SearchActivity host;

    private SearchRoomCallback(final SearchActivity host) {
        this.host = host;
    }

    SearchRoomCallback(final SearchActivity host, byte unused) {
        this(host);
    }

    @Override
    public final void onSearchRoomFail(int code, String msg) {
        super.onSearchRoomFail(code, msg);
        host.resultPullList.onRefreshComplete();
        if (host.progressDialog != null) {
            host.progressDialog.dismiss();
        }
        host.showSearchResults();
        ToastUtils.show(host, msg);
    }

    @Override
    public final void onSearchRoomFinish(ArrayList<SearchResultItem> searchResults,
                                         int pageNo, int pageCount) {
        host.resultPullList.onRefreshComplete();
        host.page = pageNo;
        host.pageCount = pageCount;
        // Page 1 is a new search, so earlier results are cleared; later pages add to what is
        // already shown.
        if (pageNo == 1) {
            host.resultItems.clear();
        }
        // addAll throws on a null list, so searchResults must be non-null.
        host.resultItems.addAll(searchResults);
        host.showSearchResults();
    }
}
