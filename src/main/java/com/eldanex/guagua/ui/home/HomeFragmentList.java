/*
 * Shows one category's rooms in a pull-to-refresh list and loads them page by page through a
 * HomeRequest loader. onCreateView must run first, because it creates the views, the loader and
 * the event listener that every other method uses. onCategoryChanged checks the shared static
 * lastRefreshTimes for the category mode. It then either loads the first page directly or starts a
 * pull-down refresh, and a pull-down refresh resets page to 1 and calls loadPage. bindItems takes
 * the returned rooms and either builds a new adapter or appends to the existing one, depending on
 * page. onResume triggers refresh again after a long absence.
 */
package com.eldanex.guagua.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guagua.adapter.RoomGridAdapter;
import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.request.HomeRequest;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentList extends HomeBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * The staleness window used by onCategoryChanged is 1 * 60 * 1000 = 60000 ms, and because it
     * is static it applies to every instance.
     */
    public static int refreshInterval = 1 * 60 * 1000;// 1分钟;
    /**
     * Holds the last refresh time for each category mode, keyed by getMode(), and is static so it
     * outlives any one fragment. This class only reads it, and a mode with no entry counts as
     * never loaded.
     */
    public static SparseArray<Long> lastRefreshTimes = new SparseArray();

    List<RoomInfo2> channelItems = new ArrayList(); // 房间列表的数据
    RoomGridAdapter categoryAdapter; // 房间显示的adapter
    /**
     * This value is sent with every request and set back to 1 before a pull-down, so that
     * bindItems replaces the rows instead of appending to them.
     */
    int page = 1; // 当前加载的是第几页，
    HomeRequest loader;
    HomeCateRoomListener eventListener;
    /**
     * Holds the id of the most recent request; each call to loadPage overwrites it.
     */
    int requestId;
    GPullToRefreshListView pullToRefreshListView;
    View emptyTipView;
    ListView listView;
    Category category;
    /**
     * Set when the view is created and moved forward only when onResume triggers a refresh.
     */
    private long lastResumeMillis;

    /**
     * Needs the loader created in onCreateView, and sends the current value of page for the given
     * category URL.
     */
    private void loadPage(String catUrl, boolean isFirstPage) {
        requestId = loader.sendRoomIndexListByCateid(catUrl, page, isFirstPage);
    }

    public static final HomeFragmentList newInstance() {
        HomeFragmentList fragment = new HomeFragmentList();
        return fragment;
    }

    @Override
    public final void refresh() {
        Logger.debug("HomeFragmentList", "HomeFragmentList refresh()");
        pullToRefreshListView.setRefreshing();
    }

    public final void onCategoryChanged(Category target) {
        category = target;
        // For example, a mode last refreshed 90000 ms ago passes the 60000 ms check and starts a
        // refresh from the top. A mode refreshed 30000 ms ago leaves the list unchanged.
        if (lastRefreshTimes.get(category.getMode()) != null) {
            long lastRefreshTime = lastRefreshTimes.get(category.getMode());
            if (System.currentTimeMillis() - lastRefreshTime > refreshInterval) {
                // The mode is set to PULL_FROM_START before setRefreshing so that the refresh runs
                // from the top of the list.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                pullToRefreshListView.setRefreshing();
            }
        } else {// loadFirstPage
            // With no timestamp for this mode, the first page is fetched directly with isFirstPage
            // true. HomeListRefresher is then scheduled 200 ms later on the current thread's
            // looper, and the busy dialog is shown.
            loadPage(category.getCatUrl(), true);
            new Handler().postDelayed(new HomeListRefresher(this), 200);

            UiUtils.showBusyDialog(getActivity(), false);
        }

    }

    public final void bindItems(List<RoomInfo2> list) {
        // On page 1 a new adapter is built with the current category, which drops all earlier
        // rows; later pages append to the existing adapter.
        if (page == 1) {
            categoryAdapter = new RoomGridAdapter(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), getActivity(), category, "分类列表");
            listView.setAdapter(categoryAdapter);
        }
        categoryAdapter.addItems(RoomInfo2.pairRooms(list));
        categoryAdapter.notifyDataSetChanged();
    }

    /** 获取第一页数据 */
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page is reset before the request so that the reply replaces the list in bindItems; no
        // load is sent until a category has been set.
        page = 1;
        if (category != null)
            loadPage(category.getCatUrl(), false);
    }

    /** 获取下一页数据 */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Sends the current page value unchanged and assumes that category is already set.
        loadPage(category.getCatUrl(), false);
    }

    // ------------------------- 生命周期方法
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("tag", "onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("tag", "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("tag", "onCreateView");
        long firstTime = System.currentTimeMillis();
        View content = inflater.inflate(R.layout.fragment_homelist, null);
        // 初始化控件
        pullToRefreshListView = (GPullToRefreshListView) content.findViewById(R.id.pullToRefreshListView);
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_homelist_empty, null);
        emptyTipView = emptyView.findViewById(R.id.tv_impty);
        // The list shows this inflated empty layout whenever the adapter has no rows.
        pullToRefreshListView.setEmptyView(emptyView);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = (ListView) pullToRefreshListView.getRefreshableView();
        eventListener = new HomeCateRoomListener(this);
        // Added here and removed in onDestroyView, so the listener lives exactly as long as the
        // view.
        addListener(eventListener);
        // The request helper is tagged with this fragment's toString().
        loader = new HomeRequest(this.toString());
        lastResumeMillis = System.currentTimeMillis();
        Logger.debug("HomeFragmentList",
                "HomeFragmentList onCreateView userTime:" + (System.currentTimeMillis() - firstTime));
        return content;
    }

    @Override
    public void onDestroyView() {
        removeListener(eventListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("HomeFragmentList", "HomeFragmentList onResume");
        long curChickMillis = System.currentTimeMillis();
        long dif = curChickMillis - lastResumeMillis;
        // The threshold is 20 * 60000 = 1200000 ms, so resuming 25 minutes after view creation
        // with a category set calls refresh, while resuming after 5 minutes does nothing.
        // lastResumeMillis moves only when the threshold is passed, so the gap is measured from
        // the last refresh, not from the last resume.
        if (dif > 20 * 60000) {// 20分钟
            if (category != null)
                refresh();
            lastResumeMillis = curChickMillis;
        }
    }
}
