/*
 * Checks that VideoReciver moves the VideoViewGroup's pager only for the videoIndex action, going
 * to the page named by the index extra. Any other action is ignored, even when it carries an
 * index.
 */
package com.eldanex.guagua.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.eldanex.guagua.widget.VideoViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoReciverTest {

	@Test
	public void onlyTheVideoIndexActionTurnsThePagerToItsIndexExtra() {
		Context context = RuntimeEnvironment.getApplication();
		VideoViewGroup group = new VideoViewGroup(context);
		group.onPlayerStateChanged(3);
		VideoReciver receiver = new VideoReciver(group);

		// The pager was on page 0, so reaching 2 shows the extra was read.
		receiver.onReceive(context, new Intent("videoIndex").putExtra("index", 2));
		assertEquals(2, group.viewPager.getCurrentItem());

		// If this action were handled, the pager would move back to 0.
		receiver.onReceive(context, new Intent("otherAction").putExtra("index", 0));
		assertEquals(2, group.viewPager.getCurrentItem());
	}
}
