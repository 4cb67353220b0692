/*
 * Runs a live room screen. A lazily created shared instance holds the current RoomActivity, the
 * room id and the bound views, enters or switches rooms through RoomManager, and turns room events
 * into JavaScript calls handed to one of two MessagePanel instances. The expected order is
 * enterRoom, which either shows a 3G prompt or calls initRoom, and then startInit once RoomManager
 * has a room list. bindViews and setRoomListeners supply the views and panels that later methods
 * check for null, and onDestroy releases them. The message builders share buildUserPair,
 * escapeJsString and buildNobilityInfo to produce script arguments, and evaluateScript picks the
 * panel from a boolean flag. Methods that show dialogs keep the latest one in the shared dialog
 * field.
 */
package com.eldanex.guagua.room;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.drivanim.DrivAnim;
import com.eldanex.guagua.drivanim.DrivAnimManager;
import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.guagua.gift.GiftAnimationHelper;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.request.GiftRequest;
import com.eldanex.guagua.request.SystemRequest;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.data.RoomFullInfo;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.chat.model.RoomConfig;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.statistics.StatisticsReporter;
import com.eldanex.guagua.ui.room.MessagePanel;
import com.eldanex.guagua.ui.room.MoreMenuView;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.ui.room.UserListPanel;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.AnchorView;
import com.eldanex.guagua.widget.GiftDialog;
import com.eldanex.guagua.widget.MessageView;
import com.eldanex.guagua.widget.RoomTabBar;
import com.eldanex.guagua.widget.VideoViewGroup;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields are public or package-private, and the listener and task classes built here
 * (RoomEventHandler, the dialog listeners, NotLoginReminderTask) receive this instance in their
 * constructors.
 */
final public class RoomLoader {
	private static RoomLoader instance;
	/**
	 * Creates the instance on the first call. The check is repeated inside the lock on
	 * RoomManager.class, so a thread that waited on the lock does not build a second object.
	 */
	public static RoomLoader getInstance(){
		if(instance == null){
			synchronized (RoomManager.class) {
				if(instance == null){
					instance = new RoomLoader();
				}
			}
		}
		return instance;
	}
	
    /**
     * Registered with EventBus in initRoom and unregistered in onDestroy.
     */
    private ServerListCallback serverListener;
    /**
     * Set by enterRoom; its type field becomes roomId.
     */
    public MediaItem roomInfo;
    public RoomActivity activity;
    public float amount;
    /**
     * Most recently shown dialog. Several methods hide it before replacing it.
     */
    public Dialog dialog;
    /**
     * Millisecond timestamp of the last room entry made by startInit. Zero means no stay is being
     * timed; recordStayTime reads it and resets it.
     */
    private long enterTime;
    /**
     * Static, so once the 3G prompt has been shown, later enterRoom calls in the same process skip
     * it.
     */
    public static boolean net3gPrompted = false;
    GiftRequest heartbeat;
    private AnchorView anchorView;
	private MessageView messageView;
	GiftDialog sidePanel;
    FrameLayout videoContainer;
    VideoViewGroup videoGroup;
    RoomTabBar tabBar;
    /**
     * Target room id. It is compared with the static RoomManager.roomId, the room currently
     * joined, to decide whether to re-enter.
     */
    public int roomId = 0;
    /**
     * A positive value makes selectDefaultPage look up the matching seat page.
     */
    public int micIndex;
    public boolean pwdRequested = false;
    private RoomEventHandler roomDataListener;
    private SystemRequest requester;
    private GiftAnimPlayer giftManager;
    private GiftImageListener giftImageListener;
    IntCallback micCountListener;
    			
    private MessagePanel mainListener;
    private MessagePanel secondaryListener;
    
    UserListPanel roomView;
    /**
     * Created empty in the constructor and scanned by findPaidGift.
     */
    public ArrayList<GiftInfo> pendingGifts;
    public ArrayList<ActivityBanner> userList;
    public ArrayList<ActivityBanner> users;
    /**
     * The img of the first entry is used as the avatar in showNotEnoughMoney.
     */
    public ArrayList<ActivityBanner> seats;
    /**
     * Keeps insertion order, which matters because findCategoryGift searches only the first six
     * entries.
     */
    public LinkedHashMap<String, ArrayList<GiftInfo>> categories;
    public long balance;
    /**
     * Bound to the Looper of the constructing thread. It delays the not-login reminder.
     */
    Handler handler;
    long initTime;
    /**
     * Posted by startNotLoginReminder and removed in onDestroy.
     */
    Runnable timeoutTask;
    
   
    /**
     * new Handler() with no arguments needs a Looper on the calling thread, so the first
     * getInstance call must come from such a thread, for example the main thread.
     */
    public RoomLoader(){
    	handler = new Handler();
    	pendingGifts = new ArrayList<GiftInfo>();
    	timeoutTask = new NotLoginReminderTask(this);
    }
    
    
	/**
	 * Enters a room only when the requested id differs from RoomManager.roomId. If the current id
	 * is 0 or less, nothing is joined and it enters directly. If the current id is positive,
	 * another room is open, so it closes that room, records the stay time and then enters. For
	 * example, current 0 with target 1234 enters at once; current 555 with target 1234 goes
	 * through close, record and enter. When the ids match, bindRoomUi only refreshes the mic
	 * users.
	 */
	protected final void startInit() {
		initTime = System.currentTimeMillis();
		Logger.info("RoomLoader", "BaseRoomActivity room start init cur RoomId:" + roomId+ " pre roomId:" + RoomManager.roomId);
		Logger.info("RoomLoader", "roomInit::RoomManager.roomID=" + RoomManager.roomId + "; roomId=" + roomId);
	
		// Runs before entering, so the new RoomEventHandler is already installed when the entry
		// reply arrives.
		bindRoomUi();

		if (RoomManager.roomId != roomId) {
			if (RoomManager.roomId <= 0) {
				RoomManager.getInstance().enterRoom(roomId, buildSelfInfo());
				// Starts the stay timer that recordStayTime later reads.
				enterTime = System.currentTimeMillis();
			} else if (RoomManager.roomId > 0) {
				RoomManager.getInstance().close(true);
				// Must run after close and before enterTime is overwritten below, because it still
				// reads the previous entry's timestamp.
				RoomLoader.getInstance().recordStayTime();
				RoomManager.getInstance().enterRoom(roomId, buildSelfInfo());
				enterTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * Long.toBinaryString treats the value as unsigned, so 5 gives srcdyid:"101" and -1 gives
	 * sixty-four ones.
	 */
	private static String toBinaryDyid(long guaguaId){
     	StringBuilder sb = new StringBuilder();   
     	  
     	sb.append("srcdyid:\"");  
     	sb.append(Long.toBinaryString(guaguaId));  
     	
     	sb.append("\"");
     	return sb.toString();	
	}

    /**
     * Builds object-literal text from two coin values and a flag. Each coins value appears twice:
     * once as decimal text from DataBuffer.toUnsignedBigDecimal and once as binary digits. If the
     * conversion throws IOException, the decimal field stays an empty string, giving output such
     * as srcnobility:,. The binary parts work as in toBinaryDyid; for example, coins2 = 2 and flag
     * = 3 give dstdyid:"10", srcstatedyid :"11" and srcuserstate:3.
     */
    private static String buildNobilityInfo(long coins, long coins2, int flag) {
    	String srcnobility = "";
    	String dstnobility = "";
    	BigDecimal srcNoblityBI = null;
    	BigDecimal dstNoblityBI = null;
    	
    	try {
    		srcNoblityBI = DataBuffer.toUnsignedBigDecimal(coins);
    		dstNoblityBI = DataBuffer.toUnsignedBigDecimal(coins2);
		} catch (IOException e1) {
			Logger.error(e1);
		}
    	if(srcNoblityBI!=null)
    		srcnobility = srcNoblityBI.toString();
    	if(dstNoblityBI!=null)
    		dstnobility = dstNoblityBI.toString();
    	
    	// 源守护贵族级别
    	String srcdyid = toBinaryDyid(coins);
    	// The leading comma lets the piece be concatenated straight after the dstnobility field.
    	srcdyid = "," + srcdyid;
    	
    	// 目标守护贵族级别
    	String dstdyid = "dstdyid:\"";
    	dstdyid += Long.toBinaryString(coins2);
    	dstdyid += "\"";
    	dstdyid = "," + dstdyid;
    	
    	String srcstatedyid = "srcstatedyid :\"";
    	srcstatedyid += Integer.toBinaryString(flag);
    	srcstatedyid += "\"";
    	srcstatedyid = "," + srcstatedyid;
    	
        // Only three %s placeholders are filled. The binary pieces are joined into the format
        // string itself, and since they hold only letters, digits, quotes, colons, spaces and
        // commas, no stray % directives can appear.
        return String.format("{srcnobility:%s,dstnobility:%s" + srcdyid + dstdyid
        + srcstatedyid + ",srcuserstate:%s}",srcnobility,
                dstnobility, flag);
    }
    
    /**
     * Only the sender's flags are used; the receiver's flags are ignored.
     */
    private static String buildSrcDstInfo (UserInfo from, UserInfo toUser) {
    	return buildNobilityInfo(from.coins , toUser.coins , from.flags);
    }

    /**
     * Skipped for a guest when isBottom is true. Otherwise it builds showFlowers('<user
     * pair>count','0',{...}) and sends it to the panel chosen by isBottom.
     */
    final void showFlowers(UserInfo fromUser, UserInfo toUser, int count, boolean isBottom) {
        if (AccountHelper.isLoggedIn() || !isBottom) {
            StringBuilder sb = new StringBuilder();
            sb.append("showFlowers('");
            sb.append(buildUserPair(fromUser.title, fromUser.userId, toUser.title, toUser.userId));
            sb.append(count).append("','");
            sb.append("0',");
            sb.append(buildSrcDstInfo(fromUser, toUser)).append(")");
            evaluateScript(sb.toString(), isBottom);
        }
    }

    /**
     * Picks a dialog by the server message text. Text containing the resource's guest-limit string
     * gets a login prompt. Text containing the ID/password-mismatch phrase gets a login-or-cancel
     * dialog. Anything else is rewritten if it matches a known text and then shown rendered as
     * HTML. The media-failure report reads RoomManager.currentRoom, which must be non-null on that
     * path.
     */
    final void showEnterRoomError(RoomFullInfo info) {
        String limitMsg = activity.getText(R.string.guest_enter_room_limit).toString();
        if (info.message.contains(limitMsg)) {
            dialog = UiUtils.showResourceDialog(activity, new GuestDeniedDialogListener(this), R.string.guest_enter_room_limit_tip,
                    R.string.text_regist_login, R.string.cancle);
        } else if (info.message.contains("ID密码不匹配")) {
            DialogBuilder dialogBuilder = new DialogBuilder(activity);
            dialogBuilder.setMessage(activity.getResources().getText(R.string.text_alert_login));
            dialogBuilder.setPositiveButton(activity.getResources().getText(R.string.text_login), new RoomUserListDialogListener(this));
            dialogBuilder.setNegativeButton(activity.getResources().getText(R.string.text_cancle), new CancelClickListener(this));
            dialog = dialogBuilder.show();
        } else {
            String mediaFailedMsg = activity.getString(R.string.room_media_info_failed);
            if (info.message.contains(mediaFailedMsg)) {
                RoomConfig config = RoomManager.getInstance().currentRoom;
                StatisticsReporter.reportMediaInfoFailed(String.valueOf(roomId), config.topic, config.maxUsers);
            }
            // These are exact equals matches, so a server text with extra characters is shown
            // unchanged. Each check sees the result of the earlier ones, and the final contains
            // check replaces any text holding a specific site address with a fixed notice.
            if (info.message.equals("您被列入黑名单")) {
                info.message = "您被列入黑名单，请重试。";
            }
            if (info.message.equals("您的IP地址被管理员列入房间黑名单")) {
                info.message = "您的IP地址被管理员列入房间黑名单，请重试。";
            }
            if (info.message.equals("昵称不合法")) {
                info.message = "昵称不合法，请修改重试。";
            }
            if (info.message.contains("http://www.ggcj.com")) {
                info.message = "移动客户端暂不支持此类房间哦~";
            }
            dialog = UiUtils.showSingleButtonDialog(activity, new KeepLiveDialogListener(this), Html.fromHtml(info.message),
                    R.string.btn_ok);
        }
    }

    /**
     * 60000 ms is one minute. Each call queues another copy of the same task; onDestroy's
     * removeCallbacks drops every pending copy.
     */
    final void startNotLoginReminder() {
        handler.postDelayed(timeoutTask, 60000L);
    }

    /**
     * true goes to secondaryListener and false goes to mainListener. If that panel is not set, the
     * script is silently dropped. The flag is also forwarded to callJavascript.
     */
    final void evaluateScript(String script, boolean isViewOwner) {
        if (isViewOwner) {
        	if(secondaryListener != null)
        		secondaryListener.callJavascript(script, isViewOwner);
        } else  if(mainListener != null){
            mainListener.callJavascript(script, isViewOwner);
        }
    }

    /**
     * Shows the busy dialog, creates the two request objects tagged with this object's toString(),
     * and registers serverListener before any server-list request is made. If RoomManager has no
     * room list, this only requests one and does not call startInit.
     */
    final void initRoom() {
        UiUtils.showBusyDialog(activity, true);
        requester = new SystemRequest(toString());
        heartbeat = new GiftRequest(toString());
        serverListener = new ServerListCallback(this);
        EventBus.getInstance().getCallbacks().register(serverListener);
    
        if (RoomManager.getInstance().roomList != null && RoomManager.getInstance().roomList.size() != 0) {
        	startInit();
        	Logger.info("RoomLoader", "ifNeedRequestforCqs:: else");
        } else {
            requester.requestServerList();

            Logger.info("RoomLoader", "ifNeedRequestforCqs:: if");
        }

        // sendChatMessage reads this flag to gate a guest's first message.
        activity.isNormalMode = false;

        // The menu lists are static and shared. They are rebuilt only when their size is not
        // exactly 5, so repeated calls keep labels and icons at five index-aligned entries.
        if (MoreMenuView.menuLabels.size() != 5) {
            MoreMenuView.menuLabels.clear();
            MoreMenuView.menuLabels.add(R.string.room_more_red_diamond);
            MoreMenuView.menuLabels.add(R.string.room_more_topfans);
            MoreMenuView.menuLabels.add(R.string.room_more_recharge);
            MoreMenuView.menuLabels.add(R.string.room_more_service);
            MoreMenuView.menuLabels.add(R.string.room_more_sweepstake);
        }
        if (MoreMenuView.menuIcons.size() != 5) {
            MoreMenuView.menuIcons.clear();
            MoreMenuView.menuIcons.add(R.drawable.room_more_reddiamond_selector);
            MoreMenuView.menuIcons.add(R.drawable.room_more_topfans_selector);
            MoreMenuView.menuIcons.add(R.drawable.room_more_recharge_selector);
            MoreMenuView.menuIcons.add(R.drawable.room_more_service_selector);
            MoreMenuView.menuIcons.add(R.drawable.room_more_sweepstake_selector);

        }
    }
    
    /**
     * Reattaches the views to the current activity, replaces the command handler's data listener
     * with a fresh RoomEventHandler, and refreshes the online count from the polling flag. The
     * audience count is set only when already in the target room.
     */
    private void bindRoomUi(){
    	  
        // 如果新进入的房间跟当前正在的是同一个房间，刷新一下麦上用户。
        if (RoomManager.roomId == roomId) {
            refreshMicUsers();
        }

        if (anchorView != null) {
            anchorView.setActivity(activity);
        }
        
        if(messageView != null) messageView.setActivity(activity);
        
        // This local variable hides the handler field.
        RoomCmdHandler handler = RoomManager.getInstance().getRoomCmdHandler();
        roomDataListener = new RoomEventHandler(this);
        handler.setRoomDataListener(roomDataListener);

        setOnlineCount(RoomManager.getInstance().getPollingFlag());

        if(RoomManager.roomId==roomId && tabBar != null)
        	tabBar.setAudienceCount(RoomManager.getInstance().pendingCount);
    }
    
	/**
	 * Stops all players, then hides any visible dialog before showing the retry prompt.
	 */
	final void showNetError() {
		PlayerManager.getInstance().stopAllPlayers();
		if (dialog != null && dialog.isShowing())
			dialog.hide();

		dialog = UiUtils.showResourceDialog(activity, new NetErrorDialogListener(this), R.string.net_cut_error,
				R.string.retry, R.string.cancle);
	}
   
	/**
	 * Closes with close(false), whereas the other paths use close(true), then rebinds the UI and
	 * enters the same roomId again. enterTime is not set here, so after a re-login no stay time is
	 * timed until startInit runs again.
	 */
	final void onReLogin() {
		Logger.info("RoomLoader", "RoomLoader onReLogin");
		activity.prepareHideAnim();
		if (dialog != null && dialog.isShowing())
			dialog.hide();

		RoomManager.getInstance().close(false);
		RoomLoader.getInstance().recordStayTime();
		if (activity != null) {
			UiUtils.showLoadingDialog(activity);
			bindRoomUi();
		}
		RoomManager.getInstance().enterRoom(roomId, buildSelfInfo());
	}
	
	final void refreshMicUsers() {
		Logger.info("RequestSongDialog", "receiveMicUserCallBack to setMicUser");
		if (anchorView != null) {
			anchorView.setMicList(RoomManager.getInstance().getSeats());
		}

	}
	
    /**
     * For a logged-in user, Long.parseLong throws NumberFormatException if guaguaId is not
     * numeric. A guest gets the GlobalConfig guest id, name and signature, and account is left
     * unset.
     */
    private static UserInfo buildSelfInfo() {
        UserInfo self = new UserInfo();
        LoginCredentials account = AccountHelper.getAccount();
		if (AccountHelper.isLoggedIn()) {
			self.userId = Long.parseLong(account.guaguaId);
			self.title = account.guaguaName;
			self.signature = account.meck;
			self.account = GuaGuaApp.deviceId;
		} else {
			self.userId = GlobalConfig.guestId;
			self.title = GlobalConfig.guestName;
			self.signature = GlobalConfig.guestSignature;
		}
	
        return self;
    }


    /**
     * The parameter hides the amount field. Above 6000, the message is replaced with one built
     * from the amount in pattern "0.0", so 6543.27 becomes "6543.3". The first seat's image is
     * used as the avatar when seats is non-empty.
     */
    public final void showNotEnoughMoney(float amount) {
        String msg = activity.getText(R.string.no_enough_money).toString();
        if(amount>6000){
           DecimalFormat df = new DecimalFormat(); 
           String style = "0.0";//定义要显示的数字的格式 
           df.applyPattern(style);// 将格式应用于格式化器 
           msg = "只需要再充"+ df.format(amount) + "呱币就赠送成功啦~";  
        }		        
        String defaultAvatarUrl = null;
        boolean downloadImage = false;
	        if (seats != null) {
	            if (seats.size() > 0) {
	                defaultAvatarUrl = seats.get(0).img;
	                downloadImage = true;
	            }
	        }

        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }

		dialog = UiUtils.showImageDialog(activity,new GiftChargeClickListener(this,amount), msg,
				defaultAvatarUrl, downloadImage);
    }
    
    /**
     * Status 3 goes to the secondary panel and any other value to the main one. For a guest with
     * status 3, the script is funMessage({type:3, guagua_id:<guestId>}).
     */
    public final void sendFunMessage(int status) {
        int len = status;
        StringBuilder sbRoomMsg = new StringBuilder();
        sbRoomMsg.append("funMessage({type:").append(status);
        Object guaguaId = AccountHelper.isLoggedIn() ? (Object) AccountHelper.getGuaguaId() : (Object) Long.valueOf(GlobalConfig.guestId);
        sbRoomMsg.append(", guagua_id:").append(guaguaId).append("})");
        
        if ( len==3) {
            evaluateScript(sbRoomMsg.toString(), true);
        } else {
            evaluateScript(sbRoomMsg.toString(), false);
        }
    }
    
    
    public final void showAlertDialog(Context context, String msg) {
        dialog = UiUtils.showLoginRegisterDialog(context, msg);
    }
    
    /**
     * Produces name','id','name','id',' with the opening quote left to the caller and a trailing
     * separator ready for the next field. If either side is the current user, the name becomes "您"
     * and the id becomes 0 for the sender or 1 for the receiver. For example, sender "A" with id
     * 42 sending to the current user gives A','42','您','1','. RoomManager's currentUser must be
     * non-null.
     */
    static String buildUserPair(String fromName, long fromUserId, String toName, long toUserId) {
        StringBuilder sb = new StringBuilder();
        if (fromUserId == RoomManager.getInstance().currentUser.userId) {
            sb.append("您").append("','").append(0).append("','");
        }
        else {
            sb.append(escapeJsString(fromName)).append("','").append(fromUserId).append("','");
        }

        if (toUserId == RoomManager.getInstance().currentUser.userId) {
            sb.append("您").append("','").append(1).append("','");
        }
        else {
            sb.append(escapeJsString(toName)).append("','").append(toUserId).append("','");
        }
        return sb.toString();
    }

    /**
     * Escapes in a single pass, so backslashes added here are never escaped again. U+2028 and
     * U+2029 are escaped because they end lines inside JavaScript string literals. For example,
     * it's becomes it\'s. Null input returns null, which StringBuilder then appends as "null".
     */
    private static String escapeJsString(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * 发送系统消息
     * 
     * @param flag
     *            subType
     */
    public final void sendSystemMessage(
            UserInfo from, UserInfo toUser, int flag) {
        // Builds commonSystemMessage({...}) with type fixed at 1 and the subtype taken from flag.
        StringBuilder sbRoomMsg = new StringBuilder();
        sbRoomMsg.append("commonSystemMessage(");
        // The braces are stripped so the fields can be spliced into the larger object literal
        // below.
        String srcDstInfo = buildSrcDstInfo(from, toUser).replace("{", "").replace("}", "");
        String fromName;
        String toName;
        try {
            // Names are URL-encoded rather than JS-escaped, so quotes and spaces arrive as percent
            // or plus sequences and cannot break the quoted literal. If the encoding is
            // unsupported, the raw titles are used instead.
            fromName = URLEncoder.encode(from.title, "utf-8");
            toName = URLEncoder.encode(toUser.title, "utf-8");
        } catch (UnsupportedEncodingException e) {
            fromName = from.title;
            toName = toUser.title;
        }
        
        sbRoomMsg = sbRoomMsg.append(String.format(
                "{srcusername:'%s',srcuserid:%s,dstusername:'%s',dstuserid:%s,"
                        + "currentid:%s,subtype:%d,type:%s,%s}",
                fromName, from.userId,
                toName, toUser.userId,
                AccountHelper.getGuaguaId(), flag, Integer.valueOf(1),
                srcDstInfo));
        sbRoomMsg.append(")");

        long currentUserId = RoomManager.getInstance().currentUser.userId;
        // Routed to the secondary panel only when the receiver is the current user.
        boolean isViewOwner = toUser.userId == currentUserId;
        evaluateScript(sbRoomMsg.toString(), isViewOwner);
    }
    
    /**
     * Builds showMessage('<user pair><text>','0',{...}) and routes it by myMsg. A null chatMsg
     * ends up as the text "null".
     */
    public final void sendChatMessage(
            UserInfo fromUser, UserInfo toUser, String chatMsg, boolean myMsg, boolean isPrivate) {
        if (chatMsg != null)
            chatMsg = chatMsg.trim();
        // A guest's own message is not shown when isNormalMode is false. Instead, funMessage(3) is
        // sent and the flag is flipped to true, so the guest's next message goes through.
        if (!AccountHelper.isLoggedIn()) {
            if(!activity.isNormalMode && myMsg) {
                sendFunMessage(3);
                activity.isNormalMode = !activity.isNormalMode;
                return;
            }
        }
        
        // is_b_view is 0 only for a guest's own message.
        boolean bView = true; // 是否观众
        if (AccountHelper.isLoggedIn() || !myMsg) {
            bView = true;
        }
        else {
            bView = false;
        }
        
        String msg = escapeJsString(chatMsg);
        StringBuilder sbRoomMsg = new StringBuilder();
        sbRoomMsg.append("showMessage('");
        Logger.debug("chatMsg", "toUser.name========" + toUser.title);
        sbRoomMsg.append(buildUserPair(
                fromUser.title, 
                fromUser.userId, toUser.title, 
                toUser.userId));

        sbRoomMsg.append(msg);
        Logger.debug("chatMsg", "msg========" + msg);
        sbRoomMsg.append("','").append(0).append("',");
                
        sbRoomMsg.append("{is_private:").append(isPrivate ? 1 : 0)
            .append(","+buildSrcDstInfo(fromUser, toUser).replace("{", "").replace("}", ""))
            .append(",is_b_view:").append(bView ? 1 : 0)
            .append("}");
        
        sbRoomMsg.append(")");
        Logger.debug("chatMsg", sbRoomMsg.toString());

        evaluateScript(sbRoomMsg.toString(), myMsg);
    }
    
 
     
    /**
     * Does nothing for guests. With a null srcInfo, nobility is "0", flags is 0 and srcdyid is
     * "0". If the unsigned conversion throws, flags has already been copied but nobility stays
     * "0". The result is always sent to the secondary panel.
     */
    public final void sendGbMessage(UserInfo srcInfo, String message, long toUserId,
            String userName, int type) {
        if (AccountHelper.isLoggedIn()) {
        	
			String srcnobility = "0";
	    	int flags = 0;

	    	if(null!=srcInfo){
		    	BigDecimal srcNoblityBI = null;
		    	try {
		    		flags = srcInfo.flags;
		    		srcNoblityBI = DataBuffer.toUnsignedBigDecimal(srcInfo.coins);
		    		srcnobility = srcNoblityBI.toString();
				} catch (IOException e) {
					Logger.error(e);
				}
	    	}
	    	
	        StringBuilder sb = new StringBuilder();
	        sb.append("gbMessage('");
	        sb.append(escapeJsString(message)).append("','");
	        sb.append(toUserId).append("','");
	        sb.append(escapeJsString(userName)).append("',");
	        
	        String dstdyid = "srcnobility:" + srcnobility + ","+toBinaryDyid(srcInfo==null?0l:srcInfo.coins) + ",srcuserstate:" + flags+ ",is_private:0"
		            +",type:"+ type;
	        sb.append("{" + dstdyid + "}");
	        sb.append(")");
	
	        Logger.debug("gbMessage", sb.toString());
	
	        boolean isViewOwner = true;
	        evaluateScript(sb.toString(), isViewOwner);
        }
    }
    
    /**
     * roomId comes from roomInfo.type. defaultPackLimit comes from the version name with its dots
     * removed, so "2.3.1" becomes 231; parseShort throws if other characters remain or the value
     * exceeds 32767. On the 3G path, initRoom is not called here.
     */
    public final void enterRoom(RoomActivity activity, MediaItem roomInfo, int micIndex) {
    	this.activity = activity;
        this.roomInfo = roomInfo;
        this.roomId = roomInfo.type;
        this.micIndex = micIndex;
        RoomManager.getInstance().roomPort = GuaGuaApplication.deviceId;
        RoomManager.defaultPackLimit = Short.parseShort(GuaGuaApplication.versionName.replace(".", ""));

        if (!net3gPrompted && DisplayUtil.is3G(activity)) {
            RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled = true;
       
            MessageDialog messageDialog = UiUtils.showResourceDialog(activity, new LogoutDialogListener(this, activity), 
                    R.string.net_3g_msg, R.string.auto,
                    R.string.video);
            messageDialog.setCancelable(true);
            messageDialog.setOnKeyListener(new DialogKeyListener(this, messageDialog, activity));
            net3gPrompted = true;
        } else {
            initRoom();
        }
    }
    
    public final void setRoomListeners(MessagePanel listener1, MessagePanel listener2, UserListPanel listener3) {
        mainListener = listener1;
        secondaryListener = listener2;
        roomView = listener3;
    }

    /**
     * messageView must be non-null because bindChatService is called without a check.
     */
    public final void bindViews(AnchorView anchorView, MessageView messageView, GiftDialog sidePanel,
    		FrameLayout videoContainer, VideoViewGroup videoGroup, RoomTabBar tabBar){
    	this.anchorView = anchorView;
    	this.messageView = messageView;
    	this.sidePanel = sidePanel;
    	this.videoContainer = videoContainer;
    	this.videoGroup = videoGroup;
    	this.tabBar = tabBar;
    	
    	messageView.bindChatService();
    	
    }
    /**
     * Two exact server texts are reworded. Full-width exclamation marks are then stripped from
     * whatever text remains before it is rendered as HTML.
     */
    public final void showErrorMessage(String errorMsg) {
        if(errorMsg.equals("进房间30秒后才能发言!")){
            errorMsg = "消息发送失败，进房间30秒后才能发言";
        }
        if(errorMsg.equals("发言太频繁!")){
            errorMsg = "消息发送失败，发言太频繁";
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
        dialog = UiUtils.showSingleButtonDialog(activity,
                new NoOpClickListener(this),
                Html.fromHtml(errorMsg.replace("！", "")), R.string.btn_ok);
    }
    
    
    /**
     * An empty or null nobility becomes "0". Any other value must be a decimal integer or
     * toBinaryDyidFromDecimal throws NumberFormatException. For example, nobility "6" adds
     * srcdyid:"110". Always sent to the main panel.
     */
    public final void sendRoomMessage(
            String message, int flag, String nobility, boolean isVipUser, final int carId) {

    	if(TextUtils.isEmpty(nobility)){
    		nobility = "0";
    	}
        StringBuilder sbRoomMsg = new StringBuilder();
        sbRoomMsg.append("roomMessage('");
        sbRoomMsg.append(escapeJsString(message)).append("',");
        
        sbRoomMsg.append(flag + ",");
        // With a car id, flag 3 queues a driving animation and flag 2 removes a queued one for
        // that id.
        if(carId > 0){
        	sbRoomMsg.append("{carid:" + carId + ",nobility:"+ nobility + "," + toBinaryDyidFromDecimal(nobility) +",self:" + (isVipUser ? 1 : 0) + "})");
        	Logger.debug("carId", "carId = " + carId + " type =" +flag);
        	if(flag == 3){
        		saveCarRecord(carId);
        	}
        	if(flag == 2 && DrivAnimManager.isSupportedAnim(carId)){
        		DrivAnimManager.getInstance().removeById(carId);
        	} 
        }else{
        	sbRoomMsg.append("{nobility:"+ nobility + "," + toBinaryDyidFromDecimal(nobility) +",self:" + (isVipUser ? 1 : 0) + "})");

        }
        Logger.debug("insertCar", "type= " + flag + " carId= " + carId + " roomMsg " + sbRoomMsg.toString());
        Logger.debug("insertRoom", sbRoomMsg.toString());
        evaluateScript(sbRoomMsg.toString(), false);
        
    }

    /**
     * Synchronized on this instance. Ids without a supported animation are ignored.
     */
    private synchronized void saveCarRecord(int carId){
    	if(DrivAnimManager.isSupportedAnim(carId)){
			DrivAnim dv = new DrivAnim();
			dv.setAnimId(carId);
			DrivAnimManager.getInstance().enqueue(dv);
    	}
    }
    
    /**
     * 将十进制的 nobility 数值转为二进制的 srcdyid
     */
    private static String toBinaryDyidFromDecimal(String coins){ 
     	// BigInteger keeps the sign, so "-5" gives "-101", unlike Long.toBinaryString.
     	BigInteger fromString = new BigInteger(coins);
        String binaryString = fromString.toString(2);  
       
        StringBuilder sb = new StringBuilder();   
     	  
     	sb.append("srcdyid:\"");  
     	sb.append(binaryString);  
     	
     	sb.append("\"");
     	return sb.toString();	
     
	}
    
	/**
	 * seatId must be non-negative, since only the upper bound is checked.
	 */
	public static boolean isSeatOccupied(int seatId) {
		GiftOrder[] orders = RoomManager.getInstance().getSeats();
		if (orders != null && orders.length > seatId
				&& orders[seatId].amount > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null, not an empty string, when no seat has status of 0 or more and a positive
	 * amount. Amounts 5, 0 and 3 give "5,3".
	 */
	public static String getSeatAmountList() {
		StringBuilder sb = new StringBuilder();
		GiftOrder[] orders = RoomManager.getInstance().getSeats();
		if (orders != null && orders.length > 0) {
			for (int i = 0; i < orders.length; i++) {
				if (orders[i].status >= 0 && orders[i].amount > 0) {
					sb.append(String.valueOf(orders[i].amount));
					sb.append(",");
				}
			}
		}
		// 去掉末尾的逗号
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
	}
	
    /**
     * Skipped for a guest when b_bottom is true. An unknown gift id gives an empty name and a
     * default unit. The script always goes to the main panel.
     */
    public final void sendGift(String fromName, long fromId, long fromCoins, String toName, long toId, long toCoins,int giftCount, int giftId, boolean b_bottom,int flag) {
		if (AccountHelper.isLoggedIn() || !b_bottom) {
			GiftInfo info = RoomManager.getInstance().findGift(String.valueOf(giftId));
			String giftName = info == null ? "" : info.giftName;
			String unit = info == null ? "个" : info.unit;
			StringBuilder sb = new StringBuilder();
			sb.append("showGift('");
			sb.append(buildUserPair(fromName, fromId, toName, toId));
	
			sb.append(giftId).append("','");
			sb.append(giftCount).append("','");
			sb.append(escapeJsString(giftName)).append("','");
			sb.append(0).append("','");
			sb.append(escapeJsString(unit)).append("',");
			sb.append(buildNobilityInfo(fromCoins,toCoins,flag)  + ")"); 
			
			Logger.debug("showGift",b_bottom+" ");
			evaluateScript(sb.toString(), false);
			
			if(null!=sidePanel){
				sidePanel.isShowing();
			}
			// Animation choice for known gifts not shown at the bottom: the big-animation flag
			// comes first, then a shape animation keyed by count, then an image-based effect for
			// counts of 9 or more.
			if(!b_bottom && info!=null && null!=giftManager){
				if(info.greateGiftAnimalEnable > 0){
					GiftAnimationHelper.prepare();
					GiftAnimationHelper.playGift(giftManager, info);
				}else if(GiftAnimPlayer.resourceNames.indexOfKey(giftCount)>=0){
					giftManager.playShapeAnim(fromName, toName, giftCount, info.unit, info.imageUrl);
				}else if (giftCount > 9 || giftCount==9) {
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc().build();
					ImageLoader.getInstance().loadImage(info.imageUrl, options, new QuotaGiftImageListener(this, giftCount));
				}
				
				
			}
				// Only for the current user's own bottom gift. If the landscape lock flag is set
				// and the count is 1, the flag is cleared and nothing more happens.
				if (b_bottom && info !=null && fromId == DisplayUtil.parseLong(AccountHelper.getGuaguaId())) {
					if (RoomActivity.isLandscapeLocked && giftCount==1){
						RoomActivity.isLandscapeLocked = false;
						return;
					}
					// One listener object is reused; its fields are overwritten before each image
					// load.
					if(giftImageListener == null){
						giftImageListener = new GiftImageListener(this,  giftCount);
					}
					giftImageListener.giftType = 7;
					giftImageListener.giftId = giftCount;
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc().build();
					ImageLoader.getInstance().loadImage(info.imageUrl, options, giftImageListener);
				}
		}
	 
	}

    public final void setOnReceiveMicCountListener(IntCallback listener) {
        micCountListener = listener;
    }

    /**
     * Negative values are clamped to 0, and the result is written back to RoomManager and to the
     * activity's text view. activity must be non-null.
     */
    public final void setOnlineCount(int flag) {
        if (flag < 0) flag = 0;
        RoomManager.getInstance().setPollingFlag(flag);
        
        activity.flowerCountText.setText(String.valueOf(flag));
    }
    
    /**
     * Leaves the room and stops players before the full-room prompt. The stay time is not recorded
     * on this path.
     */
    public final void showRoomFullDialog() {
    	RoomManager.getInstance().close(true);
        PlayerManager.getInstance().stopAllPlayers();
        
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
        
        dialog = UiUtils.showTitledDialog(activity, new GuestFullDialogListener(this), R.string.guest_enter_room_full_title,
                R.string.guest_enter_room_full_msg, R.string.login_now, R.string.say_later);
    }

	/**
	 * Finishes the activity first, then closes the room, records the stay and dismisses the shared
	 * UiUtils dialog.
	 */
	protected final void exitRoom() {
		activity.finish();
		RoomManager.getInstance().close(true);
		RoomLoader.getInstance().recordStayTime();
		UiUtils.dismissDialog();
	}

    
    /**
     * With no network it shows the retry dialog. On 3G it asks first. On any other network it
     * re-logs in directly.
     */
    public final void checkNetwork() {
    	if (DisplayUtil.isNetworkAvailable(activity)) {
            if (DisplayUtil.is3G(activity) ) {
                UiUtils.showResourceDialog(activity, new ReLoginDialogListener(this),
                        R.string.net_3g_msg, R.string.yes, R.string.no);
                
            } else {
             	onReLogin();
            }
        } else {
            showNetError();
        }

    }
    
    /**
     * Resetting enterTime to 0 means each entry is reported at most once. A stay is reported only
     * when roomId is positive.
     */
    public final void recordStayTime(){
    	if(enterTime>0){
    		long stayTime = System.currentTimeMillis() - enterTime;
    		enterTime = 0;
    		if(roomId>0 ){
    			StatisticsReporter.reportRoomStayTime(String.valueOf(roomId), stayTime);
    		}
    	}
    	
    }
    
    /**
     * Shows a toast for listed keywords and a dialog for the logged-in-elsewhere text. The message
     * is forwarded as sysMessage in every case.
     */
    public final void handleSysMessage(String message, boolean isViewOwner) {
        ArrayList<String> listSysTips = new ArrayList<String>();
       
        listSysTips.add("禁止黄色Vip及以下用户发言");
        for(int i = 0 ;i< listSysTips.size();i++){// 包含以上字段时显示提示
        	if(message.contains(listSysTips.get(i))){
        		ToastUtils.show(activity, message);
        		break;
        	}
        }
        
        if(message.contains("您的账号已在别处登录，若不是您本人，请及时修改密码，若有疑问可咨询客服")){
            dialog = UiUtils.showSingleButtonDialog(activity, new RetryClickListener(this), Html.fromHtml(message),
                    R.string.btn_ok);
        }
      
        evaluateScript("sysMessage('" + escapeJsString(message) + "')", isViewOwner);
       
    }

    /**
     * Searches only the first six categories in insertion order. Each gift's goodsId must be
     * non-null because equals is called on it.
     */
    public final GiftInfo findCategoryGift(String giftId) {
        if (categories != null) {
            Iterator<Map.Entry<String, ArrayList<GiftInfo>>> iterator = categories.entrySet().iterator();
            // 只查找前 6 个分类
            for (int i = 0; iterator.hasNext() && i < 6; i++) {
                ArrayList<GiftInfo> gifts = iterator.next().getValue();
                for (int j = 0; j < gifts.size(); j++) {
                    GiftInfo info = gifts.get(j);
                    if (info.goodsId.equals(giftId)) {
                        return info;
                    }
                }
            }
            return null;
        }
        return null;
    }
    
    
    /**
     * A positive micIndex is mapped to a seat page. If that result is 0 or less, it takes the
     * first seat with a positive amount, or -1 if none. For example, amounts 0, 0 and 7 give page
     * 2. Only a positive page moves the pager.
     */
    public final void selectDefaultPage() {
        int pageToShow = 0;
        if (micIndex > 0) {
            pageToShow = RoomManager.getInstance().findSeatIndex(micIndex);
        }
        if (pageToShow <= 0) {
        	GiftOrder[] seats = RoomManager.getInstance().getSeats();
        	pageToShow = -1;
			for (int i = 0; i < seats.length; i++) {
				GiftOrder order = seats[i];
				if (order != null && order.amount > 0) {
					pageToShow = i;
					break;
				}
			}
        }
        
        if (pageToShow > 0 && videoGroup!= null && videoGroup!= null) {
        	videoGroup.viewPager.setCurrentItem(pageToShow);
        }
    }

    /**
     * Returns the first pending gift with a positive price, or null.
     */
    public final GiftInfo findPaidGift(){
    	if (pendingGifts.size() > 0) {
			for (int i = 0; i < pendingGifts.size(); i++) {
				if(pendingGifts.get(i).giftPrice > 0){
					return pendingGifts.get(i);
				}
			}
		}
		return null;
    
    }
    
    
    public final void setGiftManager(GiftAnimPlayer mGiftManager) {
        this.giftManager = mGiftManager;
    }
    
    /**
     * The command handler's listener is always cleared. The remaining cleanup runs only when
     * anchorView is set, and in that case videoGroup, giftManager and sidePanel must also be
     * non-null. Fields such as roomId, dialog and enterTime are kept on the shared instance.
     */
    public final void onDestroy(){
    	
    	roomDataListener = null;
    	RoomManager.getInstance().getRoomCmdHandler().setRoomDataListener(null);
        if (anchorView != null) {
        	anchorView.unregisterListener();
        	EventBus.getInstance().getCallbacks().unregister(serverListener);
        	videoGroup.pauseAllItems();
        	giftManager.clearAll();
        	sidePanel.unregisterListeners();

        	anchorView=null;
        	messageView = null;
        	sidePanel=null;
        	videoGroup=null;
        	tabBar=null;
            giftManager= null;

            roomView = null;
            mainListener = null;
            secondaryListener = null;
            categories=null;

            activity=null;
            handler.removeCallbacks(timeoutTask);
            
            Logger.info("RoomLoader", "RoomLoader finish");
        }
    
    }

    /**
     * Builds an uncancelable dialog with a password field. HandlerPostTask is posted to the
     * current thread's Looper, so it runs after show returns.
     */
    public final void showPasswordDialog(int resId) {
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
        pwdRequested = true;
        EditText editText = (EditText) View.inflate(activity, R.layout.pwd_edittext, null);
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.disableCancel();
        dialogBuilder.setMessage(activity.getResources().getString(resId));
        dialogBuilder.setCustomView(editText).setNegativeButton(activity.getResources().getString(R.string.cancle), new CancelClickListener(this));
        dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.sure),
                new PasswordConfirmListener(this, editText, resId));
        
        dialog = dialogBuilder.show();
        
        new Handler().post(new HandlerPostTask(this));
    }

}
