/*
 * Joins transcription words from a JSON result shaped as a ws array of cw arrays, taking the w
 * text of each word's first candidate.
 */
package com.eldanex.guagua.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json结果解析类
 */
public final class JsonResultParser {
	public static String parseResult(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return "";
		}

		StringBuffer result = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(jsonStr);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				result.append(obj.getString("w"));
			}
		} catch (Exception e) {
			// On malformed input, the words gathered before the failure are still returned.
			e.printStackTrace();
		}

		return result.toString();
	}
}
