/*
 * Tracks the guide's current page and repaints the dot indicator to match.
 */
package com.eldanex.guagua.ui.personal;

import android.support.v4.view.ViewPager;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.ydzbyyqp.R;

/**
 * Keeps the current page and moves the selected dot of the guide along with it.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidePageActivity activity;

	PageChangeListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPageSelected(int position) {
		// Saved before the null check, so the page index stays right even when there are no dots.
		activity.currentPage = position;
		if (activity.dotContainer == null) {
			return;
		}
		// Every dot is repainted, not just the old and new ones; for position 2 with four dots,
		// dot 2 gets dot_selected and dots 0, 1 and 3 get dot_normal.
		for (int i = 0; i < activity.dotContainer.getChildCount(); i++) {
			activity.dotContainer.getChildAt(i).setBackgroundDrawable(UiUtils.loadRawDrawable(
					i == position ? R.drawable.dot_selected : R.drawable.dot_normal, activity));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
