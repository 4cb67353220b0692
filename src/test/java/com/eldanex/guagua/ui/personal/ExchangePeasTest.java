/*
 * Exchanges the logged-in user's peas for coins in the personal info screen, through the exchange
 * dialog. Before each test the user is logged in, the screen is opened and the test waits until
 * its exchange button is enabled. The helpers come from Jobs, and each test ends with Jobs.stop().
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static com.eldanex.guagua.ui.personal.Jobs.*;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import com.eldanex.modules.widget.ViewIds;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangePeasTest {
	private PersonalInfoActivity info;

	@Before
	public void openPersonalInfo() {
		// The info screen is built from the intent that the home screen started, not opened on its
		// own, so it gets the same extras the app passes.
		click(loggedIn(), R.id.layout_gotoPersonalInfo);
		// The exchange button is enabled only once the screen has loaded the balances, so
		// exchanging earlier would fail.
		info = build(PersonalInfoActivity.class, started(main, PersonalInfoActivity.class));
		waitFor(() -> info.findViewById(R.id.btn_exchange).isEnabled());
	}

	@After
	public void tearDown() {
		stop();
	}

	private void exchange(String count) {
		click(info, R.id.btn_exchange);
		// The amount field is the first child of the dialog's custom view container.
		ViewGroup field = (ViewGroup) dialog().findViewById(ViewIds.customViewContainer);
		((EditText) field.getChildAt(0)).setText(count);
		answer(true);
	}

	@Test
	public void peasBecomeCoins() {
		assertEquals("500", text(info, R.id.tv_guagua_bean));
		exchange("100");
		// Exchanging 100 of 500 peas leaves 400. Coins go from 1000 to 1070, so 100 peas bring 70
		// coins, as the toast also says.
		waitFor(() -> text(info, R.id.tv_guagua_bean).equals("400"));
		assertEquals("1070", text(info, R.id.tv_guagua_coin));
		assertEquals("成功兑换70.0呱呱币", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreThanTheBalanceIsRefused() {
		// 501 is one more than the 500 peas held. The request is refused with a toast, and the
		// shown balance stays at 500.
		exchange("501");
		assertEquals(info.getString(R.string.text_peas_inadequate), ShadowToast.getTextOfLatestToast());
		assertEquals("500", text(info, R.id.tv_guagua_bean));
	}
}
