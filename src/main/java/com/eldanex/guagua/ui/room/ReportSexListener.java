/*
 * Handles the room_sex item of the report dialog built in UserListPanel.onClick. It reports the
 * selected room with category 2, thanks the user with a toast and logs an analytics event.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.ItemCallback;

final class ReportSexListener implements ItemCallback {
	final UserListPanel panel;
	
	ReportSexListener(UserListPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onItemClick() {
		// 举报色情
		panel.reportRequest.reportRoom(panel.activity.selectedIndex, 2);
		ToastUtils.show(panel.getContext(), "感谢您的举报，我们会马上处理");
		AnalyticsTracker.trackEventWithLabel(panel.activity, "reportRoom",
				"色情");
	}
}
