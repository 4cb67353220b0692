/*
 * Loads the banner list from the network or from the cache, both using the same URL and code 609.
 * parseContent turns either reply into a list of ActivityBanner plus the Response.
 */
package com.eldanex.guagua.request;

import java.util.ArrayList;
import java.util.List;

import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner有关的网络加载。
 * 
 * @ClassName: BannerRequest
 * 
 */
public final class BannerRequest extends BaseRequest {

	public BannerRequest(String flag) {
		super(flag);
	}

	@Override
	public final Object[] parseContent(Response response, JSONObject jsonObj)
			throws JSONException {
		Object[] objs = null;
		switch (response.request.successWhat) {
		case 609:
			Logger.debug("BannerRequest", "parseBannerListJson : "
					+ response.responseData);
			// 获取Banner列表。
			List<ActivityBanner> list = new ArrayList<ActivityBanner>();
			// A null body or one without "list" gives an empty list rather than null.
			if (jsonObj != null) {
				if (jsonObj.has("list")) {
					JSONArray jsonList = jsonObj.getJSONArray("list");
					int length = jsonList.length();
					for (int i = 0; i < length; i++) {
						JSONObject object = jsonList.getJSONObject(i);
						ActivityBanner banner = new ActivityBanner(object);
						list.add(banner);
					}
				}
			}
			objs = new Object[] { list, response };
		}
		return objs;
	}

	/**
	 * 获取Banner列表
	 */
	public final int getStatusCode() {
		Logger.info("BannerRequest", "sendBannerList");
		// Returns whatever get returns for this request.
		return get("http://hall.example/index/getbanner.do", null,
				609, 610,
				true);
	}

	/**
	 * 从缓存中获取Banner列表的数据
	 */
	public final int getBannerListFromCache() {
		Logger.info("BannerRequest", "sendBannerListFromCache");
		// Same URL and codes as the network call, so cached and fresh data are parsed by the same
		// case.
		return getCached("http://hall.example/index/getbanner.do", null,
				609, 610);
	}

}
