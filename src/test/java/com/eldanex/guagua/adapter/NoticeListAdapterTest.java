/*
 * Renders NoticeListAdapter rows with Robolectric and reads the unread badge on each row. Every
 * row has type 2, and its level field carries the count. Each row is inflated from scratch with no
 * convertView. The shown text is recorded, or null when the badge is not visible.
 */
package com.eldanex.guagua.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guagua.model.NoticeInfo;
import com.eldanex.ydzbyyqp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeListAdapterTest {

	@Test
	public void unreadBadgeShowsTheCountUpToFiftyAndHidesAtZero() {
		NoticeListAdapter adapter = new NoticeListAdapter(Robolectric.buildActivity(Activity.class).get(), ImageLoader.getInstance());
		ArrayList<NoticeInfo> rows = new ArrayList<NoticeInfo>();
		// Counts 100 and 51 are above the cap, 7 is below it, and 0 should hide the badge.
		for (int level : new int[] { 100, 51, 7, 0 }) {
			NoticeInfo info = new NoticeInfo();
			info.type = 2;
			info.level = level;
			rows.add(info);
		}
		adapter.setList(rows);
		String[] shown = new String[4];
		for (int i = 0; i < 4; i++) {
			TextView badge = (TextView) adapter.getView(i, null, null).findViewById(R.id.notice_count);
			// null stands for a badge that is not VISIBLE, whether it is INVISIBLE or GONE.
			shown[i] = badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
		}
		assertEquals("[..., 50, 7, null]", java.util.Arrays.toString(shown));
	}
}
