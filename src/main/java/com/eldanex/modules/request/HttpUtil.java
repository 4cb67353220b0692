/*
 * Builds and runs Apache HttpClient requests for RequestTask. buildGet and buildPost attach the
 * config's default headers; execute2 sends a request on a fresh client and returns the body as a
 * string. The config comes from setHttpConfig or is lazily set to DefaultHttpConfig, and each new
 * client reads its timeouts from it.
 */
package com.eldanex.modules.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.eldanex.modules.util.Logger;

/**
 * HttpUtil with all useful configuration of host and base network api
 * 
 */
public final class HttpUtil {
	public static int connectTimeout = 15000;
	public static int readTimeout = 15000;
	private static HttpUtil instance = new HttpUtil();
	private HttpClient client;
	private HttpConfig config;

	public static HttpUtil getInstance() {
		return instance;
	}

	/**
	 * Lazily falls back to DefaultHttpConfig, so this always returns a config.
	 */
	private HttpConfig getConfig() {
		if (config == null) {
			config = new DefaultHttpConfig();
		}
		return config;
	}

	/**
	 * create http client with custom timeout and packet configuration
	 * @return
	 */
	private HttpClient createClient() {
		// Each client speaks HTTP/1.1 with ISO-8859-1 as default content charset, sends Expect:
		// 100-continue, takes both timeouts from the config and serves http on 80 and https on 443
		// through a thread-safe connection manager.
		HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
		HttpProtocolParams.setUseExpectContinue(params, true);

		HttpConnectionParams.setConnectionTimeout(params,
				getConfig().getConnectTimeout());
		HttpConnectionParams.setSoTimeout(params, getConfig().getReadTimeout());

		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				params, schReg);

		return new DefaultHttpClient(conMgr, params);
	}

	private BasicHeader[] getDefaultHeaders() {
		return getConfig().getDefaultHeaders();
	}

	/**
	 * execute http method (post or get)
	 * @param httpRequest
	 * @return
	 */
	public final String execute2(HttpRequestBase httpRequest) throws IOException, HttpStatusException {
		String response = "";
		HttpResponse httpResponse = null;

		// A new client per call; the finally block shuts its connection manager down even when
		// execute throws.
		HttpClient httpClient = createClient();
		try {
			httpResponse = httpClient.execute(httpRequest);

			int code = httpResponse.getStatusLine().getStatusCode();
			Logger.verbose("response code", String.valueOf(code));

			// Any other status throws HttpStatusException carrying the code, which RequestTask
			// uses as the response state; a 200 with no entity returns an empty string.
			if (code == 200) {
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					response = EntityUtils.toString(httpEntity, getConfig()
							.getCharset());
				}
			} else {
				throw new HttpStatusException(code);
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return response;
	}

	private static String netType = null;

	/**
	 * build http get method with custom headers
	 * 
	 * @param url
	 * @return
	 */
	public final HttpRequestBase buildGet(String url) {
		HttpGet get = new HttpGet(url);

		get.setHeaders(getDefaultHeaders());

		// When netType is cmwap the request goes through a fixed proxy on port 80.
		if (netType != null) {
			if (netType.equals("cmwap")) {
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				get.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
			}
		}
		// For this one URL the per-request params cut connect and read timeouts to 3000 ms,
		// overriding the client's config values.
		if (url == "http://hall.m.service.example/system/jumproom.do"
				|| "http://hall.m.service.example/system/jumproom.do".equals(url)) {
			get.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
			get.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 3000);
		}
		return get;
	}

	/**
	 * build a post-method with parameters
	 * @param url
	 * @param params
	 * @return
	 */
	public final HttpRequestBase buildPost(String url, List<NameValuePair> params) throws UnsupportedEncodingException {
		HttpPost post = new HttpPost(url);
		post.setHeaders(getDefaultHeaders());
		// Parameters go as a UTF-8 form body; RequestTask passes an empty list when there are
		// none.
		post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		return post;
	}

	/**
	 * reset custom http configuration and re-create a new httpclient
	 * @param config
	 */
	public final void setHttpConfig(HttpConfig config) {
		// Replaces the config for every client built afterwards, including the one execute2
		// creates per call.
		this.config = config;
		this.client = createClient();
	}
}
