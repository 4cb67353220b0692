/*
 * Checks that an ActivityAlertDialog started with only a message and confirm text hides the cancel
 * button and its divider line, and that pressing confirm calls the listener passed in the intent
 * with -1 and then finishes the dialog.
 */
package com.eldanex.guagua.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.eldanex.ydzbyyqp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityAlertDialogTest {

	/**
	 * Static, so the recorded value can be read whichever listener instance the dialog ends up
	 * calling after the listener travels through the intent.
	 */
	static int clickedWhich;

	static final class RecordingListener implements AlertDialogClickListener {
		@Override
		public void onClick(ActivityAlertDialog dialog, int which) {
			clickedWhich = which;
		}
	}

	@Test
	public void withoutLaterTextOnlyTheConfirmButtonShowsAndItCallsBackAndCloses() {
		Intent intent = new Intent()
				.putExtra("message", "new version")
				.putExtra("positiveButtonText", "update now")
				.putExtra("positiveButtonClickListener", new RecordingListener());
		ActivityAlertDialog dialog = Robolectric.buildActivity(ActivityAlertDialog.class, intent).setup().get();
		assertEquals(View.GONE, dialog.findViewById(R.id.button_cancel).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.mid_line).getVisibility());
		// Reset to 0 first, so a later -1 can only have come from this click.
		clickedWhich = 0;
		dialog.findViewById(R.id.button_ok).performClick();
		assertEquals(-1, clickedWhich);
		assertTrue(dialog.isFinishing());
	}
}
