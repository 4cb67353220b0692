/*
 * Wraps an insertion-ordered map from name to text. The number setters store decimal text, so
 * putInt("page", 2) equals put("page", "2").
 */
package com.eldanex.modules.request;

import java.io.Serializable;
import java.util.LinkedHashMap;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * QueryParams keeps the named request parameters in the order they were put
 *
 */
public final class QueryParams implements Serializable {
	/**
	 * Names map to string values; putting a name again replaces its value but keeps its place.
	 */
	final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public final void put(String name, String value) {
		values.put(name, value);
	}

	public final void putInt(String name, int value) {
		values.put(name, String.valueOf(value));
	}

	public final void putLong(String name, long value) {
		values.put(name, String.valueOf(value));
	}

	/**
	 * the parameters as a UTF-8 URL-encoded query, e.g. "a=1&b=x+y"
	 */
	@Override
	public final String toString() {
		// The pairs come from UrlUtils.toNameValuePairs, so the query keeps insertion order.
		return URLEncodedUtils.format(UrlUtils.toNameValuePairs(this), "UTF-8");
	}
}
