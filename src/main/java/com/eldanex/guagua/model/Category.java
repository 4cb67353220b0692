package com.eldanex.guagua.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The tabs list is null until setTabList runs. The icon setter has no matching getter.
 */
public final class Category implements Serializable {

    private String catType;
    private String name;
    private String icon;
    private String url;
    public String catColor;
    private String catUrl;
    private String online;
    List<Tab> tabs;  //二级列表
    private int mode;
    private int sortOrder;
    private int maxCount;
    /**
     * Starts at 0 and is not checked against the size of the tabs list.
     */
    private int selectedIndex = 0;

    /**
     * @return the sortOrder
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * @param sortOrder
     *            the sortOrder to set
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * @return the catUrl
     */
    public String getCatUrl() {
        return catUrl;
    }

    /**
     * @param mode
     *            the mode to set
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @return the mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * @param maxCount
     *            the maxCount to set
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * @return the catType
     */
    public String getCatType() {
        return catType;
    }

    /**
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the online
     */
    public String getOnline() {
        return online;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return the catColor
     */
    public String getCatColor() {
        return catColor;
    }

    /**
     * @return the tabs
     */
    public List<Tab> getTabs() {
        return tabs;
    }

    /**
     * @return the selectedIndex
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * @param catColor
     *            the catColor to set
     */
    public void setCatColor(String catColor) {
        this.catColor = catColor;
    }

    /**
     * @param catType
     *            the catType to set
     */
    public void setCat_type(String catType) {
        this.catType = catType;
    }

    /**
     * @param catUrl
     *            the catUrl to set
     */
    public void setCat_url(String catUrl) {
        this.catUrl = catUrl;
    }

    /**
     * @param icon
     *            the icon to set
     */
    public void setIconurl(String icon) {
        this.icon = icon;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param online
     *            the online to set
     */
    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * @param tabs
     *            the tabs to set
     */
    public void setTabList(JSONArray tabs) {
        // If an element is not an object, parsing stops there and the tabs read so far are kept. A
        // null array throws a NullPointerException, which is not caught here.
        try {
            this.tabs = new ArrayList<Tab>();
            for (int i = 0; i < tabs.length(); i++) {
                Tab tab = new Tab(tabs.getJSONObject(i));
               
                // Only layout exactly 4 is hidden; a missing layout reads as -1 and is kept.
                if(tab.layout != 4){// 隐藏插件
                    this.tabs.add(tab);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
