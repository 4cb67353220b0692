/*
 * Drives the debug screen from end to end. A JSON switch file in the app's debug folder decides
 * whether tapping the home title opens DebugActivity, and what DebugActivity saves is read back
 * through WebPackManager.getWebPath and DebugActivity.getGuizuUrl. The save helper fills or resets
 * both address fields and presses the right button, which must finish the screen. Both tests share
 * the CONFIG file, so each one writes or deletes it before use.
 */
package com.eldanex.guagua.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.guagua.util.WebPackManager;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.ydzbyyqp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

	/** the next test is a new start of the app: no screen of this one stays open */
	@After
	public void closeScreens() {
		ActivityStack.activities.clear();
	}
	/**
	 * The switch file read when the title is clicked; its canDebug flag decides whether the debug
	 * screen opens.
	 */
	private static final File CONFIG = new File(AppStorage.getDebugDir(), "debugConfig.txt");

	private static Intent clickTitle() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains the intents MainActivity started on its own, so the one read after the click can
		// only come from the title.
		while (shadowOf(main).getNextStartedActivity() != null)
			;
		main.findViewById(R.id.title_text).performClick();
		// Null when the title click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	private static DebugActivity save(String messageUrl, String guizuUrl) {
		DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
		// A null address presses the field's reset button instead of typing, so the saved value is
		// that field's default.
		if (messageUrl == null)
			debug.findViewById(R.id.debug_btn_reset).performClick();
		else
			((EditText) debug.findViewById(R.id.debug_tv_address)).setText(messageUrl);
		if (guizuUrl == null)
			debug.findViewById(R.id.debug_btn_reset_guizu).performClick();
		else
			((EditText) debug.findViewById(R.id.debug_tv_address_guizu)).setText(guizuUrl);
		// The right button saves both fields; the assertion below requires the screen to close
		// afterwards.
		debug.findViewById(R.id.rightButton).performClick();
		assertTrue(debug.isFinishing());
		return debug;
	}

	/** with debugging on, the home title opens the debug screen; what it saves is what the pages load */
	@Test
	public void savedSettingsAreReadByThePages() throws Exception {
		try (FileOutputStream out = new FileOutputStream(CONFIG)) {
			out.write("{\"canDebug\":true}".getBytes());
		}
		Intent open = clickTitle();
		assertEquals(DebugActivity.class.getName(), open.getComponent().getClassName());
		// Unchecking the auto-retry box clears PlayerManager.autoReplay at once, without any save;
		// it is checked again so the static is left on.
		DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, open).setup().get();
		((CheckBox) debug.findViewById(R.id.debug_chb_video_audo_retry)).setChecked(false);
		assertFalse(PlayerManager.autoReplay);
		((CheckBox) debug.findViewById(R.id.debug_chb_video_audo_retry)).setChecked(true);

		// Uses a fresh DebugActivity built without the title's intent, so saving does not depend
		// on how the screen was opened.
		save("http://hall.example/debug/message.html", "http://hall.example/debug/guizu.html");
		assertEquals("http://hall.example/debug/message.html", WebPackManager.getWebPath());
		assertEquals("http://hall.example/debug/guizu.html", DebugActivity.getGuizuUrl());

		// the reset buttons bring back the defaults, and saving the defaults clears the overrides
		save(null, null);
		assertFalse(WebPackManager.getWebPath().startsWith("http://hall.example/debug"));
		// Once the defaults are saved, the guizu address reads back as an empty string.
		assertEquals("", DebugActivity.getGuizuUrl());
		CONFIG.delete();
	}

	/** without the debug switch the title click opens nothing, and a switch file set to off is written */
	@Test
	public void debuggingOffOpensNothing() throws Exception {
		CONFIG.delete();
		assertNull(clickTitle());
		// With no file present, the first click writes one with canDebug false; the second click
		// reads that file and still opens nothing.
		assertEquals("{\"canDebug\":false}", new String(Files.readAllBytes(CONFIG.toPath())));
		assertNull(clickTitle());
	}
}
