/*
 * Acts on the payment outcome reported by the recharge page, always clearing the web history
 * first. Status "1" calls disableFailExtra, issues MoneyRequest.getStatusCode and shows the
 * recharge result chosen by payType. Status "0" opens the failure page, shows a toast and closes
 * the activity. Any other status does nothing more.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;

import com.eldanex.guagua.bridge.NavigationBridge;
import com.eldanex.guagua.request.MoneyRequest;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;

/**
 * 充值结果.
 */
final class RechargePayHandler extends NavigationBridge {
	public RechargePayHandler(WebRechargeActivity webRechargeActivity, Activity activity) {
		super(activity);
		this.activity = webRechargeActivity;
	}
	WebRechargeActivity activity;
	
	@Override
	public final void onOpenLink(String pay_type, String pay_status) {
		Logger.debug("WebRechargeActivity", "pay_type==" + pay_type + "; pay_status==" + pay_status);
		activity.webView.clearHistory();
		if (pay_status != null && "1".equals(pay_status)) {
			WebRechargeActivity.disableFailExtra(activity);
			new MoneyRequest(toString()).getStatusCode();
			if ("1".equals(activity.payType)) {
				// The amount passed is 2000 times money, so money "5" gives 10000; money that is
				// not a whole number makes Long.parseLong throw.
				UiUtils.showRechargeResult(activity, AccountHelper.getGuaguaId(), 2000 * Long.parseLong(activity.money), true);
			} else if ("2".equals(activity.payType) && activity.payUserId != null) {
				// For payType "2" the result is shown for payUserId with amount 0; a null
				// payUserId shows nothing.
				UiUtils.showRechargeResult(activity, activity.payUserId, 0L, true);
			}
		} else if (pay_status != null && "0".equals(pay_status)) {
			UiUtils.enterRechargeFailPage(activity);
			ToastUtils.show(activity.getApplicationContext(), "充值失败");
			WebRechargeActivity.finishDirectly(activity);
		}
	}
}
