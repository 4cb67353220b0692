/*
 * Caches gift definitions in the gift_list table of the application's cache database and reads
 * them back as GiftInfo objects. saveAll writes one row per gift and clearAll empties the table.
 * findByBaseGoodId and loadAll turn rows back into objects through fromCursor, so the column names
 * written in saveAll and read in fromCursor must stay in step. Each method reaches the database
 * through the application's cache manager and reports failure by returning null or false rather
 * than throwing.
 */
package com.eldanex.guagua.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;

public final class GiftDao {

    /**
     * Returns the first gift row whose base_good_id matches the given number. It returns null when
     * no row matches or after an exception has been logged.
     */
    public static GiftInfo findByBaseGoodId(int baseGoodId) {
        // 查询点对应的礼物数据
        Cursor cursor = null;
        try {
            cursor = GuaGuaApplication.getInstance2().getCacheManager().queryTable("gift_list", null, "base_good_id=" + baseGoodId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Builds a GiftInfo from the cursor's current row without moving the cursor. Several fields
     * live under other column names (goodsId in giftId, imageUrl in giftSrc, categoryId in typeId,
     * groupName in typeName), matching what saveAll writes.
     */
    private static GiftInfo fromCursor(Cursor cursor) {
        GiftInfo gift = new GiftInfo();
        gift.goodsId = cursor.getString(cursor.getColumnIndex("giftId"));
        gift.baseGoodsId = cursor.getString(cursor.getColumnIndex("base_good_id"));
        gift.giftDesc = cursor.getString(cursor.getColumnIndex("giftDesc"));
        gift.giftPrice = cursor.getInt(cursor.getColumnIndex("giftPrice"));
        gift.imageUrl = cursor.getString(cursor.getColumnIndex("giftSrc"));
        gift.giftVersion = cursor.getString(cursor.getColumnIndex("giftVersion"));
        gift.greateGiftAnimalEnable = cursor.getInt(cursor.getColumnIndex("greateGiftAnimalEnable"));
        gift.greateGiftUrl = cursor.getString(cursor.getColumnIndex("greateGiftUrl"));
        gift.categoryId = cursor.getInt(cursor.getColumnIndex("typeId"));
        gift.groupName = cursor.getString(cursor.getColumnIndex("typeName"));
        gift.giftViewSrc = cursor.getString(cursor.getColumnIndex("giftViewSrc"));
        gift.giftName = cursor.getString(cursor.getColumnIndex("giftName"));
        gift.unit = cursor.getString(cursor.getColumnIndex("unit"));
        return gift;
    }

    /**
     * Reads every row into a list in query order. An empty table gives null rather than an empty
     * list, and null is also returned after a logged exception.
     */
    public static ArrayList<GiftInfo> loadAll() {
        // 查询所有点对应的礼物数据
        Cursor cursor = null;
        try {
            cursor = GuaGuaApplication.getInstance2().getCacheManager().queryTableWithGroup("gift_list", null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
                do {
                    GiftInfo gift = fromCursor(cursor);
                    gifts.add(gift);
                } while (cursor.moveToNext());
                return gifts;
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }

    // 保存点和礼物的数据关系
    public static boolean saveAll(ArrayList<GiftInfo> gifts) {
        // Null or empty input writes nothing and returns false, the same result as a failed write.
        if (null == gifts || 0 == gifts.size()) return false;

        try {
            DbHelper db = GuaGuaApplication.getInstance2().getCacheManager();
            int size = gifts.size();
            for (int i=0; i<size; ++i) {
                ContentValues values = new ContentValues();
                GiftInfo gift = gifts.get(i);
                values.put("giftId", gift.goodsId);
                values.put("base_good_id", gift.baseGoodsId);
                values.put("giftDesc", gift.giftDesc);
                values.put("giftPrice", gift.giftPrice);
                values.put("giftSrc", gift.imageUrl);
                values.put("giftVersion", gift.giftVersion);
                values.put("greateGiftAnimalEnable", gift.greateGiftAnimalEnable);
                values.put("greateGiftUrl", gift.greateGiftUrl);
                values.put("typeId", gift.categoryId);
                values.put("typeName", gift.groupName);
                values.put("giftViewSrc", gift.giftViewSrc);
                values.put("giftName", gift.giftName);
                values.put("unit", gift.unit);
                // Each gift is inserted as a new row with no lookup for an existing one, so
                // whether repeated saves add duplicate rows depends on the table or on clearAll
                // being called first.
                db.insertRow("gift_list", BaseColumns._ID, values);
            }
            return true;
        } catch (Exception e) {
        }
        // An exception stops the loop and yields false, but rows inserted before it are not
        // removed here.
        return false;
    }

    public static boolean clearAll() {
        // 清除礼物数据
        try {
            int row = GuaGuaApplication.getInstance2().getCacheManager().deleteRows("gift_list", (String) null, (String[]) null);
            // Returns true only when at least one row was deleted, so clearing an already empty
            // table returns false, as does an exception.
            if (row > 0) return true;
        } catch (Exception e) {
        }
        return false;
    }
}
