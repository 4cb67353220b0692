/*
 * Runs on the UI thread for JsBridge and shows the private-message tip on the tab bar unless the
 * pager is already on page 1.
 */
package com.eldanex.guagua.ui.room;

final class ShowTabRunnable implements Runnable {
	
	final JsBridge bridge;
	
	ShowTabRunnable(JsBridge bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public void run() {
		if (bridge.panel.activity.contentPager.getCurrentItem() != 1) {
			bridge.panel.activity.roomTabBar.setPrivateTipVisible(true);
		}
	}
}
