/*
 * Plain bean filled through its setters. The setters carry the server's field names (setOnline,
 * setIcon) while the getters use other names (getViewerCount, getRoomLogo), yet both pairs read
 * and write the same fields.
 */
package com.eldanex.guagua.model;

/**
 * One room of a room search (HomeRequest): id, name, viewer count and icon, all as the server
 * sends them.
 */
public final class SearchResultItem extends BaseModel {
    private String roomId;
    private String roomName;
    /**
     * Viewer count as text; it is never parsed to a number here.
     */
    private String online;
    /**
     * Icon URL, returned by getRoomLogo.
     */
    private String icon;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /** The viewer count as text. */
    public String getViewerCount() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /** The room's icon url. */
    public String getRoomLogo() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
