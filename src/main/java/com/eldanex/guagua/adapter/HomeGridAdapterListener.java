/*
 * Callback contract the home grid adapter uses to report header and room clicks.
 */
package com.eldanex.guagua.adapter;

import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.RoomInfo2;

//首页GridView的Adapter点击事件回调
public interface HomeGridAdapterListener {
	void onHeaderClicked(Category category);

	void onRoomClicked(RoomInfo2 room, int index);
}
