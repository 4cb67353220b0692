package com.eldanex.modules.request;

import org.apache.http.message.BasicHeader;

/**
 * Http configuration,set typical parts of http,include charset,timeout,network
 *
 */
public interface HttpConfig {
	/**
	 * Values are in milliseconds and are read each time a client is created.
	 */
	public int getConnectTimeout();

	public int getReadTimeout();

	public String getCharset();

	public BasicHeader[] getDefaultHeaders();
}
