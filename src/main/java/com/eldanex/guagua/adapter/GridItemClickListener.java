/*
 * Handles a tap on one room cover in a RoomGridAdapter row: it reports the start to
 * StatisticsReporter and an analytics event, then enters the room through UiUtils, reading tab
 * type, category, source and offset from the owning adapter at click time.
 */
package com.eldanex.guagua.adapter;

import android.view.View;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.statistics.StatisticsReporter;
import com.eldanex.modules.util.Logger;

final class GridItemClickListener implements View.OnClickListener {
    final RoomGridAdapter owner;
    RoomInfo2 room;
    int position;
    int column;

    public GridItemClickListener(RoomGridAdapter owner, RoomInfo2 room, int position, int column) {
        this.owner = owner;
        this.room = room;
        this.position = position;
        this.column = column;
    }

	@Override
    public final void onClick(View v) {
        // 1-based slot across the two-column grid; with pageOffset 0, position 3 and column 1
        // (right), the index is 0 + 6 + 2 = 8.
        int index = owner.pageOffset + position * 2 + (column + 1);
        // The home branch reports the tab id; the other reports an empty id and puts the source
        // name before the index.
        if (owner.tabType == 1) {
            StatisticsReporter.reportStartup(String.valueOf(owner.category.id), room.roomId, room.guaguaId, owner.gridSource.getMode());
            AnalyticsTracker.trackEventWithLabel(owner.context, "homeItemClick", String.valueOf(index));
            Logger.debug("RoomGridAdapter", "click home grid on index:" + index);
        } else {
            StatisticsReporter.reportStartup("", room.roomId, room.guaguaId, owner.gridSource.getMode());
            String label = new StringBuilder(String.valueOf(owner.gridSource.getName())).append(" ").append(index).toString();
            AnalyticsTracker.trackEventWithLabel(owner.context, "catItemClick", label);
            Logger.debug("RoomGridAdapter", "click cat grid on index:" + label);
        }
        UiUtils.enterRoomAndRecord(owner.context, room.roomId, room.roomName, room.roomFace, room.guaguaId, owner.sourceTag);
    }
}
