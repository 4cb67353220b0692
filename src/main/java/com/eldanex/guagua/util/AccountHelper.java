/*
 * Gives static access to the stored login account through a cached LoginCredentials, loaded from
 * AccountDao on first use. Each write goes to the database first and then drops the cache, so the
 * next read reloads the new values. When no account exists, the id getter returns "-1" and the
 * other getters return an empty string.
 */
package com.eldanex.guagua.util;

import android.text.TextUtils;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.database.AccountDao;
import com.eldanex.guagua.model.LoginCredentials;

public final class AccountHelper {
	private static LoginCredentials cachedAccount;

	public static String getGuaguaId() {
		LoginCredentials account = getAccount();
		return account != null ? account.guaguaId : "-1";
	}

	/**
	 * getGuaguaId is read before the cache is cleared, so the update targets the current account's
	 * id.
	 */
	public static void saveCredential(String meck) {
		AccountDao.updateAccountInfo(meck, getGuaguaId());
		cachedAccount = null;
	}

	public static String getGuaguaName() {
		LoginCredentials account = getAccount();
		return account == null ? "" : account.guaguaName;
	}

	public static void updateGuaguaName(String guaguaName) {
		String guagua_id = getGuaguaId();
		final Object[] args = new Object[] { guaguaName, guagua_id };
		final String sql = "update account set guagua_name = ? where guagua_id = ?";
		// Writes through the cache manager's SQL rather than AccountDao, with the name and id
		// bound to the two placeholders in that order.
		GuaGuaApplication.getInstance2().getCacheManager().execSql(sql, args);
		cachedAccount = null;
	}

	public static String getAuthToken() {
		LoginCredentials account = getAccount();
		// Returns the authToken field.
		return account == null ? "" : account.authToken;
	}

	public static String getMeck() {
		LoginCredentials account = getAccount();
		return account == null ? "" : account.meck;
	}

	public static boolean isLoggedIn() {
		LoginCredentials loginCredentials = getAccount();
		// Counts as logged in only when the id, meck and both tokens are non-empty; a missing
		// account counts as logged out.
		return loginCredentials != null && !TextUtils.isEmpty(loginCredentials.guaguaId)
				&& !TextUtils.isEmpty(loginCredentials.meck) && !TextUtils.isEmpty(loginCredentials.authToken)
				&& !TextUtils.isEmpty(loginCredentials.guaguaAuthToken);
	}

	public static LoginCredentials getAccount() {
		// When AccountDao returns null the cache stays null, so every call queries the database
		// again.
		if (cachedAccount == null) {
			cachedAccount = AccountDao.loadAccount();
		}
		return cachedAccount;
	}

	public static void clearAccount() {
		AccountDao.clearAccount();
		cachedAccount = null;
	}
	
	public static void setLogin(LoginCredentials credentials){
		// Resets the play time before the new account is stored.
		GlobalConfig.playTime = 0;
		AccountDao.saveAccount(credentials);
		cachedAccount = null;
	}
	
	public static void setLoginPeriod(LoginCredentials credentials){
		AccountDao.updateAccountToken(credentials);
		cachedAccount = null;
	}
}
