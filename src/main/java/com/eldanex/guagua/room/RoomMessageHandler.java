/*
 * Dispatches each message delivered to the handler that RoomCmdHandler gives RoomMessageReceiver,
 * calling the RoomServiceStub held by that RoomCmdHandler. msg.what selects the case, and the
 * Bundle entry "receive_data" carries the payload, which each case casts to the type its callback
 * takes. Messages are dropped while no listener is set. The login reply also updates RoomManager's
 * shared room flags, volume and uid, and a 4023 reply can make RoomCmdHandler.connect to another
 * room.
 */
package com.eldanex.guagua.room;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldanex.guagua.chat.data.ChatMessage;
import com.eldanex.guagua.chat.data.CommentItem;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.data.GiftRecord;
import com.eldanex.guagua.chat.data.MemberRecord;
import com.eldanex.guagua.chat.data.MicConfig;
import com.eldanex.guagua.chat.data.NoticeEvent;
import com.eldanex.guagua.chat.data.PacketHead;
import com.eldanex.guagua.chat.data.PlayerDetail;
import com.eldanex.guagua.chat.data.RoomEvent;
import com.eldanex.guagua.chat.data.RoomFullInfo;
import com.eldanex.guagua.chat.data.RoomMember;
import com.eldanex.guagua.chat.data.RoomMemberDetail;
import com.eldanex.guagua.chat.data.RoomSnapshot;
import com.eldanex.guagua.chat.data.RoomStatePacket;
import com.eldanex.guagua.chat.data.RoomStatusInfo;
import com.eldanex.guagua.chat.data.RoomSummary;
import com.eldanex.guagua.chat.data.SeatList;
import com.eldanex.guagua.chat.data.UserAccountEntry;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.data.UserAccountDetail;
import com.eldanex.guagua.chat.model.GiftItem;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.room.service.RoomServiceStub;
import com.eldanex.modules.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;

final class RoomMessageHandler extends Handler {

	final RoomCmdHandler roomCmdHandler;

	RoomMessageHandler(RoomCmdHandler roomCmdHandler) {
		super();
		this.roomCmdHandler = roomCmdHandler;
	}

	@Override
	public final void handleMessage(final Message msg) {
		Logger.debug("RoomCmdHandler", "handleMessage, what = " + msg.what);
		Bundle data = msg.getData();
		// The payload is read before the listener check. A payload of the wrong type for its case
		// throws ClassCastException on the looper thread.
		final Serializable object = data.getSerializable("receive_data");
		if (null == roomCmdHandler.roomDataListener) {
			return;
		}
		switch (msg.what) {
		case 1002:
			boolean loginResult;
			RoomFullInfo loginCASInfo = (RoomFullInfo) object;

			// These fields and RoomManager.uid are overwritten before the result is checked, so
			// they change even on a failed login. Later packets such as sendGift and
			// sendChatMessage carry this uid.
			RoomManager.getInstance().currentRoom.flags = loginCASInfo.maxUser;
			RoomManager.getInstance().currentRoom.volume = loginCASInfo.maxMic;
			RoomManager.getInstance().uid = loginCASInfo.ownerId;
			Logger.debug("RoomCmdHandler",
					"loginCallBack roomId:" + loginCASInfo.roomType + " 登录CAS结果："
							+ loginCASInfo.message + " " + (int) loginCASInfo.rank + " "
							+ loginCASInfo.roomName + " LoginResult:"
							+ (int) loginCASInfo.roomFlag);
			// Only roomFlag 1 goes to onLoginFinished; any other value goes to onLoginFailed.
			loginResult = loginCASInfo.roomFlag == 1;
			if (loginResult) {
				roomCmdHandler.roomDataListener.onLoginFinished(loginCASInfo);
			} else {
				roomCmdHandler.roomDataListener.onLoginFailed(loginCASInfo);
			}
			Logger.debug("RoomCmdHandler",
					"login room end use time:" + (System.currentTimeMillis()
					- RoomManager.getInstance().loginStartTime));
			break;
		case 1005:
			roomCmdHandler.roomDataListener.onUserEnter((UserInfo) object);
			break;
		case 1006:
			roomCmdHandler.roomDataListener.onUserLeave((CommentItem) object);
			break;
		case 1007:
			// Cases 1007, 1024, 1028 and 1047 call static RoomServiceStub methods and use neither
			// the payload nor the listener instance.
			RoomServiceStub.onChatAck();
			break;
		case 1009:
			roomCmdHandler.roomDataListener.onMediaInfoCallBack((MicConfig) object);
			break;
		case 1011:
			roomCmdHandler.roomDataListener.onManagerActionCallBack((RoomEvent) object);
			break;
		case 1015:
			roomCmdHandler.roomDataListener.onUserInfoChanged((UserInfo) object);
			break;
		case 1016:
			roomCmdHandler.roomDataListener.onRoomPropertyCallback((ArrayList) object);
			break;
		case 1024:
			RoomServiceStub.onSeatAck();
			break;
		case 1025:
			roomCmdHandler.roomDataListener.receiveMicUserCallBack();
			break;
		case 1026:
			roomCmdHandler.roomDataListener.receiveMacUserChangeCallBack((GiftOrder) object);
			break;
		case 1028:
			RoomServiceStub.onManageAck();
			break;
		case 1029:
			roomCmdHandler.roomDataListener.flowerCallBack((RoomSummary) object);
			break;
		case 1030:
			roomCmdHandler.roomDataListener.onActionCallBack((RoomSummary) object);
			break;
		case 1031:
			roomCmdHandler.roomDataListener.onCmsListCallBack((ArrayList) object);
			break;
		case 1033:
			// no listener callback takes a room action notice
			break;
		case 1046:
		{
			roomCmdHandler.roomDataListener.receiveGoodsFailCallBack((NoticeEvent) object);
			break;
		}
		case 1047:
			RoomServiceStub.onGiftAck();
			break;
		case 1057:
		{
			roomCmdHandler.roomDataListener.onCMSChangeCallBack((GiftItem) object);
			break;
		}
		case 1157:
			roomCmdHandler.roomDataListener.onKickUserCallBack((GiftRecord) object);
			break;
		case 1172:
			roomCmdHandler.roomDataListener.onUserCountCallBackV2((PacketHead) object);
			break;
		case 1173:
			roomCmdHandler.roomDataListener.receiveMessageCallBackV2((RoomSnapshot) object);
		break;
		case 1174:
			roomCmdHandler.roomDataListener.receiveGoodsCallBackV2((UserAccountEntry) object);
			break;
		case 1176:
		{ 
			roomCmdHandler.roomDataListener.onActionCallBackV2((RoomMember) object);
		}
		break;
		case 1179:
			roomCmdHandler.roomDataListener.onManagerActionCallBackV2((MemberRecord) object);
			break;
		case 1180:
			roomCmdHandler.roomDataListener.receiveManageCallBack((RoomStatusInfo) object);
			break; 
		case 1183:
		{
			roomCmdHandler.roomDataListener.onActionNotify((PlayerDetail) object);
		}
		break;
		case 1184:
			// 1176 and 1184 both reach onActionCallBackV2, the first with a RoomMember payload and
			// this one with a RoomMemberDetail.
			roomCmdHandler.roomDataListener.onActionCallBackV2((RoomMemberDetail) object);
			break;
		case 1185:
		{ 
			// 1174 and 1185 both reach receiveGoodsCallBackV2, with UserAccountEntry and
			// UserAccountDetail payloads respectively.
			roomCmdHandler.roomDataListener.receiveGoodsCallBackV2((UserAccountDetail) object);
		}
		break;
		case 4010:
			roomCmdHandler.roomDataListener.onMarqueeNotify((UserProfile) object);
			break;
		case 4023:
		{
			// reconnect to the first room of the list when the request succeeded
			SeatList mmgr = (SeatList)object;
			// A null or empty list, or a kind other than 0, leaves the current connection as it
			// is. Kind 0 with seats calls connect on seats.get(0), which closes the old socket and
			// logs in again.
			if(mmgr.seats != null && mmgr.seats.size() > 0)
			{
				if (mmgr.kind == 0) {
					roomCmdHandler.connect(mmgr.seats.get(0));

				} else {
					return;
				}

			}
		}
		 break;
		case 20001:
			roomCmdHandler.roomDataListener.onReceivePackageGiftCallBack((RoomStatePacket) object);
			break;
		case 100003:
		{
			// toString throws NullPointerException on a missing payload, whereas 100005 below
			// casts and passes a null String through.
			roomCmdHandler.roomDataListener.onTextReceived(object.toString());
		}
		break;
		case 100004:
		{
			roomCmdHandler.roomDataListener.onSystemMessage(object.toString());
		}
		break;
		case 100005:
		{ 
			roomCmdHandler.roomDataListener.onDisconnect((String) object);
		}
		break;
		case 100007:
		{			 
			           roomCmdHandler.roomDataListener.onNoticeText(object.toString());
		}
		break;
		// Unknown codes are ignored.
		default:
			break;
		}
	}
}
