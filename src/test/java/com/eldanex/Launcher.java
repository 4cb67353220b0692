package com.eldanex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.guagua.ui.home.RoomCateListFragment;
import com.eldanex.guagua.ui.home.SplashActivity;
import com.eldanex.guagua.ui.personal.LoginActivity;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.stubs.server.RoomServers;
import com.eldanex.ydzbyyqp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as a phone would: the stand-in servers, then SplashActivity (the Application
 * has run its onCreate), the splash's own hand-on (the login prompt, skipped as a guest) into
 * MainActivity; prints what the main screen shows and writes a picture of it to target/screen.png.
 * Start command: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/** runs the main looper (and its clock) until the condition holds or 30 s pass */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// The 30 s limit is wall-clock time. Each step also moves the looper's simulated clock 20
		// ms forward and runs what falls due, while the real sleep gives server and network
		// threads time to answer.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// The condition is checked once more, so a condition met on the last step still counts.
		return condition.getAsBoolean();
	}

	/** the texts of the TextViews under view that are shown on the screen, in tree order */
	public static List<String> shownTexts(View view, List<String> out) {
		// A view that is not shown or has no visible area is dropped together with its whole
		// subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return out;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				shownTexts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}

	/** the texts of the sliding menu (behind the content), in tree order */
	public static List<String> menuTexts(MainActivity main) {
		List<String> out = new ArrayList<String>();
		// The menu lies behind the content, so collect tests only each view's own visibility, not
		// the screen-area test used by shownTexts.
		ViewGroup list = (ViewGroup) main.cateListFragment.getListView();
		for (int i = 0; i < list.getChildCount(); i++)
			collect(list.getChildAt(i), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** the room titles the stand-in backend can serve: its room names and its anchors' names */
	public static Set<String> backendRoomTitles() throws Exception {
		// The path is relative to the working directory, so the run must start where the stubs
		// directory lies.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(
				Paths.get("stubs/server/com/eldanex/stubs/server/backend-data.json")), "UTF-8"));
		Set<String> titles = new HashSet<String>();
		JSONArray rooms = data.getJSONArray("rooms");
		for (int i = 0; i < rooms.length(); i++)
			titles.add(rooms.getJSONObject(i).getString("room_name"));
		JSONArray anchors = data.getJSONArray("anchors");
		for (int i = 0; i < anchors.length(); i++)
			titles.add(anchors.getJSONObject(i).getString("name"));
		return titles;
	}

	private static Intent startedOf(List<Intent> started, Class<?> activity) {
		// Returns the first intent whose target class matches, or null when none does.
		for (Intent intent : started)
			if (intent.getComponent().getClassName().equals(activity.getName()))
				return intent;
		return null;
	}

	/**
	 * Starts the stand-in servers and the app from its splash, follows the splash into
	 * MainActivity (skipping the login prompt as a guest) and waits until the main screen shows a
	 * room of the stand-in backend.
	 */
	public static MainActivity startApp() throws Exception {
		// The servers start before any screen, so the app's first requests find them.
		BackendServer.start();
		RoomServers.start(); // the room server stand-in (CQS and room server, stubs/server)

		// a fresh start: no screen of an earlier test in this JVM is open
		ActivityStack.activities.clear();
		RoomCateListFragment.roomList.clear();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		List<Intent> started = new ArrayList<Intent>();
		assertTrue("the splash hands on", await(() -> {
			// getNextStartedActivity removes what it returns, so every intent is drained into
			// started on each step; otherwise an intent seen once would be lost for the lookups
			// below.
			for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null;)
				started.add(next);
			return splash.isFinishing();
		}));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, startedOf(started, MainActivity.class))
				.setup().get();
		System.out.println("splash -> MainActivity");

		Intent prompt = startedOf(started, LoginActivity.class);
		// The login prompt is handled only when the splash started one.
		if (prompt != null) {
			Activity login = Robolectric.buildActivity(LoginActivity.class, prompt).setup().get();
			System.out.println("splash -> login prompt: "
					+ shownTexts(login.getWindow().getDecorView(), new ArrayList<String>()));
			login.findViewById(R.id.skip).performClick();
			assertTrue("the login prompt closes when skipped", await(login::isFinishing));
			System.out.println("login prompt skipped (guest)");
		}

		View decor = main.getWindow().getDecorView();
		Set<String> titles = backendRoomTitles();
		// Passing needs a visible text equal to a room or anchor name in the backend data, which
		// shows that server data reached the screen.
		assertTrue("the main screen shows the backend's rooms", await(() -> {
			for (String text : shownTexts(decor, new ArrayList<String>()))
				if (titles.contains(text))
					return true;
			return false;
		}));
		return main;
	}

	@Test
	public void start() throws Exception {
		MainActivity main = startApp();
		View decor = main.getWindow().getDecorView();
		System.out.println("main screen shows: " + shownTexts(decor, new ArrayList<String>()));
		System.out.println("category menu: " + menuTexts(main));

		// Drawing the decor view onto a bitmap of its own size yields real pixels because the
		// class runs in the NATIVE graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		// Quality 100 is ignored for PNG, which is lossless; try-with-resources closes the file
		// even if compress throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the screen: " + png.getPath());
	}
}
