/*
 * Keeps a list of visited rooms in the room_history table, and saveRoom keeps it at 20 rows at
 * most. loadHistory returns rooms newest visit first and saveRoom records a visit. removeRoom
 * deletes one room by its id and clearHistory deletes every row.
 */
package com.eldanex.guagua.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.HistoryRoom;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;

public final class RoomHistoryDao {
    public static ArrayList<HistoryRoom> loadHistory() {
        Cursor cursor = null;
        try {
            final ArrayList<HistoryRoom> messages = new ArrayList<HistoryRoom>();
            cursor = GuaGuaApplication.getInstance2().getCacheManager().queryTable(
                    "room_history", null, null, null, "visitTime desc");
            // An empty table gives an empty list; null is returned only after a logged exception.
            while (cursor.moveToNext()) {
                final HistoryRoom room = new HistoryRoom();
                room.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
                room.setRoomIcon(cursor.getString(cursor.getColumnIndex("roomIcon")));
                room.setRoomName(cursor.getString(cursor.getColumnIndex("roomName")));
                room.setVisitTime(cursor.getString(cursor.getColumnIndex("visitTime")));
                messages.add(room);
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

    public static boolean saveRoom(HistoryRoom room) {
        if (null == room) return false;

        Cursor cursor = null;
        try {
            DbHelper db = GuaGuaApplication.getInstance2().getCacheManager();
            ContentValues values = new ContentValues();
            values.put("roomIcon", room.getRoomIcon());
            values.put("roomName", room.getRoomName());
            values.put("visitTime", room.getVisitTime());

            // An existing row for this roomId only has its icon, name and visit time refreshed.
            // roomId is added to the values only on the new-row path below.
            cursor = db.queryTable("room_history", null, "roomId = ?", new String[] { String.valueOf(room.getRoomId()) }, null);
            if (cursor.moveToFirst()) {
                db.updateRows("room_history", values, "roomId = ?", new String[] { String.valueOf(room.getRoomId()) });
            } else {
                values.put("roomId", room.getRoomId());
                // Closed here because the variable is reassigned to the count query; the finally
                // block only closes the last cursor.
                cursor.close();

                int count = 0;
                // The row count decides between inserting and overwriting.
                cursor = db.queryTable("room_history", new String[] { "count(*)" }, null, null, null);
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();

                // At 20 rows a new room takes over the row with the smallest visitTime and keeps
                // its _id, so the count stays at 20. Because visitTime is a string, smallest means
                // text order, which matches visit order only if the stored times sort that way.
                if (count >= 20) {
                    // 已满时覆盖最早访问的记录
                    cursor = db.queryTableWithGroup("room_history", new String[] { BaseColumns._ID }, null, null, "visitTime asc", "1");
                    if (cursor.moveToFirst()) {
                        db.updateRows("room_history", values, BaseColumns._ID + "=" + cursor.getInt(0), null);
                    }
                } else {
                    db.insertRow("room_history", null, values);
                }
            }
            return true;
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // An exception returns false without being logged.
        return false;
    }

    public static boolean clearHistory() {
        try {
            GuaGuaApplication.getInstance2().getCacheManager().deleteRows("room_history", null, null);
            // Returns true whenever the delete runs without an exception, including on an already
            // empty table.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean removeRoom(HistoryRoom room) {
        if (room != null) {
            try {
                // Returns true even if no row had this roomId; only a null room or an exception
                // gives false.
                GuaGuaApplication.getInstance2().getCacheManager().deleteRows("room_history", "roomId = ?", new String[] { String.valueOf(room.getRoomId()) });
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

}
