/*
 * Click handler for a category header's more area that hands the clicked category to the adapter's
 * listener.
 */
package com.eldanex.guagua.adapter;

import android.view.View;

import com.eldanex.guagua.model.Category;

final class GridHeaderClickListener implements View.OnClickListener {
	final HomeGridAdapter adapter;
	Category header;

	public GridHeaderClickListener(HomeGridAdapter adapter, Category header2) {
		this.adapter = adapter;
		header = header2;
	}

	@Override
	public final void onClick(View v) {
		// The listener is read at click time, so one set after this handler was created still
		// receives the click.
		if (adapter.listener != null) {
			adapter.listener.onHeaderClicked(header);
		}
	}
}
