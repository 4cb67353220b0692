package com.eldanex.guagua.ui.home;

import java.util.ArrayList;

import com.eldanex.guagua.model.Category;

/**
 * View contract for the room category list: loading and empty states, a new or appended category
 * list, and selection of one category together with a refresh flag and a position.
 */
public interface RoomCateView {
	void onHideLoading();

	void onRoomCateListAppended(ArrayList<Category> cates);

	void onRoomCateListLoaded(ArrayList<Category> cates);

	void onRoomCateSelected(Category category, boolean refresh, int position);

	void onShowEmpty();

	void onShowLoading();
}
