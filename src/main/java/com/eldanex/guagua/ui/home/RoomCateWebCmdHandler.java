/*
 * Web command handler for the room category fragment. After the base onRecharge runs, it opens
 * WebViewActivity with the recharge URL and the activity id as extras.
 */
package com.eldanex.guagua.ui.home;

import android.content.Intent;

import com.eldanex.modules.d.WebCmdAdapter;

final class RoomCateWebCmdHandler extends WebCmdAdapter {
    final RoomCateListFragment host;

    private RoomCateWebCmdHandler(final RoomCateListFragment host) {
        this.host = host;
    }

    RoomCateWebCmdHandler(final RoomCateListFragment host, byte unused) {
        this(host);
    }

    @Override
	public final void onRecharge(String url, String activityId) {
		super.onRecharge(url, activityId);
		// getActivity() returns null once the fragment is detached, so this must only run while
		// the fragment is attached.
		Intent intent = new Intent(this.host.getActivity(), WebViewActivity.class);
		intent.putExtra(WebViewActivity.URL_EXTRA, url);
		intent.putExtra(WebViewActivity.ACTIVITY_ID_EXTRA, activityId);
		this.host.getActivity().startActivity(intent);
	}
}
