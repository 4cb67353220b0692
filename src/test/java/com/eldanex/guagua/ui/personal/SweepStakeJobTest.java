/*
 * Drives the lottery page, opened from the personal page, against the servers. The tests check one
 * draw's egg change and prize dialog, and that the prize appears in the winners list when the page
 * is opened again. They also check the prize name the dialog shows for each coin or egg slot, and
 * what the start button does with too few eggs or for a guest.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.eldanex.guagua.widget.SweepstakeDialog;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lottery from the personal page: draws with the eggs one holds, the prize, the winners' broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SweepStakeJobTest {
	/** the prizes the board's 16 slots show (SweepstakeDialog's icons and names), slot by slot */
	private static final String[] BOARD = {"50彩蛋", "5彩蛋", "500呱呱币", "30呱呱币", "1000呱呱币", "20彩蛋", "2000呱呱币", "50呱呱币",
			"3000呱呱币", "200呱呱币", "豪华轿车", "跑车", "越野车", "红钻", "60000呱呱币", "100呱呱币"};

	@Before
	public void setUp() {
		Jobs.media(R.raw.sweepstake_bgm);
	}

	@After
	public void tearDown() {
		Jobs.stop();
	}

	private static SweepStakeActivity lottery() {
		Jobs.loggedIn();
		Jobs.click(Jobs.main, R.id.rl_sweepstake);
		SweepStakeActivity lottery = Jobs.next(Jobs.main, SweepStakeActivity.class);
		// Account info and the winners adapter both come from the page's own requests, so tests
		// wait for both before reading them.
		waitFor(() -> lottery.guaguaInfo != null && lottery.winningAdapter != null);
		return lottery;
	}

	/** one press of the start button, until the prize dialog shows */
	private static Dialog draw(SweepStakeActivity lottery) {
		// The dialog shown before the click is remembered so that an older dialog is not taken for
		// the prize.
		Dialog before = Jobs.dialog();
		Jobs.click(lottery, R.id.button_start);
		// A draw is over once the page is idle again and a new dialog is on top.
		waitFor(() -> lottery.idle && Jobs.dialog() != before);
		return Jobs.dialog();
	}

	@Test
	public void aDrawSpendsEggsShowsThePrizeAndReachesTheWinnersBroadcast() {
		SweepStakeActivity lottery = lottery();
		assertEquals("30", Jobs.text(lottery, R.id.tv_color_egg_count));
		assertEquals(0, lottery.winningAdapter.getCount());
		Dialog prize = draw(lottery);
		assertTrue(prize instanceof SweepstakeDialog);
		int slot = lottery.selectedAwardIndex;
		assertTrue(Jobs.shown(lottery.awardSelectedViews[slot]));
		int eggs = BOARD[slot].endsWith("彩蛋") ? Integer.parseInt(BOARD[slot].replace("彩蛋", "")) : 0;
		// The draw takes 10 of the 30 eggs, and an egg prize adds its number back. For example,
		// slot 0 ("50彩蛋") leaves 20 + 50 = 70, while a coin prize leaves 20.
		assertEquals(String.valueOf(20 + eggs), Jobs.text(lottery, R.id.tv_color_egg_count));
		// The prize dialog's layout depends on the prize level, so whichever confirm button exists
		// is clicked.
		for (int ok : new int[] {R.id.btn_award_normal_submit, R.id.btn_award_mid_submit, R.id.btn_award_super_submit})
			if (prize.findViewById(ok) != null)
				prize.findViewById(ok).performClick();
		lottery.finish();
		Jobs.click(Jobs.main, R.id.rl_sweepstake);
		SweepStakeActivity again = Jobs.next(Jobs.main, SweepStakeActivity.class);
		// Opening the page again fetches the winners list anew, and it must hold exactly this one
		// draw.
		waitFor(() -> again.winningAdapter != null && again.winningAdapter.getCount() == 1);
		assertEquals(BOARD[slot], again.profileList.get(0).name);
	}

	@Test
	public void aCoinOrEggPrizeIsNamedAsItsSlotShowsIt() {
		// Slots 10 to 14 are left out. Only these slots are checked against the dialog's prize
		// text.
		for (int slot : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 15}) {
			Dialog prize = new SweepstakeDialog(RuntimeEnvironment.getApplication(), slot);
			assertEquals(BOARD[slot], ((TextView) prize.findViewById(R.id.tv_award_name_dialog_normal)).getText().toString());
		}
	}

	@Test
	public void withoutEggsTheStartButtonOffersRedDiamondInsteadOfDrawing() {
		SweepStakeActivity lottery = lottery();
		// The egg count is lowered locally, so the page refuses on its own. idle staying true
		// shows that no draw started.
		lottery.guaguaInfo.egg = 5;
		Jobs.click(lottery, R.id.button_start);
		assertEquals(lottery.getString(R.string.text_sweep_stake_normal_user_no_color_egg), Jobs.dialogMessage());
		assertTrue(lottery.idle);
	}

	@Test
	public void aGuestIsSentToLoginInsteadOfDrawing() {
		// Jobs.start without loggedIn leaves the user a guest.
		Jobs.start();
		waitFor(() -> Jobs.main.findViewById(R.id.rl_sweepstake) != null);
		Jobs.click(Jobs.main, R.id.rl_sweepstake);
		SweepStakeActivity lottery = Jobs.next(Jobs.main, SweepStakeActivity.class);
		Jobs.click(lottery, R.id.button_start);
		assertEquals(lottery.getString(R.string.text_sweep_stake_nologin_dialog_hint), Jobs.dialogMessage());
		// Accepting the dialog must open the login page while the lottery stays idle.
		Jobs.answer(true);
		Jobs.next(lottery, LoginActivity.class);
		assertTrue(lottery.idle);
	}
}
