/*
 * Drains the connection's send queue on its own thread and writes each byte array to the output
 * stream. With useTimeout set it waits up to one second per poll; otherwise it polls without
 * waiting. Before writing it creates a socket if none exists and calls the connection's connect if
 * that socket is not connected. Any failure clears connected and is passed to onSendError. The
 * item that failed is not put back, and the loop continues with the next item.
 */
package com.eldanex.tcp;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public final class SendThread extends Thread {
    private TcpConnection connection;
    private TcpListener listener;
    public OutputStream output;
    public boolean running = true;

    public SendThread(TcpConnection connection) {
        super("TcpSendThread");
        this.connection = connection;
    }

    public final void run() {
        BlockingQueue queue = this.connection.sendQueue;

        while (this.running)
            try {
                byte[] data;
                if (this.connection.useTimeout)
                    data = (byte[])queue.poll(1000L, TimeUnit.MILLISECONDS);
                else {
                    data = (byte[])queue.poll();
                }

                if (data != null) {
                    if (this.connection.socket == null) {
                        this.connection.socket = new Socket();
                    }
                    if (!this.connection.socket.isConnected()) {
                        // connect is what assigns output from the new socket, and the write below
                        // depends on it.
                        this.connection.connect();
                        this.connection.connected = true;
                    }
                    this.output.write(data);
                    this.output.flush();
                }
            } catch (Exception e) {
                this.connection.connected = false;
                String msg = "#socket_TcpSendThread 链接异常:" + e.toString();
                System.out.println(msg);
                if (listener != null) {
                	listener.onSendError(e.toString());
                }
            }
    }

    public final void setTcpListener(TcpListener listener) {
        this.listener = listener;
    }
}
