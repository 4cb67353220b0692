/*
 * Stores gift-sending notices as rows of type 2 in the notice_cate table and reads them back as
 * GiftRecord objects. saveNotices inserts or updates each record keyed by noticeId, loadNotices
 * returns the 50 newest by timestamp, and getLatestNoticeId gives the highest stored noticeId.
 * Every method is synchronized on the class, so a save and a load from different threads do not
 * interleave. loadNotices and saveNotices must pair the same GiftRecord fields with the same
 * columns.
 */
package com.eldanex.guagua.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.GiftRecord;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;

public final class NoticeDao {
    /**
     * Value of the type column that marks gift notices. getLatestNoticeId repeats it as a literal
     * 2 in its SQL.
     */
    private static final int TYPE_NOTICE_SEND_GIFT = 2;

    public static synchronized ArrayList<GiftRecord> loadNotices() {
        Cursor cursor = null;
        try {
            final ArrayList<GiftRecord> messages = new ArrayList<GiftRecord>();
            // Rows come newest first and at most 50, with the limit passed inside the ordering
            // argument.
            cursor = GuaGuaApplication.getInstance2().getCacheManager().queryTable(
                    "notice_cate", null, "type = ?", new String[] { String.valueOf(TYPE_NOTICE_SEND_GIFT) }, "timestamp desc limit 50");
            while (cursor.moveToNext()) {
                final GiftRecord record = new GiftRecord();
                // Column pairing: actType to rank, content to name, guaguaId to count, img to
                // icon, noticeId to giftId, param to desc.
                record.rank = cursor.getInt(cursor.getColumnIndex("actType"));
                record.name = cursor.getString(cursor.getColumnIndex("content"));
                record.count = cursor.getInt(cursor.getColumnIndex("guaguaId"));
                record.icon = cursor.getString(cursor.getColumnIndex("img"));
                record.giftId = cursor.getInt(cursor.getColumnIndex("noticeId"));
                record.desc = cursor.getString(cursor.getColumnIndex("param"));
                record.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                messages.add(record);
            }

            // An empty table gives an empty list; null is returned only after a logged exception.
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

    public static synchronized boolean saveNotices(ArrayList<GiftRecord> messages) {
        Cursor cursor = null;
        if (null == messages || 0 == messages.size()) {
            return false;
        }
        try {
            DbHelper db = GuaGuaApplication.getInstance2().getCacheManager();
            // 保存 / 更新消息
            int size = messages.size();
            for (int i = 0; i < size; ++i) {
                ContentValues values = new ContentValues();
                GiftRecord message = messages.get(i);
                values.put("type", TYPE_NOTICE_SEND_GIFT);
                values.put("noticeId", message.giftId);
                values.put("guaguaId", message.count);
                values.put("content", message.name);
                values.put("img", message.icon);
                values.put("timestamp", message.timestamp);
                values.put("actType", message.rank);
                values.put("param", message.desc);

                // Closes the previous message's cursor before the next query reuses the variable;
                // the finally block closes the last one.
                if (null != cursor) {
                    cursor.close();
                }
                // A row with the same noticeId and type means this notice was saved before, so it
                // is overwritten in place rather than added again.
                cursor = db.queryTable("notice_cate", null, "noticeId = ? and type = ?", new String[] { String.valueOf(message.giftId), String
                        .valueOf(TYPE_NOTICE_SEND_GIFT) }, null);
                if (cursor.moveToFirst()) {
                    // 更新
                    db.updateRows("notice_cate", values, "noticeId = ? and type = ?", new String[] { String.valueOf(message.giftId), String
                            .valueOf(TYPE_NOTICE_SEND_GIFT) });
                } else {
                    // 插入
                    db.insertRow("notice_cate", null, values);
                }
            }

            return true;
        } catch (Exception e) {
            // An exception ends the loop and returns false; messages already written before it are
            // not undone here.
            Logger.error(e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return false;
    }

    public static synchronized int getLatestNoticeId() {
        // 查询类型2中最大的noticeId
        Cursor cursor = null;
        try {
            // Takes the first row of a descending sort, so for stored ids 7, 12 and 9 the result
            // is 12. It returns 0 when no type 2 row exists or after an exception.
            cursor = GuaGuaApplication.getInstance2().getCacheManager().queryRaw(
                    "select noticeId from notice_cate where type = 2 order by noticeId desc",
                    (String[]) null);
            if ((null != cursor) && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("noticeId"));
            }

        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }
}
