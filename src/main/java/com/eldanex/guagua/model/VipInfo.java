/*
 * Holds VIP status strings, read from JSON or left null by the empty constructor.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class VipInfo extends BaseModel {
    public String vipName;
    public String level;
    public String vipValue;
    public String needValue;
    public String name;
    public String nextVip;
    public String expireDate;

    public VipInfo() {
    }

    /**
     * Keys are all lowercase, such as vipname and expiredate, and each value stays a string with
     * an empty-string fallback, numbers and dates included.
     */
    public VipInfo(JSONObject jsonObject) {
        vipName = JsonUtil.getString(jsonObject, "vipname", "");
        level = JsonUtil.getString(jsonObject, "level", "");
        vipValue = JsonUtil.getString(jsonObject, "vipvalue", "");
        needValue = JsonUtil.getString(jsonObject, "needvalue", "");
        name = JsonUtil.getString(jsonObject, "name", "");
        nextVip = JsonUtil.getString(jsonObject, "nextvip", "");
        expireDate = JsonUtil.getString(jsonObject, "expiredate", "");
    }
}
