/*
 * Checks the footer label and refresh start of GPullToRefreshListView. When the list is set to
 * pull from both ends it holds a BottomLoadingLayout among its children, and footer() finds it.
 * pulledLabel puts that footer into its pull state and reads the text it then shows, so each
 * assertion compares what a user would see mid-pull. The last test counts how often the refresh
 * listener runs when refreshing is started from code.
 */
package com.eldanex.guagua.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPullToRefreshListViewTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** The footer pull layout of a list that pulls from both ends. */
	private static BottomLoadingLayout footer(GPullToRefreshListView list) {
		// The footer is searched among the pull view's own children; if none is found the test
		// fails with an AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child instanceof BottomLoadingLayout) {
				return (BottomLoadingLayout) child;
			}
		}
		throw new AssertionError("no footer");
	}

	private static String pulledLabel(BottomLoadingLayout footer) {
		// The label is set on entering the pull state, so it is read only after pullToRefresh.
		footer.pullToRefresh();
		return ((TextView) footer.findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	@Test
	public void footerShowsEndLabelOnlyAfterLastPage() {
		GPullToRefreshListView list = new GPullToRefreshListView(context);
		// Mode BOTH gives the list the footer that footer() looks for.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		BottomLoadingLayout footer = footer(list);

		list.a(false);
		// The same footer is pulled each time, so its label reflects the list's latest call.
		assertEquals(context.getString(R.string.pull_to_refresh_from_bottom_pull_label), pulledLabel(footer));

		list.a(true);
		assertEquals(context.getString(R.string.pull_to_refresh_from_bottom_end_label), pulledLabel(footer));
	}

	@Test
	public void hiddenEndBlanksTheLabel() {
		GPullToRefreshListView list = new GPullToRefreshListView(context);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.a();
		list.a(true);
		// The pulled label is empty here, not the end label.
		assertEquals("", pulledLabel(footer(list)));
	}

	@Test
	public void setRefreshingStartsOneLoadAsAPullDownDoes() {
		GPullToRefreshListView list = new GPullToRefreshListView(context);
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		final List<String> loads = new ArrayList<String>();
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loads.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loads.add("up");
			}
		});
		// The second call starts no second load, and in PULL_FROM_START mode only the pull-down
		// callback runs.
		list.setRefreshing();
		list.setRefreshing();
		assertEquals("[down]", loads.toString());
	}
}
