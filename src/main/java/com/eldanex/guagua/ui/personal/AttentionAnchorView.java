/*
 * Shows the user's followed anchors in a pull-to-refresh list: a tap enters the anchor's room and
 * a long press offers to cancel the follow. Construction inflates the layout and binds the adapter
 * to the shared anchors list. It then registers an AttentionCallback built on this view and
 * requests the first page at once. Results flow back through that callback into appendAnchors,
 * which uses the shared page counter to choose between replacing and appending. The listener
 * registered at construction is unregistered when the view leaves its window.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldanex.guagua.adapter.AttentAnchorAdapter;
import com.eldanex.guagua.request.AttentionRequest;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的主播页面
 */
public class AttentionAnchorView extends BaseRefreshView implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	GPullToRefreshListView refreshListView;
	private ListView listView;
	View emptyImageView;

	AttentAnchorAdapter adapter;
	AttentionRequest presenter;
	AttentionCallback stateListener;

	/**
	 * The adapter holds this same list instance, so it is only changed in place with clear and
	 * addAll; assigning a new list would leave the adapter showing the old one.
	 */
	List<GuaguaUser> anchors = new ArrayList<GuaguaUser>();
	/**
	 * One-based page index sent with every follow-list request; pull-down resets it to 1.
	 */
	int page = 1;
	/**
	 * Index into anchors of the anchor whose follow is being cancelled, stored as the list
	 * position minus one; -1 until a deletion starts.
	 */
	int selectedPosition = -1;

	public AttentionAnchorView(Context context) {
		super(context);
		// The layout must be inflated into this view before initView looks up its children.
		inflate(context, R.layout.activity_attention_anchor, this);
		initView();
	}

	public AttentionAnchorView(Context context, AttributeSet attrs) {
		super(context);
		inflate(context, R.layout.activity_attention_anchor, this);
		initView();
	}

	private void initView() {
		refreshListView = (GPullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		refreshListView.setEmptyView(findViewById(R.id.empty));
		emptyImageView = findViewById(R.id.iv_empty);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();
		adapter = new AttentAnchorAdapter(anchors, getContext(), com.nostra13.universalimageloader.core.ImageLoader.getInstance());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		stateListener = new AttentionCallback(this);
		registerListener(stateListener);

		presenter = new AttentionRequest(toString());
		// The first page is requested during construction, with the loading indicator shown while
		// it is pending.
		requestData();
		showLoading(true);
	}

	private void requestData() {
		presenter.getFollowList(page);
	}

	public final void refresh() {
		Logger.debug("AttentionAnchorView", "AttentionAnchorView refresh()");
		refreshListView.setRefreshing();
	}

	protected final void deleteAnchor(int position) {
		getStringRes(R.string.text_processing);
		showLoading(false);
		// The position comes from the ListView, so one is subtracted to index anchors: position 3
		// reads anchors.get(2).
		String guaguaId = anchors.get(position-1).guaguaId;
		selectedPosition = position-1;
		// An empty id is sent as -1; otherwise the id string is parsed as an int, so a non-numeric
		// id throws NumberFormatException.
		presenter.cancelFollow((long) Integer.valueOf(TextUtils.isEmpty(guaguaId) ? "-1" : guaguaId).intValue());
	}

	public final void appendAnchors(List<GuaguaUser> anchors) {
		// Page 1 means a fresh load, so old entries are dropped first; on other pages 20 existing
		// entries plus 20 new ones give 40.
		if (page == 1) {
			this.anchors.clear();
		}
		this.anchors.addAll(anchors);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts from the first page, so its response replaces the whole list in
		// appendAnchors.
		page = 1;
		requestData();
	}

	@Override
	public final void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Pull-up requests with the current page value unchanged.
		requestData();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterListener(stateListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Offline, a toast is shown and no room entry is attempted.
		if (!DisplayUtil.isNetworkAvailable(getContext())) {
			showToastRes(R.string.text_network_unavailable);
			return;
		}
		GuaguaUser item = (GuaguaUser) listView.getAdapter().getItem(position);
		// Items with a missing or "0" anchor id are ignored silently; a missing or "0" room id
		// means the anchor is not live.
		if (item != null && !"0".equals(item.guaguaId) && !TextUtils.isEmpty(item.guaguaId)) {
			if ("0".equals(item.roomId) || TextUtils.isEmpty(item.roomId)) {
				showToastRes(R.string.text_anchor_notonline);
			} else {
				UiUtils.enterRoom(getContext(), item.roomId, "", "", item.guaguaId, "我-我订阅的");
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The raw position goes to CancelAttentionListener, which runs on confirm, and
		// AttentionDismissListener is attached for when the dialog closes.
		new DialogBuilder(getContext()).setMessage(getStringRes(R.string.text_delete_anchor))
				.setNegativeButton(getStringRes(R.string.text_cancle), null)
				.setPositiveButton(getStringRes(R.string.text_determine), new CancelAttentionListener(this, position)).show()
				.setOnDismissListener(new AttentionDismissListener(this));
		// 禁用拉动刷新
		refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
}
