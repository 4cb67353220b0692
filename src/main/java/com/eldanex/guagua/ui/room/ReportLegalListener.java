/*
 * Handles the room_legal_edge item of the report dialog built in UserListPanel.onClick. It logs an
 * analytics event, reports the selected room with category 1 (ReportSexListener sends 2) and
 * thanks the user.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.ItemCallback;

/**
 * 点击了举报法律操作
 */
final class ReportLegalListener implements ItemCallback {
	
	final UserListPanel panel;
	
	ReportLegalListener(UserListPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onItemClick() {
		AnalyticsTracker.trackEventWithLabel(panel.activity, "reportRoom",
				"法律擦边");
		// 举报法律
		panel.reportRequest.reportRoom(panel.activity.selectedIndex, 1);
		ToastUtils.show(panel.getContext(), "感谢您的举报，我们会马上处理");
	}
	
}
