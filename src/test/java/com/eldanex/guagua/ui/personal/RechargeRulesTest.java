package com.eldanex.guagua.ui.personal;

import static com.eldanex.guagua.ui.personal.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldanex.guagua.request.UserRequest;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.ydzbyyqp.R;
import com.heepay.plugin.api.HeepayPlugin;
import com.unionpay.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeRulesTest {

	/** signs in with the app's login request only: no page has fetched the balance yet */
	@Before
	public void signIn() {
		server = BackendServer.start();
		new UserRequest("RechargeRulesTest").login(ID, PASSWORD);
		waitFor(AccountHelper::isLoggedIn);
	}

	@After
	public void restore() {
		HeepayPlugin.setAnswer(null);
		a_2.setAnswer(null);
		stop();
	}

	@Test
	public void orderPageShowsTheCoinBalanceFetchedForIt() {
		Intent intent = new Intent().putExtra("pay_type", "1");
		RechargeOrderActivity order = build(RechargeOrderActivity.class, intent);
		waitFor(() -> text(order, R.id.tv_guaguacoin).equals("1000"));
	}

	@Test
	public void heepayInProcessAndUnionPayFailureBothLeadToTheFailPage() {
		Intent intent = new Intent().putExtra("type", "1").putExtra("coin", 5);
		RechargeActivityV2 ways = build(RechargeActivityV2.class, intent);
		HeepayPlugin.setAnswer("00");
		HeepayPlugin.pay(ways, "token,15,GG1,30");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("处理中...", ShadowToast.getTextOfLatestToast());
		build(RechargeFailActivity.class, started(ways, RechargeFailActivity.class));
		a_2.setAnswer("fail");
		a_2.a(ways, "GG1", "");
		build(RechargeFailActivity.class, started(ways, RechargeFailActivity.class));
		a_2.setAnswer("unknown");
		a_2.a(ways, "GG1", "");
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent i; (i = shadowOf(ways).getNextStartedActivity()) != null;)
			assertNotEquals(RechargeFailActivity.class.getName(), i.getComponent().getClassName());
	}
}
