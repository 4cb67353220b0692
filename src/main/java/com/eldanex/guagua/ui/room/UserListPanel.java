/*
 * Shows the room's user tab: a header with the room's face image, name and ID plus favorite and
 * report buttons, above a list of at most 300 users copied from RoomManager. The constructor wires
 * the list, registers FavoriteCallback on the EventBus and requests room details through
 * RoomDetailCallback, which fills the header via showRoomInfo. loadUserList, clear,
 * removeUserFromList and updateUserFavorite then edit the shown copy and notify the adapter. The
 * favorited flag and favoriteButton are shared with FavoriteCallback, and reportRequest with the
 * two report listeners.
 */
package com.eldanex.guagua.ui.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.adapter.UserListAdapter;
import com.eldanex.guagua.database.RoomHistoryDao;
import com.eldanex.guagua.model.HistoryRoom;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.request.FavoriteRequest;
import com.eldanex.guagua.request.RoomRequest;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.ListDialogBuilder;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

public final class UserListPanel extends RelativeLayout implements
		View.OnClickListener {
	private View contentView;
	private ListView userListView;
	private RemoteImageView faceImage;
	private TextView roomNameText;
	/**
	 * 列表中显示的用户
	 */
	private ArrayList<UserInfo> userList = new ArrayList<UserInfo>();

	private TextView roomIdText;
	public TextView favoriteButton;
	public TextView reportButton;
	/**
	 * 用户列表头部
	 */
	private View headerView;
	/**
	 * 房间内的用户列表
	 */
	private List<UserInfo> roomUsers = new ArrayList<UserInfo>();
	/**
	 * 用户列表适配器
	 */
	private UserListAdapter adapter;

	/**
	 * 判断房间是否被用户收藏了
	 */
	boolean favorited = false;

	FavoriteCallback favoriteCallback;

	private RoomRequest queryRequest;
	private FavoriteRequest favoriteRequest;
	RoomRequest reportRequest;
	/**
	 * 房间详情回调
	 */
	RoomDetailCallback roomDetailCallback;
	public UserImageLoader userImageLoader;
	RoomActivity activity;

	/** Told after the user list was reloaded from the room. */
	public interface OnUserListChangedListener {
		void onChanged();
	}

	public OnUserListChangedListener listener;

	public UserListPanel(Context context) {
		super(context);
		activity = (RoomActivity) context;
		// Room info at entry, taken from the activity. initView shows it, and RoomDetailCallback
		// falls back to its title when a result has none.
		roomInfo = activity.roomDetail;
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_more, this);
		userListView = (ListView) contentView
				.findViewById(R.id.onlineUserListView);
		headerView = View.inflate(getContext(), R.layout.fragment_more_header,
				null);
		emptyView = (View) findViewById(R.id.emptyView);

		favoriteButton = (TextView) headerView.findViewById(R.id.btnFavorite);
		reportButton = (TextView) headerView.findViewById(R.id.btnReport);
		faceImage = (RemoteImageView) headerView
				.findViewById(R.id.imageUserFace);
		roomIdText = (TextView) headerView.findViewById(R.id.txtRoomID);
		roomNameText = (TextView) headerView.findViewById(R.id.txtRoomName);

		favoriteButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);

		// The header is added before setAdapter, which older ListView versions require.
		userListView.addHeaderView(headerView);
		adapter = new UserListAdapter(activity, userListView);
		adapter.setList(userList);
		userListView.setAdapter(adapter);

		favoriteCallback = new FavoriteCallback(this);
		EventBus.getInstance().getCallbacks().register(favoriteCallback);
		favoriteRequest = new FavoriteRequest(activity.toString());
		reportRequest = new RoomRequest(activity.toString());

		// Room details are requested while the panel is built, so the header can be filled as soon
		// as the result arrives.
		queryFavoriteState();
		userImageLoader = new UserImageLoader(activity, userListView, adapter);
	}

	/**
	 * 列表中最多显示的用户数
	 */
	private static final int MAX_RESUME_ROOM_USER_COUNT = 300;

	/**
	 * Copies at most the first 300 of RoomManager's users into the shown list and returns the full
	 * count: 450 room users show 300 and return 450.
	 */
	public final int loadUserList() {

		userList.clear();

		roomUsers = RoomManager.getInstance().getUserList();

		int userSize = roomUsers.size();

		// The copy is taken while holding the room list's lock, so code that also locks it cannot
		// change it mid-copy.
		synchronized (roomUsers) {
			// 最多加载前300位用户
			if (roomUsers != null) {
				userList.addAll(roomUsers.size() > MAX_RESUME_ROOM_USER_COUNT ? roomUsers
						.subList(0, MAX_RESUME_ROOM_USER_COUNT) : roomUsers);
			}
		}

		adapter.notifyDataSetChanged();

		// The empty view is only hidden here; an empty room leaves it as it was.
		if (userSize > 0) {
			emptyView.setVisibility(View.GONE);
		}

		return userSize;
	}

	private View emptyView;

	/**
	 * Runs the first time the user tab opens: shows the room header and records the panel's
	 * content on the activity, so later tab switches skip this.
	 */
	public final void initView() {
		activity.chatView = contentView;
		showRoomInfo(roomInfo);
	}

	/**
	 * Empties the shown list, as when the room changes; loadUserList fills it again.
	 */
	public final void clear() {
		userList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Logger.debug("MoreFragment", "onClick " + v.getId());
		switch (v.getId()) {
		// 收藏房间
		case R.id.btnFavorite:

			// A non-null tag marks a click routed from the anchor area rather than this list. It
			// only picks the analytics and login labels and is cleared at the end.
			if (favoriteButton.getTag() != null) {
				AnalyticsTracker.trackEventWithLabel(activity, "addFavorite",
						"主播呼出收藏按扭");
			} else {
				AnalyticsTracker.trackEventWithLabel(activity, "addFavorite",
						"房间用户列表收藏");
			}

			// Stays disabled until FavoriteCallback re-enables it on a result, which keeps a
			// second request from starting. Without a login it is re-enabled at once.
			favoriteButton.setEnabled(false);
			if (AccountHelper.isLoggedIn()) {
				// favorited picks the request: cancel when the room is already favorited, add
				// otherwise.
				if (favorited) {
					favoriteRequest.cancelFavorite(activity.selectedIndex);
				} else {
					favoriteRequest.addFavorite(activity.selectedIndex);
				}
			} else {
				if (favoriteButton.getTag() != null) {
					RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(
							activity, "主播区域收藏");
				} else {
					RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(
							activity, "房间详情收藏");
				}

				favoriteButton.setEnabled(true);
			}
			favoriteButton.setTag(null);
			break;
		// 举报房间
		case R.id.btnReport:
			// Without a network the report dialog is not built at all.
			if (!DisplayUtil.isNetworkAvailable(getContext())) {
				ToastUtils.show(getContext(), R.string.network_unreachable);
				return;
			}
			RoomLoader loader = RoomLoader.getInstance();
			ListDialogBuilder builder = new ListDialogBuilder(getContext());
			ReportLegalListener reportListener = new ReportLegalListener(this);
			ReportSexListener sexListener = new ReportSexListener(this);
			builder.addItem((CharSequence) getResources().getText(
					R.string.room_legal_edge), reportListener);
			builder.addItem((CharSequence) getResources().getText(
					R.string.room_sex), sexListener);
			builder.setMessage("举报信息");
			// The dialog is kept on RoomLoader.dialog; its two items go to ReportLegalListener and
			// ReportSexListener.
			loader.dialog = builder.create();
			break;
		}
	}

	/**
	 * 请求房间详情
	 */
	public final void queryFavoriteState() {
		// The callback and request are made on the first call only, so repeated calls register a
		// single RoomDetailCallback and reuse the request.
		if (queryRequest == null) {
			roomDetailCallback = new RoomDetailCallback(this);
			EventBus.getInstance().getCallbacks().register(roomDetailCallback);
			queryRequest = new RoomRequest(activity.toString());
		}
		queryRequest.fetchRoomInfo(activity.selectedIndex);
	}

	/**
	 * 进入房间时的房间信息
	 */
	MediaItem roomInfo;

	/**
	 * 保存正在访问的房间
	 */
	protected static void saveVisitedRoom(MediaItem item) {
		HistoryRoom room = new HistoryRoom();
		// The saved room ID is item.type, the same value showRoomInfo shows as the room ID.
		room.setRoomId(String.valueOf(item.type));
		room.setRoomName(item.title);
		room.setRoomIcon(item.url);
		room.setVisitTime(String.valueOf(System.currentTimeMillis()));
		RoomHistoryDao.saveRoom(room);
	}

	/**
	 * 从用户列表中删除用户
	 */
	public final void removeUserFromList(long userId) {
		UserInfo user = null;
		// Finds the user by ID through the adapter, then removes that object from userList. The
		// list only refreshes when something was actually removed.
		for (int i = 0; i < adapter.getCount(); i++) {
			UserInfo tmp = (UserInfo) adapter.getItem(i);
			if (tmp.userId == userId) {
				user = tmp;
				break;
			}
		}
		if (user != null && userList.remove(user)) {
			adapter.notifyDataSetChanged();
			Logger.debug("MoreFragment", "strikeOutRoom user:" + user.title);
		}

	}

	/**
	 * 显示房间基本信息，包括头像、ID、名称等基本信息
	 */
	public final void showRoomInfo(MediaItem item) {
		if (item != null) {
			com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			// With no URL, the previous face image is left in place.
			if (!TextUtils.isEmpty(item.url)) {
				imageLoader.displayImage(item.url, faceImage,
						GuaGuaApplication.roundHeadOptions);
			}

			roomNameText.setText(item.title + "");
			roomIdText.setText(item.type + "");
		}
	}

	/**
	 * 更新用户关注状态
	 */
	public final void updateUserFavorite(UserInfo user) {
		for (int i = 0; i < adapter.getCount(); i++) {
			final UserInfo tmp = (UserInfo) adapter.getItem(i);
			// Copies flags onto the first entry with the same userId; a null user matches nothing.
			if (user != null && tmp.userId == user.userId) {
				tmp.flags = user.flags;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Requests the state of the room at activity.selectedIndex through favoriteRequest.
	 */
	public final void fetchFavoriteStatus() {
		favoriteRequest.getRoomState(activity.selectedIndex);
	}
}
