/*
 * A process-wide singleton that holds room state: the current room and user, joined users with
 * pending join and leave lists, admin users, three gift seats, a room-config cache keyed by room
 * number, and the gift catalogue. enterRoom connects either through fresh CAS info or through a
 * cached config, then schedules the CQS retry and check tasks; close clears the per-room state.
 * Join and leave events only touch newUsers and leaveUsers, and getUserList folds them into
 * roomUsers and rebuilds the sorted roomUserList snapshot. findUser sorts and binary-searches
 * these lists, and treats anyone still pending in leaveUsers as absent.
 */
package com.eldanex.guagua.room;

import android.util.SparseArray;

import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.model.ChannelInfo;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.chat.model.RoomConfig;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomManager {
	/** 单一实例模式 **/
	private static RoomManager instance = null;

	public static short defaultPackLimit = 1000;
	
	
	/**
	 * The three seats are indexed by GiftOrder.status and are filled with blank orders by
	 * resetSeats.
	 */
	private GiftOrder[] seats = new GiftOrder[3];

	public List<Long> pendingRoomIds = Collections.synchronizedList(new ArrayList<Long>());
	public int uid = 0;
	public int nextSeq = 1;
	public int reconnectCount = 0;
	public boolean inRoom = false;
	public boolean running = false;
	public ChatSettings chatSettings = new ChatSettings();
	public long loginStartTime;
	public ArrayList<ChannelInfo> roomList = null;

	/** 房间信息 **/
	public RoomConfig currentRoom;

	public UserInfo currentUser;

	/** 房间用户信息 **/
	private HashSet<UserInfo> roomUsers = new HashSet<UserInfo>();

	/** 离开房间的用户信息 **/
	private List<UserInfo> leaveUsers = new ArrayList<UserInfo>();

	/** 新加入的用户信息 **/
	private List<UserInfo> newUsers = new ArrayList<UserInfo>();

	/** 房间缓存信息 **/
	private SparseArray<RoomConfig> roomCache = new SparseArray<RoomConfig>();

	private RoomCmdHandler roomCmdHandler = null;// 房间通信类
	private CqsCmdHandler cqsCmdHandler = null;// CQS通信类

	/** 请求直播间的房间号 **/
	private ArrayList<Integer> requestRoomIds = new ArrayList<Integer>();

	/** 礼物列表 **/
	private LinkedHashMap<String, ArrayList<GiftInfo>> giftMap = new LinkedHashMap<>();

	public int userCount = 0;
	/**
	 * This field is static, so it is shared across the process; enterRoom sets it and close resets
	 * it to 0.
	 */
	public static int roomId = 0;
	private int pollingFlag = 0;
	public int pendingCount = 0;

	public String roomIp = "0";
	public String roomPort = "0";
	public int retryIndex = 0;

	/**
	 * The snapshot that getUserList returns. The same object is cleared and refilled on every
	 * refresh, so callers see later changes.
	 */
	private ArrayList<UserInfo> roomUserList = new ArrayList<UserInfo>();
	private ArrayList<UserInfo> extraUsers = new ArrayList<UserInfo>(); // 管理员用户列表

	private RoomManager() {
		Logger.debug("RoomManager", "new instance RoomManager");
		resetSeats();
	}

	private Comparator<UserInfo> roomIdComparator;

	private long fetchStartTime;

	private long fetchEndTime;

	/**
	 * Binary search by userId. The list must already be sorted ascending by userId, which each
	 * caller does first with roomIdComparator. Example: for ids [3,7,9] and id 9, pos 1 holds 7 <
	 * 9 so lo becomes 2, then pos 2 matches.
	 */
	private static UserInfo findUserById(long id, List<UserInfo> users) {
		int len = users.size();
		if (len == 0)
			return null;
		int pos;
		int lo = 0;
		int hi = len - 1;
		UserInfo ui;
		while (lo <= hi) {
			pos = (lo + hi) / 2;
			ui = users.get(pos);
			if (ui.userId == id)
				return ui;
			if (ui.userId > id)
				hi = pos - 1;
			else
				lo = pos + 1;
		}
		return null;
	}

	/**
	 * Creates the instance lazily, and checks again inside the class lock so that two racing
	 * threads build only one.
	 */
	public static RoomManager getInstance() {
		if (instance == null) {
			synchronized (RoomManager.class) {
				if (instance == null) {
					instance = new RoomManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Compares by int value, not by reference. The lock is reentrant, so calls from
	 * addRequestRoomIds, which already hold it, do not block.
	 */
	private boolean hasRequestRoomId(Integer roomId) {
		synchronized (requestRoomIds) {
			for (int i = 0; i < requestRoomIds.size(); i++) {
				Integer id = requestRoomIds.get(i);
				if (id.intValue() == roomId.intValue()) {
					return true;
				}
			}
			return false;
		}
	}

	public void setGiftMap(LinkedHashMap<String, ArrayList<GiftInfo>> giftMap) {
		this.giftMap = giftMap;
	}

	/**
	 * Deduplicates by userId rather than by equals, so a second object with the same id is
	 * ignored.
	 */
	private void addExtraUser(UserInfo userVO) {
		synchronized (extraUsers) {
			boolean isAdded = false;
			UserInfo adminUser;
			for (int i = 0; i < extraUsers.size(); i++) {
				adminUser = extraUsers.get(i);
				if (userVO.userId == adminUser.userId) {
					isAdded = true;
					break;
				}
			}
			if (!isAdded) {
				extraUsers.add(userVO);
			}
		}
	}

	/**
	 * Records the start time, makes a fresh RoomConfig the current room, and marks the manager as
	 * in a room before any connection is made.
	 */
	public final void enterRoom(int magicCode, UserInfo userVO) {
		loginStartTime = System.currentTimeMillis();
		Logger.debug("RoomManager", "login room start");
		RoomManager.roomId = magicCode;
		currentUser = userVO;
		
		RoomConfig room = new RoomConfig();
		room.magicCode = magicCode;
		room.ownerId = getInstance().roomIp;
		currentRoom = room;
		inRoom = true;
		// A cached config that is not recording lets the room connection skip the CAS round-trip;
		// a missing or recording config requests fresh CAS info.
		RoomConfig lastRoom = roomCache.get(magicCode);
		if (lastRoom == null) {
			getCqsCmdHandler().sendCASInfo();
		} else if (lastRoom.isRecording()) {
			getCqsCmdHandler().sendCASInfo();
		} else {
			Logger.debug("RoomManager", "login room,cas info from roomCache");
			getRoomCmdHandler().connect(lastRoom);
		}
		// The retry and check tasks are scheduled on both paths.
		getCqsCmdHandler().scheduleRetry();
		getCqsCmdHandler().scheduleCheck();
	}

	/**
	 * findUser already returns null for users pending in leaveUsers, so a repeated leave for the
	 * same id adds nothing.
	 */
	public final void markUserLeft(long userId) {
		UserInfo user = findUser(userId);
		if (user != null) {
			synchronized (leaveUsers) {
				if (!leaveUsers.contains(user)) {
					leaveUsers.add(user);
				}
			}
			synchronized (newUsers) {
				if (newUsers.contains(user)) {
					newUsers.remove(user);
				}
			}
		}
		// This runs even when user is null; the admin is then removed only if extraUsers happens
		// to hold that object.
		synchronized (extraUsers) {
			if (extraUsers.contains(user)) {
				extraUsers.remove(user);
			}
		}
	}

	/**
	 * Non-admins are queued in newUsers, deduplicated by userId, and reach roomUsers only at the
	 * next getUserList. Admins go straight into extraUsers.
	 */
	public final void addUser(UserInfo userVO) {
		if (!userVO.isAdmin()) {
			synchronized (newUsers) {
				// 用户添加到房间
				boolean isAdded = true;
				long userId = userVO.userId;
				for (int i = 0; i < newUsers.size(); i++) {
					long preId = newUsers.get(i).userId;
					if (userId == preId) {
						isAdded = false;
						break;
					}
				}
				if (isAdded) {
					newUsers.add(userVO);
				}
			}
		} else {
			addExtraUser(userVO);
		}
	}

	/**
	 * Only orders with quantity 0 are stored, at index status; a status outside 0..2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void setSeat(GiftOrder order) {
		if (order.quantity == 0) {
			this.seats[order.status] = order;
		}
	}

	/**
	 * Duplicates are skipped both against the stored list and within ids. Example: [5,5,8] added
	 * to an empty list leaves [5,8].
	 */
	public final void addRequestRoomIds(ArrayList<Integer> ids) {
		synchronized (requestRoomIds) {
			for (int i = 0; i < ids.size(); i++) {
				Integer requestId = ids.get(i);
				if (!hasRequestRoomId(requestId)) {
					requestRoomIds.add(requestId);
				}
			}
		}
		Logger.debug("RoomManager", "addRequestRoomIds size:" + requestRoomIds.size());
	}

	private void resetSeats() {
		for (int i = 0; i < 3; i++) {
			seats[i] = new GiftOrder();
		}
	}

	/**
	 * getUserList calls this while it holds the newUsers lock, and it then takes roomUsers and,
	 * for admins, extraUsers.
	 */
	public final void addUsers(List<UserInfo> users) {
		synchronized (roomUsers) {
			for (int i = 0; i < users.size(); i++) {
				UserInfo user = users.get(i);
				if (user.isAdmin()) {
					addExtraUser(user);
				} else {
					roomUsers.add(user);
				}
			}
		}
	}

	/**
	 * currentRoom, currentUser, the room cache and the gift map are left untouched; seats are
	 * reset only when asked.
	 */
	public final void close(boolean isResetSeats) {
		inRoom = false;
		if (roomCmdHandler != null) {
			Logger.debug("RoomManager", "roomCmdHandler close roomId:" + roomId);
			roomCmdHandler.close();
		}
		Logger.debug("RoomManager", "close");
		roomUsers.clear();
		leaveUsers.clear();
		newUsers.clear();
		pendingRoomIds.clear();
		extraUsers.clear();
		if (isResetSeats) {
			resetSeats();
		}
		pollingFlag = 0;
		pendingCount = 0;
		userCount = 0;
		roomId = 0;
	}

	/**
	 * Id 0 is treated as no user. The lists are searched in this order: roomUserList, then
	 * newUsers, then extraUsers.
	 */
	public final UserInfo findUser(long userId) {
		if (userId == 0) {
			return null;
		}
		UserInfo user = null;

		if (roomIdComparator == null) {
			roomIdComparator = new RoomIdComparator(this);
		}

		// 已离开的用户不再返回
		synchronized (leaveUsers) {
			// If the sort fails, for example when an element is not a UserInfo, the lookup gives
			// up and returns null.
			try {
				Collections.sort(leaveUsers, roomIdComparator);
			} catch (Exception e) {
				return null;
			}
			// A user pending in leaveUsers is reported as absent even if still present in the
			// other lists.
			if ((user = findUserById(userId, leaveUsers)) != null) {
				return null;
			}
		}
		synchronized (roomUserList) {
			// Re-sorting by userId also reorders the shared list that getUserList returned, which
			// refreshUserList had sorted by UserInfo's natural order.
			Collections.sort(roomUserList, roomIdComparator);
			user = findUserById(userId, roomUserList);
		}
		if (user == null) {
			synchronized (newUsers) {
				Collections.sort(newUsers, roomIdComparator);
				user = findUserById(userId, newUsers);
			}
		}
		if (user == null) {
			synchronized (extraUsers) {
				Collections.sort(extraUsers, roomIdComparator);
				user = findUserById(userId, extraUsers);
			}
		}
		return user;
	}

	/**
	 * Creates the handler lazily under the CqsCmdHandler class lock, so that only one handler is
	 * built.
	 */
	public final CqsCmdHandler getCqsCmdHandler() {
		if (cqsCmdHandler == null) {
			synchronized (CqsCmdHandler.class) {
				if (cqsCmdHandler == null) {
					cqsCmdHandler = new CqsCmdHandler();
				}
			}
		}
		return cqsCmdHandler;
	}

	/**
	 * Entries with the same magicCode replace the earlier config.
	 */
	public final void updateRoomList(List<RoomConfig> configList) {
		synchronized (roomCache) {
			for (int i = 0; i < configList.size(); i++) {
				RoomConfig config = configList.get(i);
				roomCache.put(config.magicCode, config);
				Logger.debug("RoomManager", "updateRoomList roomId:" + config.magicCode + " ip:" + config.topic + " port:" + config.maxUsers);
			}
		}
		Logger.debug("RoomManager", "updateRoomList cache total size:" + roomCache.size() + " update size:" + configList.size());
	}

	/**
	 * Only leaves not yet folded in by getUserList are seen here, and this check does not lock the
	 * list.
	 */
	public final boolean isUserLeft(UserInfo userInfo) {
		return leaveUsers.contains(userInfo);
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final void setPollingFlag(int flag) {
		this.pollingFlag = flag;
	}

	/**
	 * Returns the last seat whose amount equals money, or -1 when money is 0 or less or no seat
	 * matches. Example: amounts [100,0,100] with money 100 give 2.
	 */
	public final int findSeatIndex(int money) {
		int currentSeatIndex = -1;
		if (money > 0) {
			for (int i = 0; i < seats.length; i++) {
				GiftOrder order = seats[i];
				if (order != null && order.amount == money) {
					currentSeatIndex = i;
				}
			}
		}
		return currentSeatIndex;
	}

	public final RoomCmdHandler getRoomCmdHandler() {
		if (roomCmdHandler == null) {
			synchronized (RoomCmdHandler.class) {
				if (roomCmdHandler == null) {
					roomCmdHandler = new RoomCmdHandler();
				}
			}
		}
		return roomCmdHandler;
	}

	public final List<UserInfo> getUserList() {
		fetchStartTime = System.currentTimeMillis();
		int leaveUserCount = 0;
		// Locks are taken in the order roomUsers, then leaveUsers. Pending leaves are applied
		// before pending joins, so a user who leaves and rejoins between two calls stays in the
		// room.
		synchronized (roomUsers) {
			synchronized (leaveUsers) {
				UserInfo user;
				for (int i = 0; i < leaveUsers.size(); i++) {
					user = leaveUsers.get(i);
					try {
						if (roomUsers.contains(user) && roomUsers.remove(user)) {
							leaveUserCount++;
						}
					} catch (Exception e) {
					}
				}
				// The list is cleared even for leavers who were never in roomUsers, so their leave
				// is not applied again.
				leaveUsers.clear();
			}
		}

		int newUserCount;
		synchronized (newUsers) {
			newUserCount = newUsers.size();
			if (newUserCount > 0) {
				addUsers(newUsers);
			}
			newUsers.clear();
		}
		refreshUserList();
		fetchEndTime = System.currentTimeMillis();
		Logger.debug("RoomManager", "leave user Count:" + leaveUserCount + " newuserCount:" + newUserCount);
		Logger.debug("RoomManager", "getUserList consume time: " + (fetchEndTime - fetchStartTime));
		// The shared live list is returned, not a copy.
		return roomUserList;
	}

	/**
	 * Copies the roomUsers set into the list and sorts it with UserInfo's own compareTo.
	 */
	final void refreshUserList() {
		synchronized (roomUserList) {
			roomUserList.clear();
			synchronized (roomUsers) {
				roomUserList.addAll(roomUsers);
			}
			Collections.sort(roomUserList);
		}
	}

	public final GiftOrder[] getSeats() {
		return seats;
	}

	/**
	 * Collects every cached room whose timestamp is more than 60 000 ms older than now. Example: a
	 * config stamped 70 s ago is included, and one stamped 30 s ago is not.
	 */
	public final ArrayList<Integer> getExpiredRoomIds() {
		ArrayList<Integer> expiredRoomIds = new ArrayList<Integer>();
		synchronized (roomCache) {
			for (int i = 0; i < roomCache.size(); i++) {
				RoomConfig config = roomCache.valueAt(i);
				if (System.currentTimeMillis() - config.timestamp > 60 * 1000) {
					expiredRoomIds.add(config.magicCode);
				}
			}
			return expiredRoomIds;
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public final ArrayList<Integer> getRequestRoomIds() {
		return requestRoomIds;
	}

	public final LinkedHashMap<String, ArrayList<GiftInfo>> getGiftMap() {
		return giftMap;
	}

	public final int getPollingFlag() {
		return pollingFlag;
	}

	/**
	 * Reads the field directly, so getCqsCmdHandler must have created the handler first or this
	 * throws NullPointerException. It always returns true.
	 */
	final boolean pollCqs() {
		cqsCmdHandler.checkConnectionBroken();
		return true;
	}

	/**
	 * 根据礼物名字查找对应礼物
	 */
	public final GiftInfo findGift(String name) {
		// Only the first six categories of giftMap are searched, in insertion order; a gift in a
		// later category yields null.
		int i = 0;
		Iterator<Map.Entry<String, ArrayList<GiftInfo>>> iterator = giftMap.entrySet().iterator();

		while (iterator.hasNext() && i < 6) {
			ArrayList<GiftInfo> tmpGifts = iterator.next().getValue();
			for (int j = 0; j < tmpGifts.size(); j++) {
				GiftInfo gift = tmpGifts.get(j);
				if (gift.baseGoodsId.equals(name)) {
					return gift;
				}
			}
			i++;
		}
		return null;
	}

	/** 重置座位 **/
	public final void resetSeat(int type) {
		// type must be 0..2, and that seat is replaced with a blank order.
		seats[type] = new GiftOrder();
	}

}
