/*
 * Keeps response text per user id and URL in the cache table, one row per pair as enforced by the
 * table's unique(uid, url) constraint. putCache looks the pair up first, then either updates data
 * and time in place or inserts a new row. getCache returns the stored data and time, and
 * clearCache empties the table. Errors are logged and turned into a null, false or partial result
 * rather than thrown.
 */
package com.eldanex.guagua.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.StringPair;
import com.eldanex.modules.util.Logger;

/** 缓存表操作 */
public final class CacheDao {
	/**
	 * 清空缓存
	 */
	public static long clearCache() {
		long cachesize = 0;
		Cursor cursor = null;
		try {
			DbHelper dbHelper = GuaGuaApplication.getInstance2().getCacheManager();
			// The loop sums data lengths in characters, not bytes, before deleting; on any error
			// the sum reached so far is returned.
			cursor = dbHelper.queryTableWithGroup("cache", null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String cacheData = cursor.getString(cursor.getColumnIndex("data"));
				cachesize += cacheData.length();
			}
			dbHelper.deleteRows("cache", null, null);
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return cachesize;
	}

	/**
	 * 获取缓存 根据uid和url查询唯一缓存结果
	 * 
	 * @return StringPair指数据和时间组成的String对
	 */
	public static StringPair getCache(int uid, String url) {
		if (url == null)
			return null;
		Cursor cursor = null;
		try {
			DbHelper dbHelper = GuaGuaApplication.getInstance2().getCacheManager();
			// The unique(uid, url) constraint means at most one row can match, so only the first
			// row is read.
			cursor = dbHelper.queryTableWithGroup("cache", null, "uid = ? and url = ?",
					new String[] { String.valueOf(uid), url }, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String cacheData = cursor.getString(cursor.getColumnIndex("data"));
				String cacheTime = cursor.getString(cursor.getColumnIndex("time"));
				StringPair cached = new StringPair();
				cached.first = cacheData;
				cached.second = cacheTime;
				return cached;
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * 加入到缓存中 加入前先根据uid和url确定是否存在，存在则更改data和time，否则新增
	 */
	public static boolean putCache(int uid, String url, String data) {
		if (data == null || url == null)
			return false;
		Cursor cursor = null;
		try {
			DbHelper dbHelper = GuaGuaApplication.getInstance2().getCacheManager();
			cursor = dbHelper.queryTableWithGroup("cache", null, "uid = ? and url = ?",
					new String[] { String.valueOf(uid), String.valueOf(url) }, null, null);
			int cacheid = -1;
			if (cursor != null && cursor.moveToFirst()) {
				// Column 0 is _id, because the query asks for all columns and _id is the table's
				// first column.
				cacheid = cursor.getInt(0);
			}
			long updateCount = 0;
			long insertStatus = 0;
			long now = System.currentTimeMillis();
			ContentValues values = new ContentValues();
			values.put("data", data);
			// time is stored as epoch milliseconds in a text column.
			values.put("time", now);
			if (cacheid == -1) {
				values.put("uid", uid);
				values.put("url", url);
				insertStatus = dbHelper.insertRowOrThrow("cache", values);
				if (insertStatus > 0)
					return true;
			} else {
				// The update targets the found row by _id, so uid and url stay unchanged.
				updateCount = dbHelper.updateRows("cache", values, "_id=" + cacheid, null);
				if (updateCount > 0)
					return true;
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return false;
	}
}
