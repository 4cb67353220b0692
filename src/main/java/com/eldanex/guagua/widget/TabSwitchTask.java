/*
 * Runnable that turns a checked tab view id into a zero-based index for the callback of
 * TitleTabBar. title_tab_1 maps to 0 and title_tab_2 maps to 1; any other id is ignored.
 */
package com.eldanex.guagua.widget;

import com.eldanex.ydzbyyqp.R;

final class TabSwitchTask implements Runnable {
	final TitleTabBar tabBar;

	private final int tabIndex;

	TabSwitchTask(TitleTabBar tabBar, int checkedId) {
		this.tabBar = tabBar;
		tabIndex = checkedId;
	}

	@Override
	public final void run() {
		// 进行点击回调
		switch (tabIndex) {
		case R.id.title_tab_1:
			tabBar.callback.onTabSelected(0);
			break;

		case R.id.title_tab_2:
			tabBar.callback.onTabSelected(1);
			break;
		default:
			break;
		}

	}
}
