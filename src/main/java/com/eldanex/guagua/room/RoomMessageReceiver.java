/*
 * Decodes binary room packets that arrive on a TCP connection and forwards the results to an
 * Android Handler. onReceive reads a two-byte pack type, then parses the rest either inline or
 * through the static parse helpers, reading fields in the exact order the server writes them. Some
 * types also update the shared RoomManager state as a side effect, such as the user list, mic
 * seats, pending room ids and the current room value. The login reply (1002) installs a cipher on
 * the session, resets the user-list counter and records the room id that the periodic 1172 report
 * uses. After parsing, dispatchToHandler posts the result as a Message, but only for types that
 * appear in SUPPORTED_PACK_TYPES.
 */
package com.eldanex.guagua.room;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldanex.crypto.CipherType;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.binary.PackedFields;
import com.eldanex.guagua.chat.data.ChatMessage;
import com.eldanex.guagua.chat.data.ColorSetting;
import com.eldanex.guagua.chat.data.CommentItem;
import com.eldanex.guagua.chat.data.GiftBatch;
import com.eldanex.guagua.chat.data.GiftBrief;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.data.GiftRecord;
import com.eldanex.guagua.chat.data.MemberRecord;
import com.eldanex.guagua.chat.data.MessageBox;
import com.eldanex.guagua.chat.data.MicConfig;
import com.eldanex.guagua.chat.data.MicSlot;
import com.eldanex.guagua.chat.data.NoticeEvent;
import com.eldanex.guagua.chat.data.PacketHead;
import com.eldanex.guagua.chat.data.PlayerBase;
import com.eldanex.guagua.chat.data.PlayerDetail;
import com.eldanex.guagua.room.data.RoomActionNotice;
import com.eldanex.guagua.chat.data.RoomEvent;
import com.eldanex.guagua.chat.data.RoomFullInfo;
import com.eldanex.guagua.chat.data.RoomInfoEx;
import com.eldanex.guagua.chat.data.RoomMember;
import com.eldanex.guagua.chat.data.RoomMemberDetail;
import com.eldanex.guagua.chat.data.RoomSnapshot;
import com.eldanex.guagua.chat.data.RoomStatePacket;
import com.eldanex.guagua.chat.data.RoomStatusInfo;
import com.eldanex.guagua.chat.data.RoomSummary;
import com.eldanex.guagua.chat.data.UserAccount;
import com.eldanex.guagua.chat.data.UserAccountDetail;
import com.eldanex.guagua.chat.data.UserAccountEntry;
import com.eldanex.guagua.chat.data.UserPoint;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.chat.model.GiftItem;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.tcp.PacketEncoder;
import com.eldanex.tcp.TcpConnection;
import com.eldanex.tcp.TcpListener;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class RoomMessageReceiver implements TcpListener {
	/**
	 * Acts as the forwarding whitelist for dispatchToHandler, which scans it linearly. Types
	 * parsed in onReceive but absent here, such as 1013, 1024, 1041, 1053 and 1175, still update
	 * RoomManager but are never posted. Types listed here that have no case in onReceive, such as
	 * 100003, are posted with a null payload.
	 */
	public static final int[] SUPPORTED_PACK_TYPES = { 1002, 1040, 1007, 1047,
			1046, 1033, 1009, 1025, 1026, 1005, 1006, 4010, 1029, 1030, 1011,
			1031, 100003, 100004, 100007, 100005, 1016, 1057, 1173, 1174, 1176,
			1179, 1172, 1180, 1015, 1157, 20001, 1184, 1183, 1185, 1028 };

	/**
	 * Counts user-list packets (1040/1041) since the last login reply with roomFlag 1. The 1172
	 * report fires whenever this counter is a multiple of ten.
	 */
	private int packCounter = 0;
	/**
	 * Holds the roomType taken from the last 1002 login reply with roomFlag 1. updateUserList
	 * copies it into the 1172 report's cmd field.
	 */
	private int roomId = 0;

	Handler handler;
	TcpConnection session;
	RoomCmdHandler roomListener;
	/**
	 * Created from the login reply's extraData bytes and handed to the session as its packer. It
	 * stays null until a 1002 packet has been parsed.
	 */
	PacketEncoder cipher;

	public RoomMessageReceiver(RoomCmdHandler roomListener, TcpConnection twoWaySession,
			Handler mHandler) {
		this.roomListener = roomListener;
		this.session = twoWaySession;
		this.handler = mHandler;
	}

	/**
	 * Reads a leading int that is skipped, a short count, and then count fixed-layout user
	 * records. Unlike parseUserListV2, these records have no trailing joinTime. A count of zero or
	 * a negative short yields an empty list. The rank of each user is derived from userId and
	 * coins through PackedFields.decodeTimestamp.
	 */
	private static ArrayList<UserInfo> parseUserList(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {
		Logger.info("RoomReadData", "用户列表包 _1040");

		reader.readInt();
		int count = (int) reader.readShort();
		ArrayList<UserInfo> list = new ArrayList<UserInfo>();
		UserInfo userInfo;
		for (int i = 0; i < count; i++) {
			userInfo = new UserInfo();

			userInfo.userId = reader.readLong();
			userInfo.title = DataBuffer.readString(reader);
			userInfo.gender = reader.readShort();
			// Masks the byte to 0..255 so that a wire value of 0xFF becomes 255 rather than -1.
			userInfo.age = reader.readByte() & 0xff;
			userInfo.flags = reader.readInt();
			userInfo.coins = reader.readLong();
			userInfo.vip = reader.readShort();
			userInfo.wealth = reader.readLong();
			userInfo.rank = PackedFields.decodeTimestamp(userInfo.userId,
					userInfo.coins);
			list.add(userInfo);
		}
		return list;
	}

	/**
	 * Rejects negative lengths read from the wire before they size an array. The EOFException is
	 * an IOException, so onReceive's catch logs it and drops the whole packet without dispatching
	 * it.
	 */
	private static int checkedLength(int length) throws EOFException {
		if (length < 0) {
			throw new EOFException("invalid length: " + length);
		}
		return length;
	}

	/**
	 * Posts packData to handler under the key "receive_data", with Message.what set to packType.
	 * Nothing is posted for unlisted types. The payload is cast to Serializable, so every object
	 * posted here is expected to implement it.
	 */
	private void dispatchToHandler(int packType, Object packData) {
		// 判断是否处理
		boolean handle = false;
		for (int i = 0; i < SUPPORTED_PACK_TYPES.length; i++) {
			if (SUPPORTED_PACK_TYPES[i] == packType) {
				handle = true;
				break;
			}
		}
		if (handle) {
			Logger.info("RoomReadData", "RoomReadData handleMessage pack:" + packType);
			Message message;
			Bundle bundle = new Bundle();
			bundle.putSerializable("receive_data", (Serializable) packData);
			message = new Message();
			message.what = packType;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	/**
	 * Merges the list into RoomManager and refreshes it. The counter is tested before it is
	 * incremented, so the 1172 report goes out on the 1st, 11th, 21st and later user-list packets
	 * after login, when the counter reads 0, 10, 20 and so on.
	 */
	private void updateUserList(ArrayList<UserInfo> list) {
		RoomManager.getInstance().addUsers(list);
		RoomManager.getInstance().refreshUserList();
		
		if ((packCounter % 10) == 0) {
			// 用户上报。。。。
			PacketHead rs = new PacketHead();
			// The report is sent through the same local dispatch path as a received 1172 packet,
			// with only cmd filled in from the stored roomId.
			rs.cmd = roomId;
			dispatchToHandler(1172, rs);
		}

		packCounter++;
	}

	/**
	 * Applies each parsed mic entry to a RoomManager seat. Null slots are skipped: they occur when
	 * parseMicList stops early on a read error and leaves the rest of its array unfilled.
	 */
	private static void receiveMicUsers(GiftOrder[] gifts) {
		Logger
				.info("RoomReadData",
						"RoomReadData receiveMicUserCallBack onReceiveData packType:1025");
		GiftOrder gift;
		int count = gifts.length;
		for (int i = 0; i < count; i++) {
			gift = gifts[i];
			if (gift == null) {
				continue;
			}
			RoomManager.getInstance().setSeat(gift);
			Logger.info("RoomReadData",
					"RoomReadData receiveMicUserCallBack addMicUser obj:"
							+ gift.amount);
		}
		Logger
				.info("RoomReadData",
						"RoomReadData receiveMicUserCallBack addMicUser end");
	}

	/**************************** 消息解析 ********************************/
	private static ArrayList<UserInfo> parseUserListV2(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {
		Logger.info("RoomReadData", "用户列表包 _1041");

		reader.readInt();
		int count = (int) reader.readShort();
		ArrayList<UserInfo> list = new ArrayList<UserInfo>();
		UserInfo userInfo;
		for (int i = 0; i < count; i++) {
			userInfo = RoomMessageReceiver.parseUserInfo(reader);
			userInfo.rank = PackedFields.decodeTimestamp(userInfo.userId,
					userInfo.coins);
			list.add(userInfo);
		}
		return list;
	}

	/**
	 * Reads the fixed room/message header used by 1007 and embedded in 1173. A short after
	 * privateFlag and a trailing byte are read and discarded so that the buffer position stays
	 * aligned with the wire layout.
	 */
	private static RoomInfoEx parseRoomBaseInfo(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {
		RoomInfoEx roomBaseInfo = new RoomInfoEx();

		roomBaseInfo.uid = reader.readInt();
		roomBaseInfo.time = reader.readLong();
		roomBaseInfo.seq = reader.readInt();
		roomBaseInfo.toUserId = reader.readLong();
		roomBaseInfo.privateFlag = reader.readByte();
		reader.readShort();
		roomBaseInfo.level = reader.readShort();
		roomBaseInfo.count = reader.readInt();
		roomBaseInfo.mode = reader.readShort();
		roomBaseInfo.score = reader.readInt();
		roomBaseInfo.name = DataBuffer.readString(reader);
		roomBaseInfo.text = DataBuffer.readString(reader);
		reader.readByte();

		return roomBaseInfo;
	}

	/**
	 * Reads a fixed 29-byte record (int, long, int, long, byte, int). It has no result or describe
	 * field, so the result of a RoomSummary built here is never set by this method.
	 * parseOperationResultV3 extends this layout.
	 */
	private static RoomSummary parseOperationResult(
			DataBuffer reader) throws EOFException {
		RoomSummary operationResult = new RoomSummary();

		operationResult.roomType = reader.readInt();
		operationResult.userId = reader.readLong();
		operationResult.ownerUid = reader.readInt();
		operationResult.otherId = reader.readLong();
		operationResult.optType = reader.readByte();
		operationResult.otherParam = reader.readInt();

		Logger.info("RoomReadData", "_1029 type:" + operationResult.optType);

		return operationResult;
	}

	/**
	 * Reads one mic slot, then a byte giving the number of color entries. Each color entry is a
	 * type byte, four shorts and an enabled byte, so two entries consume 2 × 10 = 20 bytes. A
	 * negative count byte is rejected by checkedLength. Two trailing flag bytes follow the colors.
	 */
	private static MicConfig parseMicInfo(
			DataBuffer reader) throws EOFException {

		MicConfig micInfo = new MicConfig();

		micInfo.micCount = reader.readInt();
		MicSlot slot = new MicSlot();
		slot.index = reader.readByte();
		slot.id = reader.readInt();
		slot.x = reader.readShort();
		slot.y = reader.readShort();
		slot.slotWidth = reader.readShort();
		slot.slotHeight = reader.readShort();
		micInfo.slot = slot;

		micInfo.mode = reader.readByte();
		int[] micGreens = new int[checkedLength(micInfo.mode)];

		ArrayList<ColorSetting> colors = new ArrayList<ColorSetting>();
		for (int i = 0; i < micInfo.mode; i++) {
			ColorSetting color = new ColorSetting();
			color.type = reader.readByte();
			color.red = reader.readShort();
			color.green = reader.readShort();
			micGreens[i] = color.green;
			color.blue = reader.readShort();
			color.alpha = reader.readShort();
			color.enabled = reader.readByte();
			colors.add(color);
		}
		micInfo.colors = colors;

		micInfo.enabled = reader.readByte();
		micInfo.locked = reader.readByte();

		return micInfo;
	}

	/**
	 * Reads a byte count of properties. Each property starts with an id short and a count short.
	 * Id 1 stores an int as text, id 5 writes an int into RoomManager's currentRoom.value and
	 * leaves name unset, and id 15 stores a byte as text. Any other id treats count as a byte
	 * length and decodes that many bytes as GB2312 text. For example, id 7 with count 4 reads 4
	 * bytes. For ids 1, 5 and 15 the count is read but not used as a length.
	 */
	private static ArrayList<GiftBrief> parseRoomProperties(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {
		ArrayList<GiftBrief> list = new ArrayList<GiftBrief>();

		int num = reader.readByte();
		byte[] dataBuf;
		GiftBrief gift;
		for (int i = 0; i < num; i++) {
			gift = new GiftBrief();
			gift.giftId = reader.readShort();
			gift.count = reader.readShort();

			switch (gift.giftId) {
			case 1:
				gift.name = String.valueOf(reader.readInt());
				break;
			case 5:
				RoomManager.getInstance().currentRoom.value = reader.readInt();
				break;
			case 15:
				gift.name = String.valueOf(reader.readByte());
				break;
			default:
				dataBuf = new byte[checkedLength(gift.count)];
				reader.readBytes(dataBuf, dataBuf.length);
				gift.name = new String(dataBuf, "GB2312");
				break;
			}

			Logger.info("RoomReadData", "STRU_CL_CAS_ROOM_PROPERTY:"
					+ gift.name);

			list.add(gift);
		}
		return list;
	}

	private static RoomEvent parseManagerAction(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {

		RoomEvent action = new RoomEvent();
		action.operatorId = reader.readLong();
		action.targetId = reader.readLong();
		action.actionType = reader.readByte();
		action.param = reader.readInt();
		action.result = reader.readByte();
		action.reason = DataBuffer.readString(reader);
		return action;
	}

	/**
	 * Reads a byte count followed by that many longs. A zero or negative count yields an empty
	 * list.
	 */
	private static ArrayList<Long> parseUidList(
			DataBuffer reader) throws EOFException {
		ArrayList<Long> uidList = new ArrayList<Long>();

		int num = reader.readByte();
		for (int i = 0; i < num; i++) {
			long uid = reader.readLong();
			uidList.add(uid);
		}
		return uidList;
	}

	/**
	 * Reads a short count of mic entries into a fixed-size array. A read failure inside the loop
	 * is logged and stops the loop, leaving the remaining slots null instead of failing the
	 * packet. The trailing count and type are read in their own try block, so a short packet
	 * leaves them at their defaults and the partial array is still returned.
	 */
	private static GiftBatch parseMicList(
			DataBuffer reader) throws EOFException {
		GiftBatch airGiftNty = new GiftBatch();

		int size = reader.readShort();
		Logger.info("RoomReadData",
				"RoomReadData onReceiveData packType:_1025 start micCount:"
						+ size);
		GiftOrder data;
		GiftOrder[] array = new GiftOrder[checkedLength(size)];

		for (int i = 0; i < size; i++) {
			try {
				data = new GiftOrder();
				data.status = reader.readShort();
				data.count = reader.readInt();
				data.time = reader.readLong();
				data.type = reader.readShort();

				data.amount = reader.readLong();

				Logger.debug("libRoomReadData", "m_lAudioChannelID:"
						+ data.orderId);
				Logger.debug("libRoomReadData", "m_lVideoChannelID:"
						+ data.payId);

				// orderId and payId come last in each entry on the wire, after amount.
				data.orderId = reader.readInt();
				data.payId = reader.readInt();

				array[i] = data;
			} catch (Exception e) {
				Logger.error(e);
				break;
			}
		}
		try {
			airGiftNty.count = reader.readInt();
			airGiftNty.type = reader.readByte();
		} catch (Exception e) {
			Logger.error(e);
		}
		airGiftNty.gifts = array;

		Logger.info("RoomReadData",
				"RoomReadData onReceiveData packType:_1025 end");
		return airGiftNty;
	}

	/**
	 * Same leading fields as parseOperationResult, followed by an int result and a describe
	 * string.
	 */
	private static RoomSummary parseOperationResultV3(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {
		RoomSummary rs = new RoomSummary();

		rs.roomType = reader.readInt();
		rs.userId = reader.readLong();
		rs.ownerUid = reader.readInt();
		rs.otherId = reader.readLong();
		rs.optType = reader.readByte();
		rs.otherParam = reader.readInt();
		rs.result = reader.readInt();

		rs.describe = DataBuffer.readString(reader);

		return rs;
	}

	/**
	 * Reads a room id and a skipped int, then a short count of server entries. Each entry is read
	 * in full to keep the buffer aligned, but only entries whose height field equals 41 are kept.
	 * Every kept entry takes the leading room id as its id.
	 */
	private static ArrayList<GiftItem> parseServerList(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {

		ArrayList<GiftItem> list = new ArrayList<GiftItem>();
		ArrayList<GiftItem> shuffled = new ArrayList<GiftItem>();
		int roomId = reader.readInt();
		reader.readInt();

		int num = reader.readShort();
		GiftItem roomInfo;

		for (int i = 0; i < num; i++) {
			roomInfo = new GiftItem();
			roomInfo.height = reader.readShort();
			roomInfo.count = reader.readInt();
			roomInfo.flag = reader.readByte();
			roomInfo.kind = reader.readByte();
			roomInfo.id = roomId;

			roomInfo.name = DataBuffer.readString(reader);
			roomInfo.price = reader.readShort();
			Logger.info("RoomReadData", "m_wSvrType = " + roomInfo.height
					+ " ip:" + roomInfo.name + "  port:" + roomInfo.price);
			if (roomInfo.height == 41) {
				list.add(roomInfo);
			}
		}

		// 随机打乱服务器顺序
		int originSize = list.size();
		// Random shuffle: each pass removes one element at a random index and appends it. The
		// scaled random value taken modulo the current size always gives an index in [0, size).
		// With three kept entries, the loop runs three times with size 3, 2 and 1.
		while (list.size() > 0) {
			int pos = ((int) (Math.random() * originSize * 100.0))
					% list.size();
			GiftItem item = list.remove(pos);
			shuffled.add(item);
		}
		return shuffled;
	}

	/**
	 * Reads one full user record including joinTime. It is shared by parseUserListV2 and the
	 * composite packets 1173, 1175, 1176, 1179 and 1180. It leaves rank unset; callers that need
	 * rank compute it themselves.
	 */
	private static UserInfo parseUserInfo(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {
		UserInfo userInfo = new UserInfo();

		userInfo.userId = reader.readLong();
		userInfo.title = DataBuffer.readString(reader);
		userInfo.gender = reader.readShort();
		userInfo.age = reader.readByte() & 0xff;
		userInfo.flags = reader.readInt();
		userInfo.coins = reader.readLong();
		userInfo.vip = reader.readShort();
		userInfo.wealth = reader.readLong();
		userInfo.joinTime = reader.readLong();

		return userInfo;
	}

	/**
	 * Reads a full account record and wraps it in an entry. The gift lookup only serves the log
	 * line: charm is used as the gift id string, and when no gift matches, the raw number is
	 * shown. For example, charm 12 with no matching gift logs "12".
	 */
	private static UserAccountEntry parseGiftSend(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {

		UserAccountEntry wealthRankUserUpdateNty = new UserAccountEntry();
		UserAccount userInfo = new UserAccount();

		userInfo.uid = reader.readInt();
		userInfo.seq = reader.readLong();
		userInfo.nick = DataBuffer.readString(reader);
		userInfo.gender = reader.readByte();
		userInfo.age = reader.readInt();
		userInfo.coins = reader.readLong();
		userInfo.exp = reader.readLong();
		userInfo.signature = DataBuffer.readString(reader);
		userInfo.vipFlag = reader.readByte();
		userInfo.vipLevel = reader.readInt();
		userInfo.lastLogin = reader.readLong();
		userInfo.wealth = reader.readInt();
		userInfo.charm = reader.readInt();
		userInfo.rank = reader.readInt();
		userInfo.avatar = DataBuffer.readString(reader);
		userInfo.badge = reader.readInt();

		wealthRankUserUpdateNty.account = userInfo;

		GiftInfo giftInfo = RoomManager.getInstance().findGift(
				String.valueOf(userInfo.charm));
		String giftName;
		if (giftInfo != null) {
			giftName = giftInfo.giftName;
		} else {
			giftName = String.valueOf(userInfo.charm);
		}

		Logger.info("RoomReadData", "_1174: " + userInfo.nick + " 送给 "
				+ userInfo.signature + userInfo.rank + "个:" + giftName);

		return wealthRankUserUpdateNty;
	}

	/**************************** 分割线 独立包 ********************************/
	private static PlayerBase parseDuelResult(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {
		PlayerBase rs = new PlayerBase();

		RoomSummary info = parseOperationResult(reader);
		rs.action = info;
		UserInfo operator = parseUserInfo(reader);
		UserInfo targetUser = parseUserInfo(reader);
		rs.sender = operator;
		rs.receiver = targetUser;
		Logger.info("RoomReadData", "_1175: " + operator.title + " 对 "
				+ targetUser.title + " m_byOptType:" + info.optType
				+ " m_lResult:" + info.result);

		return rs;
	}

	/**
	 * Same shape as parseDuelResult but built on parseOperationResultV3, so the result and
	 * describe fields are filled. 1184 reads its extra fields after this.
	 */
	private static RoomMember parseDuelResultV3(
			DataBuffer reader) throws EOFException,
			UnsupportedEncodingException {
		RoomMember rs = new RoomMember();

		RoomSummary operation = parseOperationResultV3(reader);
		rs.action = operation;

		UserInfo operator = parseUserInfo(reader);
		UserInfo targetUser = parseUserInfo(reader);
		rs.sender = operator;
		rs.receiver = targetUser;
		Logger.info("RoomReadData", "_1176: " + operator.title + " 对 "
				+ targetUser.title + " m_byOptType:" + operation.optType
				+ " m_lResult:" + operation.result);

		return rs;
	}

	/************************************* 回调 *******************************/
	@Override
	public final void onReceiveError(String message) {
		Logger.error("RoomReadData", "RoomReadData onDisconnect 链接断开：" + message);
		RoomManager.getInstance().pollCqs();

		Logger.error("onDisconnect ", "重连了 。。。。。。。。。。");
	}

	@Override
	public final void onReceive(byte[] packData) {
		Object packObj = null;
		DataBuffer buffer;
		buffer = new DataBuffer(packData);

		try {
			// 2B 包类型
			int packType = buffer.readShort();
			Logger.info("RoomReadData", "RoomReadData onReceiveData packType:"
					+ packType + " packSize:" + packData.length);

			switch (packType) {
			case 1002:
				Logger.info("RoomReadData", "登陆应答 1002");
				RoomFullInfo rfInfo = new RoomFullInfo();
				packObj = rfInfo;
				rfInfo.roomId = buffer.readLong();
				rfInfo.roomType = buffer.readInt();

				rfInfo.roomFlag = buffer.readByte();
				rfInfo.roomName = DataBuffer.readString(buffer);

				rfInfo.ownerId = buffer.readInt();
				rfInfo.category = buffer.readShort();
				// category doubles as the byte length of extraData, which later seeds the cipher.
				// A negative value drops the packet before the cipher is created.
				byte[] tgwUri = new byte[checkedLength(rfInfo.category)];
				buffer.readBytes(tgwUri, rfInfo.category);

				rfInfo.extraData = tgwUri;

				rfInfo.status = buffer.readShort();
				rfInfo.maxMic = buffer.readInt();
				rfInfo.maxUser = buffer.readInt();
				rfInfo.curUser = buffer.readInt();
				rfInfo.lockFlag = buffer.readByte();
				rfInfo.recordFlag = buffer.readByte();

				rfInfo.message = DataBuffer.readString(buffer);
				rfInfo.rank = buffer.readShort();
				rfInfo.createTime = buffer.readLong();
				rfInfo.cover = DataBuffer.readString(buffer);
				// after a successful login the message and rank carry the media (CMS) server's
				// address, and maxMic the number of mic players
				rfInfo.cmsIp = rfInfo.message;
				rfInfo.cmsPort = rfInfo.rank;
				rfInfo.playMode = rfInfo.maxMic;

				Logger.info("CMS:", rfInfo.message + ":" + rfInfo.rank);

				// Takes bit 5 of maxUser. For example, maxUser 96 (binary 1100000) shifted right
				// by 5 gives 3, and 3 & 1 gives version 1.
				rfInfo.version = (rfInfo.maxUser >> 5) & 1;
				// 开启加密开始握手,后续通信需要加密
				cipher = PacketEncoder.create(rfInfo.extraData, CipherType.AES_C);
				// The cipher is installed on every 1002 reply, even when roomFlag is not 1.
				session.packer = cipher;

				// 初始话房间信息
				RoomFullInfo roomInfo = (RoomFullInfo) packObj;

				RoomManager.getInstance().reconnectCount = 2;
				// Only a roomFlag of 1 resets the report counter, records roomId and triggers
				// initRoomInfo; other login replies skip all three.
				if (roomInfo.roomFlag == 1) {
					packCounter = 0;

					roomId = roomInfo.roomType;
					roomListener.initRoomInfo();
				}
				break;
			case 1005:
				// 新用户进入
				int enterRoomId = buffer.readInt();
				UserInfo newUser = new UserInfo();
				packObj = newUser;
				newUser.userId = buffer.readLong();
				newUser.title = DataBuffer.readString(buffer);
				newUser.gender = buffer.readShort();
				newUser.age = buffer.readByte() & 0xff;
				newUser.flags = buffer.readInt();
				newUser.coins = buffer.readLong();
				newUser.vip = buffer.readShort();
				newUser.signature = DataBuffer.readString(buffer);
				newUser.wealth = buffer.readLong();
				newUser.joinTime = buffer.readLong();
				newUser.rank = PackedFields.decodeTimestamp(newUser.userId,
						newUser.coins);
				Logger.info("RoomReadData", "房间ID:" + enterRoomId
						+ " 新用户进入 _1005 " + newUser.title);
				RoomManager.getInstance().addUser(newUser);
				break;
			case 1006:
				CommentItem executor = new CommentItem();
				packObj = executor;
				executor.id = buffer.readInt();
				executor.time = buffer.readLong();
				executor.type = buffer.readByte();
				executor.text = DataBuffer.readString(buffer);

				executor.author = DataBuffer.readString(buffer);

				Logger.info("RoomReadData", "房间ID:" + executor.id
						+ " 用户离开:_1006 id:" + executor.time);
				// 用户退出
				RoomManager.getInstance().markUserLeft(executor.time);
				break;
			case 1007:
				// 房间基础信息
				packObj = parseRoomBaseInfo(buffer);
				break;
			case 1009:
				// 麦序信息
				packObj = parseMicInfo(buffer);
				break;
			case 1011:
				// 管理员操作
				packObj = parseManagerAction(buffer);
				RoomEvent action = (RoomEvent) packObj;
				// Only actionType 5 with result 1 touches seats. A non-zero targetId seats that user at index
				// param, and zero clears seat param.
				if (action.actionType == 5) {
					if (action.result == 1) {
						if (action.targetId != 0) {
							GiftOrder airGiftItemInfo = new GiftOrder();
							airGiftItemInfo.status = (short) action.param;
							airGiftItemInfo.amount = action.targetId;

							RoomManager.getInstance()
									.setSeat(airGiftItemInfo);
							Logger.info("RoomReadData",
									"onManagerActionCallBack 上麦:" + action.targetId);
						} else {
							RoomManager.getInstance().resetSeat(action.param);
							Logger.info("RoomReadData",
									"onManagerActionCallBack 下麦 麦索引:"
											+ action.param);

						}
					}
				}

				break;
			// Renames the cached user whose id sits in the time field. 1013 is not in
			// SUPPORTED_PACK_TYPES, so the record is never posted.
			case 1013:
				UserPoint level = new UserPoint();
				packObj = level;
				level.id = buffer.readInt();
				level.time = buffer.readLong();
				level.points = buffer.readInt();
				level.name = DataBuffer.readString(buffer);
				level.level = buffer.readShort();

				UserInfo userInfo = RoomManager.getInstance().findUser(
						level.time);
				if (userInfo != null) {
					userInfo.title = level.name;
				}

				break;
			// Updates the cached user's flags in place. Non-admin users are then passed to addUser
			// again. When no user matches, packObj stays null and the 1015 message is posted with
			// a null payload.
			case 1015:
				buffer.readInt();
				long userId = buffer.readLong();
				buffer.readInt();
				int status = buffer.readInt();

				UserInfo user = RoomManager.getInstance().findUser(userId);
				packObj = user;
				if (user != null) {
					user.flags = status;
					if (!user.isAdmin()) {
						RoomManager.getInstance().addUser(user);
					}
				}
				Logger.info("RoomReadData", "用户状态发生改变通知包 "
						+ (user != null ? user.title : String.valueOf(userId))
						+ " state:" + status);
				break;
			case 1016:
				packObj = parseRoomProperties(buffer);
				break;
			// Replaces the pending room ids wholesale: the clear before addAll means ids from
			// earlier 1024 packets do not accumulate.
			case 1024:
				packObj = parseUidList(buffer);
				ArrayList<Long> uidList = (ArrayList<Long>) packObj;
				RoomManager.getInstance().pendingRoomIds.clear();
				RoomManager.getInstance().pendingRoomIds.addAll(uidList);
				break;
			case 1025:
				packObj = parseMicList(buffer);
				GiftBatch airGiftNty = (GiftBatch) packObj;
				// Only type 0 applies the entries to seats; type 2 is also withheld from dispatch
				// below.
				if (airGiftNty.type == 0) {
					receiveMicUsers(airGiftNty.gifts);
				}

				break;
			case 1026:
				GiftOrder data = new GiftOrder();
				packObj = data;
				buffer.readInt();
				data.amount = buffer.readLong();
				buffer.readInt();
				data.status = buffer.readShort();
				data.orderId = buffer.readInt();
				data.payId = buffer.readInt();
				data.quantity = buffer.readByte();

				// An amount of zero or less leaves the seats untouched, but the record is still
				// dispatched.
				if (data.amount > 0) {
					RoomManager.getInstance().setSeat(data);
					Logger.info("RoomReadData", "receiveMicUserChangeCallBack 用户上麦:"
							+ data.amount);
				}
				break;
			case 1028:
				// 房间通知

				MessageBox mInfo = new MessageBox();
				packObj = mInfo;
				mInfo.msgId = buffer.readInt();
				mInfo.time = buffer.readLong();
				mInfo.kind = buffer.readByte();
				mInfo.fromUid = buffer.readInt();
				mInfo.toUid = buffer.readInt();
				mInfo.text = DataBuffer.readString(buffer);
				Logger.info("RoomReadData", "_1028 房间ID:" + mInfo.msgId
						+ ", result = " + mInfo.toUid + ", desc = "
						+ mInfo.text);

				break;
			case 1029:
				packObj = parseOperationResult(buffer);
				break;
			case 1030:
				packObj = parseOperationResultV3(buffer);
				break;
			case 1031:
				packObj = parseServerList(buffer);
				break;
			case 1033:
				RoomActionNotice actionNotice = new RoomActionNotice();
				packObj = actionNotice;
				actionNotice.id = buffer.readLong();
				actionNotice.time = buffer.readLong();
				actionNotice.flag = buffer.readByte();
				actionNotice.code = buffer.readInt();
				actionNotice.kind = buffer.readByte();
				actionNotice.text = DataBuffer.readString(buffer);
				actionNotice.extra = DataBuffer.readString(buffer);
				break;
			case 1040:
				packObj = parseUserList(buffer);
				updateUserList((ArrayList<UserInfo>) packObj);
				break;
			case 1041:
				packObj = parseUserListV2(buffer);
				updateUserList((ArrayList<UserInfo>) packObj);
				break;
			case 1046:
				NoticeEvent statusInfo = new NoticeEvent();
				packObj = statusInfo;
				statusInfo.roomId = buffer.readInt();
				statusInfo.senderId = buffer.readLong();
				buffer.readInt();
				statusInfo.targetUserId = buffer.readLong();
				statusInfo.type = buffer.readByte();
				statusInfo.baseGoodsId = buffer.readInt();
				statusInfo.count = buffer.readInt();
				statusInfo.valueC = buffer.readInt();
				statusInfo.result = buffer.readByte();
				statusInfo.reason = DataBuffer.readString(buffer);
				break;
			case 1047:
				GiftRecord giftRecord = new GiftRecord();
				packObj = giftRecord;
				giftRecord.roomId = buffer.readInt();
				giftRecord.fromUserId = buffer.readLong();
				giftRecord.fromUserName = DataBuffer.readString(buffer);
				giftRecord.toUserId = buffer.readLong();
				giftRecord.toUserName = DataBuffer.readString(buffer);
				giftRecord.valueA = buffer.readInt();
				giftRecord.valueB = buffer.readInt();
				giftRecord.valueC = buffer.readInt();
				giftRecord.text = DataBuffer.readString(buffer);
				break;
			// The field after the fixed header depends on changeType. Type 5 carries a new vip
			// short, type 4 carries nothing more, type 0 carries a new name string, and any other
			// type carries a string that is read and discarded to keep alignment. rank is
			// recomputed whenever the user is known. The packet is not in SUPPORTED_PACK_TYPES, so
			// it is not posted.
			case 1053:
				// 用户资料变化通知
				buffer.readInt();
				long changedUserId = buffer.readLong();
				buffer.readByte();
				short changeType = buffer.readShort();
				UserInfo changedUser = RoomManager.getInstance().findUser(
						changedUserId);
				if (changedUser != null) {
					Logger.info("RoomReadData", "用户资料变化通知 1053 用户:"
							+ changedUser.title + " 类型:" + changeType);
				}
				// This short is read for every changeType, after the user lookup and before the
				// type-specific field.
				buffer.readShort();
				if (changeType == 5) {
					short newVip = buffer.readShort();
					if (changedUser != null) {
						changedUser.vip = newVip;
					}
				} else if (changeType != 4) {
					if (changeType == 0) {
						String newName = DataBuffer.readString(buffer);
						if (changedUser != null) {
							changedUser.title = newName;
						}
					} else {
						DataBuffer.readString(buffer);
					}
				}
				if (changedUser != null) {
					changedUser.rank = PackedFields.decodeTimestamp(
							changedUser.userId, changedUser.coins);
				}
				break;
			case 1057:
				GiftItem micMsg = new GiftItem();
				packObj = micMsg;
				micMsg.id = buffer.readInt();
				micMsg.level = buffer.readByte();
				micMsg.width = buffer.readShort();
				micMsg.name = DataBuffer.readString(buffer);
				micMsg.price = buffer.readShort();
				Logger.info("RoomReadData", "_1057 roomId:" + micMsg.id
						+ " m_byMicType:" + micMsg.level + " m_sMicIndex:"
						+ micMsg.width + " roomIp:" + micMsg.name
						+ " roomPort:" + micMsg.price);
				break;
			case 1157:
				GiftRecord kickResult = new GiftRecord();
				packObj = kickResult;
				kickResult.roomId = buffer.readInt();
				kickResult.type = buffer.readInt();
				kickResult.result = buffer.readByte();
				kickResult.operatorId = buffer.readLong();
				kickResult.targetId = buffer.readLong();
				kickResult.reason = DataBuffer.readString(buffer);
				Logger.info("RoomReadData", "_1157: 国王ID:" + kickResult.operatorId
						+ " kingKickRs.m_byResult:" + kickResult.result
						+ " kingKickRs.m_szDescribe" + kickResult.reason);
				break;
			case 1172:
				PacketHead rs = new PacketHead();
				packObj = rs;
				rs.cmd = buffer.readInt();
				rs.seq = buffer.readInt();
				rs.time = buffer.readLong();
				rs.length = buffer.readInt();

				Logger.info("RoomReadData", "_1172: m_lRoomID:" + rs.cmd
						+ " m_lNumUser:" + rs.seq + " m_i64ReportTime:"
						+ rs.time + " m_lRoomBaseUserNum:" + rs.length);

				break;
			case 1173:
				// Reuses the room base header as the message, followed by sender and receiver user
				// records.
				RoomSnapshot chatMessage = new RoomSnapshot();
				packObj = chatMessage;
				chatMessage.message = parseRoomBaseInfo(buffer);
				UserInfo speaker = parseUserInfo(buffer);
				UserInfo listenerUser = parseUserInfo(buffer);
				chatMessage.sender = speaker;
				chatMessage.receiver = listenerUser;
				Logger.info("RoomReadData", "_1173: " + chatMessage.sender.title
						+ " 对 " + chatMessage.receiver.title + " 说:"
						+ chatMessage.message.text);
				break;
			case 1174:
				packObj = parseGiftSend(buffer);
				break;
			case 1175:
				packObj = parseDuelResult(buffer);
				break;
			case 1176:
				packObj = parseDuelResultV3(buffer);
				break;
			case 1179:
				MemberRecord eventDetail = new MemberRecord();
				packObj = eventDetail;
				RoomEvent managerAction = parseManagerAction(buffer);
				eventDetail.event = managerAction;
				UserInfo eventOperator = parseUserInfo(buffer);
				UserInfo eventTarget = parseUserInfo(buffer);
				eventDetail.operator = eventOperator;
				eventDetail.target = eventTarget;
				Logger.info("RoomReadData", "_1179: " + eventOperator.title
						+ " 对 " + eventTarget.title + " m_byOptType:"
						+ managerAction.actionType + " m_szDescribe:"
						+ managerAction.reason);
				break;
			case 1180:
				RoomStatusInfo noticeEvent = new RoomStatusInfo();
				packObj = noticeEvent;
				noticeEvent.noticeId = buffer.readLong();
				noticeEvent.roomId = buffer.readInt();
				noticeEvent.result = buffer.readInt();
				noticeEvent.type = buffer.readByte();
				noticeEvent.content = DataBuffer.readString(buffer);
				UserInfo noticeUser = parseUserInfo(buffer);
				noticeEvent.userId = noticeUser.userId;
				noticeEvent.userName = noticeUser.title;
				Logger.info("RoomReadData", "_1180: notify.m_byNotifyType:"
						+ noticeEvent.type + " "
						+ noticeEvent.userName + " 说: " + noticeEvent.content);
				break;
			case 1183:
				// The extended form reads the 1175 layout, then a long joinTime, an int leaveTime
				// and an int score.
				PlayerBase duelResult = parseDuelResult(buffer);
				PlayerDetail playerDetail = new PlayerDetail(duelResult);
				packObj = playerDetail;
				playerDetail.joinTime = buffer.readLong();
				playerDetail.leaveTime = buffer.readInt();
				playerDetail.score = buffer.readInt();
				Logger.info("RoomReadData", "_1183: rqv3.m_i64ExtendPara1:"
						+ playerDetail.joinTime);
				break;
			case 1184:
				// The extended form of 1176, with the same three trailing fields as 1183.
				RoomMember memberResult = parseDuelResultV3(buffer);
				RoomMemberDetail memberDetail = new RoomMemberDetail(memberResult);
				packObj = memberDetail;
				memberDetail.joinTime = buffer.readLong();
				memberDetail.leaveTime = buffer.readInt();
				memberDetail.score = buffer.readInt();
				Logger.info("RoomReadData", "_1184: rsV3.m_i64ExtendPara1:"
						+ memberDetail.joinTime);
				break;
			case 1185:
				// The extended form of 1174, with two trailing longs.
				UserAccountEntry giftSend = parseGiftSend(buffer);
				UserAccountDetail accountDetail = new UserAccountDetail(giftSend);
				packObj = accountDetail;
				accountDetail.joinTime = buffer.readLong();
				accountDetail.score = buffer.readLong();
				break;
			case 20001:

				RoomStatePacket roomData = new RoomStatePacket();
				packObj = roomData;
				roomData.roomId = buffer.readInt();
				roomData.roomType = buffer.readInt();
				roomData.mode = buffer.readInt();
				roomData.timeA = buffer.readLong();
				roomData.timeB = buffer.readLong();
				roomData.timeC = buffer.readLong();
				roomData.countA = buffer.readInt();
				roomData.countB = buffer.readInt();
				roomData.countC = buffer.readInt();
				roomData.countD = buffer.readInt();
				roomData.kind = buffer.readByte();
				roomData.desc = DataBuffer.readString(buffer);
				roomData.valueA = buffer.readLong();
				roomData.valueB = buffer.readLong();
				roomData.valueC = buffer.readLong();
				roomData.valueD = buffer.readLong();
				roomData.levelA = buffer.readByte();
				roomData.levelB = buffer.readByte();
				roomData.indexA = buffer.readInt();
				roomData.indexB = buffer.readInt();
				roomData.textA = DataBuffer.readString(buffer);
				roomData.textB = DataBuffer.readString(buffer);
				roomData.textC = DataBuffer.readString(buffer);

				break;
			default:
				break;
			}

			// 类型为 2 的 1025 包不转发
			if (!(packType == 1025 && packObj instanceof GiftBatch
					&& ((GiftBatch) packObj).type == 2)) {
				dispatchToHandler(packType, packObj);
			}
		} catch (IOException e) {
			Logger.error(e);
		}
	}

	@Override
	public final void onSendError(String message) {
		Logger.error("RoomReadData", "RoomReadData onError 链接失败:" + message);
		if (message.contains("timed out")) {
			RoomManager.getInstance().pollCqs();
		}
	}

}
