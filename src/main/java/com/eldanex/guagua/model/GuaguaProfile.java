/*
 * Reads five string fields from one JSON object, each with an empty-string fallback.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class GuaguaProfile extends BaseModel {
	
	
     public String guaguaName;
	 public String guaguaIds;
	 public String name;
	 public String redDiamondLevel;
	 public String award;
     public GuaguaProfile(JSONObject json){
    	 // The key is the plural guagua_ids, unlike the guagua_id used by the other models.
    	 guaguaIds = JsonUtil.getString(json, "guagua_ids", "");
         name = JsonUtil.getString(json, "name", "");
        
         redDiamondLevel= JsonUtil.getString(json, "red_diamond_level", "");
         award = JsonUtil.getString(json, "award", "");
         guaguaName = JsonUtil.getString(json, "guagua_name", "");
     }
}
