/*
 * Activity that lists recently visited rooms loaded from RoomHistoryDao. On each resume it reloads
 * the list, rebuilds the adapter, disables the clear button when the list is empty, and sends
 * every room id through the room manager's command handler. A tap enters a room, a long press asks
 * to delete that entry, and the right title button asks to clear everything. The deletion and
 * clearing are done by RoomHistoryDeleteListener and RoomHistoryClearListener, which both receive
 * this activity.
 */
package com.eldanex.guagua.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.eldanex.guagua.adapter.HistoryListAdapter;
import com.eldanex.guagua.database.RoomHistoryDao;
import com.eldanex.guagua.model.HistoryRoom;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;

public class RoomHistroyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	HistoryListAdapter historyAdapter;
	ArrayList<HistoryRoom> historyRooms;
	private GPullToRefreshListView historyListView;
	private ImageButton clearButton;

	final void disableClearButton() {
		clearButton.setEnabled(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_history);
		setTitle(R.string.title_room_history);
        // showRightButton returns the title-bar button, and onRightBtnClick receives its clicks.
        clearButton = showRightButton(R.drawable.hosity_clear_selector);
		historyListView = (GPullToRefreshListView) findViewById(R.id.room_list);
		// Pull-to-refresh is switched off, so the widget acts only as a list with an empty view.
		historyListView.setMode(Mode.DISABLED);
		historyListView.setEmptyView(findViewById(R.id.empty));
		historyListView.setOnItemClickListener(this);
		((ListView)(historyListView.getRefreshableView())).setOnItemLongClickListener(this);
		historyRooms = new ArrayList<HistoryRoom>();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, not the position, indexes historyRooms. Ids at or beyond the list size are
		// ignored.
		if (historyRooms == null || id >= historyRooms.size()) {
			return;
		}
		HistoryRoom item = historyRooms.get((int) id);
		UiUtils.enterRoomAndRecord(this, item.getRoomId(), item.getRoomName(),
				item.getRoomIcon(), null, "历史浏览");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (historyRooms == null || id >= historyRooms.size()) {
			// Returns true even when the press is ignored, so the long press is consumed.
			return true;
		}
		HistoryRoom item = historyRooms.get((int) id);
		DialogBuilder builder = new DialogBuilder(this);

		builder.setMessage(R.string.home_confirm_delete_history);
		builder.setNegativeButton(R.string.btn_cancel, null);
		builder.setPositiveButton(R.string.btn_ok, new RoomHistoryDeleteListener(this, item));
		builder.show();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refilled on every resume so changes made while away are shown. A new adapter is built
		// over the same list object each time.
		historyRooms.clear();
		historyRooms.addAll(RoomHistoryDao.loadHistory());
		historyAdapter = new HistoryListAdapter(this);
		historyAdapter.setList(historyRooms);
		historyAdapter.setImageLoader(com.nostra13.universalimageloader.core.ImageLoader.getInstance());
        historyListView.setAdapter(historyAdapter);
        // This method only ever disables the button; it never enables it.
        if (historyRooms == null || historyRooms.size() == 0) {
        	disableClearButton();
        }
        // Room ids are stored as strings and converted with DisplayUtil.parseInt, keeping list
        // order, then sendCAS sends them all as one list.
        ArrayList<Integer> list2 = new ArrayList<Integer>();
        for (int i = 0; i < historyRooms.size(); i++) {
        	HistoryRoom hr = historyRooms.get(i);
        	list2.add(DisplayUtil.parseInt(hr.getRoomId()));
        }
		RoomManager.getInstance().getCqsCmdHandler().sendCAS(list2);
	}

	@Override
	public void onRightBtnClick(View v) {
		if (historyRooms != null && historyRooms.size() > 0) {
			DialogBuilder builder = new DialogBuilder(this);
			builder.setMessage(R.string.home_confirm_clear_history);
			builder.setNegativeButton(R.string.btn_cancel, null);
			builder.setPositiveButton(R.string.btn_ok, new RoomHistoryClearListener(this));
			builder.show();
		}
	}
}
