/*
 * Receives room-server callbacks by overriding RoomServiceStub's methods and turns each one into
 * calls on the RoomLoader held in activity, on the RoomManager and PlayerManager singletons, and
 * on analytics, statistics and toast helpers. Most callbacks compare ids in the payload with
 * RoomManager's currentUser to choose between a message aimed at the local user, a confirmation
 * for something the local user did, and a broadcast shown to everyone. Manager actions and chat
 * actions arrive in more than one payload form, and each form switches on the same codes, routing
 * into shared private helpers. Several overrides run the superclass handling first and then update
 * the UI. activity.dialog is the one dialog slot these callbacks share: showNobilityDialog and the
 * error callbacks hide whatever it holds before going on.
 */
package com.eldanex.guagua.room;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.adapter.GiftAdapter;
import com.eldanex.guagua.binary.DataBuffer;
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
import com.eldanex.guagua.chat.data.RoomProperty;
import com.eldanex.guagua.chat.data.RoomSnapshot;
import com.eldanex.guagua.chat.data.RoomStatePacket;
import com.eldanex.guagua.chat.data.RoomStatusInfo;
import com.eldanex.guagua.chat.data.RoomSummary;
import com.eldanex.guagua.chat.data.UserAccountDetail;
import com.eldanex.guagua.chat.data.UserAccountEntry;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.chat.model.GiftItem;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.room.service.RoomServiceStub;
import com.eldanex.guagua.database.GiftDao;
import com.eldanex.guagua.gift.QuickGiftHelper;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.statistics.StatisticsReporter;
import com.eldanex.guagua.ui.room.RoomLayoutMode;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.MarqueeSurfaceText;
import com.eldanex.guagua.widget.VideoPlayerView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RoomEventHandler extends RoomServiceStub
{
    /**
     * The room controller that every callback reports to. It is final and set only in the
     * constructor, so all callbacks on one handler act on the same RoomLoader.
     */
    final RoomLoader activity;

    public RoomEventHandler(RoomLoader loader)
    {
        activity = loader;
    }

    /**
     * Manager action 16. Only state 0 shows the warning; any other value is ignored.
     */
    private void showSpeakWarning(int state)
    {
        if(state == 0)
        {
            activity.showErrorMessage("\u60A8\u7684\u53D1\u8A00\u5DF2\u88AB\u623F\u95F4\u7BA1\u7406\u5458\u89C2\u5BDF\uFF0C\u8BF7\u6CE8\u610F\u8A00\u884C\u3002\u8C22\u8C22!");
        }
    }

    /**
     * Manager action 4. It reacts only when the listed user is the local one. The single-button
     * dialog is stored in activity.dialog so the error callbacks can hide it later, and
     * CancelDialogListener receives this handler.
     */
    private void showBlacklistedIp(long userId)
    {
        if(userId == RoomManager.getInstance().currentUser.userId)
        {
            activity.dialog = UiUtils.showSingleButtonDialog(activity.activity, new CancelDialogListener(this), "\u60A8\u7684IP\u5730\u5740\u88AB\u7BA1\u7406\u5458\u5217\u5165\u623F\u95F4\u9ED1\u540D\u5355", R.string.btn_ok);
        }
    }

    /**
     * Manager action 5. A non-zero speakerId is only logged. A zero id mutes mic slot micIndex
     * through PlayerManager, passing the zero id along. Either way, the mic user display is
     * refreshed afterwards.
     */
    private void handleManagerAction(long speakerId, int micIndex)
    {
        Logger.debug("RoomLoader", (new StringBuilder("onManagerActionCallBackV2 \u4E0A\u4E0B\u9EA6:")).append(speakerId).toString());
        if(speakerId != 0L)
        {
            Logger.debug("RoomLoader", (new StringBuilder("onManagerActionCallBackV2 \u4E0A\u9EA6:")).append(speakerId).toString());
        } else
        {
            PlayerManager.getInstance().muteMic(micIndex, speakerId);
            Logger.debug("RoomLoader", (new StringBuilder("onManagerActionCallBackV2 \u4E0B\u9EA6 \u9EA6\u7D22\u5F15:")).append(micIndex).toString());
        }
        activity.refreshMicUsers();
    }

    /**
     * Manager action 3. state 0 and 1 are the two handled outcomes; other values do nothing. The
     * target test runs first, so a user who is both target and operator gets the type-3 dialog,
     * which holds the operator's name and id. The operator gets a short confirmation instead, and
     * only the state-0 case reloads the user list.
     */
    private void handleMuteCallback(long operatorId, String operatorName, long targetId, int state)
    {
        if(targetId == RoomManager.getInstance().currentUser.userId)
        {
            if(state == 0)
            {
                showNobilityDialog((new StringBuilder("\u7BA1\u7406\u5458")).append(operatorName).append("(").append(operatorId).append(")\u7981\u6B62\u60A8\u8FDB\u884C\u6587\u672C\u804A\u5929\uFF0C\u6210\u4E3A\u8D35\u65CF\uFF0C\u9632\u8E22\u9632\u7981\u8A00").toString(), 3);
            } else
            if(state == 1)
            {
                showNobilityDialog((new StringBuilder("\u7BA1\u7406\u5458")).append(operatorName).append("(").append(operatorId).append(")\u5141\u8BB8\u60A8\u8FDB\u884C\u6587\u672C\u804A\u5929\uFF0C\u6210\u4E3A\u8D35\u65CF\uFF0C\u9632\u8E22\u9632\u7981\u8A00").toString(), 3);
            }
        } else
        if(operatorId == RoomManager.getInstance().currentUser.userId)
        {
            if(state == 0)
            {
                activity.showErrorMessage("\u7981\u6B62\u6587\u672C\u804A\u5929\u6210\u529F");
                activity.roomView.loadUserList();
            } else
            if(state == 1)
            {
                activity.showErrorMessage("\u89E3\u9664\u7981\u8A00\u6210\u529F");
            }
        }
    }

    /**
     * Uses the same target/operator split as handleMuteCallback. The target gets a type-0 dialog
     * that includes the reason. The operator gets a confirmation, and the target is removed from
     * the displayed list. It is reached from onKickUserCallBack and from action 0 of both
     * manager-action callbacks.
     */
    private void handleKickCallback(long operatorId, String operatorName, long targetId, String reason)
    {
        if(targetId == RoomManager.getInstance().currentUser.userId)
        {
            showNobilityDialog((new StringBuilder("\u60A8\u56E0\u5982\u4E0B\u539F\u56E0\u88AB\u7BA1\u7406\u5458")).append(operatorName).append("\uFF08").append(operatorId).append("\uFF09\u8BF7\u51FA\u4E86\u623F\u95F4\uFF1A").append(reason).append("\uFF0C\u6210\u4E3A\u8D35\u65CF\uFF0C\u9632\u8E22\u9632\u7981\u8A00").toString(), 0);
        } else
        if(operatorId == RoomManager.getInstance().currentUser.userId)
        {
            activity.showErrorMessage("\u8E22\u51FA\u623F\u95F4\u6210\u529F");
            activity.roomView.removeUserFromList(targetId);
        }
    }

    /**
     * Manager action 11. It writes into the room's own UserInfo, found by id, not into the passed
     * object. The value is cast to byte, so values above 127 wrap, e.g. 200 becomes -56. A null
     * user or an id not in the room is skipped without notice.
     */
    private static void changeAdminPower(UserInfo user, int power)
    {
        if(user != null)
        {
            UserInfo member = RoomManager.getInstance().findUser(user.userId);
            if(member != null)
            {
                member.flags = (byte)power;
                Logger.debug("RoomLoader", (new StringBuilder("changeAdminPower  \u66F4\u6539 ")).append(user.account).append(" \u7684\u7BA1\u7406\u6743\u9650").toString());
            }
        }
    }

    /**
     * Manager action 2. Both users must be non-null and the target must be in the room list, or
     * nothing happens. Action 1 sets the room copy's flags to 30 and posts system message 1. Any
     * other action resets the flags to 0 and posts system message 2.
     */
    private void handleTempAdmin(UserInfo operator, UserInfo target, int action)
    {
        if(target == null || operator == null)
        {
            return;
        }
        UserInfo member = RoomManager.getInstance().findUser(target.userId);
        if(member == null)
        {
            return;
        }
        if(action == 1)
        {
            member.flags = 30;
            Logger.debug("RoomLoader", (new StringBuilder(String.valueOf(operator.account))).append(" \u4EFB\u547D ").append(target.account).append(" \u4E3A\u4E34\u65F6\u7BA1\u7406\u5458").toString());
            activity.sendSystemMessage(operator, target, 1);
        } else
        if(target != null)
        {
            member.flags = 0;
            Logger.debug("RoomLoader", (new StringBuilder(String.valueOf(operator.account))).append(" \u53D6\u6D88\u4E86 ").append(target.account).append(" \u4E3A\u4E34\u65F6\u7BA1\u7406\u5458").toString());
            activity.sendSystemMessage(operator, target, 2);
        }
    }

    /**
     * Hides a dialog that is already showing, then stores the new two-button dialog in
     * activity.dialog. type goes to ConfirmDialogListener; the callers here pass 0 for kicks and 3
     * for mute changes.
     */
    private void showNobilityDialog(String message, int type)
    {
        if(activity.dialog != null && activity.dialog.isShowing())
        {
            activity.dialog.hide();
        }
        activity.dialog = UiUtils.showTwoButtonDialog(activity.activity, new ConfirmDialogListener(this, type), message, R.string.go_nobility_detail, R.string.btn_ok);
    }

    // Returns the first GI/GN tag number within 13001..18000, or 0 if there is none.
    private static int parseRoomNumber(String text)
    {
        int result = 0;
        ArrayList<String> patterns = new ArrayList<>();
        patterns.add(".GI:[0-9]+.");
        patterns.add(".GN:[0-9]+.");
        // The labelled break leaves both loops at the first match in range. A GI tag therefore
        // wins over any GN tag, and a number out of range is skipped without ending the search.
        outer:
        for(int i = 0; i < patterns.size(); i++)
        {
            Matcher matcher = Pattern.compile(patterns.get(i)).matcher(text);
            while(matcher.find())
            {
                // A match is one leading character, the tag and colon, the digits, and one
                // trailing character. substring(4) drops the first four, and replace removes a
                // closing bracket, so "[GI:14000]" yields 14000. Any other trailing character
                // stays in the text passed to DisplayUtil.parseInt.
                int number = DisplayUtil.parseInt(matcher.group().substring(4).replace("]", ""));
                if(number >= 13001 && number <= 18000)
                {
                    result = number;
                    break outer;
                }
            }
        }

        return result;
    }

    /**
     * Runs the superclass handling first, then asks the loader to log in again.
     */
    @Override
    public final void onReLoginRequired()
    {
        super.onReLoginRequired();
        activity.onReLogin();
    }

    /**
     * Here the GiftItem carries a server address: its name is logged as the ip and its price as
     * the port. Only an item with level 0 becomes PlayerManager's CMS config; others are only
     * logged.
     */
    @Override
    public final void onCMSChangeCallBack(GiftItem address)
    {
        super.onCMSChangeCallBack(address);
        Logger.debug("RoomLoader", (new StringBuilder(" onCMSChangeCallBack ip:")).append(address.name).append(" port:").append(address.price).toString());
        if(address.level == 0)
        {
            PlayerManager.getInstance().setCmsConfig(address);
        }
    }

    @Override
    public final void onUserEnter(UserInfo user)
    {
        // isSelf is decided before the try, by comparing with currentUser, and it is later passed
        // to sendRoomMessage so the loader can treat the local user's own arrival differently.
        boolean isSelf = false;
        if(user == null)
        {
            return;
        }
        if(RoomManager.getInstance().currentUser.userId == user.userId)
        {
            isSelf = true;
        }
        try
        {
            String state = user.isVisible() ? "\u9690\u8EAB" : "\u5728\u7EBF";
            Logger.debug("RoomLoader", (new StringBuilder("\u65B0\u7528\u6237\u8FDB\u5165 ")).append(user.account).append("(").append(user.userId).append(") \u72B6\u6001:").append(state).toString());
            // When the local user arrives with isVisible() true, the base flags are sent through
            // the room command handler. Users in that state get no arrival message, because the
            // block below requires isVisible() to be false.
            if(isSelf && user.isVisible())
            {
                int baseFlags = user.getBaseFlags();
                RoomManager.getInstance().getRoomCmdHandler().setUserState(user.userId, baseFlags);
            }
            if(!user.isVisible())
            {
                // The text form of this converted value is what the chat line receives as the
                // equip state. The IOException the conversion can raise is caught at the end of
                // the method.
                BigDecimal equipState = DataBuffer.toUnsignedBigDecimal(user.coins);
                // With no display name, the message kind depends on the media mode: 4 when
                // PlayerManager reports mode 1, otherwise 1. With a display name, kind 3 is sent
                // only when parseRoomNumber finds an in-range tag, and that number goes with it;
                // otherwise nothing is announced.
                if(TextUtils.isEmpty(user.displayName))
                {
                    if(PlayerManager.getInstance().getMediaMode() == 1)
                    {
                        activity.sendRoomMessage(user.account, 4, equipState.toString(), isSelf, 0);
                    } else
                    {
                        activity.sendRoomMessage(user.account, 1, equipState.toString(), isSelf, 0);
                    }
                } else
                {
                    int roomNumber = parseRoomNumber(user.displayName);
                    if(roomNumber > 0)
                    {
                        activity.sendRoomMessage(user.account, 3, equipState.toString(), isSelf, roomNumber);
                    }
                }
                Logger.debug("RoomLoader", (new StringBuilder("obj.uid:")).append(user.userId).append(" m_i64EquipState:").append(user.coins).append(" convert to:").append(equipState.toString()).toString());
            }
        }
        catch(IOException ioexception)
        {
            Logger.error(ioexception);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public final void receiveManageCallBack(RoomStatusInfo statusInfo)
    {
        Logger.debug("RoomLoader", (new StringBuilder("receiveManageCallBack: ")).append(statusInfo.userName).append(" ").append(statusInfo.content).toString());
        // Escapes apostrophes in place, so the passed statusInfo object changes too; e.g. it's
        // becomes it\'s.
        statusInfo.content = statusInfo.content.replace("'", "\\'");
        // Type 4 with result 1 and a positive user id becomes a kind-1 broadcast. The user is
        // looked up in the room list and may be null; the name and id from the packet are passed
        // as well. Any type above 4 goes to the system-message path with the flag false. Types 0
        // to 3, and type 4 without these conditions, are only logged.
        if(statusInfo.type == 4 && statusInfo.result == 1 && statusInfo.userId > 0L)
        {
            UserInfo user = RoomManager.getInstance().findUser(statusInfo.userId);
            activity.sendGbMessage(user, statusInfo.userName, statusInfo.userId, statusInfo.content, 1);
        } else
        if(statusInfo.type > 4)
        {
            activity.handleSysMessage(statusInfo.content, false);
        }
    }

    @Override
    public final void onSiteNotify(ChatMessage notify)
    {
        super.onSiteNotify(notify);
        Logger.debug("RoomLoader", (new StringBuilder("onSiteNotify: notify.m_byNotifyType:")).append((int)notify.notifyType).append(" ").append(notify.sender.account).append(" \u8BF4: ").append(notify.content).toString());
        // Only a notifyType above 0 reaches the chat, as a kind-2 message with the sender's own
        // account and id; other values are only logged.
        if(notify.notifyType > 0)
        {
            activity.sendGbMessage(notify.sender, notify.sender.account, notify.sender.userId, notify.content, 2);
        }
    }

    @Override
    public final void receiveMacUserChangeCallBack(GiftOrder micUser)
    {
        Logger.debug("RoomLoader", (new StringBuilder("receiveMacUserChangeCallBack obj.m_i64SpeakUserID")).append(micUser.amount).append(" index:").append((int)micUser.status).append(" micType:").append((int)micUser.quantity).toString());
        // Only entries whose quantity is 0 update the mic display and PlayerManager.
        // receiveMicUserCallBack uses the same quantity-0 test to choose seats.
        if(micUser.quantity == 0)
        {
            activity.refreshMicUsers();
            PlayerManager.getInstance().onMicChanged(micUser);
        }
    }

    @Override
    public final void onReceivePackageGiftCallBack(RoomStatePacket packet)
    {
        Logger.debug("RoomLoader", (new StringBuilder("onReceivePackageGiftCallBack obj.m_byResult:")).append((int)packet.result).append(" rs.m_szDescribe:").append(packet.describe).toString());
        // The gift is looked up by goods id before the result is checked. It may be null, so each
        // use below is guarded.
        GiftInfo giftinfo = activity.findCategoryGift(String.valueOf(packet.goodsId));
        if(packet.result == 1)
        {
            UserInfo self = RoomManager.getInstance().currentUser;
            // Only the local sender does the bookkeeping below. Every successful packet, whoever
            // sent it, still reaches activity.sendGift after this block.
            if((packet.senderId == self.userId || packet.receiverId == self.userId) && packet.senderId == self.userId)
            {
                if(giftinfo != null)
                {
                    // The package count drops by count, e.g. 5 held and 2 sent leaves 3, and the
                    // selected gift cell shows the new number.
                    giftinfo.packageCount -= packet.count;
                }
                if(GiftAdapter.selectedHolder != null && giftinfo != null)
                {
                    GiftAdapter.selectedHolder.noticeText.setText(String.valueOf(giftinfo.packageCount));
                }
                activity.sidePanel.updateGiftCounts(activity.categories);
                // Only a count of exactly 0 calls setGiftOnLastPage; a count pushed below 0 does
                // not.
                if(giftinfo != null && giftinfo.packageCount == 0)
                {
                    activity.sidePanel.setGiftOnLastPage(giftinfo);
                }
                if(activity.sidePanel != null)
                {
                    activity.sidePanel.refreshBalance();
                }
                AnalyticsTracker.trackEventWithLabel(activity.activity, "sendGiftEvent", "\u8D60\u9001\u6210\u529F");
                if(giftinfo != null)
                {
                    // The reported total is price times sendCount, e.g. price 10 and sendCount 5
                    // give 50. The package count above was reduced by count.
                    StatisticsReporter.reportSendGift(String.valueOf(RoomManager.roomId), String.valueOf(packet.goodsId), packet.sendCount, giftinfo.giftPrice * packet.sendCount, String.valueOf(packet.receiverId), giftinfo.giftName);
                }
                if(giftinfo != null && !TextUtils.isEmpty(giftinfo.successTips))
                {
                    ToastUtils.show(activity.activity, giftinfo.successTips);
                }
            }
            // The last argument is false on this path, while receiveGoodsCallBackV2 passes true
            // for a count of 1.
            activity.sendGift(packet.senderName, packet.senderId, packet.senderEquipState, packet.receiverName, packet.receiverId, packet.receiverEquipState, packet.count, packet.goodsId, false, packet.extra);
        } else
        {
            // A failed send shows the packet's describe text and skips the announcement.
            activity.showErrorMessage(packet.describe);
        }
    }

    @Override
    public final void onMarqueeNotify(UserProfile profile)
    {
        // Nothing happens when the container is null. Otherwise its views are removed and a
        // marquee surface is created with z-order on top and format -3. MarqueeCallback gets both
        // this handler and the view, and the profile supplies the text.
        if(activity.videoContainer != null)
        {
            activity.videoContainer.removeAllViews();
            MarqueeSurfaceText marqueesurfacetext = new MarqueeSurfaceText(activity.activity);
            marqueesurfacetext.setZOrderOnTop(true);
            marqueesurfacetext.getHolder().setFormat(-3);
            marqueesurfacetext.setMarqueeListener(new MarqueeCallback(this, marqueesurfacetext));
            marqueesurfacetext.setformatText(profile);
        }
    }

    @Override
    public final void onUserCountCallBackV2(PacketHead head)
    {
        super.onUserCountCallBackV2(head);
        Logger.debug("RoomLoader", "onUSerCountCallBackV2");
        // Only counts for this room, where head.cmd equals activity.roomId, are applied.
        if(head.cmd == activity.roomId)
        {
            int count = 0;
            if(activity.roomView != null)
            {
                // The count comes from reloading the user list. A result of 0, or a missing
                // roomView, leaves the tab bar and RoomManager.pendingCount unchanged, so an empty
                // list does not zero the displayed audience.
                count = activity.roomView.loadUserList();
                if(activity.roomView.listener != null)
                {
                    activity.roomView.listener.onChanged();
                }
            }
            if(count > 0)
            {
                if(activity.tabBar != null)
                {
                    activity.tabBar.setAudienceCount(count);
                }
                RoomManager.getInstance().pendingCount = count;
            }
        }
    }

    @Override
    public final void onActionCallBack(RoomSummary action)
    {
        switch(action.optType)
        {
        // A chat result. A message from someone else to the local user is shown as private and
        // direct, but only if both ids are found in the room list. A message the local user sent
        // that comes back here is treated as a send failure, and its describe text is shown.
        case 0:
            if(action.userId != RoomManager.getInstance().currentUser.userId && action.otherId == RoomManager.getInstance().currentUser.userId)
            {
                UserInfo sender = RoomManager.getInstance().findUser(action.userId);
                UserInfo receiver = RoomManager.getInstance().findUser(action.otherId);
                if(sender != null && receiver != null)
                {
                    activity.sendChatMessage(sender, receiver, action.describe, true, true);
                }
                break;
            }
            if(action.userId == RoomManager.getInstance().currentUser.userId)
            {
                Logger.error("RoomLoader", (new StringBuilder("onActionCallBack \u53D1\u9001\u804A\u5929\u6D88\u606F\u5931\u8D25\uFF1Aresult:")).append(action.result).append(" userId:").append(action.userId).append(" desc:").append(action.describe).append(" m_byOptType:").append((int)action.optType).append(" m_lOtherParam:").append(action.otherParam).toString());
                activity.showErrorMessage(action.describe);
            }
            break;

        case 11:
            Logger.error("RoomLoader", (new StringBuilder("onActionCallBack \u62D2\u7EDD\u6587\u672C\u804A\u5929\uFF1Aresult:")).append(action.result).append(" userId:").append(action.userId).append(" desc:").append(action.describe).append(" m_byOptType:").append((int)action.optType).append(" m_lOtherParam:").append(action.otherParam).toString());
            break;

        // 17 hands otherParam straight to setOnlineCount. 11 and 18 are only logged in this
        // overload.
        case 17:
            Logger.debug("RoomLoader", (new StringBuilder("onActionCallBack 17 \u6211\u5F53\u524D\u7684\u9C9C\u82B1\u662F\uFF1A")).append(String.valueOf(action.otherParam)).toString());
            activity.setOnlineCount(action.otherParam);
            break;

        case 18:
            Logger.debug("RoomLoader", (new StringBuilder("onActionCallBack 18 \u9001\u51FA\u53BB\u7684\u9C9C\u82B1\u6570\u91CF\uFF1A")).append(String.valueOf(action.otherParam)).toString());
            break;

        default:
            break;
        }
    }

    @Override
    public final void onActionNotify(PlayerDetail detail)
    {
        // Only optType 18 is handled. The users and count come from the payload, and false is
        // passed as in the broadcast call of flowerCallBack.
        if(detail.action.optType == 18)
        {
            activity.showFlowers(detail.sender, detail.receiver, detail.action.otherParam, false);
        }
    }

    @Override
    public final void onActionCallBackV2(RoomMember member)
    {
        // Same codes as onActionCallBack(RoomSummary), but the users come attached, so no room
        // lookup happens and they are not checked for null.
        switch(member.action.optType)
        {
        case 0:
            if(member.sender.userId != RoomManager.getInstance().currentUser.userId && member.receiver.userId == RoomManager.getInstance().currentUser.userId)
            {
                activity.sendChatMessage(member.sender, member.receiver, member.action.describe, true, true);
                break;
            }
            if(member.sender.userId == RoomManager.getInstance().currentUser.userId)
            {
                Logger.error("RoomLoader", (new StringBuilder("onActionCallBackV2 \u53D1\u9001\u804A\u5929\u6D88\u606F\u5931\u8D25\uFF1Aresult:")).append(member.action.result).append(" userId:").append(member.sender.userId).append(" desc:").append(member.action.describe).append(" m_byOptType:").append((int)member.action.optType).append(" m_lOtherParam:").append(member.action.otherParam).toString());
                activity.showErrorMessage(member.action.describe);
            }
            break;

        case 11:
            Logger.error("RoomLoader", (new StringBuilder("onActionCallBackV2 \u62D2\u7EDD\u6587\u672C\u804A\u5929\uFF1Aresult:")).append(member.action.result).append(" userId:").append(member.sender.userId).append(" desc:").append(member.action.describe).append(" m_byOptType:").append((int)member.action.optType).append(" m_lOtherParam:").append(member.action.otherParam).toString());
            break;

        case 17:
            Logger.debug("RoomLoader", (new StringBuilder("onActionCallBackV2 17 \u6211\u5F53\u524D\u7684\u9C9C\u82B1\u662F\uFF1A")).append(String.valueOf(member.action.otherParam)).toString());
            activity.setOnlineCount(member.action.otherParam);
            break;

        case 18:
        {
            // For 18, setOnlineCount gets RoomManager's polling flag minus otherParam, e.g. 20 and
            // 5 give 15, before the flowers are shown.
            int flowers = RoomManager.getInstance().getPollingFlag();
            activity.setOnlineCount(flowers - member.action.otherParam);
            activity.showFlowers(member.sender, member.receiver, member.action.otherParam, false);
            Logger.debug("RoomLoader", (new StringBuilder("onActionCallBackV2 18 \u9001\u51FA\u53BB\u7684\u9C9C\u82B1\u6570\u91CF\uFF1A")).append(String.valueOf(member.action.otherParam)).toString());
            break;
        }

        default:
            break;
        }
    }

    @Override
    public final void onActionCallBackV2(RoomMemberDetail memberDetail)
    {
        // Same branches and codes as the RoomMember overload, read from a RoomMemberDetail. The
        // optType switches in this class share these codes.
        switch(memberDetail.action.optType)
        {
        case 0:
            if(memberDetail.sender.userId != RoomManager.getInstance().currentUser.userId && memberDetail.receiver.userId == RoomManager.getInstance().currentUser.userId)
            {
                activity.sendChatMessage(memberDetail.sender, memberDetail.receiver, memberDetail.action.describe, true, true);
                break;
            }
            if(memberDetail.sender.userId == RoomManager.getInstance().currentUser.userId)
            {
                Logger.error("RoomLoader", (new StringBuilder("onActionCallBackV2 \u53D1\u9001\u804A\u5929\u6D88\u606F\u5931\u8D25\uFF1Aresult:")).append(memberDetail.action.result).append(" userId:").append(memberDetail.sender.userId).append(" desc:").append(memberDetail.action.describe).append(" m_byOptType:").append((int)memberDetail.action.optType).append(" m_lOtherParam:").append(memberDetail.action.otherParam).toString());
                activity.showErrorMessage(memberDetail.action.describe);
            }
            break;

        case 11:
            Logger.error("RoomLoader", (new StringBuilder("onActionCallBackV2 \u62D2\u7EDD\u6587\u672C\u804A\u5929\uFF1Aresult:")).append(memberDetail.action.result).append(" userId:").append(memberDetail.sender.userId).append(" desc:").append(memberDetail.action.describe).append(" m_byOptType:").append((int)memberDetail.action.optType).append(" m_lOtherParam:").append(memberDetail.action.otherParam).toString());
            break;

        case 17:
            Logger.debug("RoomLoader", (new StringBuilder("onActionCallBackV2 17 \u6211\u5F53\u524D\u7684\u9C9C\u82B1\u662F\uFF1A")).append(String.valueOf(memberDetail.action.otherParam)).toString());
            activity.setOnlineCount(memberDetail.action.otherParam);
            break;

        case 18:
        {
            int flowers = RoomManager.getInstance().getPollingFlag();
            activity.setOnlineCount(flowers - memberDetail.action.otherParam);
            activity.showFlowers(memberDetail.sender, memberDetail.receiver, memberDetail.action.otherParam, false);
            Logger.debug("RoomLoader", (new StringBuilder("onActionCallBackV2 18 \u9001\u51FA\u53BB\u7684\u9C9C\u82B1\u6570\u91CF\uFF1A")).append(String.valueOf(memberDetail.action.otherParam)).toString());
            break;
        }

        default:
            break;
        }
    }

    @Override
    public final void onKickUserCallBack(GiftRecord record)
    {
        // The operator must be in the room list, or the callback is dropped, failures included. On
        // result 1, the operator's id and account come from the room copy; any other result shows
        // record.reason.
        UserInfo operator = RoomManager.getInstance().findUser(record.operatorId);
        if(operator != null)
        {
            if(record.result == 1)
            {
                handleKickCallback(operator.userId, operator.account, record.targetId, record.reason);
            } else
            {
                activity.showErrorMessage(record.reason);
            }
        }
    }

    @Override
    public final void onUserLeave(CommentItem item)
    {
        // The leaving user's id is read from item.time. The user must still be in RoomManager's
        // list here, or nothing is announced. The message is kind 2 and is never flagged as self.
        Logger.info("userId", (new StringBuilder("userId: ")).append(item.time).toString());
        UserInfo user = RoomManager.getInstance().findUser(item.time);
        if(user != null)
        {
            try
            {
                BigDecimal equipState = DataBuffer.toUnsignedBigDecimal(user.coins);
                activity.sendRoomMessage(user.account, 2, equipState.toString(), false, 0);
                Logger.debug("RoomLoader", (new StringBuilder("obj.uid:")).append(user.userId).append(" m_i64EquipState:").append(user.coins).append(" convert to:").append(equipState.toString()).toString());
            }
            catch(IOException ioexception)
            {
                Logger.error(ioexception);
            }
        }
    }

    @Override
    public final void onLoginFinished(RoomFullInfo roomfullinfo)
    {
        super.onLoginFinished(roomfullinfo);
        // Media starts only when the login info has a non-empty CMS ip and a positive port.
        // createPlayer runs before the video group gets the play mode and before initCmsPlayer,
        // and roomId is narrowed to int for both the GiftItem and createPlayer.
        if(roomfullinfo != null && !TextUtils.isEmpty(roomfullinfo.cmsIp) && roomfullinfo.cmsPort > 0)
        {
            GiftItem giftitem = new GiftItem((int)roomfullinfo.roomId, roomfullinfo.cmsIp, roomfullinfo.cmsPort);
            PlayerManager.getInstance().createPlayer((int)roomfullinfo.roomId, RoomManager.getInstance());
            Logger.info("onLoginFinished", (new StringBuilder("\u542F\u52A8-\u300B\u89C6\u9891\u7ED3\u675F,videoViewGroup=")).append(String.valueOf(activity.videoGroup)).toString());
            activity.videoGroup.onPlayerStateChanged(roomfullinfo.playMode);
            PlayerManager.getInstance().initCmsPlayer(giftitem, roomfullinfo.playMode);
            activity.activity.onCmsStarted();
            Logger.info("CmsAddress", (new StringBuilder("roomIp : ")).append(giftitem.name).append("  roomId:  ").append(giftitem.id).append(" roomPort:  ").append(giftitem.price).toString());
        }
        // Runs whether or not media started, including for a null roomfullinfo. It closes the
        // shared progress dialog and starts the not-logged-in reminder.
        UiUtils.dismissDialog();
        activity.startNotLoginReminder();
    }

    @Override
    public final void onManagerActionCallBack(RoomEvent roomevent)
    {
        // Both ids are resolved through the room list, so either user may be null. A null operator
        // gives an empty name in the kick and mute messages and makes the temp-admin step do
        // nothing.
        UserInfo operator = RoomManager.getInstance().findUser(roomevent.operatorId);
        UserInfo target = RoomManager.getInstance().findUser(roomevent.targetId);
        // Only result 1 is acted on. Codes map to helpers: 0 kick, 2 temp admin, 3 mute, 4 IP
        // list, 5 mic change, 11 admin power, 16 speak warning; other codes are ignored.
        if(roomevent.result == 1)
        {
            switch(roomevent.actionType)
            {
            case 0:
                handleKickCallback(roomevent.operatorId, operator == null ? "" : operator.account, roomevent.targetId, roomevent.reason);
                break;

            case 2:
                handleTempAdmin(operator, target, roomevent.param);
                break;

            case 3:
                handleMuteCallback(roomevent.operatorId, operator == null ? "" : operator.account, roomevent.targetId, roomevent.param);
                break;

            case 4:
                showBlacklistedIp(roomevent.targetId);
                break;

            case 5:
                handleManagerAction(roomevent.targetId, roomevent.param);
                break;

            case 11:
                changeAdminPower(target, roomevent.param);
                break;

            case 16:
                showSpeakWarning(roomevent.param);
                break;

            default:
                break;
            }
        }
    }

    @Override
    public final void onManagerActionCallBackV2(MemberRecord memberrecord)
    {
        // Same codes and helpers as onManagerActionCallBack, but the operator and target come with
        // the record. Their accounts are read directly, so kick and mute records need a non-null
        // operator.
        if(memberrecord.event.result == 1)
        {
            switch(memberrecord.event.actionType)
            {
            case 0:
                handleKickCallback(memberrecord.event.operatorId, memberrecord.operator.account, memberrecord.event.targetId, memberrecord.event.reason);
                break;

            case 2:
                handleTempAdmin(memberrecord.operator, memberrecord.target, memberrecord.event.param);
                break;

            case 3:
                handleMuteCallback(memberrecord.event.operatorId, memberrecord.operator.account, memberrecord.event.targetId, memberrecord.event.param);
                break;

            case 4:
                showBlacklistedIp(memberrecord.event.targetId);
                break;

            case 5:
                handleManagerAction(memberrecord.event.targetId, memberrecord.event.param);
                break;

            case 11:
                changeAdminPower(memberrecord.target, memberrecord.event.param);
                break;

            case 16:
                showSpeakWarning(memberrecord.event.param);
                break;

            default:
                break;
            }
        }
    }

    @Override
    public final void onMediaInfoCallBack(MicConfig micconfig)
    {
        Logger.debug("RoomLoader", "receive: \u83B7\u53D6\u5A92\u4F53\u4FE1\u606F\u5B8C\u6210");
        // A THREE_VIDEO layout is switched back to the normal video mode first.
        if(activity.activity.videoMode == RoomLayoutMode.THREE_VIDEO)
        {
            activity.activity.changeNomalVideosMode(null);
        }
        if(activity.micCountListener != null)
        {
            activity.micCountListener.onResult(micconfig.enabled);
        }
        // The time goes into GlobalConfig.mediaReadyTime only when enabled is 1 and the
        // ActivityBanner check passes.
        if(micconfig.enabled == 1 && ActivityBanner.isAppleFlagUnset())
        {
            GlobalConfig.mediaReadyTime = System.currentTimeMillis();
        }
        PlayerManager.getInstance().setMediaConfigInfo(micconfig);
        // The config is stored in PlayerManager before RefreshRunnable is posted to run 3000 ms
        // later on activity.handler.
        activity.handler.postDelayed(new RefreshRunnable(this), 3000L);
    }

    @Override
    public final void receiveMessageCallBackV2(RoomSnapshot roomsnapshot)
    {
        super.receiveMessageCallBackV2(roomsnapshot);
        boolean isPrivate;
        String s;
        if(roomsnapshot.message.privateFlag == 1)
        {
            isPrivate = true;
        } else
        {
            isPrivate = false;
        }
        // toUserId 0 is a message to everyone: it is shown as not direct, and only privateFlag
        // decides the privacy argument. For a named recipient, privateFlag 1 shows it as direct
        // and private; anything else shows it as public. s only feeds the log line.
        if(roomsnapshot.message.toUserId == 0L)
        {
            s = (new StringBuilder("\u516C\u5C4F\u6D88\u606F:")).append(roomsnapshot.sender.account).append(" \u5BF9  \u5927\u5BB6 \u8BF4:").append(roomsnapshot.message.text).toString();
            activity.sendChatMessage(roomsnapshot.sender, roomsnapshot.receiver, roomsnapshot.message.text, false, isPrivate);
        } else
        {
            s = (new StringBuilder("\u516C\u5C4F\u6D88\u606F:")).append(roomsnapshot.sender.account).append(" \u5BF9  ").append(roomsnapshot.receiver.account).append(" \u8BF4:").append(roomsnapshot.message.text).toString();
            if(isPrivate)
            {
                activity.sendChatMessage(roomsnapshot.sender, roomsnapshot.receiver, roomsnapshot.message.text, true, true);
            } else
            {
                activity.sendChatMessage(roomsnapshot.sender, roomsnapshot.receiver, roomsnapshot.message.text, false, false);
            }
        }
        Logger.debug("RoomLoader", (new StringBuilder("receiveMessageCallBackV2 obj.m_i64UserID:")).append(roomsnapshot.sender.userId).append(" msg:").append(s).toString());
    }

    @Override
    public final void receiveGoodsCallBackV2(UserAccountEntry useraccountentry)
    {
        super.receiveGoodsCallBackV2(useraccountentry);
        // Field use in this payload: wealth is logged as the goods id, charm is the base goods id,
        // rank the count, seq the sender and exp the receiver.
        String s = String.valueOf(useraccountentry.account.wealth);
        Logger.debug("GiftDialog", (new StringBuilder("receiveGoodsCallBackV2:")).append((new StringBuilder("   goodsID=")).append(s).append("   baseGoodsID=").append(useraccountentry.account.charm).append("   ").append(useraccountentry.account.rank).append("   ").append(useraccountentry.account.avatar).toString()).toString());
        UserInfo userinfo = RoomManager.getInstance().currentUser;
        boolean flag;
        // Only when the local user is the sender: task gift handling, balance refresh, analytics,
        // statistics and QuickGiftHelper.save with the gift and count.
        if((useraccountentry.account.seq == userinfo.userId || useraccountentry.account.exp == userinfo.userId) && useraccountentry.account.seq == userinfo.userId)
        {
            // Compared as text with the logged goods id. mode is 1 only when PlayerManager's media
            // mode is 1, otherwise 0.
            if("3821".equals(s) && ActivityBanner.isTaskFlag() && ActivityBanner.isAppleFlagUnset())
            {
                int mode;
                if(PlayerManager.getInstance().getMediaMode() == 1)
                {
                    mode = 1;
                } else
                {
                    mode = 0;
                }
                activity.heartbeat.sendTaskGift("3821", mode);
            }
            if(activity.sidePanel != null)
            {
                activity.sidePanel.refreshBalance();
            }
            AnalyticsTracker.trackEventWithLabel(activity.activity, "sendGiftEvent", "\u8D60\u9001\u6210\u529F");
            int baseGoodsId = useraccountentry.account.charm;
            GiftInfo giftinfo = GiftDao.findByBaseGoodId(baseGoodsId);
            if(giftinfo != null)
            {
                int count = useraccountentry.account.rank;
                // The total is price times rank, e.g. 10 times 3 gives 30. It is reported only
                // when GiftDao knows the base goods id.
                StatisticsReporter.reportSendGift(String.valueOf(RoomManager.roomId), String.valueOf(baseGoodsId), count, giftinfo.giftPrice * count, String.valueOf(useraccountentry.account.exp), giftinfo.giftName);
                QuickGiftHelper.save(activity.activity, giftinfo, count);
            }
        }
        // A count of exactly 1 is passed to sendGift as true; any other count as false.
        if(useraccountentry.account.rank == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        activity.sendGift(useraccountentry.account.nick, useraccountentry.account.seq, useraccountentry.account.coins, useraccountentry.account.signature, useraccountentry.account.exp, useraccountentry.account.lastLogin, useraccountentry.account.rank, useraccountentry.account.charm, flag, useraccountentry.account.badge);
        // The song-request toast fires only for the local sender when the base goods id equals the
        // stored songBaseGoodId preference, 6542 if unset, and the loader's room info is enabled.
        if(useraccountentry.account.seq == userinfo.userId && PrefsUtils.getInt(activity.activity, "song_dialog", "songBaseGoodId", 6542) == useraccountentry.account.charm && RoomLoader.getInstance().roomInfo.enabled)
        {
            ToastUtils.show(activity.activity, activity.activity.getResources().getString(R.string.request_song_success));
            AnalyticsTracker.trackEventWithLabel(activity.activity, "requestSongSuccess", "\u70B9\u6B4C\u6210\u529F");
        }
    }

    @Override
    public final void receiveGoodsCallBackV2(UserAccountDetail useraccountdetail)
    {
        // The cast makes this call resolve to the UserAccountEntry overload rather than recursing
        // into this one, so both payload types share that path.
        receiveGoodsCallBackV2((UserAccountEntry)useraccountdetail);
    }

    @Override
    public final void receiveGoodsFailCallBack(NoticeEvent noticeevent)
    {
        Logger.debug("RoomLoader", (new StringBuilder("receiveGoodsFailCallBack obj.m_byResult:")).append((int)noticeevent.result).append(" resion:").append(noticeevent.reason).toString());
        // A reason that contains the fixed balance text counts as a balance shortage. The shortage
        // is price times count minus activity.amount, e.g. price 10, count 3 and amount 12 give
        // 18. A gift missing from RoomManager shows nothing.
        if(noticeevent.reason.contains("\u4F59\u989D\u4E0D\u8DB3"))
        {
            GiftInfo giftinfo = RoomManager.getInstance().findGift(String.valueOf(noticeevent.baseGoodsId));
            if(giftinfo != null)
            {
                float shortage = giftinfo.giftPrice * noticeevent.count - activity.amount;
                activity.showNotEnoughMoney(shortage);
            }
        } else
        {
            // Any other reason goes to the system-message path with the flag true, unlike the
            // false used for server notices.
            activity.handleSysMessage(noticeevent.reason, true);
        }
        UserInfo userinfo = RoomManager.getInstance().currentUser;
        // Same song check as the success path, with the failure toast instead.
        if(noticeevent.senderId == userinfo.userId && PrefsUtils.getInt(activity.activity, "song_dialog", "songBaseGoodId", 6542) == noticeevent.baseGoodsId && RoomLoader.getInstance().roomInfo.enabled)
        {
            ToastUtils.show(activity.activity, activity.activity.getResources().getString(R.string.request_song_fail));
        }
    }

    @Override
    public final void onDisconnect(String s)
    {
        Logger.error("RoomLoader", (new StringBuilder("BaseRoomActivity onDisconnect:")).append(s).toString());
        // Closes the shared progress dialog and any showing activity.dialog before the network
        // error is shown.
        UiUtils.dismissDialog();
        if(activity.dialog != null && activity.dialog.isShowing())
        {
            activity.dialog.hide();
        }
        activity.showNetError();
    }

    @Override
    public final void onCmsListCallBack(ArrayList<GiftItem> arraylist)
    {
        super.onCmsListCallBack(arraylist);
        // A null or empty list leaves PlayerManager's CMS list as it was.
        if(arraylist != null && arraylist.size() > 0)
        {
            for(int i = 0; i < arraylist.size(); i++) { }
            PlayerManager.getInstance().setCmsList(arraylist);
        }
    }

    @Override
    public final void onNeedPassword()
    {
        super.onNeedPassword();
        // Uses the first-time prompt string; onLoginFailed switches to re_input_pwd for later
        // password failures.
        activity.showPasswordDialog(R.string.input_pwd);
    }

    @Override
    public final void onUserInfoChanged(UserInfo userinfo)
    {
        super.onUserInfoChanged(userinfo);
        // The user list view is updated only when it exists; the superclass runs first either way.
        if(activity.roomView != null)
        {
            activity.roomView.updateUserFavorite(userinfo);
        }
    }

    @Override
    public final void flowerCallBack(RoomSummary roomsummary)
    {
        // Both ids are looked up before the switch, so 17, which is only logged, needs neither
        // user.
        UserInfo sender = RoomManager.getInstance().findUser(roomsummary.userId);
        UserInfo receiver = RoomManager.getInstance().findUser(roomsummary.otherId);
        switch(roomsummary.optType)
        {
        case 17:
            Logger.debug("RoomLoader", (new StringBuilder("\u6211\u5F53\u524D\u7684\u9C9C\u82B1 flowerCallBack \u62111029:")).append(roomsummary.otherParam).toString());
            break;

        case 18:
        {
            UserInfo self = RoomManager.getInstance().currentUser;
            if(sender != null && receiver != null)
            {
                // When the local user is sender or receiver, the count is adjusted as in
                // onActionCallBackV2 and showFlowers is called with true. The call with false
                // after it runs for every event whose users were found, so the local user's events
                // produce two calls.
                if(roomsummary.userId == self.userId || roomsummary.otherId == self.userId)
                {
                    int flowers = RoomManager.getInstance().getPollingFlag();
                    activity.setOnlineCount(flowers - roomsummary.otherParam);
                    activity.showFlowers(sender, receiver, roomsummary.otherParam, true);
                }
                activity.showFlowers(sender, receiver, roomsummary.otherParam, false);
            }
            break;
        }

        default:
            break;
        }
    }

    @Override
    public final void onLoginFailed(RoomFullInfo roomfullinfo)
    {
        AnalyticsTracker.trackEventWithLabel(activity.activity, "enterRoomFail", roomfullinfo.message);
        // The message is trimmed and compared with a fixed text. On a match, the room connection
        // is closed and the stay time recorded before the password prompt.
        if(roomfullinfo.message.trim().equals("\u623F\u95F4\u5BC6\u7801\u4E0D\u6B63\u786E"))
        {
            RoomManager.getInstance().close(false);
            RoomLoader.getInstance().recordStayTime();
            // pwdRequested picks the prompt: the first failure uses input_pwd and sets the flag,
            // and later ones use re_input_pwd. Nothing here resets the flag.
            if(activity.pwdRequested)
            {
                activity.showPasswordDialog(R.string.re_input_pwd);
            } else
            {
                activity.showPasswordDialog(R.string.input_pwd);
                activity.pwdRequested = true;
            }
        } else
        {
            activity.showEnterRoomError(roomfullinfo);
        }
    }

    @Override
    public final void onError(String s)
    {
        Logger.error("RoomLoader", (new StringBuilder("BaseRoomActivity onError:")).append(s).toString());
        UiUtils.dismissDialog();
        if(activity.dialog != null && activity.dialog.isShowing())
        {
            activity.dialog.hide();
        }
        // Cleans up like onDisconnect, but shows the network error only when the text contains
        // "timed out"; other errors are only logged.
        if(s.contains("timed out"))
        {
            activity.showNetError();
        }
    }

    @Override
    public final void onRoomPropertyCallback(ArrayList<GiftBrief> arraylist)
    {
        Logger.debug("RoomLoader", "onRoomPropertyCallback");
        // Each property entry reuses GiftBrief: giftId holds the property type and name its value.
        // A null or empty list does nothing.
        if(arraylist == null || arraylist.size() == 0)
        {
            return;
        }
        int size = arraylist.size();
        for(int i = 0; i < size; i++)
        {
            GiftBrief giftbrief = arraylist.get(i);
            // The welcome type posts non-empty text, with apostrophes escaped, as a system message
            // with the flag false.
            if(giftbrief.giftId == RoomProperty.enum_Room_Property_Welcome.getCode())
            {
                Logger.debug("RoomLoader", (new StringBuilder("onRoomPropertyCallback m_wPropertyType:")).append((int)giftbrief.giftId).append("\u6B22\u8FCE\u8BED:").append(giftbrief.name).toString());
                if(!TextUtils.isEmpty(giftbrief.name))
                {
                    activity.handleSysMessage(giftbrief.name.replace("'", "\\'"), false);
                }
            } else
            if(giftbrief.giftId == RoomProperty.enum_Room_Property_Name.getCode() && activity.activity != null)
            {
                activity.activity.titleText.setText(giftbrief.name);
                MediaItem mediaitem = new MediaItem();
                mediaitem.type = activity.roomId;
                mediaitem.title = giftbrief.name;
                activity.roomView.showRoomInfo(mediaitem);
            }
        }
    }

    @Override
    public final void receiveMicUserCallBack()
    {
        // Order of steps: views are re-attached first, then seats are copied, then the players
        // start and the mic list, default page and activity are updated.
        ViewPager viewpager = activity.activity.videoGroup.viewPager;
        // Detach and re-attach the first child of every page
        for(int i = 0; i < viewpager.getChildCount(); i++)
        {
            VideoPlayerView videoplayerview = (VideoPlayerView)viewpager.getChildAt(i);
            View view = videoplayerview.getChildAt(0);
            videoplayerview.removeViewAt(0);
            videoplayerview.addView(view, 0);
        }

        Logger.debug("RoomLoader", "RoomLoader receiveMicUserCallBack");
        // Seats with quantity 0 are copied into PlayerManager.micUsers at the same index, so
        // micUsers must be at least as long as the seat array. Other seats leave the earlier entry
        // in place.
        GiftOrder seats[] = RoomManager.getInstance().getSeats();
        for(int j = 0; j < seats.length; j++)
        {
            if(seats[j].quantity == 0)
            {
                PlayerManager.getInstance().micUsers[j] = seats[j];
            }
        }

        PlayerManager.getInstance().startAllPlayers();
        activity.refreshMicUsers();
        activity.selectDefaultPage();
        activity.activity.onMicUsersLoaded();
        // Logs the milliseconds since activity.initTime, so the value covers the whole room setup
        // up to this point.
        Logger.debug("RoomLoader", (new StringBuilder("BaseRoomActivity room end init time:")).append(System.currentTimeMillis() - activity.initTime).toString());
    }

    @Override
    public final void onServerUnKnownError(String s)
    {
        // Same cleanup and network error as onDisconnect, for unknown server errors.
        Logger.error("RoomLoader", (new StringBuilder("BaseRoomActivity onServerUnKnownError:")).append(s).toString());
        UiUtils.dismissDialog();
        if(activity.dialog != null && activity.dialog.isShowing())
        {
            activity.dialog.hide();
        }
        activity.showNetError();
    }
}
