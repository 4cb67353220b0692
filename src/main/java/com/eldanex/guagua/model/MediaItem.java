/*
 * Serializable holder of one media entry's title, url, path, type and two flags.
 */
package com.eldanex.guagua.model;

import java.io.Serializable;

public final class MediaItem implements Serializable {
    public String title;
    public String url;
    public int type;
    public boolean selected;
    public boolean enabled;
    public String path;
}
