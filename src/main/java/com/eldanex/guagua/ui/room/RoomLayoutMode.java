/*
 * Two layouts a room can use: normal, or three videos.
 */
package com.eldanex.guagua.ui.room;

public enum RoomLayoutMode {
    NORMAL,
    THREE_VIDEO;
}
