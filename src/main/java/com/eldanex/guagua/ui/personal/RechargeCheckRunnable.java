/*
 * Closes the recharge activity through finishDirectly when the web view's current address contains
 * one fixed payment path; other pages are left as they are.
 */
package com.eldanex.guagua.ui.personal;

/**
 * 检测	支付页面url.
 */
final class RechargeCheckRunnable implements Runnable {
	RechargeCheckRunnable(WebRechargeActivity webRechargeActivity) {
		super();
		activity = webRechargeActivity;
	}
	WebRechargeActivity activity;
	
	@Override
	public final void run() {
		if (activity.webView.getUrl().contains("http://hall.m.example/pay/alicstowebpay.do")) {
			WebRechargeActivity.finishDirectly(activity);
		}
	}
}
