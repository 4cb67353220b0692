package com.eldanex.modules.request;

import java.io.Serializable;

/**
 * RequestParams is a detailed object which keeps the complete parameters of
 * sending http to server
 *
 */
public final class RequestParams implements Serializable {
	public String url;

	public QueryParams params;

	public String tag;

	/**
	 * Set to the task id at submit time and used as the pending-map key.
	 */
	public Integer requestId;

	public int successWhat;

	public int failWhat;

	public HttpMethod method = HttpMethod.get;

	public boolean useCacheOnFail;
	
	public boolean readCacheFirst;
	
	/**
	 * Set when the params object is built; the delivery delay in onResponse is measured from it.
	 */
	public long startTime = System.currentTimeMillis();

	public int timeout = 0;
	
	public String cacheKey;
}
