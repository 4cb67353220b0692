/*
 * Side-menu list fragment that shows room categories and passes taps on to a RoomCateView
 * listener. The categories live in the static roomList, which every instance shares and which each
 * new RoomCateAdapter wraps in onActivityCreated. setRoomCateList replaces the list's contents and
 * decides whether the listener hears about a first load or a changed list. A RoomCategoryCallback
 * is registered on the EventBus from onActivityCreated to onDestroy, and requests go out through
 * HomeRequest. onOpen allows at most one refresh per 20 seconds.
 */
package com.eldanex.guagua.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guagua.adapter.RoomCateAdapter;
import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.request.HomeRequest;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.d.WebCmdHandler;
import com.eldanex.ydzbyyqp.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class RoomCateListFragment extends ListFragment
    implements SlidingMenu.OnOpenListener  {
	// why not store category list in adapter? because adapter will be created 
	// one more time in onActivityCreated()
    public static ArrayList<Category> roomList = new ArrayList<Category>();
	private RoomCateAdapter roomAdapter;
	private HomeRequest roomLoader;
	private RoomCategoryCallback roomEventListener;
	private RoomCateWebCmdHandler webCmdListener;
	private WebCmdHandler webCmdSender;
	RoomCateView eventListener;
	boolean visible = false;
	private long lastRefreshTime;
	private TextView onlineCountView;
	
	/**
	 * Linear search that compares getMode() only, so the first category with the same mode wins.
	 * It returns -1 when nothing matches or the list is empty.
	 */
	public static int indexOfRoom(Category r) {
		Category o;
		for (int i = 0; i < roomList.size(); i++) {
			o = roomList.get(i);
			if (r.getMode() == o.getMode()) {
				return i;
			}
		}
		return -1;
	}

	// only shows the toast while the fragment is resumed
	void showToastIfVisible(String message) {
		if (visible) {
			ToastUtils.show(getActivity(), message);
		}
	}
	
	public final void reloadRoomCates() {
		roomLoader.getStatusCode();
		roomLoader.requestTotalOnline();
	}

	/**
	 * notifyDataSetInvalidated makes the list rebuild its rows so the new selected state is drawn.
	 * This needs onActivityCreated to have run first, because roomAdapter is null before that.
	 */
	public final void selectRoomCate(int position) {
		roomAdapter.setSelected(position);
		roomAdapter.notifyDataSetInvalidated();
		getListView().setSelection(position);
		getListView().setItemChecked(position, true);
	}

	@Override
	public final void onOpen() {
		Logger.debug("RoomCateListFragment", "onOpen");
		long t = System.currentTimeMillis();
		// A refresh happens only when more than 20 000 ms have passed since the last one; a reopen
		// 15 s after a refresh does nothing. lastRefreshTime starts at 0, so the first call always
		// passes.
		if (( t - lastRefreshTime) > 20 * 1000) {
			// 第一次加载数据，
			if (lastRefreshTime == 0) {
				roomLoader.requestHotHubCategoryAsync();
				Handler handler = new Handler();
				// The first load also posts RoomCateRefreshRunnable to run 200 ms later, on a
				// Handler bound to the calling thread's looper.
				handler.postDelayed(new RoomCateRefreshRunnable(this), 
						200);
			} else {
			// 如果不是第一次加载，需要在打开播主列表时更新一下房间信息
				Logger.info("refresh", "refresh...");
				reloadRoomCates();
			}
			// update last refresh time
			lastRefreshTime = t;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The WebCmdHandler gets its fragment-bound listener here, before any click can reach
		// handleUrl in onListItemClick.
		webCmdSender = new WebCmdHandler();
		webCmdListener = new RoomCateWebCmdHandler(this, (byte) 0);
		webCmdSender.setWebCmdHandler(webCmdListener);
		roomAdapter = new RoomCateAdapter(getActivity(), com.nostra13.universalimageloader.core.ImageLoader.getInstance());
		// The adapter wraps the static roomList object itself. Later in-place changes from
		// setRoomCateList therefore appear after notifyDataSetChanged, with no need to set the
		// list again.
		roomAdapter.setList(roomList);
		setListAdapter(roomAdapter);
		// A count of zero hides the online-count view until a real count arrives. onlineCountView
		// was found in onCreateView, which runs before this method.
		showOnlineCount(0);

		roomEventListener = new RoomCategoryCallback(this, (byte) 0);
		EventBus.getInstance().getCallbacks().register(roomEventListener);
		roomLoader = new HomeRequest(this.toString());
		// roomLoader must exist before onOpen, because onOpen sends the first request through it.
		onOpen();
		getListView().setDividerHeight(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_room_cate_list, null);
		onlineCountView = (TextView) root.findViewById(R.id.home_current_online_tv);
		return root;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().getCallbacks().unregister(roomEventListener);
	}
	
	@Override
	public void onListItemClick(final ListView l, View v, int position, long id) {
		try {
			// This is read before selectRoomCate changes the adapter's selection, so it tells
			// whether the tap moved the selection.
			boolean isChanged = (roomAdapter.getSelected() != position);
			Category selected = roomList.get(position);
			// Category type 2 opens its URL through webCmdSender and leaves the selection
			// unchanged. Any exception thrown in this try block ends the click with no further
			// effect.
			if (Integer.valueOf(selected.getCatType()) == 2) {
				String url = selected.getUrl();
				// 分类栏的按钮里会有跳转到网页的
				webCmdSender.handleUrl(url);
				if (eventListener != null) {
					eventListener.onHideLoading();
				}
			} else {
				// When no listener is set, the row is not selected either.
				if (eventListener != null) {
					selectRoomCate(position);
					eventListener.onRoomCateSelected(selected, isChanged, position);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		Logger.debug("RoomCateListFragment", "RoomCateListFragment onResume");
		super.onPause();
		// Cleared so that showToastIfVisible stays silent while the fragment is paused.
		visible = false;
	}

	@Override
	public void onResume() {
		Logger.debug("RoomCateListFragment", "RoomCateListFragment onResume");
		super.onResume();
		visible = true;
	}

	public void setRoomCateList(ArrayList<Category> list) {
		// Taken before the list is replaced. It is true whenever the shared list is empty, which
		// also holds for a load that follows an empty result.
		boolean firstTime = (RoomCateListFragment.roomList.size() == 0);
		ArrayList<Category> currList = RoomCateListFragment.roomList;
		boolean hasNewHub;
		// hasNewHub is true when the sizes differ or when any index holds a different mode. For
		// example, old modes [1,2,3] and new modes [1,3,2] first differ at index 1.
		if (currList.size() == list.size()) {
			hasNewHub = false;
			for (int i = 0; i < list.size(); i++) {
				Category f = list.get(i);
				Category g = currList.get(i);
				if (f.getMode() != g.getMode()) {
					hasNewHub = true;
					break;
				}
			}
		} else {
			hasNewHub = true;
		}
		RoomCateListFragment.roomList.clear();
		RoomCateListFragment.roomList.addAll(list);
		roomAdapter.notifyDataSetChanged();
		if (firstTime && eventListener != null) {
			// notify the listener once the first list arrives
			eventListener.onRoomCateListLoaded(RoomCateListFragment.roomList);
		}
		// On a later load that changed the list, the listener is told, and the selection goes back
		// to row 0 because the old index may now point at a different category.
		if (hasNewHub && !firstTime) {
			// select first room if has new hub and it's not first load
			if (eventListener != null) {
				eventListener.onRoomCateListAppended(RoomCateListFragment.roomList);
			}
			selectRoomCate(0);
		}
	}
	
	public final void showOnlineCount(int onlineCount) {
		// Zero hides the label. Any other count is formatted into the home_current_online string.
		if (onlineCount == 0) {
			onlineCountView.setVisibility(View.GONE);
		} else {
			onlineCountView.setVisibility(View.VISIBLE);
			String text = getString(R.string.home_current_online);
			onlineCountView.setText(String.format(text, onlineCount));
		}
	}
	
	public void setRoomCateListFragmentEvent(RoomCateView event) {
		this.eventListener = event;
	}
}
