/*
 * Reads one tab's title, url, layout and id from JSON.
 */
package com.eldanex.guagua.model;

import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class Tab extends BaseModel {

    public int id;

    public int layout;

    public String title;

    public String tabUrl;

    public Tab(JSONObject json) {
            title = JsonUtil.getString(json, "title", "");
            tabUrl = JsonUtil.getString(json, "tab_url", "");
            // Category.setTabList drops every tab whose layout is 4; a missing layout falls back
            // to -1 and is kept.
            layout = JsonUtil.getInt(json, "layout", -1);
            id = JsonUtil.getInt(json, "id", -1);
    }

}
