/*
 * Handles tab selection in the gift dialog's category bar. It records the tab as currentPage,
 * moves the pager to that category's first page if it is elsewhere, and closes the send-count
 * layout.
 */
package com.eldanex.guagua.widget;

import android.view.View;

import com.eldanex.guagua.model.Section;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.TabSelectListener;

final class GiftTabCheckedListener implements TabSelectListener {
	final GiftLoadCallback owner;

	GiftTabCheckedListener(GiftLoadCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTabSelected(int pos) {
		Logger.debug("GiftDialog", "onCheckedChanged checkedId:" + pos);
		this.owner.dialog.currentPage = pos;

		final int index = owner.dialog.giftPager.getCurrentItem();
		// Section.instances is ordered by category, so the first match is the category's first
		// page. With a 3-page category 0 and a 2-page category 1, indexes are [0,0,0,1,1], and tab
		// 1 selected from item 1 jumps to item 3 without animation.
		if (Section.instances.get(index).index != pos) {
			for (int i = 0; i < Section.instances.size(); i++) {
				final Section section = Section.instances.get(i);
				if (pos == section.index) {
					owner.dialog.giftPager.setCurrentItem(i, false);
					break;
				}
			}
		}
		if (this.owner.dialog.sendCountLayout.getVisibility() == View.VISIBLE) {
			GiftDialog.hideSendCountLayout(owner.dialog, this.owner.dialog.sendCountLayout);
		}
	}

}
