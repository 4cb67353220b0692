/*
 * Shared steps for the personal-screen tests. start() runs the splash against a freshly started
 * BackendServer and builds both screens it opens, the home in main and the login guide it returns.
 * login() and loggedIn() go on from the guide to a signed-in home on its personal tab. The other
 * helpers click, type, read views and answer the app's dialogs, and next() and started() follow
 * the activities a screen starts. Every activity built is recorded, so stop() can tear down the
 * activities, the backend and the account when a test ends.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.guagua.ui.home.RoomCateListFragment;
import com.eldanex.guagua.ui.home.SplashActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.widget.ViewIds;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The program's start and a user's steps through the personal screens, against the backend stand-in. */
final class Jobs {
	/**
	 * The test account's id and password. loggedIn(String) uses this password for any id, so the
	 * password must fit every account used.
	 */
	static final String ID = "100001", PASSWORD = "123456";
	/**
	 * Kept from the latest start() so that orders() can read the orders the backend recorded.
	 */
	static BackendServer server;
	/**
	 * Controllers of every activity built, newest first, so stop() destroys them in the reverse of
	 * the order they were built.
	 */
	private static final List<ActivityController<?>> built = new ArrayList<ActivityController<?>>();
	/**
	 * The home screen of the latest start(). It keeps its value after stop(), so tests rely on it
	 * only after their own start.
	 */
	static MainActivity main;

	private Jobs() {
	}

	/** the activity of this type that {@code from} started (latest first), created and resumed */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent;
		do {
			intent = shadowOf(from).getNextStartedActivity();
			assertNotNull(type.getName() + " not started", intent);
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		return build(type, intent);
	}

	/** an activity created and resumed; {@link #stop} destroys it */
	static <T extends Activity> T build(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// Recorded before setup(), so stop() also reaches an activity whose creation threw.
		built.add(0, controller);
		return controller.setup().get();
	}

	static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** the dialog on top, after the looper ran */
	static Dialog dialog() {
		// Idling first runs the posts queued on the main looper, so a dialog that the app shows
		// through a post is already there.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** presses the positive (true) or negative button of the app's message dialog on top */
	static void answer(boolean positive) {
		assertTrue(dialog().findViewById(positive ? ViewIds.positiveButton : ViewIds.negativeButton).performClick());
		// Idles again so the dismissal and whatever the button posts have run before the caller
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogMessage() {
		return ((TextView) dialog().findViewById(ViewIds.messageText)).getText().toString();
	}

	/** the splash, as the launcher starts it: it opens the home and, nobody signed in, the login guide */
	static LoginActivity start() {
		// a new process: the category list the menu keeps in a static is empty again
		RoomCateListFragment.roomList.clear();
		server = BackendServer.start();
		SplashActivity splash = build(SplashActivity.class, null);
		waitFor(splash::isFinishing);
		// getNextStartedActivity hands out the latest intent first. The guide comes out before the
		// home, because the splash started the home first and the guide after it.
		Intent guide = shadowOf(splash).getNextStartedActivity();
		Intent home = shadowOf(splash).getNextStartedActivity();
		main = build(MainActivity.class, home);
		return build(LoginActivity.class, guide);
	}

	/** lets MediaPlayer.create play this raw sound (Robolectric knows no media of its own) */
	static void media(int raw) {
		// Registers a 1000 ms duration with no preparation delay for the raw resource's
		// android.resource URI of this package.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** ends a test: its activities are destroyed, the stand-in stops, the account kept in the app's statics is forgotten */
	static void stop() {
		for (ActivityController<?> controller : built) {
			try {
				// Each destroy is tried separately, so one activity that fails does not keep the
				// others from being torn down.
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished or destroyed by the app itself
			}
		}
		built.clear();
		BackendServer.stop();
		AccountHelper.clearAccount();
	}

	/** logs in with the account through the guide's "has account" page */
	static GuaGuaLoginActivity login(LoginActivity guide, String id, String password) {
		click(guide, R.id.has_account);
		GuaGuaLoginActivity login = next(guide, GuaGuaLoginActivity.class);
		// This only fills the fields and clicks. It does not wait for the answer, so failed logins
		// can still be checked on the returned screen.
		type(login, R.id.et_username, id);
		type(login, R.id.et_passcode, password);
		click(login, R.id.btn_login);
		return login;
	}

	/** from the start, logged in with the test account, on the personal page of the home */
	static MainActivity loggedIn() {
		return loggedIn(ID);
	}

	/** from the start, logged in with that account of the data file, on the personal page of the home */
	static MainActivity loggedIn(String id) {
		GuaGuaLoginActivity login = login(start(), id, PASSWORD);
		waitFor(AccountHelper::isLoggedIn);
		// The login finishing and the home's personal views existing come at different times, so
		// both are waited for before anything is clicked.
		waitFor(() -> main.findViewById(R.id.home_tab_item_personal) != null && main.findViewById(R.id.btn_person_login) != null);
		// a signed-in home shows its daily sign-in dialog when its banners come, which may be late: waited for here, so
		// that it does not come up over a dialog that a test waits for later
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(ViewIds.titleText) != null
				&& "每日签到".equals(((TextView) d.findViewById(ViewIds.titleText)).getText().toString())));
		// The personal tab is opened only after the sign-in dialog, so the page shows under that
		// dialog.
		click(main, R.id.home_tab_item_personal);
		return main;
	}

	/** waits until {@code from} starts an activity of that type (screens the app puts on top meanwhile are passed by) */
	static Intent started(Activity from, Class<? extends Activity> type) {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// found[0] is tested first in the loop condition, so no intent after the match is
			// taken from the queue. Intents of other types are dropped. If none matches yet, the
			// lambda returns false and waitFor tries again.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;)
				if (type.getName().equals(i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/** the orders the backend stand-in made, none of them paid */
	static List<org.json.JSONObject> orders() {
		for (org.json.JSONObject o : server.orders)
			assertTrue(o.toString(), !o.optBoolean("paid", true));
		return server.orders;
	}
}
