/*
 * Callbacks that the send and receive threads call with decoded data or error text.
 */
package com.eldanex.tcp;

public abstract interface TcpListener {
    public abstract void onSendError(String paramString);
    public abstract void onReceive(byte[] paramArrayOfByte);
    public abstract void onReceiveError(String paramString);
}
