/*
 * Fixed settings read by HttpUtil: 15000 ms connect and read timeouts, gb2312 for decoding
 * response bodies, and an empty header array so requests get no default headers.
 */
package com.eldanex.modules.request;

import org.apache.http.message.BasicHeader;

/**
 * Default http configuration,including default settings of http,charset,read-connection timeout,default headers
 *
 */
public final class DefaultHttpConfig implements HttpConfig {

	public DefaultHttpConfig() {
		;
	}

	@Override
	public final int getConnectTimeout() {
		return 15000;
	}

	@Override
	public final int getReadTimeout() {
		return 15000;
	}

	@Override
	public final String getCharset() {
		return "gb2312";
	}

	@Override
	public final BasicHeader[] getDefaultHeaders() {
		BasicHeader[] headers = new BasicHeader[] {};

		return headers;
	}
}
