/*
 * Reads typed fields from org.json objects and returns the caller's default (or -1 for longs) when
 * the key is absent or the read fails, so request parsers can fill models without their own
 * try/catch. A JSONException is logged and swallowed, and the result stays at the default.
 */
package com.eldanex.guagua.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eldanex.modules.util.Logger;

/**
* json工具类
*/
public final class JsonUtil {
	
	/**
	 * Converts the field through its string form, so numeric and quoted values both parse: "42"
	 * gives 42, while "abc" or a missing key gives -1. Number-format failures are swallowed
	 * without logging.
	 */
	private static long parseLong(JSONObject jsonObject, String name) {
		
		long result = -1;
		try {
			if (jsonObject.has(name)) {
				Object obj = jsonObject.get(name);
			
				String value = obj == null ? "-1" : obj.toString();
				try {
					
					result = Long.parseLong(value);
					
				} catch (Exception e) {
				}
			}
			
		} catch (JSONException e) {
			Logger.error(e);
			result = -1;
		}
		return result;
	}
	
	public static String getString(JSONObject jsonObject, String name,
			String defValue) {
		
		String result = defValue;
		try {
			if (jsonObject.has(name)) {
				
				String str = jsonObject.getString(name);
				
				// the literal text "null" is treated as an empty value
				if( str.equals("null"))
					str = "";
				result = str;
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
		return result;
	}
	
	public static int getInt(JSONObject jsonObject, String name, int defValue) {
		
		int result = defValue;
		try {
			if (jsonObject.has(name)) {
				result = jsonObject.getInt(name);
			}
		} catch (JSONException e) {
			
			Logger.error(e);
		}
		return result;
	}
	
	public static long getLong(JSONObject jsonObject, String name) {
		
		return parseLong(jsonObject, name);
	}
	
	public static JSONArray getJsonArray(JSONObject jsonObject, String name) {
		
		JSONArray result = null;
		try {	
			if (jsonObject != null) {
				if(jsonObject.has(name)) {
					result = jsonObject.getJSONArray(name);
				}
			}
		}catch (JSONException e) {
			
			Logger.error(e);
		}
		return result; 
	}
}
