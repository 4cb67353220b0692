/*
 * Stores the login credentials and profile of the last account in the account table. saveAccount
 * keeps that table to a single row by deleting all rows before it inserts. The other writers and
 * loadAccount find that row through queryGuaguaId, which reads the guagua_id of the first row, so
 * they affect nothing until saveAccount has run. All methods are synchronized on the class and run
 * their SQL through the application's DbHelper, whose own lock serializes the statements.
 */
package com.eldanex.guagua.database;

import android.database.Cursor;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.modules.util.Logger;

import org.json.JSONObject;

/** 帐号表操作 */
public final class AccountDao {

	/**
	 * 清空登陆凭证
	 */
	public static synchronized void clearAccount() {
		// The tokens and password are blanked but the row is kept, so queryGuaguaId still finds
		// the id afterwards.
		StringBuffer buffer = new StringBuffer();
		buffer.append("update account set authtoken = '', meck = '', guagua_authtoken = '', password = '', updatetime = ? where guagua_id = ?");
		DbHelper dataHelper = GuaGuaApplication.getInstance2().getCacheManager();
		dataHelper.execSql(buffer.toString(), new Object[] { System.currentTimeMillis(), queryGuaguaId() });
	}

	/**
	 * 保存登陆信息
	 */
	public static synchronized void saveAccount(LoginCredentials credentials) {
		if (credentials != null) {
			StringBuffer buffer = new StringBuffer();
			DbHelper dbHelper = GuaGuaApplication.getInstance2().getCacheManager();

			// 删除原来的
			buffer.append("delete from account");
			// Removing all rows first keeps the table to one account, which queryGuaguaId relies
			// on when it reads the first row.
			dbHelper.execSql(buffer.toString(), new Object[] {});

			buffer = new StringBuffer();
			buffer.append("insert into account (guagua_id, password, guagua_name, authtoken, meck, guagua_authtoken, updatetime) values (?, ?, ?, ?, ?, ?, ?)");
			// Only the login fields and updatetime are written; province and face stay null until
			// updateAccountInfo fills them.
			dbHelper.execSql(
					buffer.toString(),
					new Object[] { credentials.guaguaId, credentials.password, credentials.guaguaName,
							credentials.authToken, credentials.meck, credentials.guaguaAuthToken,
							System.currentTimeMillis() });
		}
	}

	/**
	 * 保存用户信息到本地数据库
	 */
	public static synchronized void updateAccountInfo(String data, String guaguaId) {
		try {
			// Any parse or database error is logged and swallowed, leaving the row unchanged;
			// missing keys fall back to null.
			JSONObject obj = new JSONObject(data);
			String guaguaName = JsonUtil.getString(obj, "guagua_name", null);
			String face = JsonUtil.getString(obj, "face", null); // 头像
			String province = JsonUtil.getString(obj, "province", null); // 省份
			StringBuffer buffer = new StringBuffer();
			buffer.append("update account set guagua_name = ?, province = ?, face = ? where guagua_id = ?");
			DbHelper dataHelper = GuaGuaApplication.getInstance2().getCacheManager();
			dataHelper.execSql(buffer.toString(), new Object[] { guaguaName, province, face, guaguaId });
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 加载登陆信息
	 */
	public static synchronized LoginCredentials loadAccount() {
		LoginCredentials credentials = null;
		StringBuffer buffer = new StringBuffer();
		// 加载上次的帐号密码
		buffer.append("select * from account where guagua_id = ?");
		DbHelper dataHelper = GuaGuaApplication.getInstance2().getCacheManager();
		// The id comes from queryGuaguaId; with an empty table that is an empty string, no row
		// matches, and null is returned.
		Cursor cursor = dataHelper.queryRaw(buffer.toString(), new String[] { queryGuaguaId() });
		if (cursor.moveToFirst()) {
			credentials = new LoginCredentials();
			credentials.guaguaId = cursor.getString(cursor.getColumnIndex("guagua_id"));
			credentials.authToken = cursor.getString(cursor.getColumnIndex("authtoken"));
			credentials.guaguaAuthToken = cursor.getString(cursor.getColumnIndex("guagua_authtoken"));
			credentials.meck = cursor.getString(cursor.getColumnIndex("meck"));
			credentials.password = cursor.getString(cursor.getColumnIndex("password"));
			credentials.guaguaName = cursor.getString(cursor.getColumnIndex("guagua_name"));
			credentials.email = cursor.getString(cursor.getColumnIndex("face"));
			credentials.phone = cursor.getString(cursor.getColumnIndex("province"));
		}
		if (cursor != null) {
			cursor.close();
		}

		return credentials;
	}

	/**
	 * 更新登陆的token
	 */
	public static synchronized void updateAccountToken(LoginCredentials credentials) {
		if (credentials != null) {
			StringBuffer buffer = new StringBuffer();
			// guagua_authtoken and password keep their values; only authtoken, meck, the name and
			// the timestamp change.
			buffer.append("update account set authtoken = ?, meck = ?, guagua_name = ?, updatetime = ? where guagua_id = ?");
			DbHelper dataHelper = GuaGuaApplication.getInstance2().getCacheManager();
			dataHelper.execSql(buffer.toString(), new Object[] { credentials.authToken, credentials.meck,
					credentials.guaguaName, System.currentTimeMillis(), queryGuaguaId() });
		}
	}

	/**
	 * 查询本地最后登录的用户guaguaId
	 */
	private static synchronized String queryGuaguaId() {
		// Takes guagua_id from the first row with no ordering; with the single row saveAccount
		// leaves, that is the last saved account, and an empty table gives an empty string.
		StringBuffer buffer = new StringBuffer();
		buffer.append("select guagua_id from account");
		DbHelper dataHelper = GuaGuaApplication.getInstance2().getCacheManager();
		Cursor cursor = dataHelper.queryRaw(buffer.toString(), null);
		if (cursor.moveToFirst()) {
			String guaguaId = cursor.getString(0);
			cursor.close();
			return guaguaId;
		} else {
			if (cursor != null)
				cursor.close();
			return "";
		}
	}
}
