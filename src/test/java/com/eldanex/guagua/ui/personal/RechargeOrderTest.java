/*
 * Opens the pay-way page on a logged-in account before every test, then follows each pay way
 * through the order page into the fail page and checks the order the stub server recorded.
 * `orderPage` taps a pay way and an amount on the shared `ways` activity, so each test begins on
 * the order page of its own pay way. The tests also check what the fail page offers next, how an
 * agent number is checked before an order is made, and how a typed amount is handled.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static com.eldanex.guagua.ui.personal.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeOrderTest {
	/**
	 * Set up in `openPayWays` before each test and shared by the `orderPage` calls in that test.
	 */
	private RechargeActivityV2 ways;

	@Before
	public void openPayWays() {
		click(loggedIn(), R.id.btn_person_pay);
		ways = build(RechargeActivityV2.class, started(main, RechargeActivityV2.class));
	}

	@After
	public void tearDown() {
		stop();
	}

	/**
	 * Both arguments are view ids: `payWay` is the button to tap on the pay-way page and `amount`
	 * is the amount cell to tap on the order page it opens.
	 */
	private RechargeOrderActivity orderPage(int payWay, int amount) {
		click(ways, payWay);
		RechargeOrderActivity order = build(RechargeOrderActivity.class, started(ways, RechargeOrderActivity.class));
		click(order, amount);
		return order;
	}

	@Test
	public void alipayOrderStaysUnpaidAndTheFailPageTellsWhy() throws Exception {
		RechargeOrderActivity order = orderPage(R.id.btn_alipay_quick, R.id.tv_money1);
		assertEquals("30", text(order, R.id.tv_money1)); // the amounts of the server's pay grades
		click(order, R.id.btn_recharge);
		// The app's pay plugin leaves the order unpaid, so the order page always goes on to the
		// fail page here. The fail page's message shows why.
		RechargeFailActivity fail = build(RechargeFailActivity.class, started(order, RechargeFailActivity.class));
		assertEquals("用户取消", text(fail, R.id.tx_alipay_fail_msg));
		assertEquals(1, orders().size());
		assertEquals(30, orders().get(0).getInt("amount"));
		assertEquals("alipluginpay", orders().get(0).getString("channel"));
	}

	@Test
	public void unionPayOrderStaysUnpaidAndClosingTheFailPageReturnsToTheCaller() throws Exception {
		RechargeOrderActivity order = orderPage(R.id.btn_UPPayPluginEx, R.id.tv_money0);
		click(order, R.id.btn_recharge);
		RechargeFailActivity fail = build(RechargeFailActivity.class, started(order, RechargeFailActivity.class));
		assertEquals("upluginpay", orders().get(0).getString("channel"));
		// Going back from the fail page must start the main activity and finish the fail page.
		fail.onBackPressed();
		started(fail, MainActivity.class);
		assertTrue(fail.isFinishing());
	}

	@Test
	public void heepayOrderStaysUnpaidAndTheFailPageOffersToTryAgain() throws Exception {
		RechargeOrderActivity order = orderPage(R.id.btn_wxpay_quick, R.id.tv_money0);
		click(order, R.id.btn_recharge);
		RechargeFailActivity fail = build(RechargeFailActivity.class, started(order, RechargeFailActivity.class));
		assertEquals("heepayplugin", orders().get(0).getString("channel"));
		click(fail, R.id.layout_recharge_countinue);
		Intent again = started(fail, RechargeActivityV2.class);
		// Trying again restarts the pay-way page with CLEAR_TOP, so the pages above an existing
		// pay-way page are closed and not stacked again.
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void agentNumberMustBeKnownBeforeAnOrderIsMade() throws Exception {
		RechargeOrderActivity order = orderPage(R.id.btn_alipay_quick, R.id.tv_money0);
		type(order, R.id.et_daili_num, "9999");
		click(order, R.id.btn_recharge);
		// The refusal arrives as a toast after a server check, so the test waits for that text.
		waitFor(() -> "代理商不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A refused agent number is cleared from the field, and no order is made until the next
		// tap.
		assertEquals("", text(order, R.id.et_daili_num));
		assertEquals(0, orders().size());
		click(order, R.id.btn_recharge); // the emptied field: an order without the refused agent
		build(RechargeFailActivity.class, started(order, RechargeFailActivity.class));
		// The order made with the emptied field carries an empty `agent_id`, not the refused
		// "9999".
		assertEquals("", orders().get(0).getString("agent_id"));
		type(order, R.id.et_daili_num, "8001");
		click(order, R.id.btn_recharge);
		build(RechargeFailActivity.class, started(order, RechargeFailActivity.class));
		// A known agent number goes into the second order, which is at index 1 because the first
		// order stays in the list.
		assertEquals("8001", orders().get(1).getString("agent_id"));
	}

	@Test
	public void typedAmountGivesCoinsAndTooLargeOrEmptyAmountMakesNoOrder() throws Exception {
		RechargeOrderActivity order = orderPage(R.id.btn_alipay_quick, R.id.tv_money0);
		// The "more" option shows the field for a typed amount.
		click(order, R.id.recharge_more);
		assertEquals(View.VISIBLE, order.findViewById(R.id.et_enter_recharge).getVisibility());
		type(order, R.id.et_enter_recharge, "5");
		// Typing 5 must show 10000 coins in the coin count, so the count follows the typed amount
		// as the user types.
		assertEquals("10000个", text(order, R.id.tv_guaguacoin_number));
		// An amount of 30001 and then an empty amount are each submitted, and neither may create
		// an order.
		type(order, R.id.et_enter_recharge, "30001");
		click(order, R.id.btn_recharge);
		type(order, R.id.et_enter_recharge, "");
		click(order, R.id.btn_recharge);
		// No event marks that nothing happened, so the test sleeps briefly and then runs the main
		// looper until it is idle, letting any late request land before the orders are counted.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, orders().size());
	}
}
