/*
 * Maps one user JSON object onto public fields, reading six strings and one int.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class GuaguaUser extends BaseModel {
    public String guaguaId;
    public String guaguaName;
    public String online;
    public String roomId;
    public String face;
    public int state;
    public String imgUrlHd;//图片url
    
    public GuaguaUser(JSONObject json){
        guaguaId = JsonUtil.getString(json, "guagua_id", "");
        roomId = JsonUtil.getString(json, "room_id", "");
        guaguaName = JsonUtil.getString(json, "guagua_name", "");
        face = JsonUtil.getString(json, "face", "");
        online = JsonUtil.getString(json, "online", "");
        // State falls back to 0, where most int fields in these models fall back to -1.
        state = JsonUtil.getInt(json, "state", 0);
        imgUrlHd = JsonUtil.getString(json, "imgurl_hd", "");
    }
}
