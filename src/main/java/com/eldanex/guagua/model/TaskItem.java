/*
 * Parses a task entry from JSON with the strict org.json getters.
 */
package com.eldanex.guagua.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskItem extends BaseModel {
    public String taskDesc;
    public int taskId;
    public String url;
    public int state;
    public String taskName;
    public String rewardNum;
    public TaskItem(){
        
    }
    
    /**
     * Fields are read in order, and the first JSONException stops the rest. For example, if
     * "state" is missing, taskDesc and taskId are set, state stays 0, and taskName, rewardNum and
     * url stay null.
     */
    public TaskItem(JSONObject obj){
        try {
            taskDesc = obj.getString("task_desc");
            taskId = obj.getInt("task_id");
            state = obj.getInt("state");
            taskName = obj.getString("task_name");
            rewardNum = obj.getString("reward_num");
            // Only url is optional; when absent it becomes empty rather than null.
            url = obj.has("url") ? obj.getString("url") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }
    
}
