package com.eldanex.guagua.model;

/**
 * The name setter is called setFans_name, not setFansName; fansRank can be set but has no getter.
 */
public final class FansInfo {
    private String fansName;
    private long fansTime;
    private int fansRank;
    /**
     * @return the fansName
     */
    public String getFansName() {
        return fansName;
    }

    /**
     * @param fansName the fansName to set
     */
    public void setFans_name(String fansName) {
        this.fansName = fansName;
    }

    /**
     * @param fansRank the fansRank to set
     */
    public void setFansRank(int fansRank) {
        this.fansRank = fansRank;
    }

    /**
     * @param fansTime the fansTime to set
     */
    public void setFansTime(long fansTime) {
        this.fansTime = fansTime;
    }

    /**
     * @return the fansTime
     */
    public long getFansTime() {
        return fansTime;
    }

}
