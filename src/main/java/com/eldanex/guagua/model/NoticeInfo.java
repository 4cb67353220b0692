/*
 * Plain holder of a notice's text, url, counters and time.
 */
package com.eldanex.guagua.model;

public final class NoticeInfo {
    public int type;
    public String content;
    public String url;
    public int level; // 等级
    public int count;
    public long time;
    public String title;
}
