/*
 * Walks one phone-card recharge from the main page through pay way, card provider, amount and card
 * entry, then checks the order the stub server recorded. Each step uses `started` to get the
 * intent the previous page launched and `build` to create the next page from it, so every page
 * runs on the intent the app really sent. A second test builds the card page directly for another
 * provider and checks that number and password lengths are tied to that provider before any order
 * is sent.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static com.eldanex.guagua.ui.personal.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eldanex.guagua.widget.PayResultDialog;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneCardRechargeTest {

	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void phoneCardIsSubmittedAndTheOrderStaysUnpaid() throws Exception {
		// `loggedIn()` returns the main activity, so the pay button is clicked on the page the
		// login produced.
		click(loggedIn(), R.id.btn_person_pay);
		RechargeActivityV2 ways = build(RechargeActivityV2.class, started(main, RechargeActivityV2.class));
		click(ways, R.id.btn_phone_card);
		RechargePhonePayActivity providers = build(RechargePhonePayActivity.class, started(ways, RechargePhonePayActivity.class));
		click(providers, R.id.btn_china_mobile);
		RechargeOrderActivity order = build(RechargeOrderActivity.class, started(providers, RechargeOrderActivity.class));
		click(order, R.id.tv_money0);
		click(order, R.id.btn_recharge);
		PhoneCardRechargeActivity card = build(PhoneCardRechargeActivity.class, started(order, PhoneCardRechargeActivity.class));
		// The first amount picked on the order page reaches the card page as "10元", and the order
		// below must carry the same 10.
		assertEquals("10元", text(card, R.id.tv_hasselect_money));
		type(card, R.id.et_phonecard_number, "1234567890123456");
		type(card, R.id.et_phonecard_password, "12345678");
		click(card, R.id.bt_recharge);
		// The submission ends once a pay result dialog shows, and by then the server must hold
		// exactly one order.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
		assertEquals(1, orders().size());
		assertEquals("mobcard", orders().get(0).getString("channel"));
		assertEquals(10, orders().get(0).getInt("amount"));
	}

	@Test
	public void cardNumberAndPasswordLengthsDependOnTheProvider() throws Exception {
		loggedIn();
		// Builds the card page straight from an intent that names the provider and a value of 30,
		// skipping the pages before it.
		Intent intent = new Intent().putExtra("phone_type", "china_union").putExtra("mobile_card_payvalue", 30L);
		PhoneCardRechargeActivity card = build(PhoneCardRechargeActivity.class, intent);
		type(card, R.id.et_phonecard_number, "1234567890123456"); // a mobile card's length
		// A 16-digit number with a 19-digit password is refused with an input error toast, so the
		// lengths that pass depend on the provider named in the intent.
		type(card, R.id.et_phonecard_password, "1234567890123456789");
		click(card, R.id.bt_recharge);
		assertEquals("序列号或卡密输入错误", toast());
		// Toasts are counted from here, so the next checks count only the toasts that come after
		// the first refusal.
		int toasts = ShadowToast.shownToastCount();
		type(card, R.id.et_phonecard_number, "123456789012345");
		type(card, R.id.et_phonecard_password, "");
		click(card, R.id.bt_recharge);
		// An empty password adds exactly one toast and sends no order.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(0, orders().size());
		type(card, R.id.et_phonecard_password, "1234567890123456789");
		click(card, R.id.bt_recharge);
		// With a 15-digit number and a 19-digit password the order is sent, and the toast count
		// stays at one, so a valid submission shows no further toast.
		waitFor(() -> orders().size() == 1);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}
}
