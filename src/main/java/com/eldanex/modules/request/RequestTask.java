/*
 * Runs one request on a worker thread: execute builds the GET or POST through HttpUtil, maps any
 * exception to a numeric state with a message, and wraps the result in a Response for
 * owner.onResponse. Cache-first requests skip the network, and cancel stops a task from reporting.
 */
package com.eldanex.modules.request;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;

import com.eldanex.modules.util.Logger;

/**
 * RequestTask is an executable thread implemented the request flow,it includes
 * post and get method
 */
public final class RequestTask extends WorkTask {
	public static String successMessage = "请求成功";
	public static String networkErrorMessage = "联网错误，请检查网络状态。";
	public static String timeoutMessage = "连接超时，请重试";
	public static String checkNetworkMessage = "请检查您的网络是否可用";
	private BaseRequest owner;
	/**
	 * Kept so cancel can abort the request in flight.
	 */
	private HttpRequestBase request = null;
	public RequestParams params;

	public RequestTask(BaseRequest owner, RequestParams param) {
		super();
		this.owner = owner;
		this.params = param;
	}

	/**
	 * State 0 means success; 90002 is a connect timeout, 90003 other network or protocol errors,
	 * and HTTP errors keep their status code.
	 */
	private Response execute() {
		int state = 0;
		String responseData = null;
		HttpUtil http = HttpUtil.getInstance();
		try {
			try {
				switch (params.method) {
				case get:
					String url = UrlUtils.buildUrl(params.url, params.params);
					Logger.debug("RequestThread", "requestID " + params.requestId + "  getData url:"
							+ url);
					request = http.buildGet(url);
					break;
				case post:
					List<NameValuePair> postParams = params.params != null ? UrlUtils.toNameValuePairs(params.params)
							: new ArrayList<NameValuePair>();
					request = http.buildPost(params.url, postParams);
					break;
				}

				if (request != null) {
					responseData = http.execute2(request);
				}
			} catch (UnknownHostException e) {
				state = 90003;
			}
		} catch (ClientProtocolException e) {
			Logger.error(e);
			state = 90003;
		} catch (ConnectTimeoutException e) {
			Logger.error(e);
			state = 90002;
		} catch (IOException e) {
			Logger.error(e);
			state = 90003;
		} catch (HttpStatusException e) {
			Logger.error(e);
			state = e.getStatusCode();
		} catch (Exception e) {
			Logger.error(e);
			state = 90003;
		}

		Response item = new Response();
		item.responseData = responseData;
		item.request = params;
		item.state = state;
		// Codes without a case, such as 502, get an empty message, which onResponse replaces with
		// its generic failure text.
		if (item.state != 0) {
			String msg = "";
			switch (state) {
			case 90001:
				msg = networkErrorMessage;
				break;
			case 0:
				msg = successMessage;
				break;
			case 90002:
				msg = timeoutMessage;
				break;
			case 90003:
				msg = checkNetworkMessage;
				break;
			case 403:
				msg = "服务已经验证但拒绝执行：403";
				break;
			case 400:
				msg = "语法错误导致请求失败:400";
				break;
			case 401:
				msg = "请求需要验证：401";
				break;
			case 404:
				msg = "找不到服务：404";
				break;
			case 500:
				msg = "服务器内部错误：500";
				break;
			case 501:
				msg = "不支持当前服务：501";
				break;
			default:
				break;
			}
			item.message = msg;
		}

		return item;
	}

	/**
	 * Aborting makes an in-flight execute2 throw, but with running cleared run() drops the result.
	 */
	public final void cancel() {
		running = false;
		if (request != null) {
			request.abort();
		}
	}

	@Override
	public final void run() {
		Response data;

		// running is checked before and after the request, so a cancel before the request or
		// during it stops the report.
		if (running) {
			// Cache-first tasks hand onResponse an empty successful Response; onResponse fills it
			// from the cache.
			if (params.readCacheFirst) {
				data = new Response();
				data.request = params;
				data.state = 0;
			} else {
				Logger.debug("RequestThread", "run url:" + params.url + "  requestID "
						+ params.requestId);
				data = execute();
			}

			if (running) {
				owner.onResponse(data);
			}
		}
	}
}
