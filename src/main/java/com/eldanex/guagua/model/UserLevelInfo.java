/*
 * Reads the user's level and rank numbers from JSON.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class UserLevelInfo extends BaseModel{
    public int purpleStar;
    public int redStar;
    public int notableStar;
    public int redDiamondLevel;
    public int yellowVip;
    public int beautyMJ;
    public int state;
    /**
     * 贵族等级
     */
    public int nobleLevel;
    public int loverMJ;
    /**
     * 经纪人等级
     */
    public int ggProxy;
    
    /**
     * Every field falls back to -1, so -1 means the key was absent or unreadable. The keys are
     * camelCase as on the fields, except ggProxy, which is read from "GGProxy", so renaming a
     * field does not change the key it reads.
     */
    public UserLevelInfo(JSONObject object){
        purpleStar = JsonUtil.getInt(object, "purpleStar", -1);
        notableStar = JsonUtil.getInt(object, "notableStar", -1);
        redDiamondLevel = JsonUtil.getInt(object, "redDiamondLevel", -1);
        yellowVip = JsonUtil.getInt(object, "yellowVip", -1);
        beautyMJ = JsonUtil.getInt(object, "beautyMJ", -1);
        state = JsonUtil.getInt(object, "state", -1);
        nobleLevel = JsonUtil.getInt(object, "nobleLevel", -1);
        loverMJ = JsonUtil.getInt(object, "loverMJ", -1);
        ggProxy = JsonUtil.getInt(object, "GGProxy", -1);
        redStar = JsonUtil.getInt(object, "redStar", -1);
    }
}
