/*
 * Owns the app's SQLite database. On first open it creates the account, cache, room_history,
 * search_history, gift_list, notice_type and notice_cate tables, and when upgrading from version 1
 * it rebuilds gift_list. Its query and write wrappers lazily open one cached SQLiteDatabase and
 * run each statement inside the static lock, which serializes them across threads and DbHelper
 * instances. Cursors are returned after the lock is released and must be closed by the caller, as
 * AccountDao and CacheDao do.
 */
package com.eldanex.guagua.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldanex.modules.util.Logger;

public final class DbHelper extends SQLiteOpenHelper{

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Static, so it serializes the wrappers across every DbHelper instance; close also takes it.
     */
    public static Object lock = new Object();
    /**
     * Cached handle reused by every wrapper; onCreate and onUpgrade set it to the database being
     * built, so wrappers called from them reach that handle.
     */
    private SQLiteDatabase database;

    private static final String DB_NAME = "guagua";
    /**
     * Raising this runs onUpgrade with the old version; only version 1 has an upgrade step.
     */
    private static final int DB_VERSION = 2;

    // 返回可读写的数据库
    private SQLiteDatabase openDatabase() {
        // The handle is reopened when it was closed, e.g. after close(). getReadableDatabase
        // normally returns a writable database and falls back to read-only only when it cannot be
        // opened for writing, which is why the writes work through it.
        if( database == null || !database.isOpen() )
            database = getReadableDatabase();
        return database;
    }

    public final int updateRows(String table, ContentValues values, String where, String[] whereArgs) {
        int ret;
        synchronized( lock ) {
            Logger.debug("DBHelper", "update table = " + table);
            ret = openDatabase().update(table, values, where, whereArgs);
        }
        return ret;
    }

    public final int deleteRows(String table, String where, String[] whereArgs) {
        int ret;
        synchronized( lock ) {
            Logger.debug("DBHelper", "delete table = " + table + ", where = " + where);
            ret = openDatabase().delete(table, where, whereArgs);
        }
        return ret;
    }

    /**
     * insertOrThrow raises SQLException on a constraint failure, such as a duplicate uid and url
     * in cache, instead of returning -1 as insertRow does.
     */
    public final long insertRowOrThrow(String table, ContentValues values) {
        long ret;
        synchronized( lock ) {
            Logger.debug("DBHelper", "insertOrThrow table = " + table);
            ret = openDatabase().insertOrThrow(table, null, values);
        }
        return ret;
    }

    public final long insertRow(String table, String nullColumnHack, ContentValues values) {
        long ret;
        synchronized( lock ) {
            Logger.debug("DBHelper", "insert table = " + table);
            ret = openDatabase().insert(table, nullColumnHack, values);
        }
        return ret;
    }

    /**
     * The lock covers only issuing the query; the caller reads and closes the cursor afterwards.
     */
    public final Cursor queryRaw(String sql, String[] selectionArgs) {
        Cursor cursor;
        synchronized( lock ) {
            Logger.debug("DBHelper", "rawQuery sql = " + sql);
            cursor = openDatabase().rawQuery(sql, selectionArgs);
        }
        return cursor;
    }

    public final Cursor queryTable(String table, String[] columns, String where, String[] args, String sortOrder) {
        Cursor cursor;
        synchronized( lock ) {
            Logger.debug("DBHelper", "query table = " + table);
            cursor = openDatabase().query(table, columns, where, args, null, null, sortOrder);
        }
        return cursor;
    }

    /**
     * groupBy and having are always passed as null; a null limit means no limit.
     */
    public final Cursor queryTableWithGroup(String table, String[] columns, String where, String[] args, String sortOrder, String limit) {
        Cursor cursor;
        synchronized( lock ) {
            Logger.debug("DBHelper", "query table = " + table);
            cursor = openDatabase().query(table, columns, where, args, null, null, sortOrder, limit);
        }
        return cursor;
    }

    /**
     * 清空缓存、搜索历史和消息表的数据
     */
    public final void clearAllTables() {
        // Removes the rows of cache, search_history and both notice tables; rows in account,
        // room_history and gift_list are kept.
        openDatabase().delete("cache", null, null);
        openDatabase().delete("search_history", null, null);
        openDatabase().delete("notice_type", null, null);
        openDatabase().delete("notice_cate", null, null);
    }

    /**
     * Runs statements that take bound arguments and return nothing; AccountDao sends all its
     * writes through here.
     */
    public final void execSql(String sql, Object[] bindArgs) {
        synchronized( lock ) {
            Logger.debug("DBHelper", "execSQL sql = " + sql);
            openDatabase().execSQL(sql, bindArgs);
        }
    }

    @Override
    public final synchronized void close() {
        super.close();
        synchronized( lock ) {
            if( database != null )
                database.close();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger.debug("DBHelper", "onCreate");
        // Set before the create statements because onCreateNoticeTable creates notice_cate through
        // this field rather than through db.
        database = db;

        // 账号信息表
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table account");
        buffer.append("(_id integer primary key autoincrement, guagua_id varchar(20), password varchar(20), guagua_name varchar(20), ");
        buffer.append("authtoken varchar(20) , meck varchar(20), guagua_authtoken varchar(20), ");
        buffer.append("province varchar(20), face varchar(20), ");
        buffer.append("updatetime varchar(20)");
        buffer.append(")");
        db.execSQL(buffer.toString());

        buffer = new StringBuffer();
        // 缓存信息表
        buffer.append("create table cache");
        buffer.append("(_id integer primary key autoincrement,");
        buffer.append("uid integer not null ,");
        buffer.append("url text not null,");
        buffer.append("data text not null,");
        buffer.append("time text not null,");
        // Lets CacheDao rely on at most one row per uid and url; a duplicate insert fails.
        buffer.append("unique(uid,url)");
        buffer.append(")");
        db.execSQL(buffer.toString());

        buffer = new StringBuffer();
        // 浏览记录表
        buffer.append("create table room_history");
        buffer.append("(_id integer primary key autoincrement,");
        // A second row with the same roomId fails to insert.
        buffer.append("roomId integer unique,");
        buffer.append("roomName text,");
        buffer.append("roomIcon text,");
        // visitTime has no declared type, so SQLite stores each value with the type it is given.
        buffer.append("visitTime not null");
        buffer.append(")");
        db.execSQL(buffer.toString());

        buffer = new StringBuffer();
        // 搜索记录表
        buffer.append("create table search_history");
        buffer.append("(_id integer primary key autoincrement,");
        buffer.append("searchInfo text not null,");
        buffer.append("searchTime text not null");
        buffer.append(")");
        db.execSQL(buffer.toString());

        // The gift table shares its SQL with onUpgrade, so both build the same schema.
        this.onCreateGiftTable(db);
        this.onCreateNoticeTable(db);
    }

    private void onCreateGiftTable(SQLiteDatabase db) {
        db.execSQL(giftTableSql());
    }

    // 礼物信息表的建表语句
    private static String giftTableSql() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table gift_list");
        buffer.append("(_id integer primary key autoincrement,");
        buffer.append("giftId integer,");
        buffer.append("base_good_id integer,");
        buffer.append("typeId integer not null,");
        buffer.append("typeName text,");
        buffer.append("giftPrice float,");
        buffer.append("exchangePrice float,");
        buffer.append("giftDesc text,");
        buffer.append("giftSrc text,");
        buffer.append("greateGiftUrl text,");
        buffer.append("greateGiftAnimalEnable integer,");
        buffer.append("giftVersion text,");
        buffer.append("giftViewSrc text,");
        buffer.append("giftName text,");
        buffer.append("unit text");
        buffer.append(")");
        return buffer.toString();
    }

    private void onCreateNoticeTable(SQLiteDatabase db) {

        // 消息类型表
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table notice_type");
        buffer.append("(_id integer primary key autoincrement,");
        buffer.append("type integer unique,");
        buffer.append("typeName text,");
        buffer.append("content text,");
        buffer.append("timestamp text,");
        buffer.append("noticeCount integer,");
        buffer.append("showOrder integer,");
        buffer.append("icon text");
        buffer.append(")");
        db.execSQL(buffer.toString());

        // 消息内容表
        buffer = new StringBuffer();
        buffer.append("create table notice_cate");
        buffer.append("(_id integer primary key autoincrement,");
        buffer.append("type integer ,");
        buffer.append("noticeId integer,");
        buffer.append("guaguaId integer,");
        buffer.append("content text,");
        buffer.append("img text,");
        buffer.append("timestamp text,");
        buffer.append("actType integer,");
        buffer.append("param text,");
        // One row per pair of notice type and notice id.
        buffer.append("unique(type,noticeId)");
        buffer.append(")");
        database.execSQL(buffer.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("DBHelper", "onUpgrade");
        // Set first so that execSql, which goes through openDatabase, runs on the database being
        // upgraded instead of opening it again.
        database = db;
        // Only an upgrade from version 1 does anything: gift_list is dropped with its rows and
        // recreated empty, while other old versions leave the schema as it is.
        switch( oldVersion ) {
            case 1:
                execSql("drop table gift_list", new Object[0]);
                execSql(giftTableSql(), new Object[0]);
        }

    }

}
