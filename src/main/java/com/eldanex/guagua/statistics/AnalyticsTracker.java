/*
 * Gate in front of MobclickAgent: each method forwards only when GlobalConfig.analyticsEnabled is
 * true and its context, plus any required strings or map, are non-null and non-empty. In every
 * other case the call does nothing and signals nothing.
 */
package com.eldanex.guagua.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.eldanex.guagua.GlobalConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class AnalyticsTracker
{

	public static void trackResume(Context context) {
		if(GlobalConfig.analyticsEnabled) {
			if (context != null) {
				MobclickAgent.onResume(context);
			}
		}
	}

	public static void trackEvent(Context context, String id) {
		if(GlobalConfig.analyticsEnabled) {
			if (context != null && !TextUtils.isEmpty(id)) {
				MobclickAgent.onEvent(context, id);
			}
		}
	}

	public static void trackEventWithLabel(Context context, String id,
			String label) {
		if(GlobalConfig.analyticsEnabled) {
			if (context != null && !TextUtils.isEmpty(id)
					&& !TextUtils.isEmpty(label)) {
				MobclickAgent.onEvent(context, id, label);
			}
		}
	}

	public static void trackEventWithParams(Context context, String id,
			HashMap<String, String> params) {
		if(GlobalConfig.analyticsEnabled) {
			if (context != null && !TextUtils.isEmpty(id) && params != null) {
				MobclickAgent.onEvent(context, id, params);
			}
		}
	}

	public static void trackPause(Context context) {
		if(GlobalConfig.analyticsEnabled) {
			if (context != null) {
				MobclickAgent.onPause(context);
			}
		}
	}

	public static void trackResumeWithSource(Context context, String source,
			String title) {
		if(GlobalConfig.analyticsEnabled) {
			if (context != null && !TextUtils.isEmpty(source)
					&& !TextUtils.isEmpty(title)) {
				// The analytics configuration is started with the given source and title before
				// the resume is recorded, so both strings must be non-empty or neither step runs.
				MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, source, title));
				MobclickAgent.onResume(context);
			}
		}
	}

}
