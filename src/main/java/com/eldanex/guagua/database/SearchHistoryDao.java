/*
 * Keeps recent search texts and their times in the search_history table, and saveSearch keeps it
 * at 10 rows at most. loadSearchHistory lists entries newest first, saveSearch records a search,
 * and containsSearch removes a given entry. Entries are keyed by their searchInfo text, and a null
 * state or empty text is rejected before any query.
 */
package com.eldanex.guagua.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.SearchState;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;

public final class SearchHistoryDao {
    public static ArrayList<SearchState> loadSearchHistory() {
        Cursor cursor = null;
        try {
            final ArrayList<SearchState> messages = new ArrayList<SearchState>();
            // Sorted by searchTime descending as text. An empty table gives an empty list, and
            // null comes only after a logged exception.
            cursor = GuaGuaApplication.getInstance2().getCacheManager().queryTable(
                    "search_history", null, null, null, "searchTime desc");
            while (cursor.moveToNext()) {
                final SearchState state = new SearchState();
                state.setSearchInfo(cursor.getString(cursor.getColumnIndex("searchInfo")));
                state.setSearchTime(cursor.getString(cursor.getColumnIndex("searchTime")));
                messages.add(state);
            }

            return messages;
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean saveSearch(SearchState state) {
        if (null == state || TextUtils.isEmpty(state.getSearchInfo())) return false;

        Cursor cursor = null;
        try {
            DbHelper db = GuaGuaApplication.getInstance2().getCacheManager();
            // A repeated search keeps its row and only gets a new searchTime, so the same text is
            // not added a second time here.
            cursor = db.queryTable("search_history", null, "searchInfo=?", new String[]{state.getSearchInfo()}, null);
            ContentValues values = new ContentValues();
            values.put("searchTime", state.getSearchTime());
            if (cursor.moveToFirst()) {
                db.updateRows("search_history", values, "searchInfo = ?", new String[] { state.getSearchInfo() });
            } else {
                values.put("searchInfo", state.getSearchInfo());

                // Closed before the variable is reused for the count query.
                cursor.close();

                int count = 0;
                cursor = db.queryTable("search_history", new String[] { "count(*)" }, null, null, null);
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();

                // At 10 or more rows, the row with the smallest searchTime is overwritten with the
                // new text and time and keeps its _id, so the table stays at 10. For example, with
                // 10 rows an eleventh distinct search replaces the oldest. Below 10 rows, a new
                // row is inserted.
                if (count >= 10) {
                    // 已满时覆盖最早的搜索记录
                    cursor = db.queryTableWithGroup("search_history", new String[] { BaseColumns._ID }, null, null, "searchTime asc", "1");
                    if (cursor.moveToFirst()) {
                        db.updateRows("search_history", values, BaseColumns._ID + "=" + cursor.getInt(0), null);
                    }
                } else {
                    db.insertRow("search_history", null, values);
                }
            }

            return true;
        } catch (Exception e) {
            // The exception is logged and false returned; an update or insert already done is not
            // undone here.
            Logger.error(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return false;
    }

    // 若存在该搜索记录则将其删除，删除成功时返回true
    public static boolean containsSearch(SearchState state) {
        if (null == state || TextUtils.isEmpty(state.getSearchInfo())) return false;

        Cursor cursor = null;
        try {
            DbHelper db = GuaGuaApplication.getInstance2().getCacheManager();
            cursor = db.queryTable("search_history", null, "searchInfo = ?", new String[] { state.getSearchInfo() }, null);
            // Returns true only when a row with this exact text existed and the delete removed at
            // least one row. No match, a null state, empty text or a logged exception each give
            // false.
            if (cursor.moveToFirst()) {
                int count = db.deleteRows("search_history", "searchInfo = ?", new String[] { state.getSearchInfo() });
                if (count > 0) return true;
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

}
