/*
 * Opens the red diamond and privilege page from a logged-in main page before each test. It checks
 * the red diamond order for each pay way, the button that depends on the user id field, and the
 * rank text on the privilege side. Answers set on `HeepayPlugin` and `a_2` are static, so
 * `tearDown` clears them before stopping.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static com.eldanex.guagua.ui.personal.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;

import com.eldanex.ydzbyyqp.R;
import com.heepay.plugin.api.HeepayPlugin;
import com.unionpay.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedDiamondTest {
	private RedDiamondWithAristocraticPrivilegeActivity vip;

	@Before
	public void openVipPage() {
		click(loggedIn(), R.id.btn_person_vip);
		vip = build(RedDiamondWithAristocraticPrivilegeActivity.class, started(main, RedDiamondWithAristocraticPrivilegeActivity.class));
		// The page adds both buttons after loading, so the test waits until both views exist.
		waitFor(() -> vip.findViewById(R.id.btn_recharge_red) != null && vip.findViewById(R.id.tv_leiji_chongzhi) != null);
	}

	@After
	public void tearDown() {
		// Both answers are static and would carry into the next test, so they are reset to null
		// even when a test fails.
		HeepayPlugin.setAnswer(null);
		a_2.setAnswer(null);
		stop();
	}

	@Test
	public void redDiamondOrderStaysUnpaid() throws Exception {
		// The duration selector offers three choices.
		assertEquals(3, ((RadioGroup) vip.findViewById(R.id.rg_select_vip_time)).getChildCount());
		waitFor(() -> !text(vip, R.id.tv_red_vipname).isEmpty()); // the user's red diamond state
		click(vip, R.id.btn_recharge_red);
		RechargeActivityV2 ways = build(RechargeActivityV2.class, started(vip, RechargeActivityV2.class));
		// Phone cards are hidden on the pay-way page reached from the red diamond, unlike the one
		// reached from the personal page.
		assertEquals(View.GONE, ways.findViewById(R.id.btn_phone_card).getVisibility());
		click(ways, R.id.btn_alipay_quick);
		build(RechargeFailActivity.class, started(ways, RechargeFailActivity.class));
		assertEquals(1, orders().size());
		// The red diamond order carries goods id "101" and an amount of 10, unlike a coin order.
		assertEquals("101", orders().get(0).getString("goodsid"));
		assertEquals(10, orders().get(0).getInt("amount"));
		// a payment still in process and a failed one end on the fail page too
		HeepayPlugin.setAnswer("00");
		click(ways, R.id.btn_wxpay_quick);
		build(RechargeFailActivity.class, started(ways, RechargeFailActivity.class));
		// With `HeepayPlugin` answering "00`, the page shows a "processing" toast and still ends
		// on the fail page.
		assertEquals("处理中...", toast());
		// The "fail" answer set on `a_2` makes the next pay way end on the fail page too.
		a_2.setAnswer("fail");
		click(ways, R.id.btn_UPPayPluginEx);
		build(RechargeFailActivity.class, started(ways, RechargeFailActivity.class));
	}

	@Test
	public void emptyUserIdTurnsTheRedDiamondButtonOff() {
		type(vip, R.id.et_enter_userid, "");
		// An empty user id disables the button, and typing an id enables it again.
		assertFalse(vip.findViewById(R.id.btn_recharge_red).isEnabled());
		type(vip, R.id.et_enter_userid, "100002");
		assertTrue(vip.findViewById(R.id.btn_recharge_red).isEnabled());
	}

	@Test
	public void privilegePageShowsTheRankAndOpensRecharge() {
		// The rank text arrives from the server, so the test waits until it shows the recharge
		// needed for the next rank.
		waitFor(() -> text(vip, R.id.tv_leiji_chongzhi).equals("本月充值2000元即可晋级男爵"));
		click(vip, R.id.btn_recharge);
		build(RechargeActivityV2.class, started(vip, RechargeActivityV2.class));
	}
}
