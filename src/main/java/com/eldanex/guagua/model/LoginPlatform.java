/*
 * Reads a login platform's tid, name and login app from JSON.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class LoginPlatform extends BaseModel {
    public String tid;
    public String name;
    public String loginApp;

    public LoginPlatform(JSONObject json){
        tid = JsonUtil.getString(json, "tid", "");
        name = JsonUtil.getString(json, "name", "");
        // Kept for getLoginAppByName, which matches entries by name.
        loginApp = JsonUtil.getString(json, "login_app", "");
    }
}
