package com.eldanex.modules.request;

/**
 * cache the request raw response string from server to the application
 * cache
 * 
 */
public final class CacheManager {
	/**
	 * Eagerly created singleton; with no CacheHandler set, get returns null and put returns false.
	 */
	private static CacheManager instance = new CacheManager();
	private CacheHandler cacheHandler;

	public static CacheManager getInstance() {
		return instance;
	}

	private CacheManager() {
		super();
	}

	/**
	 * get response string from cache
	 * 
	 * @param key
	 * @return
	 */
	public final String get(String key) {
		return cacheHandler != null ? cacheHandler.get(key) : null;
	}

	/**
	 * put a string to cache,which keeps key and response string pair
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public final boolean put(String key, String value) {
		return cacheHandler != null ? cacheHandler.put(key, value) : false;
	}

	/**
	 * set current cache handler for processing of cache (LRU,File-Resolve,DB-Resolve...)
	 * @param cacheHandler
	 */
	public final void setCacheHandler(CacheHandler cacheHandler) {
		this.cacheHandler = cacheHandler;
	}
}
