/*
 * Sends the version check and, on reply, copies the advertised update details onto the
 * application's shared UpdateInfo session object. parseContent always returns null, so callers
 * read the result from that object and from preferences.
 */
package com.eldanex.guagua.request;

import android.content.Context;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.UpdateInfo;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

import org.json.JSONObject;

/**
 * App版本有关的网络请求。
 * 
 */
public final class AppVersionRequest extends BaseRequest {

	public AppVersionRequest(String flag) {
		super(flag);
	}

	@Override
	public final Object[] parseContent(Response response, JSONObject jsonObj) {
		switch (response.request.successWhat) {
		case 510: {
			Logger.debug("AppVersionRequest", "parseCheckVersionJson : "
					+ response.responseData);
			// 处理最新版本信息
			String ver = JsonUtil.getString(jsonObj, "ver", null);
			// A reply without "ver" changes nothing.
			if (ver != null) {
				// Fresh network replies skip this comparison and are always applied.
				if (response.fromCache) {
					String cmp = DisplayUtil.getVersionName(GuaGuaApplication
							.getInstance2());
					// 缓存数据只在版本号高于当前版本时处理
					if (HomeRequest.compareVersion(ver, cmp) <= 0) {
						break;
					}
				}
				String isAll = JsonUtil.getString(jsonObj, "is_all", null);
				String is_force = JsonUtil
						.getString(jsonObj, "is_force", null);
				String platform = JsonUtil.getString(jsonObj, "platform", null);
				String url = JsonUtil.getString(jsonObj, "url", null);
				String desc = JsonUtil.getString(jsonObj, "desc", null);
				// force is true for any non-zero is_all value; silent is true only when is_force
				// is exactly 1.
				boolean force = DisplayUtil.parseInt(isAll) != 0;
				boolean s = DisplayUtil.parseInt(is_force) == 1;
				UpdateInfo info = GuaGuaApplication.getInstance2().getSessionData();
				info.setNewVersion(ver);
				Context ctx = GuaGuaApplication.getInstance2();
				String v = PrefsUtils.getString(ctx,
						"guagua", "versioncode");
				// Runs only when the advertised version differs from the one stored last time. The
				// "new_version_tip" preferences are then cleared and the new version saved, so the
				// clearing happens once per newly advertised version.
				if (!ver.equals(v)) {
					ctx.getSharedPreferences("new_version_tip", 0)
							.edit().clear().commit();
					PrefsUtils.putString(ctx, "guagua", "versioncode",
							ver);
				}
				info.setForceUpdate(force);
				info.setSilent(s);
				info.setPlatform(platform);
				info.setUrl(url);
				info.setDesc(desc);
			}
			break;
		}
		}
		return null;

	}

	/**
	 * 检查新版本。
	 * 
	 * @param soft
	 *            客户端平台
	 */
	public final void checkVersion(String soft, String version) {
		// 510 is the same code parseContent switches on to handle this reply.
		QueryParams p = new QueryParams();
		p.put("platform", soft);
		p.put("ver", version);
		get("http://hall.example/system/checkversion.do", p,
				510, 511,
				true);
	}
}
