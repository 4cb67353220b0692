/*
 * Base room-service binder whose callbacks all have empty bodies, so a subclass overrides only the
 * events it handles; asBinder returns the object itself.
 */
package com.eldanex.guagua.room.service;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guagua.chat.data.ChatMessage;
import com.eldanex.guagua.chat.data.CommentItem;
import com.eldanex.guagua.chat.data.GiftBrief;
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
import com.eldanex.guagua.chat.data.UserAccountDetail;
import com.eldanex.guagua.chat.data.UserAccountEntry;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.model.GiftItem;
import com.eldanex.guagua.chat.model.UserInfo;

import java.util.ArrayList;

public class RoomServiceStub extends Binder implements RoomService {
    public void onMarqueeNotify(UserProfile info) {
    }

    public void onUserCountCallBackV2(PacketHead head) {
    }

    public void onActionCallBack(RoomSummary summary) {
    }

    public void onActionNotify(PlayerDetail status) {
    }

    public void onMediaInfoCallBack(MicConfig config) {
    }

    /**
     * onLoginFinished and onLoginFailed both take RoomFullInfo, so the method called, not the
     * argument type, tells success from failure.
     */
    public void onLoginFinished(RoomFullInfo roomInfo) {
    }

    public void receiveMessageCallBackV2(RoomSnapshot info) {
    }

    /**
     * Overloaded with the UserAccountEntry version. UserAccountDetail is a subclass, so Java picks
     * the overload from the argument's declared type at compile time, and a detail passed as an
     * entry reaches the entry version.
     */
    public void receiveGoodsCallBackV2(UserAccountDetail info) {
    }

    /**
     * Overloaded with the RoomMemberDetail version; the same compile-time choice applies, so a
     * RoomMemberDetail held in a RoomMember variable reaches this method.
     */
    public void onActionCallBackV2(RoomMember info) {
    }

    public void flowerCallBack(RoomSummary info) {
    }

    public void onManagerActionCallBack(RoomEvent info) {
    }

    public void onRoomPropertyCallback(ArrayList<GiftBrief> userList) {
    }

    public void onUserInfoChanged(UserInfo user) {
    }

    public void onLoginFailed(RoomFullInfo info) {
    }

    public void onActionCallBackV2(RoomMemberDetail info) {
    }

    public void onManagerActionCallBackV2(MemberRecord info) {
    }

    public void onKickUserCallBack(GiftRecord info) {
    }

    public void onUserLeave(CommentItem item) {
    }

    public void onNoticeText(String msg) {
    }

    public void receiveGoodsFailCallBack(NoticeEvent info) {
    }

    public void onCmsListCallBack(ArrayList<GiftItem> items) {
    }

    public void receiveGoodsCallBackV2(UserAccountEntry info) {
    }

    public void onTextReceived(String msg) {
    }

    /**
     * receiveMicUserCallBack, onNeedPassword and onReLoginRequired take no arguments and carry no
     * data.
     */
    public void receiveMicUserCallBack() {
    }

    public void onSystemMessage(String msg) {
    }

    public void onDisconnect(String msg) {
    }

    public void onError(String msg) {
    }

    public void onServerUnKnownError(String msg) {
    }

    public void onNeedPassword() {
    }

    public void onReLoginRequired() {
    }

    public void onReceivePackageGiftCallBack(RoomStatePacket packet) {
    }

    public void onCMSChangeCallBack(GiftItem item) {
    }

    public void onSiteNotify(ChatMessage message) {
    }

    public void receiveMacUserChangeCallBack(GiftOrder order) {
    }

    public void onUserEnter(UserInfo user) {
    }

    public void receiveManageCallBack(RoomStatusInfo status) {
    }

    /**
     * These ack methods are static and empty, so a subclass can hide them but not override them;
     * calls through RoomServiceStub always run these empty bodies.
     */
    public static void onChatAck() {
    }

    public static void onSeatAck() {
    }

    public static void onManageAck() {
    }

    public static void onGiftAck() {
    }

    @Override
    public IBinder asBinder() {
        // Returns this, because the stub is its own Binder.
        return this;
    }
}
