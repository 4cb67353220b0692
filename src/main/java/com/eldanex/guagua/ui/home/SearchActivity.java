/*
 * Room search screen that switches between a list of saved searches and a paged list of results.
 * doSearch records the query through SearchHistoryDao, hides the history, and asks
 * HomeRequest.searchRoom for one page. A SearchRoomCallback is registered on the EventBus from
 * onCreate to onDestroy. showSearchResults displays whatever resultItems, page and pageCount hold
 * at that moment. Page 1 starts a new search with a loading dialog, and later pages come from
 * SearchLoadMoreListener on the pull-from-end result list.
 */
package com.eldanex.guagua.ui.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldanex.guagua.adapter.SearchResultAdapter;
import com.eldanex.guagua.database.SearchHistoryDao;
import com.eldanex.guagua.model.SearchResultItem;
import com.eldanex.guagua.model.SearchState;
import com.eldanex.guagua.request.HomeRequest;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.guagua.widget.LoadingDialog;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.GButton;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private View historyEmptyView;
	private GEditText searchEditText;
	private HomeRequest searchLoader;
	private SearchRoomCallback searchEventListener;
	GButton searchButton;
	GPullToRefreshListView resultPullList;
	ListView historyList, resultList;
	BaseListAdapter<SearchState> historyAdapter;
	SearchResultAdapter resultAdapter;
	private View historyHeaderView;
	ArrayList<SearchState> historyItems = new ArrayList<SearchState>();
	ArrayList<SearchResultItem> resultItems = new ArrayList<SearchResultItem>();
	String keyword;
	/**
	 * page is the last page requested and pageCount is the total. showSearchResults compares the
	 * two.
	 */
	int page, pageCount;
	View resultEmptyView;
	LoadingDialog progressDialog;

	/**
	 * Every call, including calls for later pages, saves the keyword as a new history entry
	 * stamped with the current time.
	 */
	final void doSearch(String keyword, int page) {
		final SearchState item = new SearchState();
		item.setSearchInfo(keyword);
		item.setSearchTime(String.valueOf(System.currentTimeMillis()));
		SearchHistoryDao.saveSearch(item);

		historyList.setVisibility(View.GONE);
		historyEmptyView.setVisibility(View.GONE);
		DisplayUtil.hideSoftInput(searchEditText, this);
		// Only page 1 resets state. It clears old results, detaches and hides the result empty
		// view while loading, and opens the loading dialog that showSearchResults later dismisses.
		if (page == 1) {
			resultPullList.a(false);
			// The adapter is notified only if it exists; it is still null before the first results
			// arrive.
			if (resultAdapter != null && resultItems.size() > 0) {
				resultItems.clear();
				resultAdapter.notifyDataSetChanged();
			}
			resultEmptyView.setVisibility(View.GONE);
			resultList.setEmptyView(null);
			progressDialog = new LoadingDialog(this);
			progressDialog.show();
		}
		searchLoader.searchRoom(keyword, page);
	}

	private void loadHistory() {
		ArrayList<SearchState> items = SearchHistoryDao.loadSearchHistory();
		historyItems.clear();
		historyItems.addAll(items);
		resultPullList.setVisibility(View.GONE);
		historyList.setVisibility(View.VISIBLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is inflated once and then reused, because loadHistory runs again from
		// onInputClearClicked.
		if (historyHeaderView == null) {
			historyHeaderView = inflater.inflate(
					R.layout.home_search_history_header, null);
		}
		// The adapter is removed first because, on older platform versions, ListView accepts
		// addHeaderView only while no adapter is set.
		historyList.setAdapter(null);
		// Checking the header count keeps repeated calls from adding the header a second time.
		if (historyList.getHeaderViewsCount() == 0) {
			historyList.addHeaderView(historyHeaderView, null, false);
			historyList.setHeaderDividersEnabled(true);
		}
		historyList.setEmptyView(historyEmptyView);
		if (historyAdapter == null) {
			historyAdapter = new SearchHistoryAdapter(this, this, inflater);
			historyAdapter.setList(historyItems);
			historyList.setAdapter(historyAdapter);
		} else {
			historyList.setAdapter(historyAdapter);
			historyAdapter.notifyDataSetChanged();
		}
	}

	// switches from the history list to the search results
	void showSearchResults() {
		historyList.setVisibility(View.GONE);
		resultPullList.setVisibility(View.VISIBLE);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// When the requested page reaches the total, for example page 3 of 3,
		// resultPullList.a(true) is called. doSearch calls a(false) when a new search starts.
		if (page >= pageCount) {
			resultPullList.a(true);
		}
		resultList.setEmptyView(resultEmptyView);
		// The adapter is created with the first results. After that it only receives the new
		// keyword, since it already wraps resultItems.
		if (resultAdapter == null) {
			resultAdapter = new SearchResultAdapter(this, keyword);
			resultAdapter.setList(resultItems);
			resultList.setAdapter(resultAdapter);
		} else {
			resultAdapter.setKeyword(keyword);
			resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		// A press outside the search box's visible rectangle hides the keyboard and clears focus.
		// The event still goes on to super, so the touch is not consumed.
		case MotionEvent.ACTION_DOWN:
			float x = e.getX();
			float y = e.getY();
			Rect rect = new Rect();
			searchEditText.getGlobalVisibleRect(rect);
			if (!rect.contains((int) x, (int) y)) {
				DisplayUtil.hideSoftInput(searchEditText, this);
				searchEditText.clearFocus();
			}
			break;
		}
		return super.dispatchTouchEvent(e);
	}

	public void onBtnSearchClicked(View v) {
		AnalyticsTracker.trackEvent(this, "searchRoom");
		// The text is trimmed, so a query made only of spaces shows the empty-keyword toast.
		String kw = searchEditText.getEditableText().toString().trim();
		if (!TextUtils.isEmpty(kw)) {
			keyword = kw;
			doSearch(kw, 1);
		} else {
			ToastUtils.show(this, R.string.home_search_edit_empty);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setTitle(R.string.title_search);
		searchEditText = (GEditText) findViewById(R.id.search_edittext);
		searchButton = (GButton) findViewById(R.id.search_btn_search);
		resultPullList = (GPullToRefreshListView) findViewById(R.id.search_result_list);
		resultList = (ListView) resultPullList.getRefreshableView();
		resultEmptyView = findViewById(R.id.search_result_empty);
		historyEmptyView = findViewById(R.id.search_history_empty);
		historyList = (ListView) findViewById(R.id.search_history_list);
		// Pulling from the end of the results hands control to SearchLoadMoreListener.
		resultPullList.setMode(Mode.PULL_FROM_END);
		resultPullList.setOnRefreshListener(new SearchLoadMoreListener(this));
		historyList.setOnItemClickListener(this);
		historyList.setOnItemLongClickListener(this);
		resultList.setOnItemClickListener(this);
		loadHistory();
		searchLoader = new HomeRequest(toString());
		searchEventListener = new SearchRoomCallback(this, (byte) 0);
		EventBus.getInstance().getCallbacks().register(searchEventListener);
		// The button starts disabled. SearchTextWatcher receives this activity and is added after
		// the button is disabled.
		searchButton.setEnabled(false);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().getCallbacks().unregister(searchEventListener);
		// The dialog is dismissed so that a search still loading does not leave it attached to a
		// destroyed window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void onInputClearClicked(View v) {
		searchEditText.setText(null);
		loadHistory();
        DisplayUtil.showSoftInput(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if ((parent instanceof ListView)) {
			// When a header is set, parent.getAdapter() is the header-wrapping adapter. It maps
			// the raw position and returns null for the header row, which the null check skips.
			if (parent == historyList) {
				SearchState item = (SearchState) ((Adapter) parent
						.getAdapter()).getItem(position);
				if (item != null) {
					String kw = item.getSearchInfo();
					searchEditText.setText(kw);
					// Moves the cursor to the end of the restored text.
					searchEditText.setSelection(kw.length());
					this.keyword = kw;
					doSearch(kw, 1);
				}
			} else if (parent == resultList) {
				SearchResultItem item = (SearchResultItem) ((Adapter) parent
						.getAdapter()).getItem(position);
				if (item != null) {
					UiUtils.enterRoomAndRecord(this, item.getRoomId(), item.getRoomName(),
							item.getRoomLogo(), null, "搜索");
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (parent instanceof ListView) {
			ListView lv = (ListView) parent;
			// Long-click positions include headers, so the header count is subtracted before
			// indexing historyItems. With one header, position 1 maps to historyItems[0].
			int headerCnt = lv.getHeaderViewsCount();
			if (headerCnt > 0) {
				position -= headerCnt;
			}
			if (lv == historyList && position >= 0
					&& position < historyItems.size()) {
				SearchState item = historyItems.get(position);
				DialogBuilder builder = new DialogBuilder(this);
				builder.setMessage(R.string.home_search_confirm_delete_history);
				builder.setNegativeButton(R.string.btn_cancel, null);
				builder.setPositiveButton(R.string.btn_ok, new SearchHistoryDeleteListener(
						this, item));
				builder.show();
				return true;
			}
		}
		// Returning false leaves long presses on the result list, or on the header, unhandled.
		return false;
	}

}
