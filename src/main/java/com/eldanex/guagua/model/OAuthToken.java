/*
 * Reads the token fields of an OAuth reply from JSON, all kept as strings.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class OAuthToken extends BaseModel {
    public String openId;
    public String expiresIn;
    public String accessToken;
    public String ret;
    public String msg;
    public String payToken;
    public String pfKey;

    public OAuthToken(JSONObject json) {
        accessToken = JsonUtil.getString(json, "access_token", "");
        openId = JsonUtil.getString(json, "openid", "");
        // expires_in and ret are read as strings and not parsed into numbers; every field falls
        // back to empty.
        expiresIn = JsonUtil.getString(json, "expires_in", "");
        ret = JsonUtil.getString(json, "ret", "");
        msg = JsonUtil.getString(json, "msg", "");
        payToken= JsonUtil.getString(json, "pay_token", "");
        pfKey=JsonUtil.getString(json, "pfkey", "");
    }
}
