/*
 * Builds an award entry from one JSON object by reading five keys.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class GuaguaAward extends BaseModel {
    public String guaguaId;
    public String guaguaName;
    public int award;
    public String info;
    public int egg;

    public GuaguaAward(JSONObject json){
        guaguaId = JsonUtil.getString(json, "guagua_id", "");
        // Both ints pass -1 as the fallback, while the strings fall back to empty.
        award = JsonUtil.getInt(json, "award", -1);
        info = JsonUtil.getString(json, "info", "");
        egg = JsonUtil.getInt(json, "egg", -1);
        guaguaName = JsonUtil.getString(json, "guagua_name", "");
    }
}
