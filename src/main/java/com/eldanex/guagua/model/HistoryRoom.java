/*
 * Plain bean with getters and setters; nothing is checked or converted, so whoever sorts or
 * formats the history has to parse visitTime.
 */
package com.eldanex.guagua.model;

/**
 * One row of the room history (RoomHistoryDao): a visited room and the time of the visit, in
 * milliseconds as text.
 */
public final class HistoryRoom extends BaseModel {
    private String roomId;
    private String roomName;
    private String roomIcon;
    /**
     * Held as text: compare the values after parsing them to long, because text order differs from
     * number order when lengths differ ("999" sorts after "1000").
     */
    private String visitTime;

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

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
