/*
 * Base for request builders: get, post and getCached queue a RequestTask on one of two static
 * worker pools and track it in pendingTasks by id. The task calls onResponse on its worker thread,
 * which applies the cache policy, parses the JSON envelope with the subclass's parseContent, drops
 * the pending entry and posts successWhat or failWhat to the EventBus handler.
 */
package com.eldanex.modules.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Super class of module xxxbuilder,includes all useful utils with request and
 * response and thread pool instances
 */
public abstract class BaseRequest {
	/**
	 * get and post run here, up to 5 threads; getCached uses the 3-thread subPool.
	 */
	private static WorkerPool mainPool = new WorkerPool(5);
	private static WorkerPool subPool = new WorkerPool(3);
	/**
	 * Keyed by task id and guarded by locking on the map itself; entries leave in onResponse or
	 * cancelByTag.
	 */
	private static SparseArray<RequestTask> pendingTasks = new SparseArray<RequestTask>();
	private static Handler mainHandler = EventBus.getInstance().getHandler();
	private String tag2;

	/**
	 * default construct method
	 * 
	 * @param tag2
	 *            a tag to mark this time request
	 */
	public BaseRequest(String tag2) {
		super();
		this.tag2 = tag2;
	}

	/**
	 * The id and cache key are set and the task stored before it is queued, so a task that
	 * finishes at once still sees its requestId and its delete follows the put.
	 */
	private final int submit(RequestParams params, boolean sub) {
		params.cacheKey = UrlUtils.buildUrl(params.url, params.params);
		RequestTask task = new RequestTask(this, params);
		int taskId = task.getTaskId();
		params.requestId = taskId;
		synchronized (pendingTasks) {
			pendingTasks.put(taskId, task);
		}
		if (!sub)
			mainPool.execute(task);
		else
			subPool.execute(task);
		return taskId;
	}

	/**
	 * get int type value from a specified json object
	 * 
	 * @param j
	 *            json object
	 * @param key
	 *            key name
	 * @return
	 */
	public static int optInt(JSONObject j, String key) {
		// Missing keys give 0; a non-numeric value throws JSONException, which is logged and also
		// gives 0.
		int r = 0;
		try {
			if (j.has(key)) {
				r = j.getInt(key);
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
		return r;
	}

	/**
	 * get string value from json object
	 * 
	 * @param j
	 * @param key
	 * @return string value for key; "" if the key is missing or the value is "null"
	 */
	public static String optString(JSONObject j, String key) {
		String r = "";
		try {
			if (j.has(key)) {
				if (j.getString(key).equals("null")) {
					r = "";
				} else {
					r = j.getString(key);
				}
			}
		} catch (JSONException e) {
			Logger.error(e);
		} catch (Exception e) {
			Logger.error(e);
		}
		return r;
	}

	/**
	 * A cache hit marks the item successful and fromCache; a miss leaves state alone but still
	 * sets responseData to null.
	 */
	private static void loadCache(Response item) {
		item.responseData = CacheManager.getInstance().get(item.request.cacheKey);
		if (item.responseData != null) {
			item.state = 0;
			item.fromCache = true;
		}
	}

	/**
	 * parse Response item : 1.parse json format 2.generate event associated
	 * with state with return value as null
	 * 
	 * @param item
	 * @return
	 */
	private Object[] parseResponse(Response item) {
		// The state field defaults to -1 when absent; on state 0 the content object goes to
		// parseContent, otherwise message or msg becomes item.message.
		Object[] rs = null;

		if (item != null) {
			try {
				JSONObject j = new JSONObject(item.responseData);
				item.state = -1;
				if (j.has("state"))
					item.state = Integer.parseInt(j.get("state").toString());
				JSONObject content;
				if (item.state == 0 && j.has("content")) {
					content = TextUtils.isEmpty(j.getString("content")) ? new JSONObject() : j.getJSONObject("content");

					if (content.has("page")) {
						JSONObject p = content.getJSONObject("page");
						// Empty strings are skipped because getInt would throw on them; numeric
						// strings parse, so {"page":"2"} sets page to 2.
						if (p.has("page") && !p.getString("page").equals("")) {
							item.page = p.getInt("page");
						}
						if (p.has("totalPage") && !p.getString("totalPage").equals("")) {
							item.totalPage = p.getInt("totalPage");
						}
						if (p.has("pageSize") && !p.getString("pageSize").equals("")) {
							item.pageSize = p.getInt("pageSize");
						}
						if (p.has("totalNum") && !p.getString("totalNum").equals("")) {
							item.totalNum = p.getInt("totalNum");
						}
					}
				} else {
					content = j;
				}

				if (item.state == 0 && content != null) {
					rs = parseContent(item, content);
					// Only a fresh network success is cached, keyed by the full URL, and only when
					// the request opted into cache on failure.
					if (item.request != null && item.request.useCacheOnFail && !item.fromCache)
						CacheManager.getInstance().put(item.request.cacheKey, item.responseData);
				} else {
					if (j.has("message")) {
						item.message = j.get("message").toString();
					} else if (j.has("msg")) {
						item.message = j.get("msg").toString();
					}
				}
			} catch (JSONException e) {
				Logger.error(e);
				item.state = -1;
			} catch (Exception e) {
				Logger.error(e);
				item.state = -1;
			}
		}

		return rs;
	}

	/**
	 * parse content with json format
	 * 
	 * @param item
	 * @param j
	 * @return
	 * @throws JSONException
	 */
	public abstract Object[] parseContent(Response item, JSONObject j) throws JSONException;

	/**
	 * cancel task by tag value
	 * 
	 * @param tag
	 */
	public static void cancelByTag(String tag) {
		// Removing an entry shifts later ones down, so i and j step back by one to revisit the
		// same index. The task is removed only from mainPool's queue; cancel() also clears its
		// running flag so run() skips onResponse.
		synchronized (pendingTasks) {
			for (int i = 0, j = pendingTasks.size(); i < j; i++) {
				RequestTask item = pendingTasks.valueAt(i);
				if (item.params.tag.equals(tag)) {
					Integer id = pendingTasks.keyAt(i);
					synchronized (pendingTasks) {
						RequestTask t = pendingTasks.get(id);
						t.cancel();
						mainPool.remove(t);
						pendingTasks.remove(id);
					}
					j -= 1;
					i -= 1;
				}
			}
		}
	}

	/**
	 * Queues a task that skips the network; onResponse then reads the cache and sends successWhat
	 * on a hit and no event on a miss.
	 */
	public final int getCached(String url, QueryParams params, int successWhat, int failWhat) {
		RequestParams param = new RequestParams();
		param.url = url;
		param.params = params;
		param.successWhat = successWhat;
		param.failWhat = failWhat;
		param.tag = tag2;
		param.readCacheFirst = true;
		int requestId = submit(param, true);
		return requestId;
	}

	/**
	 * get url and params with main thread
	 * 
	 * @param url
	 * @param params
	 * @param successWhat
	 * @param failWhat
	 * @param userCacheOnFail
	 * @return
	 */
	public final int get(String url, QueryParams params, int successWhat, int failWhat, boolean userCacheOnFail) {
		// Fresh network request on mainPool; with userCacheOnFail, a failed or rejected response
		// falls back to the cached copy.
		RequestParams param = new RequestParams();
		param.url = url;
		param.params = params;
		param.successWhat = successWhat;
		param.failWhat = failWhat;
		param.tag = tag2;
		param.useCacheOnFail = userCacheOnFail;
		param.timeout = 0;
		int requestId = submit(param, false);
		return requestId;
	}

	public final int post(String url, QueryParams params, int successWhat, int failWhat) {
		RequestParams param = new RequestParams();
		param.url = url;
		param.params = params;
		param.successWhat = successWhat;
		param.tag = tag2;
		param.failWhat = failWhat;
		param.method = HttpMethod.post;
		param.timeout = 0;
		int requestId = submit(param, false);
		return requestId;
	}

	/**
	 * Runs on the worker thread. The cache is consulted up front for cache-first reads, after a
	 * network failure, and after the server returns a non-zero state.
	 */
	public final void onResponse(Response item) {
		Object[] rs = null;
		if (item != null && item.request != null) {
			/* 这里是获得请求并且进行请求成功后的解析过程 */
			Logger.debug("BaseRequest", "requestCallback item.state = " + item.state + ",  "
					+ item.request.url + "(" + (item.request.params == null ? null : item.request.params.toString()) + ")" + ", requestID "
					+ item.request.requestId + " item.responseData=" + item.responseData);

			if (item.request.readCacheFirst)
				loadCache(item);

			// Example: a 404 with useCacheOnFail and a cached body turns state into 0, so the
			// cached body is parsed and reported as success.
			if (item.state != 0 && item.request.useCacheOnFail)
				loadCache(item);

			if (item.state == 0 && item.responseData != null) {
				rs = parseResponse(item);
				
				// Retry only if the parsed data did not already come from the cache; a miss leaves
				// responseData null, so the second parse fails and state becomes -1.
				if (item.state != 0 && item.request.useCacheOnFail) {
					if (!item.fromCache) {
						loadCache(item);
						rs = parseResponse(item);
					}
				}
			}

			synchronized (pendingTasks) {
				pendingTasks.delete(item.request.requestId);
			}
			if (item.request.readCacheFirst && item.responseData == null) {
				// nothing cached yet: no event; the caller's own network request brings the data
			} else if (item.state == 0) {
				Message msg = mainHandler.obtainMessage(item.request.successWhat, rs);
				// A positive timeout holds success until that many ms after startTime: with 3000
				// and 1200 ms elapsed the message is delayed 1800 ms.
				if (item.request.timeout > 0) {
					long d = item.request.timeout - (System.currentTimeMillis() - item.request.startTime);
					if (d > 0)
						mainHandler.sendMessageDelayed(msg, d);
					else
						mainHandler.sendMessage(msg);
				} else {
					mainHandler.sendMessage(msg);
				}
			} else {
				if (TextUtils.isEmpty(item.message)) {
					switch (item.state) {
					case 0:
						item.message = "请求成功";
						break;
					default:
						item.message = "请求失败，请稍后重试";
						break;
					}
				}
				// Failure payload is state, message and request id, in that order.
				rs = new Object[] { item.state, item.message, item.request.requestId };
				Message msg = mainHandler.obtainMessage(item.request.failWhat, rs);
				mainHandler.sendMessage(msg);
			}
		}
	}
}
