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

/**
 * Empty base for room callbacks: subclasses override only the events they use, and the rest are
 * ignored.
 */
public class RoomServiceStub extends Binder implements RoomService {
    public void onRoomInfoReceived(UserProfile info) {
    }

    public void onPacketReceived(PacketHead head) {
    }

    public void onMicChanged(RoomSummary summary) {
    }

    public void onRoomStatus(PlayerDetail status) {
    }

    public void onTimerTick(MicConfig config) {
    }

    public void onRoomConfigChanged(RoomFullInfo roomInfo) {
    }

    public void onRankUpdated(RoomSnapshot info) {
    }

    public void onAlert(UserAccountDetail info) {
    }

    public void onAudienceUpdated(RoomMember info) {
    }

    public void onSeatReleased(RoomSummary info) {
    }

    public void onPlayerUpdated(RoomEvent info) {
    }

    public void onUserListReceived(ArrayList<GiftBrief> userList) {
    }

    public void onUserLeft(UserInfo user) {
    }

    public void onRoomClosed(RoomFullInfo info) {
    }

    public void onAnchorUpdated(RoomMemberDetail info) {
    }

    public void onLiveStatus(MemberRecord info) {
    }

    public void onKickedOut(GiftRecord info) {
    }

    public void onBanned(CommentItem item) {
    }

    public void onNoticeText(String msg) {
    }

    public void onTipsReceived(NoticeEvent info) {
    }

    public void onItemListReceived(ArrayList<GiftItem> items) {
    }

    public void onBroadcast(UserAccountEntry info) {
    }

    public void onTextReceived(String msg) {
    }

    public void onHeartbeat() {
    }

    public void onSystemMessage(String msg) {
    }

    public void onDisconnected() {
    }

    public void onReconnect() {
    }

    public void onNoticeReceived(RoomStatePacket packet) {
    }

    public void onItemUpdated(GiftItem item) {
    }

    public void onMessageReceived(ChatMessage message) {
    }

    public void onGiftReceived(GiftOrder order) {
    }

    public void onSeatChanged(UserInfo user) {
    }

    public void onPropertyChanged(RoomStatusInfo status) {
    }

    /**
     * The static hooks do nothing and cannot be overridden, only hidden.
     */
    public static void onBindStart() {
    }

    public static void onBindStop() {
    }

    public static void onPauseAll() {
    }

    public static void onResumeAll() {
    }

    @Override
    public IBinder asBinder() {
        // Returns itself, so local callers get this object directly rather than a proxy.
        return this;
    }
}
