/*
 * Static helpers shared by the home tests. next pulls started intents off an activity's shadow
 * until one names the wanted screen. answer runs pending main-looper work and then clicks a button
 * on the newest dialog. text searches a view tree depth first for a TextView whose text matches
 * exactly.
 */
package com.eldanex.guagua.ui.home;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.modules.widget.ViewIds;


import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the home job tests: find what the screen shows, answer its dialogs. */
final class HomeJobs {
	/** the next screen the activity started of the given class (earlier ones of other classes are skipped) */
	static Intent next(Activity activity, Class<?> screen) {
		// Intents skipped on the way are consumed, so a later call cannot find them again.
		Intent intent;
		do {
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
		// Fails with the screen's simple name once the queue runs dry.
		assertTrue("not started: " + screen.getSimpleName(), intent != null);
		return intent;
	}

	/** presses the positive (true) or negative button of the app's dialog on top */
	static void answer(boolean positive) {
		// Idling first lets a dialog that an earlier click posted be created before
		// getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		// The assertion also requires the button to have a click listener, because performClick
		// returns false without one.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(positive ? ViewIds.positiveButton : ViewIds.negativeButton).performClick());
	}

	/** the text view under root whose text is text, or null */
	static TextView text(View root, String text) {
		// The match is exact on getText().toString(), with no trimming or case folding.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// Children are searched in order, and the first match wins.
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
