/*
 * A TCP listener that turns socket events into calls on its owning CqsCmdHandler. Receive errors,
 * and send errors whose text contains "timed out", call checkConnectionBroken. A received packet
 * is read from a leading short packet type. Types 4010 and 4023 are parsed by CqsCmdHandler's
 * static parsers and handed to its static dispatchMessage together with that type. Every other
 * type is ignored.
 */
package com.eldanex.guagua.room;

import com.eldanex.tcp.TcpListener;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.data.SeatList;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.modules.util.Logger;

import java.io.IOException;

final class CqsConnectionListener implements TcpListener {
	private CqsConnectionListener(CqsCmdHandler handler) {
		owner = handler;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	CqsConnectionListener(CqsCmdHandler handler, byte b) {
		this(handler);
	}

	@Override
	public final void onReceiveError(String s) {
		Logger.error("CqsCmdHandler", "CqsCmdHandler onDisconnect 链接断开：" + s);
		owner.checkConnectionBroken();
	}

	@Override
	public final void onReceive(byte[] data) {
		DataBuffer dataBuffer = new DataBuffer(data);
		try {
			short packType = dataBuffer.readShort();
			Logger.debug("CqsCmdHandler", "CqsCmdHandler onReceiveData packType:" + packType + " packSize:" + data.length);
			Logger.debug("CqsCmdHandler", "onReceiveData packType" + this);
			switch (packType) {
			case 4010:
				UserProfile consumer = CqsCmdHandler.parseUserProfile(dataBuffer);
				CqsCmdHandler.dispatchMessage(packType, consumer);
				break;
			case 4023:
				SeatList seatList = CqsCmdHandler.parseSeatList(dataBuffer);
				CqsCmdHandler.dispatchMessage(packType, seatList);
				break;
			default:
				break;
			}
		} catch (IOException e) {
			Logger.error(e);
		}
	}

	@Override
	public final void onSendError(String s) {
		Logger.error("CqsCmdHandler", "CqsCmdHandler onError 链接失败:" + s);
		// Other send errors are only logged and do not mark the connection as broken.
		if (s.contains("timed out")) {
			owner.checkConnectionBroken();
		}
	}

	final CqsCmdHandler owner;
}
