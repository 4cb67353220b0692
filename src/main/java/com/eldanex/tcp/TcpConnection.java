/*
 * Owns one socket plus a send thread and a receive thread, which reach it through public fields.
 * The constructor starts the send thread at once. The receive thread starts only on the first
 * successful connect, which also gives the listener to both threads and hands them the socket's
 * streams. send only queues data, and the send thread connects when it finds something to write.
 * close stops both loops through their running flags, empties the queue and closes the streams and
 * the socket.
 */
package com.eldanex.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class TcpConnection {
    /**
     * With 1 the receive thread passes raw bytes through; any other value uses the framed,
     * encrypted format.
     */
    public int mode = 2;
    private ReceiveThread receiveThread = null;
    private SendThread sendThread = null;
    private TcpListener listener;
    public PacketEncoder packer;
    public Socket socket;
    public boolean connected = false;
    public boolean useTimeout = false;
    /**
     * Filled by send and drained by the send thread. Its default capacity is Integer.MAX_VALUE, so
     * put blocks only at that many entries.
     */
    final BlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();
    String host;
    int port;

    public TcpConnection(String host, int port) {
        this.host = host;
        this.port = port;

        this.sendThread = new SendThread(this);
        this.sendThread.start();
        this.receiveThread = new ReceiveThread(this);
    }

    public final void connect() throws IOException {
        // Does nothing while connected is true. The old socket is closed first, so socket must be
        // non-null here; the send thread creates one before calling.
        if (!this.connected) {
            this.socket.close();
            this.socket = null;

            // The threads get the listener only here, so setTcpListener reaches them only if it is
            // called before connect.
            if (this.listener != null) {
                this.sendThread.setTcpListener(this.listener);
                this.receiveThread.setTcpListener(this.listener);
            }

            this.socket = new Socket();
            this.socket.connect(new InetSocketAddress(this.host, this.port));
            this.connected = true;
            System.out.println("连接成功");

            // A terminated send thread is replaced, but the receive thread is started only from
            // the NEW state, because a Thread can be started once.
            if (this.sendThread.getState() == Thread.State.TERMINATED) {
                this.sendThread = new SendThread(this);
                this.sendThread.start();
            }
            if (this.receiveThread.getState() == Thread.State.NEW) {
                this.receiveThread.start();
            }
            this.sendThread.output = this.socket.getOutputStream();
            this.receiveThread.input = this.socket.getInputStream();
        }
    }

    public final void send(byte[] data) throws InterruptedException {
        this.sendQueue.put(data);
    }

    public final void close() {
        if (this.receiveThread != null) {
            this.receiveThread.running = false;
        }
        if (this.sendThread != null) {
            this.sendThread.running = false;
        }

        this.sendQueue.clear();
        this.packer = null;
        if ((this.socket != null) && (!this.socket.isClosed())) {
            try {
                if (this.sendThread.output != null) {
                    this.sendThread.output.close();
                }
                if (this.receiveThread.input != null) {
                    this.receiveThread.input.close();
                }
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.connected = false;
    }

    public final void setTcpListener(TcpListener listener) {
        this.listener = listener;
    }
}
