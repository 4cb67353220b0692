/*
 * Follows a web recharge from the pay-way page through the order page into the web payment page.
 * It checks the address loaded for the chosen amount, then gives up the payment through the title
 * bar's exit button and its confirmation. The web page's result is handed back to the order page
 * by hand, and that result must send the order page on to the fail page.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.guagua.ui.personal.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldanex.modules.widget.ViewIds;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebRechargeTest {

	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void givingUpTheWebPaymentLeadsToTheFailPage() throws Exception {
		click(loggedIn(), R.id.btn_person_pay);
		RechargeActivityV2 ways = build(RechargeActivityV2.class, started(main, RechargeActivityV2.class));
		click(ways, R.id.btn_alipay_web_page);
		RechargeOrderActivity order = build(RechargeOrderActivity.class, started(ways, RechargeOrderActivity.class));
		click(order, R.id.tv_money0);
		click(order, R.id.btn_recharge);
		// The intent is kept because `receiveResult` below needs it to match the web page's result
		// to the order page's request.
		Intent started = started(order, WebRechargeActivity.class);
		WebRechargeActivity web = build(WebRechargeActivity.class, started);
		String url = shadowOf(web.webView).getLastLoadedUrl();
		// The loaded address must carry the logged-in account id and the amount of 10 picked from
		// the first cell, followed by a signature.
		assertTrue(url, url.startsWith("http://hall.m.pay-host.example/pay/alicstowebpay.do?guagua_id=100001&amount=10&sign="));
		web.onRightBtnClick(null); // the title bar's exit button: "give up the recharge?"
		// Confirming with the dialog's positive button is what closes the web page.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick());
		assertTrue(web.isFinishing());
		Intent result = shadowOf(web).getResultIntent();
		// The result carries `EXTRA_SHOULD_ENTER_RECHARGE_FAIL` set to true, and that flag is what
		// sends the order page to the fail page.
		assertTrue(result.getBooleanExtra(WebRechargeActivity.EXTRA_SHOULD_ENTER_RECHARGE_FAIL, false));
		// Robolectric does not pass the result between activities by itself, so it is delivered to
		// the order page here as RESULT_OK.
		shadowOf(order).receiveResult(started, Activity.RESULT_OK, result);
		build(RechargeFailActivity.class, started(order, RechargeFailActivity.class));
	}
}
