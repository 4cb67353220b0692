package com.eldanex.guagua.room;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldanex.crypto.CipherType;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.room.model.CasRoomInfo;
import com.eldanex.guagua.chat.model.ChannelInfo;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.room.packet.CasGiftPacket;
import com.eldanex.guagua.room.packet.CasRoomListPacket;
import com.eldanex.modules.util.Logger;
import com.eldanex.net.socket.PacketCipher;
import com.eldanex.net.socket.SocketClient;
import com.eldanex.net.socket.TcpListener;

import java.io.EOFException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Keeps the single socket to the current CQS server. It picks servers from RoomManager.roomList,
 * encrypts outgoing packets, and posts results and reconnect signals to the room command handler.
 */
public class CqsCmdHandler {
	private SocketClient socketClient = null;
	private TcpListener tcpListener = new CqsConnectionListener(this , (byte) 0);

	public Handler handler = new Handler();
	private Runnable retryRunnable = new CheckConnectionTask(this);
	Runnable checkRunnable = new KeepLiveTask(this);

	private ChannelInfo currentCqs;
	
	private RoomRequestPackets clientInfo;

	/**
	 * Static round-robin cursor into roomList, shared by all instances. It is reset to 0 once it
	 * reaches the list size.
	 */
	public static int totalSent = 0;
	/**
	 * Written by readGiftPacket and echoed back by sendRunAway. It is static, so it outlives any
	 * one handler instance.
	 */
	public static long lastGiftId = 0;
	public CqsCmdHandler() {
		Logger.debug("CqsCmdHandler", "new instance CqsCmdHandler");
		initSocket();
	}

	/**
	 * Field order must match the wire layout exactly. The trailing int becomes lastGiftId rather
	 * than a packet field, and a short buffer throws EOFException.
	 */
	static CasGiftPacket readGiftPacket(DataBuffer buffer) throws EOFException,
			UnsupportedEncodingException {
		CasGiftPacket packet = new CasGiftPacket();
		packet.roomId = buffer.readInt();
		packet.roomName = DataBuffer.readString(buffer);
		packet.senderId = buffer.readLong();
		packet.senderName = DataBuffer.readString(buffer);
		packet.receiverId = buffer.readLong();
		packet.receiverName = DataBuffer.readString(buffer);
		packet.giftId = buffer.readInt();
		packet.giftCount = buffer.readInt();
		packet.giftCoin = buffer.readInt();
		packet.sendTime = buffer.readLong();
		lastGiftId = buffer.readInt();
		return packet;
	}
	
	
	/**
	 * Reads the int as little-endian octets, lowest byte first. For example 0x0100007F gives
	 * 127.0.0.1. Returns null if the address cannot be built.
	 */
	private static String longToIp(long ip) {
		int[] b = new int[4];

		b[0] = (int) (ip & 0xff);
		b[1] = (int) ((ip >> 8) & 0xff);
		b[2] = (int) ((ip >> 16) & 0xff);
		b[3] = (int) ((ip >> 24) & 0xff);

		String x = "";
		try {
			x = InetAddress.getByAddress(new byte[] { (byte) b[0], (byte) b[1], (byte) b[2], (byte) b[3] }).getHostAddress();
			return x;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * While running, this reconnects when the room has no CAS ip, or when the room's CAS is
	 * invalid and reconnectCount is not 2. Otherwise it cancels pending retries. If not running,
	 * it only sets running to true.
	 */
	void checkConnection() {
		if (RoomManager.getInstance().running) {
			if (TextUtils.isEmpty(RoomManager.getInstance().currentRoom.casIp)) {
				Logger.error("CqsCmdHandler", "CqsCmdHandler checkConnection retry connection cqs");
				cqsTryConnect();
				dispatchMessage(100005, null);
				return;
			}
			Logger.debug("CqsCmdHandler", "RoomManager.getInstance()" + RoomManager.getInstance().reconnectCount);
			if (RoomManager.getInstance().reconnectCount != 2
					&& (RoomManager.getInstance().currentRoom == null
							|| !RoomManager.getInstance().currentRoom.hasValidCas())) {
				if (RoomManager.getInstance().reconnectCount != 2) {
					Logger.error("CqsCmdHandler", "CqsCmdHandler checkConnection retry connection CAS roomId:"
							+ RoomManager.getInstance().currentRoom.magicCode);
					cqsTryConnect();
					dispatchMessage(100005, null);
				}
			} else {
				removeRetryCallbacks();
			}
		}
		if (!RoomManager.getInstance().running) {
			RoomManager.getInstance().setRunning(true);
		}
	}

	/**
	 * Each room entry has a fixed layout, and every read must stay in step with it. Only list type
	 * 2 updates RoomManager's cached CAS rooms.
	 */
	static CasRoomListPacket readCasRoomList(DataBuffer buffer) throws EOFException,
			UnsupportedEncodingException {
		CasRoomListPacket packet = new CasRoomListPacket();
		packet.sequence = buffer.readLong();
		packet.requestId = buffer.readInt();
		packet.listType = buffer.readByte();
		packet.pageIndex = buffer.readInt();
		packet.totalCount = buffer.readInt();
		packet.roomCount = buffer.readInt();
		packet.rooms = new ArrayList<CasRoomInfo>();
		for (int i = 0; i < packet.roomCount; i++) {
			CasRoomInfo room = new CasRoomInfo();
			room.magicCode = buffer.readInt();
			room.roomName = DataBuffer.readString(buffer);
			buffer.readByte();
			room.onlineCount = buffer.readInt();
			room.capacity = buffer.readInt();
			room.roomType = buffer.readByte();
			// The address arrives as an int and is turned into dotted text. It becomes null if
			// conversion fails.
			room.casIp = longToIp(buffer.readInt());
			room.casPort = buffer.readShort();
			room.status = buffer.readByte();
			room.micCount = buffer.readShort();
			room.micIndex = buffer.readShort();
			room.level = buffer.readByte();
			room.ownerId = buffer.readInt();
			room.anchorId = buffer.readInt();
			room.hotValue = buffer.readInt();
			room.updateTime = System.currentTimeMillis();
			// two trailing fields of each room entry are skipped
			buffer.readInt();
			buffer.readInt();
			packet.rooms.add(room);
		}
		if (packet.listType == 2) {
			RoomManager.getInstance().updateCasRooms(packet.rooms);
		}
		return packet;
	}
	
	/**
	 * Wraps the packet under the key "receive_data". The packet must be Serializable or null,
	 * otherwise the cast throws. The message is dropped when no target handler exists.
	 */
	static void dispatchMessage(int cmd, Object packet) {
		Handler target = RoomManager.getInstance().getRoomCmdHandler().getHandler();
		Logger.debug("CqsCmdHandler", "CqsCmdHandler handleMessage pack:"
				+ cmd);
		 Bundle data = new Bundle();
         data.putSerializable("receive_data", (Serializable) packet);
		Message msg = new Message();
        msg.what = cmd;
        msg.setData(data);
        if (target != null) {
        	target.sendMessage(msg);
		}
	}
	

	
	/**
	 * Any failure, such as an empty roomList leaving currentCqs null or a non-numeric port in
	 * name, is only logged. socketClient may then stay null.
	 */
	private void initSocket() {
		try {
			takeCqsServer();
			clientInfo = new RoomRequestPackets();
			socketClient = new SocketClient(currentCqs.url, Integer
					.parseInt(currentCqs.name));
			socketClient.encryptEnabled = true;
			socketClient.setTcpListener(tcpListener);

			// The key bytes are taken in GB2312. Outgoing packets are encrypted with this cipher
			// before send.
			PacketCipher cipher = PacketCipher.create(
					"CAS_AES_KEY_PLACEHOLDER_32_BYTES".getBytes("GB2312"),
					CipherType.AES_C);
			socketClient.cipher = cipher;
		} catch (Exception e1) {
			Logger.printException(e1);
		}
	}

	final void removeRetryCallbacks() {
		if (handler != null) {
    	handler.removeCallbacks(retryRunnable);
    }
	}
	
	/**
	 * Prefers the next server whose priority equals nextSeq, starting the search at totalSent. If
	 * no server has that priority at all, it takes the entry at totalSent. It leaves currentCqs
	 * unchanged when roomList is empty.
	 */
	private void takeCqsServer() {
		boolean hasType = false;
		String notDeploy;
		if (RoomManager.getInstance().roomList != null
				&& RoomManager.getInstance().roomList.size() > 0 ) {
			if (totalSent >= RoomManager.getInstance().roomList.size()) {
				totalSent = 0;
			}
			
			 if (RoomManager.getInstance().roomList != null
						&& RoomManager.getInstance().roomList.size() > 0 ) {
				 for (int i = 0; i < RoomManager.getInstance().roomList.size(); i++) {
						ChannelInfo Cqs = RoomManager.getInstance().roomList
								.get(i);
						if ( RoomManager.getInstance().nextSeq == Cqs.priority) {
							hasType = true;
							break;
						}
					}
			 }
			 
			if (hasType) {
				for (int i = totalSent; i < RoomManager.getInstance().roomList.size(); i++) {
					ChannelInfo Cqs = RoomManager.getInstance().roomList.get(i);
					if (RoomManager.getInstance().nextSeq == Cqs.priority) {
						currentCqs = Cqs;
						notDeploy = "takeCqsServer availableCqsIndex:" + i
								+ " ClientSpType:" + RoomManager.getInstance().nextSeq
								+ " Cqs isType:" + currentCqs.priority + " ip:"
								+ currentCqs.url + " port:" + currentCqs.name;
						Logger.debug("CqsCmdHandler", notDeploy);
						totalSent = i + 1;
						break;
					}
				}
			} else {
				currentCqs = RoomManager.getInstance().roomList.get(totalSent);
				notDeploy = "takeCqsServer availableCqsIndex:" + totalSent
						+ " ClientSpType:" + RoomManager.getInstance().nextSeq + " Cqs isType:" + currentCqs.priority
						+ " ip:" + currentCqs.url + " port:" + currentCqs.name;
				Logger.debug("CqsCmdHandler", notDeploy);
				totalSent++;
			}
		}
	}

	/**
	 * Picks the next server and then drops the socket. The new socket is created lazily by the
	 * next send through initSocket.
	 */
	final void cqsTryConnect() {
		Logger.debug("CqsCmdHandler", "CqsCmdHandler cqsTryConnect close socket and new socket init");
		takeCqsServer();

		if (socketClient != null) {
			socketClient.close();
			Logger.debug("CqsCmdHandler",
					"socketClient close::");
		}
		socketClient = null;
		removeRetryCallbacks();
		removeRetryCallbacks();
	}

	public final void sendCASInfo() {
		if (socketClient == null) {
			initSocket();
		}
		Logger.debug(
				"CqsCmdHandler",
				"CqsCmdHandler sendCASInfo roomId:"
						+ RoomManager.getInstance().currentRoom.magicCode);
		// A successful full request resets the reconnect counter that checkConnection compares
		// with 2.
		RoomManager.getInstance().reconnectCount = 0;
		try {
			byte[] buildRequestAll = clientInfo
					.buildRequestAll();
			byte[] buf = socketClient.cipher.encrypt(buildRequestAll);
			socketClient.send(buf);
		} catch (Exception e) {
			Logger.printException(e);
		}
	}
	
	/**
	 * If roomList is not loaded yet, the ids are queued in RoomManager for later. Otherwise they
	 * are sent in batches of at most 50, and roomIds is emptied in the process.
	 */
	public final void sendCAS(ArrayList<Integer> roomIds) {
	       if (RoomManager.getInstance().roomList == null) {
				RoomManager.getInstance().addRequestRoomIds(roomIds);
			} else if (roomIds != null && roomIds.size() != 0) {
	    	if (socketClient == null) {
				initSocket();
			}
			Logger.debug("CqsCmdHandler", "CqsCmdHandler sendCAS list size:" + roomIds.size());
			int i = 0;
			ArrayList<Integer> casAndIdList = new ArrayList<Integer>();
			while (roomIds.size() > 0) {
				i = 0;
				// For example, 120 ids go out as three requests of 50, 50 and 20.
				while(i < 50 && roomIds.size() > 0) {
					casAndIdList.add(roomIds.remove(0));
					i++;
				}
				
				try {
					byte[] buildRequestIds = clientInfo
							.buildRequestIds(casAndIdList);
					byte[] buf =  socketClient.cipher.encrypt(buildRequestIds);
					socketClient.send( buf);
				} catch (Exception e) {
					Logger.printException(e);
				}
				casAndIdList.clear();
			}
		}
	}
	
	public final void requestCasInfo() {
		ArrayList<Integer> list = RoomManager.getInstance().getRequestRoomIds();
		int sizeIds = 0;
		if (list != null && list.size() > 0) {
			sizeIds = list.size();
			sendCAS(list);
		}
		scheduleCheck();
		Logger.debug("CqsCmdHandler", "requestCasInfo deal room count:" + sizeIds);
	}
	
	public final void sendRunAway() {
	       if (socketClient == null) {
	    	   return;
		}
		Logger.debug("CqsCmdHandler", "CqsCmdHandler sendRunAway lastGiftId:" + lastGiftId);
		try {
			 PacketCipher cipher = socketClient.cipher;
			long giftId = lastGiftId;
			UserInfo user = RoomManager.getInstance().currentUser;
			CasRoomInfo room = RoomManager.getInstance().currentRoom;
			// command 4008, then user id, room id and the last gift id
			DataBuffer buffer = new DataBuffer();
			buffer.writeShort(Short.valueOf((short) 4008));
			if (user == null) {
				buffer.writeLong(0L);
			} else {
				buffer.writeLong(user.userId);
			}
			buffer.writeInt(0);
			if (room == null) {
				buffer.writeInt(0);
			} else {
				buffer.writeInt(room.magicCode);
			}
			buffer.writeShort(Short.valueOf((short) 0));
			buffer.writeLong(giftId);
			buffer.writeInt(0);
			buffer.writeInt(0);
			byte[] buf = cipher.encrypt(buffer.toByteArray());
			socketClient.send( buf);
		} catch (Exception e) {
			Logger.printException(e);
		}
	}
	
	/**
	 * Replaces any pending retry so only one is queued, due in 8 seconds.
	 */
	public final void scheduleRetry() {
		removeRetryCallbacks();
		if (handler != null) {
			handler.postDelayed(retryRunnable, 8000);
		}
	}
	
	/**
	 * Re-arms the keep-alive check 2 seconds out, dropping any earlier one.
	 */
	public final void scheduleCheck() {
		if (handler != null) {
			handler.removeCallbacks(checkRunnable);
		}
		if (handler != null) {
			handler.postDelayed(checkRunnable, 2000);
		}
	}
	
	public final void sendCasForRooms() {
		sendCAS(RoomManager.getInstance().getExpiredRoomIds());
    }
	
	/**
	 * Blocks the calling thread for 3 seconds before reconnecting, then signals 100005. Always
	 * returns true.
	 */
	final boolean checkConnectionBroken() {
		Logger
				.error("CqsCmdHandler",
						"CqsCmdHandler 与服务器链接断开,5秒后尝试重新链接");
		try {
			Thread.sleep(3000L);
			cqsTryConnect();
			dispatchMessage(100005, null);
		} catch (Exception e) {
			Logger.printException(e);
		}
		
		return true;
	}
}
