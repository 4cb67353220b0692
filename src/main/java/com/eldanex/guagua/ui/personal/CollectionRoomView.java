/*
 * Shows the user's favourite rooms in a paged pull-to-refresh list, loading page 1 on construction
 * and further pages on pull-up. FavoriteRequest sends the requests. FavoriteCallback, registered
 * for as long as the view is attached, feeds results back through showItems and the pageNo and
 * selectedPosition fields. A tap enters the room. A long press opens a delete dialog that freezes
 * pulling until it is dismissed and, on confirm, reaches cancelFavorite.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldanex.guagua.adapter.CollectionRoomAdapter;
import com.eldanex.guagua.model.RoomInfo;
import com.eldanex.guagua.request.FavoriteRequest;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的房间.
 */
public final class CollectionRoomView extends BaseRefreshView implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Next page to request, starting at 1; FavoriteCallback increments it after a page while it is
	 * below the total, and pull-down resets it.
	 */
	int pageNo = 1;
	GPullToRefreshListView refreshListView;

	ListView listView;
	List<RoomInfo> items = new ArrayList<RoomInfo>();
	CollectionRoomAdapter adapter;

	View emptyView;

	FavoriteCallback callback;
	FavoriteRequest requester;

	/**
	 * Index into items of the room whose favourite is being cancelled; set by cancelFavorite and
	 * read by FavoriteCallback, -1 until then.
	 */
	int selectedPosition = -1;

	public CollectionRoomView(final Context context) {
		super(context);
		inflate(context, R.layout.activity_collection_room, this);

		emptyView = findViewById(R.id.iv_empty);
		refreshListView = (GPullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		refreshListView.setEmptyView(findViewById(R.id.empty));
		refreshListView.setOnRefreshListener(this);

		listView = (ListView) refreshListView.getRefreshableView();
		adapter = new CollectionRoomAdapter(items, getContext(), com.nostra13.universalimageloader.core.ImageLoader.getInstance());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		callback = new FavoriteCallback(this);
		registerListener(callback);

		requester = new FavoriteRequest(toString());
		requestPage();
		showLoading(true);
	}

	private void requestPage() {
		requester.getRoomList(pageNo);
	}

	/**
	 * 刷新视图.
	 */
	public final void refresh5() {
		Logger.debug("AttentionRoomView", "AttentionRoomView refresh()");
		refreshListView.setRefreshing();
	}

	/**
	 * The list position runs one ahead of the items index, so confirming on position 3 cancels
	 * items[2]. An empty roomId is sent as -1, while a roomId that is not a whole number makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	protected final void cancelFavorite(final int position) {
		getStringRes(R.string.text_processing);
		showLoading(false);
		String roomId = items.get(position - 1).roomId; // 注意减一
		selectedPosition = position - 1;
		requester.cancelFavorite(Integer.valueOf(TextUtils.isEmpty(roomId) ? "-1" : roomId));
	}

	public final void showItems(List<RoomInfo> roomInfoList) {
		// Only a first-page result replaces the list; later pages append. FavoriteCallback calls
		// this before it increments pageNo, so pageNo still names the page just loaded.
		if (pageNo == 1) {
			items.clear();
		}
		items.addAll(roomInfoList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 下拉刷新，加载第一页数据.
	 */
	@Override
	public final void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the reply clear the old items in showItems instead of appending to
		// them.
		pageNo = 1;
		requestPage();
	}

	/**
	 * 加载更多.
	 */
	@Override
	public final void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// pageNo already points at the next page, since FavoriteCallback advanced it after the
		// previous load.
		requestPage();
	}

	@Override
	protected final void onDetachedFromWindow() {
		// Unregistering here stops FavoriteCallback from updating a detached view; it is
		// registered once, in the constructor.
		unregisterListener(callback);
		super.onDetachedFromWindow();
	}

	/**
	 * 进入直播间
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a network, only a toast appears and no room is entered.
		if (!DisplayUtil.isNetworkAvailable(getContext())) {
			showToastRes(R.string.text_network_unavailable);
		} else {
			RoomInfo ri = (RoomInfo) listView.getAdapter().getItem(position);
			UiUtils.enterRoomAndRecord(getContext(), ri.roomId, ri.roomName, ri.roomFace, "", "我的收藏");
		}
	}

	/**
	 * 长按	删除收藏的房间.
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		new DialogBuilder(getContext()).setMessage(getStringRes(R.string.text_delete_collection))
				.setNegativeButton(getStringRes(R.string.text_cancle), null)
				.setPositiveButton(getStringRes(R.string.text_determine), new DeleteFavoriteListener(this, position)).show()
				.setOnDismissListener(new CollectionDismissListener(this));
		// Pulling stays disabled while the dialog is shown, keeping the list still under the
		// captured position; CollectionDismissListener restores BOTH on dismiss.
		refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

}
