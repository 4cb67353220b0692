/*
 * Holds three login URLs and a platform list, and looks up a platform's tid or login app by its
 * name, ignoring case. setPlatforms must be called before either lookup, since the list field
 * starts null and both loops iterate it directly.
 */
package com.eldanex.guagua.model;

import java.util.ArrayList;

public final class LoginPlatformConfig {
    private String preUrl;
    private String successUrl;
    private String errorUrl;

    public String getSuccessUrl() {
        return successUrl;
    }

    /**
     * Returns the tid of the first platform whose name matches ignoring case, or null when none
     * matches. The name must not be null, because equalsIgnoreCase is called on it.
     */
    public String getTidByName(String name) {
        for (LoginPlatform platform : platforms) {
            if (name.equalsIgnoreCase(platform.name)) {
                return platform.tid;
            }
        }
        return null;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    /**
     * Uses the same matching as getTidByName but returns loginApp; when names repeat, the earliest
     * entry in the list wins.
     */
    public String getLoginAppByName(String name) {
        for (LoginPlatform platform : platforms) {
            if (name.equalsIgnoreCase(platform.name)) {
                return platform.loginApp;
            }
        }
        return null;
    }

    public String getPreUrl() {
        return preUrl;
    }

    /**
     * @param errorUrl the errorUrl to set
     */
    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    /**
     * @param platforms the platforms to set
     */
    public void setPlatforms(ArrayList<LoginPlatform> platforms) {
        this.platforms = platforms;
    }

    /**
     * @param preUrl the preUrl to set
     */
    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    /**
     * @param successUrl the successUrl to set
     */
    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    private ArrayList<LoginPlatform> platforms;
}
