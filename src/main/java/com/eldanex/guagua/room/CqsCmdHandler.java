/*
 * Keeps one encrypted TCP connection to a server chosen round-robin from RoomManager's server list
 * and uses it to request room info. sendCASInfo sends a full request, sendCAS sends room ids in
 * batches of 50, and sendRunAway sends a fixed-layout packet. Replies are parsed from a DataBuffer
 * by the static parse methods. Results and reconnect notices are wrapped in a Bundle and posted to
 * the room command handler through dispatchMessage. Reconnecting picks the next server and drops
 * the socket, and the next send rebuilds it; the static totalSent and lastGiftId are shared by all
 * instances.
 */
package com.eldanex.guagua.room;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldanex.crypto.CipherType;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.data.SeatList;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.model.ChannelInfo;
import com.eldanex.guagua.chat.model.RoomConfig;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.tcp.PacketEncoder;
import com.eldanex.tcp.TcpConnection;
import com.eldanex.tcp.TcpListener;

import java.io.EOFException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;

public class CqsCmdHandler {
	private TcpConnection socketClient = null;
	private TcpListener tcpListener = new CqsConnectionListener(this , (byte) 0);

	/**
	 * Created on the thread that constructs this object, so that thread must have a Looper. The
	 * retry and check tasks run on it.
	 */
	public Handler handler = new Handler();
	/**
	 * scheduleRetry posts retryRunnable after 8000 ms, and scheduleCheck posts checkRunnable after
	 * 2000 ms. Each schedule call removes the pending copy first, so at most one of each is
	 * queued.
	 */
	private Runnable retryRunnable = new CheckConnectionTask(this);
	Runnable checkRunnable = new KeepLiveTask(this);

	/**
	 * Server picked by takeCqsServer. Its url is used as the host, and its name, parsed as an int,
	 * as the port.
	 */
	private ChannelInfo currentCqs;
	
	private RoomRequestPackets clientInfo;

	/**
	 * Round-robin cursor into RoomManager.roomList. takeCqsServer wraps it back to 0 once it
	 * reaches the list size.
	 */
	public static int totalSent = 0;
	/**
	 * Written as a side effect of parseUserProfile and sent back to the server by sendRunAway.
	 */
	public static long lastGiftId = 0;
	/**
	 * Builds the socket at once. If no server can be chosen yet, the resulting exception is logged
	 * inside initSocket and socketClient stays null until a later send retries.
	 */
	public CqsCmdHandler() {
		Logger.debug("CqsCmdHandler", "new instance CqsCmdHandler");
		initSocket();
	}

	/**
	 * Reads fields in fixed wire order: int id, string name, long coins, string avatar, long exp
	 * and string title, then int giftId, level and seq, long time, and a final int. That last int
	 * goes into the static lastGiftId rather than into the profile. Changing the order of any read
	 * shifts every later field.
	 */
	static UserProfile parseUserProfile(DataBuffer buffer) throws EOFException,
			UnsupportedEncodingException {
		UserProfile packet = new UserProfile();
		packet.id = buffer.readInt();
		packet.name = DataBuffer.readString(buffer);
		packet.coins = buffer.readLong();
		packet.avatar = DataBuffer.readString(buffer);
		packet.exp = buffer.readLong();
		packet.title = DataBuffer.readString(buffer);
		packet.giftId = buffer.readInt();
		packet.level = buffer.readInt();
		packet.seq = buffer.readInt();
		packet.time = buffer.readLong();
		lastGiftId = buffer.readInt();
		return packet;
	}
	
	
	/**
	 * The low byte becomes the first octet: for 0x0100007F the bytes are 7F, 00, 00, 01, giving
	 * 127.0.0.1. A negative int is sign-extended to long, but the masks keep only the low four
	 * bytes, so it still maps correctly. Returns null if InetAddress rejects the bytes.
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
	 * Acts only while the room manager is running. An empty topic on the current room switches to
	 * the next server and posts 100005. So does a missing room, or one without a valid CAS, unless
	 * reconnectCount is 2. Otherwise the pending retry is cancelled. For example, with a non-empty
	 * topic, reconnectCount 0 and hasValidCas true, it just removes the retry. Afterwards the
	 * manager is marked running if it was not.
	 */
	void checkConnection() {
		if (RoomManager.getInstance().running) {
			if (TextUtils.isEmpty(RoomManager.getInstance().currentRoom.topic)) {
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
	 * Parses a header (long roomId, int flags, byte kind, int micCount, int version, int
	 * seatCount), then seatCount room entries of fixed layout. Rooms are pushed to
	 * RoomManager.updateRoomList only when kind is 2; other kinds are just returned.
	 */
	static SeatList parseSeatList(DataBuffer buffer) throws EOFException,
			UnsupportedEncodingException {
		SeatList packet = new SeatList();
		packet.roomId = buffer.readLong();
		packet.flags = buffer.readInt();
		packet.kind = buffer.readByte();
		packet.micCount = buffer.readInt();
		packet.version = buffer.readInt();
		packet.seatCount = buffer.readInt();
		packet.seats = new ArrayList<RoomConfig>();
		for (int i = 0; i < packet.seatCount; i++) {
			RoomConfig room = new RoomConfig();
			room.magicCode = buffer.readInt();
			room.title = DataBuffer.readString(buffer);
			// An unnamed byte between title and count is read and dropped to keep the following
			// fields aligned.
			buffer.readByte();
			room.count = buffer.readInt();
			room.maxMics = buffer.readInt();
			room.layout = buffer.readByte();
			// The four address bytes are turned into dotted text by longToIp, so topic holds an
			// address string, or null if the conversion failed.
			room.topic = longToIp(buffer.readInt());
			room.maxUsers = buffer.readShort();
			room.flags = buffer.readByte();
			room.width = buffer.readShort();
			room.height = buffer.readShort();
			room.lockLevel = buffer.readByte();
			room.seq = buffer.readInt();
			room.price = buffer.readInt();
			room.mode = buffer.readInt();
			// Stamped with the local receive time, not a value from the packet.
			room.timestamp = System.currentTimeMillis();
			// two trailing fields of each room entry are skipped
			buffer.readInt();
			buffer.readInt();
			packet.seats.add(room);
		}
		if (packet.kind == 2) {
			RoomManager.getInstance().updateRoomList(packet.seats);
		}
		return packet;
	}
	
	/**
	 * Sends the packet to the room command handler's Handler under the key receive_data, and drops
	 * it when that Handler is null. The packet must be Serializable or null, otherwise the cast
	 * throws ClassCastException.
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
	 * Picks a server if none is chosen yet, then opens a connection with timeouts enabled and
	 * installs an AES packet encoder. Any failure, such as no server or a non-numeric port, is
	 * only logged, so socketClient can stay null or lack a packer.
	 */
	private void initSocket() {
		try {
			if (currentCqs == null) {
				takeCqsServer();
			}
			clientInfo = new RoomRequestPackets();
			socketClient = new TcpConnection(currentCqs.url, Integer
					.parseInt(currentCqs.name));
			socketClient.useTimeout = true;
			socketClient.setTcpListener(tcpListener);

			// The key bytes are the GB2312 encoding of this constant. The same encoder packs every
			// request sent by this class.
			PacketEncoder cipher = PacketEncoder.create(
					"CAS_AES_KEY_PLACEHOLDER_32_BYTES".getBytes("GB2312"),
					CipherType.AES_C);
			socketClient.packer = cipher;
		} catch (Exception e1) {
			Logger.error(e1);
		}
	}

	final void removeRetryCallbacks() {
		if (handler != null) {
    	handler.removeCallbacks(retryRunnable);
    }
	}
	
	/**
	 * Starts at totalSent. If any entry's priority equals nextSeq, it takes the first such entry
	 * at or after the cursor, wrapping around, and moves totalSent just past it; otherwise it
	 * takes the entry at totalSent and advances by one. Example: with four entries, totalSent 3
	 * and matches at 1 and 2, it tries 3, 0, 1, picks 1 and sets totalSent to 2. A null or empty
	 * list leaves currentCqs unchanged.
	 */
	private void takeCqsServer() {
		boolean hasType = false;
		String notDeploy;
		if (RoomManager.getInstance().roomList != null
				&& RoomManager.getInstance().roomList.size() > 0 ) {
			// Wrapping the cursor first keeps get(totalSent) in the fallback branch within range.
			if (totalSent >= RoomManager.getInstance().roomList.size()) {
				totalSent = 0;
			}
			
			 // This first pass only tests whether any entry matches nextSeq, so the second loop is
			 // sure to find one within a full lap.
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
				for (int n = 0; n < RoomManager.getInstance().roomList.size(); n++) {
					int i = (totalSent + n) % RoomManager.getInstance().roomList.size();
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
	 * Picks the next server, then closes and discards the current socket without reconnecting. The
	 * next sendCASInfo or sendCAS rebuilds the socket through initSocket against the new
	 * currentCqs. Pending retries are cancelled.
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

	/**
	 * Rebuilds the socket first if it was dropped, and resets reconnectCount to 0 before sending.
	 * Errors while building, packing or sending are only logged.
	 */
	public final void sendCASInfo() {
		if (socketClient == null) {
			initSocket();
		}
		Logger.debug(
				"CqsCmdHandler",
				"CqsCmdHandler sendCASInfo roomId:"
						+ RoomManager.getInstance().currentRoom.magicCode);
		RoomManager.getInstance().reconnectCount = 0;
		try {
			byte[] buildRequestAll = clientInfo
					.buildRequestAll();
			byte[] buf = socketClient.packer.pack(buildRequestAll);
			socketClient.send(buf);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	/**
	 * While roomList is null the ids are parked in RoomManager. Otherwise they go out in requests
	 * of at most 50 ids each, removed from the caller's list as they are batched. For example, 120
	 * ids give packets of 50, 50 and 20 and leave the list empty. A failed batch is logged, and
	 * later batches are still sent.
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
				while(i < 50 && roomIds.size() > 0) {
					casAndIdList.add(roomIds.remove(0));
					i++;
				}
				
				try {
					byte[] buildRequestIds = clientInfo
							.buildRequestIds(casAndIdList);
					byte[] buf =  socketClient.packer.pack(buildRequestIds);
					socketClient.send( buf);
				} catch (Exception e) {
					Logger.error(e);
				}
				casAndIdList.clear();
			}
		}
	}
	
	/**
	 * Sends any ids queued in RoomManager. It always restarts the 2 s check afterwards, even when
	 * there was nothing to send.
	 */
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
	
	/**
	 * Returns early when there is no socket. The gift id is the one stored by the latest
	 * parseUserProfile. A missing user or room is written as 0, and any error is only logged.
	 */
	public final void sendRunAway() {
	       if (socketClient == null) {
	    	   return;
		}
		Logger.debug("CqsCmdHandler", "CqsCmdHandler sendRunAway lastGiftId:" + lastGiftId);
		try {
			 PacketEncoder cipher = socketClient.packer;
			long giftId = lastGiftId;
			UserInfo user = RoomManager.getInstance().currentUser;
			RoomConfig room = RoomManager.getInstance().currentRoom;
			// command 4008, then user id, room id and the last gift id
			DataBuffer buffer = new DataBuffer();
			buffer.writeShort(Short.valueOf((short) 4008));
			if (user == null) {
				buffer.writeLong(0L);
			} else {
				buffer.writeLong(user.userId);
			}
			// The zero fields here and at the end keep the offsets of the following fields fixed.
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
			byte[] buf = cipher.pack(buffer.toByteArray());
			socketClient.send( buf);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	/**
	 * Removing before posting keeps at most one retry queued. The retry runs 8000 ms later on the
	 * handler's thread.
	 */
	public final void scheduleRetry() {
		removeRetryCallbacks();
		if (handler != null) {
			handler.postDelayed(retryRunnable, 8000);
		}
	}
	
	/**
	 * Restarts the 2000 ms check timer, cancelling any pending one first.
	 */
	public final void scheduleCheck() {
		if (handler != null) {
			handler.removeCallbacks(checkRunnable);
		}
		if (handler != null) {
			handler.postDelayed(checkRunnable, 2000);
		}
	}
	
	/**
	 * Resends the ids that RoomManager reports as expired, with the same batching and deferral
	 * rules as sendCAS.
	 */
	public final void sendCasForRooms() {
		sendCAS(RoomManager.getInstance().getExpiredRoomIds());
    }
	
	/**
	 * Blocks the calling thread for 3000 ms, then switches to the next server and posts 100005.
	 * Always returns true.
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
			Logger.error(e);
		}
		
		return true;
	}
}
