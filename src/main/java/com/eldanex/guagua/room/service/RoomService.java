/*
 * Marker interface for the room service binder; it declares no methods beyond those of IInterface.
 */
package com.eldanex.guagua.room.service;

import android.os.IInterface;

public interface RoomService extends IInterface {
}
