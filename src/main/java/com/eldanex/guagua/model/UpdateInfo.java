package com.eldanex.guagua.model;

import java.io.Serializable;

/**
 * Platform is stored but has no getter here.
 */
public final class UpdateInfo implements Serializable {

    private String platform;
    private String newVersion;
    private String url;
    private String desc;
    private boolean silent;
    private boolean forceUpdate;

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * Only a non-null newVersion counts as an update; an empty string still counts as one.
     */
    public boolean hasNewVersion() {
        return newVersion != null;
    }
    /**
     * @param silent the silent to set
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }
    /**
     * @return the silent
     */
    public boolean isSilent() {
        return silent;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }
    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
    /**
     * @param newVersion the newVersion to set
     */
    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * @param platform the platform to set
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
