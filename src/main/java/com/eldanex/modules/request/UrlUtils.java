/*
 * Bridges QueryParams to Apache HttpClient: one method appends the encoded query to a url, the
 * other copies the entries into BasicNameValuePair objects.
 */
package com.eldanex.modules.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Joins request parameters to a url or turns them into form pairs
 *
 */
public final class UrlUtils {

	private UrlUtils() {
	}

	/**
	 * url with the encoded query appended, after '&' if the url already has a query; the url
	 * alone when params is null or empty
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String buildUrl(String url, QueryParams params) {
		if (params == null || params.values.isEmpty()) {
			return url;
		}
		// "/list?page=2" with a=1 gives "/list?page=2&a=1", and "/list" gives "/list?a=1". Only
		// the presence of a '?' anywhere in the url is checked.
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + params.toString();
	}

	/**
	 * the parameters in their order as name-value pairs, not encoded
	 * 
	 * @param params
	 * @return
	 */
	public static List<NameValuePair> toNameValuePairs(QueryParams params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Entry iteration follows insertion order.
		for (Map.Entry<String, String> e : params.values.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return pairs;
	}
}
