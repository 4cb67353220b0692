/*
 * Passes grid item clicks to MoreMenuView.onClick along with the adapter's row id, first logging
 * an analytics event when that id is the song request item.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;
import android.widget.AdapterView;

import com.eldanex.guagua.statistics.AnalyticsTracker;

final class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MoreMenuView moreView;

    MoreMenuItemClickListener(final MoreMenuView view) {
        this.moreView = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点歌菜单项的 drawable 资源 id
        if (id == 2130838384L) {
            AnalyticsTracker.trackEventWithLabel(this.moreView.activity, "openRequestSongView", "从百宝箱调出点歌面板");
        }
        // onClick still applies its rapid-click guard and the song checks, so the event above is
        // logged even when the click goes no further.
        moreView.onClick(id, view);
    }
}
