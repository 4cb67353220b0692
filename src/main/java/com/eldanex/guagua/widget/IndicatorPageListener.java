/*
 * Keeps the face panel's page dots in step with the ViewPager; only page selection is handled, and
 * scroll events are ignored.
 */
package com.eldanex.guagua.widget;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.ydzbyyqp.R;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final MessageView messageView;

	IndicatorPageListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@SuppressLint("NewApi")
	@Override
	public final void onPageSelected(int position) {
		// Each selection repaints every child, so only the dot at position gets the selected
		// drawable: with 3 dots and position 1, dot 1 is selected and dots 0 and 2 are not. A
		// position past the last child leaves none selected.
		for (int i = 0; i < messageView.faceIndexLayout.getChildCount(); i++) {
			if (position == i) {
				messageView.faceIndexLayout.getChildAt(position).setBackgroundDrawable(
						UiUtils.loadRawDrawable(R.drawable.room_index_selected, messageView.hostContext));
			} else {
				messageView.faceIndexLayout.getChildAt(i).setBackgroundDrawable(
						UiUtils.loadRawDrawable(R.drawable.room_index_no_selected, messageView.hostContext));
			}
		}
	}
}
