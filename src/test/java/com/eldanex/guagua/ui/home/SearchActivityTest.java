/*
 * Checks SearchActivity's input rules and its kept search words. A word of only spaces enables the
 * button but is refused with a toast and nothing is saved. Two words saved through
 * SearchHistoryDao are listed newest first, and a long press followed by confirming the dialog
 * removes one from both the screen and storage.
 */
package com.eldanex.guagua.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.eldanex.guagua.database.SearchHistoryDao;
import com.eldanex.guagua.model.SearchState;
import com.eldanex.ydzbyyqp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void aBlankWordIsNotSearched() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The button is disabled while the field is empty, and any text, even spaces, enables it.
		assertFalse(search.searchButton.isEnabled());
		((TextView) search.findViewById(R.id.search_edittext)).setText("  ");
		assertTrue(search.searchButton.isEnabled());
		search.searchButton.performClick();
		// The refusal shows the home_search_edit_empty string as a toast.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_search_edit_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(SearchHistoryDao.loadSearchHistory().isEmpty());
	}

	@Test
	public void aKeptWordIsDeletedOnConfirm() {
		for (String word : new String[] { "情歌", "1002" }) {
			SearchState state = new SearchState();
			state.setSearchInfo(word);
			// Search times 1 and 2 make 1002 the later word, so it is listed first.
			state.setSearchTime(word.equals("情歌") ? "1" : "2");
			SearchHistoryDao.saveSearch(state);
		}
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals("1002", search.historyItems.get(0).getSearchInfo());
		// Positions count the header views, so adding 1 picks the second row, the older word.
		search.onItemLongClick(search.historyList, null, search.historyList.getHeaderViewsCount() + 1, 0);
		HomeJobs.answer(true);
		assertEquals(1, search.historyItems.size());
		assertEquals(1, SearchHistoryDao.loadSearchHistory().size());
		// The word left is 1002, so the long-pressed row was the other one.
		assertEquals("1002", SearchHistoryDao.loadSearchHistory().get(0).getSearchInfo());
	}
}
