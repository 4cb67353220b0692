/*
 * Starts the app from its splash under Robolectric and checks where that start leads. One test
 * ends on the main screen, whose title tabs and menu must show the backend's categories. The other
 * writes an older version name into the preferences and checks that the request cache is cleared
 * on the next start, but not on the start after that.
 */
package com.eldanex.guagua.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.Launcher;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.modules.request.CacheManager;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void theStartEndsOnTheMainScreenWithTheBackendsCategoriesAndRooms() throws Exception {
		MainActivity main = Launcher.startApp();
		List<String> shown = Launcher.shownTexts(main.getWindow().getDecorView(), new ArrayList<String>());
		// the first category (热门) shows its tabs as the title
		assertTrue(shown.toString(), shown.contains("推荐") && shown.contains("新秀"));
		assertTrue(Launcher.menuTexts(main).containsAll(Arrays.asList("热门", "唱歌", "聊天", "游戏")));
	}

	/**
	 * Empties the app's static activity stack first, so each splash starts as in a fresh process.
	 * It passes only when Launcher.await reports that the splash has finished itself.
	 */
	private static void start() throws InterruptedException {
		ActivityStack.activities.clear();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(Launcher.await(splash::isFinishing));
	}

	@Test
	public void aNewerVersionClearsTheCacheOnce() throws Exception {
		GuaGuaApplication app = GuaGuaApplication.getInstance2();
		// The stored 0.9 differs from the app's 1.0, so the first start clears the cached entry
		// and writes 1.0 to the preferences.
		PrefsUtils.putString(app, "guagua", "version_name", "0.9");
		CacheManager.getInstance().put("http://api.example/cached.do", "{}");
		start();
		assertNull(CacheManager.getInstance().get("http://api.example/cached.do"));
		assertEquals("1.0", PrefsUtils.getString(app, "guagua", "version_name"));

		// With 1.0 now stored, the second start sees the same version and keeps the entry that was
		// cached again.
		CacheManager.getInstance().put("http://api.example/cached.do", "{}");
		start();
		assertEquals("{}", CacheManager.getInstance().get("http://api.example/cached.do"));
	}
}
