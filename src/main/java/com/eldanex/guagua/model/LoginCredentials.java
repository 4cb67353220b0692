/*
 * Holds account login values. The JSON constructor fills six of them, and the no-argument
 * constructor leaves all fields null for callers to set.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class LoginCredentials extends BaseModel {
    public String meck;
    public String password;
    public String email;
    public String phone;
    public String guaguaId;
    public String authToken;
    public String guaguaAuthToken;
    public String nickname;
    public String guaguaName;
    /** Coin balance as the fortune reply gives it; not persisted. */
    public String coins;
    
    public LoginCredentials(){

    }
    /**
     * Only guaguaId, authToken, meck, guaguaAuthToken, password and guaguaName are read here;
     * email, phone, nickname and coins stay null.
     */
    public LoginCredentials(JSONObject json){
        guaguaId = JsonUtil.getString(json, "guagua_id", "");
        authToken = JsonUtil.getString(json, "authtoken", "");
        meck = JsonUtil.getString(json, "meck", "");
        guaguaAuthToken = JsonUtil.getString(json, "guagua_authtoken", "");
        password = JsonUtil.getString(json, "password", "");
        guaguaName = JsonUtil.getString(json, "guagua_name", "");
    }
}
