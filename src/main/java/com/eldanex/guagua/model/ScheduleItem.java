/*
 * Reads one schedule entry from JSON, or starts empty for callers to fill.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class ScheduleItem extends BaseModel {
    public String roomId;
    public String time;
    public String startTime;
    public String roomName;
    public String url;
    public String imgUrl;
    public int type;
    
    public ScheduleItem(){
        
    }
    
    /**
     * Keys are lowercase without underscores, such as roomid and starttime; type falls back to -1
     * and the strings fall back to empty.
     */
    public ScheduleItem(JSONObject obj){
        roomId = JsonUtil.getString(obj, "roomid", "");
        time = JsonUtil.getString(obj, "time", "");
        startTime = JsonUtil.getString(obj, "starttime", "");
        roomName = JsonUtil.getString(obj, "roomname", "");
        url = JsonUtil.getString(obj, "url", "");
        imgUrl = JsonUtil.getString(obj, "imgurl", "");
        type = JsonUtil.getInt(obj, "type", -1);
    }
}
