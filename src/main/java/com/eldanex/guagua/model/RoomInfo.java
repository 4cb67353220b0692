/*
 * Holds a room's id, name and face, read from JSON or left null by the empty constructor.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class RoomInfo extends BaseModel {
    public String roomId;
    public String roomName;
    public String roomFace;

    public RoomInfo(JSONObject json){
        roomId = JsonUtil.getString(json, "room_id", "");
        roomName = JsonUtil.getString(json, "room_name", "");
        roomFace = JsonUtil.getString(json, "room_face", "");
    }

    public RoomInfo() {

    }
}
