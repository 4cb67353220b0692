package com.eldanex.modules.request;

/**
 * A cache handler with cache policy implemented
 *
 */
public interface CacheHandler {
	/**
	 * put a key-value pair into cache
	 * @param key key string
	 * @param value the value whould be cached as String by cache policy
	 * @return true successful put into cache;False if not
	 */
	public boolean put(String key, String value);

	/**
	 * get cached string from cache with key
	 * @param key 
	 * @return
	 */
	public String get(String key);
}
