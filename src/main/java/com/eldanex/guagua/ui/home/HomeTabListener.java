package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.model.Category;

/**
 * Callbacks for home tab events: category selection, the empty and error states, load-more and
 * refresh.
 */
public interface HomeTabListener {
	void onCategorySelected(Category category);

	void onEmpty();

	void onError();

	void onLoadMore();

	void onRefresh();
}
