/*
 * Runs the app end to end against the stub servers. enterRoom goes from the splash through login
 * and the home list into a room and waits until the room has joined. The gift test then opens the
 * gift dialog, sends roses, checks the chat script the room runs, the saved gift list and a super
 * gift's GIF. Cookies shadows CookieManager and keeps the room's javascript: URLs in a static list
 * that tests read. enterRoom, pick and send are public static so other tests can use them, and
 * those tests must end with leaveRoom, which the @After here calls.
 */
package com.eldanex.guagua.gift;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.database.GiftDao;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.guagua.ui.home.RoomCateListFragment;
import com.eldanex.guagua.ui.home.SplashActivity;
import com.eldanex.guagua.ui.personal.GuaGuaLoginActivity;
import com.eldanex.guagua.ui.personal.LoginActivity;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.guagua.widget.GiftDialog;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.stubs.server.RoomServers;
import com.eldanex.ydzbyyqp.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GiftJobsTest.Cookies.class)
public class GiftJobsTest {
	/** Robolectric's cookie store throws on the javascript: URLs the room's chat page loads; a phone ignores them */
	@Implements(CookieManager.class)
	public static class Cookies extends ShadowCookieManager {
		/** the scripts the room ran on its chat page */
		public static final List<String> scripts = new CopyOnWriteArrayList<String>();
		/**
		 * A single shared instance that every CookieManager.getInstance() call returns, so scripts
		 * collects the calls from every WebView.
		 */
		private static final CookieManager COOKIES = new RoboCookieManager() {
			@Override
			public void setCookie(String url, String value) {
				// Ordinary URLs go to Robolectric's store as usual; only javascript: ones are
				// diverted into scripts.
				if (!url.startsWith("javascript:"))
					super.setCookie(url, value);
				else
					scripts.add(url);
			}
		};

		@Implementation
		protected static CookieManager getInstance() {
			return COOKIES;
		}
	}

	/** the text view under root whose text starts with text, or null */
	public static TextView text(View root, String text) {
		// Depth-first in child order, so when several views match, the first one found is
		// returned. A prefix match lets a label carry a count or price after the name.
		if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static Intent next(android.app.Activity a, Class<?> c) {
		Intent i;
		// Pops started intents until one targets class c. Intents for other classes are thrown
		// away, and a later next call cannot see them.
		do {
			i = shadowOf(a).getNextStartedActivity();
		} while (i != null && !c.getName().equals(i.getComponent().getClassName()));
		assertTrue(c.getSimpleName() + " not started", i != null);
		return i;
	}

	/** from the splash: signed in with the test account, the home's room of 小雨 opened on Wi-Fi, the room joined */
	public static RoomActivity enterRoom() {
		return enterRoom("100001", "123456");
	}

	/** the same, signed in with this account */
	public static RoomActivity enterRoom(String id, String password) {
		// Starts the room stubs before any screen so that the first requests find them.
		// BackendServer is stopped in leaveRoom.
		RoomServers.start();
		// the home's categories are kept for the process: each test starts as a fresh process does
		RoomCateListFragment.roomList.clear();
		ConnectivityManager cm = (ConnectivityManager) GuaGuaApplication.getInstance2().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports a connected Wi-Fi network, so the app goes ahead without asking about mobile
		// data.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(splash::isFinishing);
		// The splash starts the guide first and the home second, so the two getNextStartedActivity
		// calls must stay in this order.
		Intent guide = shadowOf(splash).getNextStartedActivity();
		Intent home = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// The login screen is built from the splash's first intent, which leads on to the account
		// form.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, guide).setup().get();
		login.findViewById(R.id.has_account).performClick();
		GuaGuaLoginActivity form = Robolectric.buildActivity(GuaGuaLoginActivity.class, next(login, GuaGuaLoginActivity.class)).setup().get();
		((TextView) form.findViewById(R.id.et_username)).setText(id);
		((TextView) form.findViewById(R.id.et_passcode)).setText(password);
		form.findViewById(R.id.btn_login).performClick();
		// The form logs in against the stub in the background, so the test waits until
		// AccountHelper reports it.
		waitFor(AccountHelper::isLoggedIn);
		View screen = main.getWindow().getDecorView();
		// The home's room list loads after login, so the test waits for the room card text to
		// appear.
		waitFor(() -> text(screen, "小雨") != null);
		// the signed-in home's daily sign-in dialog, which its banners bring (maybe late): waited for, so that it does
		// not come up over a dialog of the room
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> text(d.getWindow().getDecorView(), "每日签到") != null));
		((ViewGroup) text(screen, "小雨").getParent().getParent()).getChildAt(0).performClick();
		RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next(main, RoomActivity.class)).setup().get();
		// Joined means the current user is set and appears in the room's user list, which comes
		// from the room server.
		waitFor(() -> RoomManager.getInstance().currentUser != null
				&& RoomManager.getInstance().findUser(RoomManager.getInstance().currentUser.userId) != null);
		return room;
	}

	/** ends a test that entered by enterRoom: the servers stop, the account kept in the app's statics is forgotten */
	public static void leaveRoom() {
		// Stops both servers and then clears the account, so the next test starts logged out with
		// no server running.
		RoomServers.stop();
		BackendServer.stop();
		AccountHelper.clearAccount();
	}

	@After
	public void stop() {
		leaveRoom();
	}

	/** the cell of the gift dialog's grid that shows the gift's name, clicked */
	public static void pick(Dialog dialog, String gift) {
		// Gift cells fill in after the list loads, so the test waits for the name first.
		waitFor(() -> text(dialog.getWindow().getDecorView(), gift) != null);
		View cell = text(dialog.getWindow().getDecorView(), gift);
		// Climbs from the label to the direct child of the GridView, which is the view that
		// handles the click.
		while (!(cell.getParent() instanceof GridView))
			cell = (View) cell.getParent();
		assertTrue(cell.performClick());
	}

	public static void send(Dialog dialog, String count) {
		((TextView) dialog.findViewById(R.id.txtSendCount)).setText(count);
		assertTrue(dialog.findViewById(R.id.btnSendGift).performClick());
	}

	@Test
	public void giftsArePagedAndSentToTheMicAndASuperGiftsPackagePlays() {
		RoomActivity room = enterRoom();
		room.findViewById(R.id.btnPopGift).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// the list from the server and the user's package make three tabs; it opens on the package
		View panel = dialog.getWindow().getDecorView();
		// The dialog opens on the package tab, so a package gift is what can be picked first.
		pick(dialog, "苹果");
		assertNotNull(text(panel, "普通"));
		assertNotNull(text(panel, "豪华"));
		assertNotNull(text(panel, "背包"));
		text(panel, "普通").performClick();
		pick(dialog, "玫瑰");
		// Picking a cell puts the gift's name in the selected-gift label.
		assertEquals("玫瑰", ((TextView) dialog.findViewById(R.id.txtSelectGift)).getText().toString());
		// no one chosen: the gift goes to the anchor on the main mic
		assertNotNull(((GiftDialog) dialog).getUserSelector().getSelectedUser());
		send(dialog, "10");
		// the server takes the 1000 coins and tells the room, which shows the ten roses in the chat
		waitFor(() -> Cookies.scripts.stream().anyMatch(js -> js.startsWith("javascript:showGift(") && js.contains("','10','")));
		// the gift list is kept in the database for the next start (in the background), then its update time
		waitFor(() -> "20261201".equals(PrefsUtils.getString(room, "guagua", "gift_last_update_time")));
		assertTrue(GiftDao.loadAll().size() >= 5);
		// a super gift plays its GIF from its package, downloaded and unpacked the first time
		GiftInfo dragon = RoomManager.getInstance().findGift("7412");
		GiftAnimPlayer player = GiftAnimPlayer.getInstance(room);
		GiftAnimationHelper.playGift(player, dragon);
		waitFor(() -> player.gifView != null);
		// The unpacked GIF is at giftDir/3001/giftVersion/3001.gif.
		File gif = new File(AppStorage.getGiftDir(), "3001" + File.separator + dragon.giftVersion + File.separator + "3001.gif");
		assertTrue(gif.length() > 0);
		// A parent shows the GIF view was attached to the room's layout.
		assertTrue(player.gifView.getParent() != null);
	}
}
