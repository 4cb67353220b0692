/*
 * Shows the notice categories in a pull-to-refresh list and opens the mic or system notice screen
 * on a tap. onCreateView inflates the views and fetches the image loader. onActivityCreated builds
 * the adapter, registers the event-bus listeners and a logout receiver, and fires sendRequest. Its
 * replies reach NoticeCountListener, which updates notices and the adapter. Pulling down calls
 * sendRequest again, while refresh() only puts the list into its refreshing state. onDestroy
 * unregisters both listeners and the receiver and dismisses any dialog.
 */
package com.eldanex.guagua.ui.notice;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import com.eldanex.guagua.model.NoticeInfo;
import com.eldanex.guagua.adapter.NoticeListAdapter;
import com.eldanex.guagua.request.NoticeRequest;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.ui.home.HomeBaseFragment;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class NoticeFragment extends HomeBaseFragment implements OnItemClickListener {
    private NoticeRefreshReceiver refreshReceiver;
    private View rootView;
    GPullToRefreshListView listView;
    /**
     * Starts empty and is replaced by NoticeCountListener on a non-empty reply.
     */
    ArrayList<NoticeInfo> notices = new ArrayList<NoticeInfo>();
    NoticeListAdapter adapter;
    private NoticeRequest noticeRequester;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private NoticeFragmentLoginListener noticeListener;
    private NoticeCountListener noticeCountListener;
    FrameLayout emptyView;

    /**
     * The static helpers take the fragment so that the listeners in this package can drive its
     * views.
     */
    static void completeRefresh(NoticeFragment fragment) {
        fragment.listView.onRefreshComplete();
    }

    public static final NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    /**
     * The empty view is only set when the adapter has no items; this method never removes it.
     */
    static void showEmptyViewIfNeeded(NoticeFragment fragment) {
        if (fragment.adapter.items == null || fragment.adapter.items.size() <= 0) {
            fragment.listView.setEmptyView(fragment.emptyView);
        }
    }

    @Override
    public final void refresh() {
        listView.setRefreshing();
    }

    public final void sendRequest() {
        Logger.debug("NoticeFragment", "sendRequest");
        // noticeRequester is created in onActivityCreated just before its first call; calls made
        // before then would find it null.
        noticeRequester.getStatusCode();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener(this);
        // imageLoader must already be set by onCreateView when the adapter is built here.
        adapter = new NoticeListAdapter(getActivity(), imageLoader);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new NoticePullToRefreshListener(this));
        // The listeners and the receiver are registered once per fragment instance, as onDestroy
        // undoes them once; a view built again in the pager reuses them.
        if (noticeListener == null) {
            noticeListener = new NoticeFragmentLoginListener(this);
            EventBus.getInstance().getCallbacks().register(this.noticeListener);
            noticeCountListener = new NoticeCountListener(this);
            EventBus.getInstance().getCallbacks().register(noticeCountListener);
        }
        // A new requester is made each time this runs, unlike the listeners, which are guarded.
        noticeRequester = new NoticeRequest(getActivity());
        sendRequest();
        IntentFilter filter = new IntentFilter();
        // The filter holds only the logout action, so NoticeRefreshReceiver reacts to logout
        // alone.
        filter.addAction("com.eldanex.action.LOGOUTSECCESS");
        if (refreshReceiver == null) {
            refreshReceiver = new NoticeRefreshReceiver(this, (byte) 0);
            getActivity().registerReceiver(this.refreshReceiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        rootView = inflater.inflate(R.layout.fragment_notice, null);
        listView = (GPullToRefreshListView) rootView.findViewById(R.id.list_view);
        emptyView = (FrameLayout) rootView.findViewById(R.id.empty);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().getCallbacks().unregister(noticeCountListener);
        EventBus.getInstance().getCallbacks().unregister(noticeListener);
        if (refreshReceiver != null) getActivity().unregisterReceiver(refreshReceiver);
        UiUtils.dismissDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // Row positions run one above the adapter index, so a tap at position 1 reads item 0.
        position -= 1;
        Intent intent = new Intent();
        // Type 1 needs a login. A logged-out user gets a login prompt, and nothing starts or
        // changes. Type 2 opens the system notices.
        if (adapter.items.get(position).type == 1) {
            if (!AccountHelper.isLoggedIn()) {
                DialogBuilder builder = new DialogBuilder(getActivity());
                builder.setMessage(getResources().getString(R.string.text_alert_login)).setPositiveButton(getResources().getString(R.string.text_login), new NoticeLoginDialogListener(this))
                        .setNegativeButton(getResources().getString(R.string.text_cancle), null).create().show();
                return;
            }
            intent.setClass(getActivity(), NoticeMicActivity.class);
        } else if (adapter.items.get(position).type == 2) {
            intent.setClass(getActivity(), NoticeSysActivity.class);
        }
        startActivity(intent);
        // Clears the item's level after the screen starts. The adapter is told 300 ms later
        // through NoticeRefreshRunnable.
        adapter.items.get(position).level = 0;
        new Handler().postDelayed(new NoticeRefreshRunnable(this), 300);
    }

}
