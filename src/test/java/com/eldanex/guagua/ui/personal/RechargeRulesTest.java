/*
 * Tests the recharge order page against BackendServer. They check that the page shows a coin
 * balance it fetched itself, that an order placed from a room sends the room's broadcaster id, and
 * that the page opens with zero or ten amount options.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static com.eldanex.guagua.ui.personal.Jobs.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.request.UserRequest;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeRulesTest {

	/** signs in with the app's login request only: no page has fetched the balance yet */
	@Before
	public void signIn() {
		server = BackendServer.start();
		new UserRequest("RechargeRulesTest").login(ID, PASSWORD);
		// Login completes asynchronously, so setup blocks until AccountHelper reports a signed-in
		// user before any test builds a page.
		waitFor(AccountHelper::isLoggedIn);
	}

	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void orderPageShowsTheCoinBalanceFetchedForIt() {
		Intent intent = new Intent().putExtra("pay_type", "1");
		RechargeOrderActivity order = build(RechargeOrderActivity.class, intent);
		// The balance can only show once the page's own request has answered, so the test polls
		// instead of asserting right away.
		waitFor(() -> text(order, R.id.tv_guaguacoin).equals("1000"));
		assertEquals(AccountHelper.getGuaguaName(), text(order, R.id.tv_nickname));
	}

	@Test
	public void anOrderFromARoomNamesTheRoomsAnchor() throws Exception {
		Intent intent = new Intent().putExtra("pay_type", "1").putExtra("roomid", "1004").putExtra("broadid", "200003");
		RechargeOrderActivity order = build(RechargeOrderActivity.class, intent);
		click(order, R.id.btn_recharge);
		// The server records each order it receives, so one entry proves the click sent exactly
		// one order.
		waitFor(() -> server.orders.size() == 1);
		// The broadid extra passed in the intent must reach the order as its broadid field.
		assertEquals("200003", orders().get(0).getString("broadid"));
	}

	@Test
	public void anEmptyOrLongAmountListStillOpensTheOrderPage() {
		// amountOptionsD is shared static configuration, so it is copied here and restored in
		// finally to leave other tests the original list.
		ArrayList<String> given = new ArrayList<String>(GlobalConfig.amountOptionsD);
		try {
			GlobalConfig.amountOptionsD.clear();
			RechargeOrderActivity order = build(RechargeOrderActivity.class, new Intent().putExtra("pay_type", "1"));
			// An empty options list leaves the amount text empty instead of failing to open the
			// page.
			assertEquals("", text(order, R.id.tv_guaguacoin_number));
			for (int i = 1; i <= 10; i++)
				GlobalConfig.amountOptionsD.add(String.valueOf(i * 10));
			order = build(RechargeOrderActivity.class, new Intent().putExtra("pay_type", "1"));
			// The loop adds 10 to 100. The ninth option, i = 9, is 90, so tv_money8 holds the
			// ninth entry.
			assertEquals("90", text(order, R.id.tv_money8));
		} finally {
			GlobalConfig.amountOptionsD.clear();
			GlobalConfig.amountOptionsD.addAll(given);
		}
	}
}
