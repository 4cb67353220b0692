/*
 * Checks the gift animation preview reached from the debug screen. The show-animate button starts
 * DebugGiftActivity, whose number row holds seven preset counts; pressing the third one, 521, must
 * put views on the animation stage once the gift picture is fetched from BackendServer.
 */
package com.eldanex.guagua.ui.home;

import static com.eldanex.guagua.ui.home.HomeJobs.next;
import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import com.eldanex.modules.app.ActivityStack;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugGiftActivityTest {

	/**
	 * Clears the static activity list and stops the server after every test, so a later test
	 * starts from nothing.
	 */
	@After
	public void stop() {
		ActivityStack.activities.clear();
		BackendServer.stop();
	}

	@Test
	public void aPresetCountPreviewsItsShapeAnimation() {
		BackendServer.start();
		DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
		debug.findViewById(R.id.debug_btn_show_animate).performClick();
		// next skips any screens DebugActivity started earlier that are of other classes.
		DebugGiftActivity preview = Robolectric.buildActivity(DebugGiftActivity.class, next(debug, DebugGiftActivity.class)).setup().get();
		ViewGroup numbers = (ViewGroup) preview.findViewById(R.id.debug_ll_number_container);
		assertEquals(7, numbers.getChildCount());
		Button count = (Button) numbers.getChildAt(2);
		assertEquals("521", count.getText().toString());
		// performClick returns true only when a click listener is attached to the count button.
		assertTrue(count.performClick());
		ViewGroup stage = (ViewGroup) preview.findViewById(R.id.debug_fl_gift_animate);
		// the shape of 521 is drawn with the picture of the gift the address names
		waitFor(() -> stage.getChildCount() > 0);
	}
}
