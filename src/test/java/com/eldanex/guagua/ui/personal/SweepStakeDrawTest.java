/*
 * Tests the draw logic on a `SweepStakeActivity` made with `new`, without starting it, with the
 * fields the logic reads set by hand: 16 highlight views, a sound pool, a main-looper handler and
 * a busy flag. `LightStepRunnable` moves the highlight one slot for each `run()`, and
 * `LotteryCountDownTimer.onFinish` moves it straight to the award. `SweepStakeAwardListener` takes
 * the server result and sets the award slot and the egg count, and a slot off the board ends the
 * draw as failed.
 */
package com.eldanex.guagua.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.eldanex.guagua.model.GuaguaAward;
import com.eldanex.guagua.model.GuaguaInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The draw: the result sets the award slot, the lights stop there after a round or when the timer ends. */
@RunWith(RobolectricTestRunner.class)
public class SweepStakeDrawTest {
	private SweepStakeActivity activity;

	@Before
	public void setUp() {
		// The activity is never created through Robolectric, so no layout exists and every field
		// the draw uses must be set here.
		activity = new SweepStakeActivity();
		// Sixteen views, one for each slot on the board, so indexes 0 to 15 are valid.
		activity.awardSelectedViews = new ImageView[16];
		for (int i = 0; i < 16; i++) {
			activity.awardSelectedViews[i] = new ImageView(RuntimeEnvironment.getApplication());
		}
		activity.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		activity.handler = new Handler(Looper.getMainLooper());
		// `idle` is false because a draw is running while the lights move.
		activity.idle = false;
	}

	@Test
	public void lightsStopOnTheAwardOnlyAfterAFullRound() {
		activity.selectedAwardIndex = 3;
		LightStepRunnable step = new LightStepRunnable(activity);
		// Starting from slot 0, three steps put the highlight on slot 3, but the lights do not
		// stop there yet because no full round has passed.
		for (int i = 0; i < 3; i++) {
			step.run();
		}
		assertEquals(3, activity.highlightIndex);
		assertEquals(false, activity.awardStopped);
		// The loop is capped at 16 steps, one full round, so a runnable that never stops fails the
		// test instead of hanging it.
		for (int i = 0; i < 16 && !activity.awardStopped; i++) {
			step.run();
		}
		assertTrue(activity.awardStopped);
		assertEquals(3, activity.highlightIndex);
		assertEquals(View.VISIBLE, activity.awardSelectedViews[3].getVisibility());
		// Only the award slot shows its highlight, and the slot the lights passed just before is
		// hidden again.
		assertEquals(View.GONE, activity.awardSelectedViews[2].getVisibility());
	}

	@Test
	public void timerEndMovesTheHighlightToTheAward() {
		activity.selectedAwardIndex = 9;
		activity.highlightIndex = 2;
		// When the timer ends, the highlight jumps from slot 2 straight to award 9 and the lights
		// stop, with no steps in between.
		new LotteryCountDownTimer(activity).onFinish();
		assertTrue(activity.awardStopped);
		assertEquals(9, activity.highlightIndex);
		assertEquals(View.VISIBLE, activity.awardSelectedViews[9].getVisibility());
		assertEquals(View.GONE, activity.awardSelectedViews[2].getVisibility());
	}

	@Test
	public void resultTakesTheAwardSlotAndEggsAndStartsTheTimer() throws Exception {
		// The player holds 20 eggs before the result arrives.
		activity.guaguaInfo = new GuaguaInfo(new JSONObject("{\"egg\":20}"));
		new SweepStakeAwardListener(activity).onSweepStakeResultFinish(
				new GuaguaAward(new JSONObject("{\"award\":5,\"egg\":10}")));
		assertEquals(5, activity.selectedAwardIndex);
		// The result's egg count of 10 replaces the 20 held, and is not added to them.
		assertEquals(10, activity.guaguaInfo.egg);
		assertNotNull(activity.countdownTimer);
		// The timer is cancelled so that it cannot fire into the next test.
		activity.countdownTimer.cancel();
	}

	@Test
	public void awardOutsideTheBoardEndsTheDrawAsFailed() throws Exception {
		new SweepStakeAwardListener(activity).onSweepStakeResultFinish(
				new GuaguaAward(new JSONObject("{\"award\":16,\"egg\":10}")));
		// Award 16 lies past the last slot, index 15, so the listener sets the index to -1 and
		// marks the draw stopped and idle.
		assertEquals(-1, activity.selectedAwardIndex);
		assertTrue(activity.awardStopped);
		assertTrue(activity.idle);
	}
}
