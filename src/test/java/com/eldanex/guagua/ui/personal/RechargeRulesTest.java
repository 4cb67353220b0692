/*
 * Logs in through the app's own login request instead of the main page, so that no page has loaded
 * the coin balance before the test opens one. The single test then builds the order page directly
 * and waits for it to show the balance of 1000. That shows the order page fetches the balance
 * itself rather than reusing one that another page loaded.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static com.eldanex.guagua.ui.personal.Jobs.*;

import android.content.Intent;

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
		// The stub server is started here and stored in the shared `server` field, because this
		// test does not go through `loggedIn()`.
		server = BackendServer.start();
		new UserRequest("RechargeRulesTest").login(ID, PASSWORD);
		waitFor(AccountHelper::isLoggedIn);
	}

	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void orderPageShowsTheCoinBalanceFetchedForIt() {
		// Only `pay_type` is given, so whatever balance the page shows must come from its own
		// request.
		Intent intent = new Intent().putExtra("pay_type", "1");
		RechargeOrderActivity order = build(RechargeOrderActivity.class, intent);
		waitFor(() -> text(order, R.id.tv_guaguacoin).equals("1000"));
	}
}
