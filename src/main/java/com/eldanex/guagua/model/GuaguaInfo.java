/*
 * Builds a user info model from a JSON object, passing "" or -1 to JsonUtil as the fallback for
 * each plain field. Options are read only from four fixed keys, "100" to "103", and each holds a
 * code and a message string.
 */
package com.eldanex.guagua.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class GuaguaInfo extends BaseModel {

    public String guaguaId;
    public int getValue;
    public int redDiamondLevel = -1;
    public int egg;
    public String lotteryRuleUrl;
    public String guaguaName;
    public Map<String, ParamPair> options;

    public GuaguaInfo(JSONObject object) {
        try {
            guaguaId = JsonUtil.getString(object, "guagua_id", "");
            getValue = JsonUtil.getInt(object, "get", -1);
            redDiamondLevel = JsonUtil.getInt(object, "red_diamond_level", -1);
            egg = JsonUtil.getInt(object, "egg", -1);
            lotteryRuleUrl = JsonUtil.getString(object, "lottery_rule_url", "");
            guaguaName = JsonUtil.getString(object, "guagua_name", "");
            // options stays null when the key is absent. Keys other than the four below are
            // ignored, so {"100":…,"104":…} yields a map holding only "100".
            if (object.has("options")) {
                options = new HashMap<String, ParamPair>();
                // From here on, a non-object options value or an entry lacking code or message
                // throws JSONException. The catch below then prints the trace, and the object
                // keeps whatever was set before that point.
                JSONObject obj = object.getJSONObject("options");

                if (obj.has("100")) {
                    JSONObject jsonObject = obj.getJSONObject("100");
                    options.put("100", new ParamPair(this, jsonObject.getString("code"), jsonObject.getString("message")));
                }
                if (obj.has("101")) {
                    JSONObject jsonObject = obj.getJSONObject("101");
                    options.put("101", new ParamPair(this, jsonObject.getString("code"), jsonObject.getString("message")));
                }
                if (obj.has("102")) {
                    JSONObject jsonObject = obj.getJSONObject("102");
                    options.put("102", new ParamPair(this, jsonObject.getString("code"), jsonObject.getString("message")));
                }
                if (obj.has("103")) {
                    JSONObject jsonObject = obj.getJSONObject("103");
                    options.put("103", new ParamPair(this, jsonObject.getString("code"), jsonObject.getString("message")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
