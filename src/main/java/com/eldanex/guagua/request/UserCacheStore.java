/*
 * Implements the request cache by storing and reading response text through CacheDao. Each entry
 * is keyed by the URL key together with the current account's guagua id parsed as an int.
 */
package com.eldanex.guagua.request;

import com.eldanex.guagua.database.CacheDao;
import com.eldanex.guagua.model.StringPair;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.request.CacheHandler;

/**
 * 用户缓存处理。
 */
public final class UserCacheStore implements CacheHandler {

	@Override
	public final String get(String urlKey) {
		StringPair pair = CacheDao.getCache(
				DisplayUtil.parseInt(AccountHelper.getGuaguaId()),
				urlKey);
		// Returns null when CacheDao finds no entry for this account and key.
		return (pair != null ? pair.first : null);
	}

	@Override
	public final boolean put(String urlKey, String responseData) {
		return CacheDao.putCache(
				DisplayUtil.parseInt(AccountHelper.getGuaguaId()),
				urlKey, responseData);
	}
}
