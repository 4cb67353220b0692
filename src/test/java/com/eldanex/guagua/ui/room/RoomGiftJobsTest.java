package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.ui.personal.RechargeActivityV2;
import com.eldanex.modules.widget.ViewIds;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.stubs.server.RoomServers;
import com.eldanex.ydzbyyqp.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Gifts sent from the room as a user sends them, the room servers stand-in taking the price from the account's coins. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftJobsTest extends RoomJobs {

	@Override
	@Before
	public void start() throws Exception {
		ShadowDialog.reset();
		RoomJobs.phone();
		// the room servers run for the whole class (the app keeps its CQS connection as a running app does);
		// a fresh backend: the test account starts with its 1000 coins
		BackendServer.stop();
		BackendServer.start();
		RoomServers.start();
		// the gift list is kept for the process, its database copy is new for each test: each test starts as a fresh process does
		RoomManager.getInstance().getGiftMap().clear();
		// the program's start, finished before the sign-in
		RoomJobs.appStart();
		RoomJobs.signIn();
	}

	@AfterClass
	public static void stopServers() {
		RoomServers.stop();
		BackendServer.stop();
	}

	/** the room 小雨的歌房 entered, its gift panel opened on the tab, the gift picked and the count typed */
	Dialog giftPanel(String tab, String gift, String count) {
		RoomActivity room = enter(1002, "小雨的歌房");
		// The panel is opened only after the user is in the room's list, because its sending
		// depends on the room login.
		waitFor(() -> RoomManager.getInstance().currentUser != null
				&& RoomManager.getInstance().findUser(RoomManager.getInstance().currentUser.userId) != null);
		room.findViewById(R.id.btnPopGift).performClick();
		Dialog panel = ShadowDialog.getLatestDialog();
		View root = panel.getWindow().getDecorView();
		// the balance shown is the one the shortage is counted from
		waitFor(() -> "1000".equals(((TextView) panel.findViewById(R.id.guaguabi_value)).getText().toString())
				&& showing(root, tab) != null);
		showing(root, tab).performClick();
		waitFor(() -> showing(root, gift) != null);
		View cell = showing(root, gift);
		// Climbs from the label up to the cell that is a direct child of the GridView, because it
		// is the cell that takes the click.
		while (!(cell.getParent() instanceof GridView))
			cell = (View) cell.getParent();
		assertTrue(cell.performClick());
		((TextView) panel.findViewById(R.id.txtSendCount)).setText(count);
		return panel;
	}

	@Test
	public void aGiftTheCoinsDoNotCoverLeadsToTheRechargePrompt() {
		Dialog panel = giftPanel("豪华", "幸运金龙", "1");
		assertTrue(panel.findViewById(R.id.btnSendGift).performClick());
		// the server refuses the 50000 coins gift (1046): the prompt names the 49000 coins missing
		waitFor(() -> ShadowDialog.getLatestDialog() != panel && ShadowDialog.getLatestDialog().isShowing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		// 50000 minus the 1000 in the account leaves 49000, shown as a float.
		assertEquals("只需要再充49000.0呱币就赠送成功啦~", ((TextView) prompt.findViewById(ViewIds.messageText)).getText().toString());
		// recharge now: the panel closes, the recharge screen opens for the coins missing (600 to a yuan, rounded up)
		prompt.findViewById(ViewIds.positiveButton).performClick();
		assertFalse(panel.isShowing());
		Intent recharge = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(RechargeActivityV2.class.getName(), recharge.getComponent().getClassName());
		// 49000 coins at 600 a yuan is 81.67, rounded up to 82.
		assertEquals(82, recharge.getIntExtra("coin", 0));
	}

	/** a tap on the view as a finger makes it */
	static void tap(View v) {
		// Both events carry the same down time, and the up comes 50 ms later, so the view sees one
		// tap at (5, 5) and no long press.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void twoQuickTapsOnTheLastGiftSendItOnceAsACombo() {
		Dialog panel = giftPanel("普通", "玫瑰", "1");
		assertTrue(panel.findViewById(R.id.btnSendGift).performClick());
		// the rose the server confirmed becomes the quick gift beside the chat, with its count 1
		RoomActivity room = controller.get();
		View quick = ((ViewGroup) room.findViewById(R.id.rlQuickGift)).getChildAt(0);
		TextView count = (TextView) quick.findViewById(R.id.txtQuickGiftNum);
		waitFor(() -> "1".equals(count.getText().toString()));
		panel.findViewById(R.id.btn_giftpanel_close).performClick();
		// once its picture is there and the rose's own animation is over, two taps in a row play the combo
		waitFor(() -> room.getQuickGiftImage() != null && !room.giftAnimPlayer.hasPending());
		tap(quick);
		tap(quick);
		// The second tap within the window is what shows the repeat view.
		assertTrue(room.giftAnimPlayer.isRepeatViewShowing());
		// when the countdown and the combo end, the two go out as one gift of 2 and the server confirms it
		waitFor(() -> "2".equals(count.getText().toString()));
	}
}
