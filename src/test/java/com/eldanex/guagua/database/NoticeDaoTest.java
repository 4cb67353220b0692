/*
 * Saves GiftRecord notices through NoticeDao and loads them back. An id saved a second time
 * replaces its row instead of adding one. An empty save reports false. loadNotices returns only
 * the fifty newest, newest first, with every column intact. getLatestNoticeId gives the highest
 * saved id.
 */
package com.eldanex.guagua.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.eldanex.guagua.model.GiftRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeDaoTest {

	private static GiftRecord notice(int id, String text) {
		GiftRecord r = new GiftRecord();
		r.giftId = id;
		r.name = text;
		// The timestamp grows with the id, so a higher id is a newer notice.
		r.timestamp = 1765500000L + id;
		r.rank = 1;
		r.count = 100001;
		r.icon = "http://images.example/" + id + ".png";
		r.desc = "http://www.app.example/" + id;
		return r;
	}

	@Test
	public void savedListKeepsEachNoticeOnceAndReadsBackTheFiftyNewest() {
		ArrayList<GiftRecord> all = new ArrayList<GiftRecord>();
		for (int id = 1; id <= 51; id++)
			all.add(notice(id, "n" + id));
		NoticeDao.saveNotices(all);
		ArrayList<GiftRecord> again = new ArrayList<GiftRecord>();
		// Id 51 saved again with new text, to check that it overwrites the row.
		again.add(notice(51, "changed"));
		NoticeDao.saveNotices(again);
		assertFalse(NoticeDao.saveNotices(new ArrayList<GiftRecord>()));

		ArrayList<GiftRecord> saved = NoticeDao.loadNotices();
		// 51 ids are saved but only 50 come back, so id 1 falls off the end.
		assertEquals(50, saved.size());
		GiftRecord newest = saved.get(0);
		assertEquals(51, newest.giftId);
		assertEquals("changed", newest.name);
		assertEquals(1, newest.rank);
		assertEquals(100001, newest.count);
		assertEquals("http://images.example/51.png", newest.icon);
		assertEquals("http://www.app.example/51", newest.desc);
		// The oldest notice left is id 2, at index 49.
		assertEquals(2, saved.get(49).giftId);
		assertEquals(51, NoticeDao.getLatestNoticeId());
	}
}
