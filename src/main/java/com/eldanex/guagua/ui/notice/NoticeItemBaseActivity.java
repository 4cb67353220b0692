/*
 * Base screen for one kind of notice list. onCreate builds the pull-to-refresh list, a
 * NoticeRequest and a loading dialog that shows at once. A subclass then calls setEmptyText,
 * initAdapter with its type and image options, and requestNotices. hideLoading, attachAdapter and
 * updateEmptyView are public steps for the code that handles replies. A tap on a rank 1 item opens
 * its link in WebViewActivity, and a tap on a rank 2 item enters a room.
 */
package com.eldanex.guagua.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldanex.guagua.model.GiftRecord;
import com.eldanex.guagua.adapter.MicNoticeAdapter;
import com.eldanex.guagua.request.NoticeRequest;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.guagua.widget.LoadingDialog;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class NoticeItemBaseActivity extends BaseActivity implements OnItemClickListener {
    private FrameLayout emptyLayout;
    public TextView emptyText;
    private GPullToRefreshListView refreshListView;
    public ListView listView;
    private LoadingDialog loadingDialog;
    public MicNoticeAdapter adapter;
    private NoticeRequest requester;
    private int requestType;
    public ArrayList<GiftRecord> notices = new ArrayList<GiftRecord>();
    
    public final void setEmptyText(int resId) {
        // The notice_not_mic drawable is placed above the text whatever resId is given.
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.notice_not_mic, 0, 0);
        emptyText.setText(resId);
    }
    
    /**
     * Must run before requestNotices and attachAdapter, which use requestType and the adapter.
     */
    public final void initAdapter(int type, DisplayImageOptions options) {
        this.requestType = type;
        this.adapter = new MicNoticeAdapter(this, options);
    }
    
    public final void requestNotices() {
        // The type is sent as text, so 2 becomes "2".
        this.requester.fetchNoticeListByType(String.valueOf(requestType));
    }
    
    /**
     * Closes both the dialog and the pull-to-refresh indicator.
     */
    public final void hideLoading() {
        loadingDialog.dismiss();
        this.refreshListView.onRefreshComplete();
    }
    
    public final void updateEmptyView() {
        if (this.adapter.items == null || this.adapter.items.size() <= 0) {
            refreshListView.setEmptyView(emptyLayout);
        }
    }
    
    public final void attachAdapter() {
        // The adapter is set only once; later calls keep the first one.
        if (listView.getAdapter() == null) {
            listView.setAdapter(this.adapter);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        emptyLayout = (FrameLayout) findViewById(R.id.not_notice);
        emptyText = (TextView) findViewById(R.id.no_notice_img);
        refreshListView = (GPullToRefreshListView) findViewById(R.id.mic_listview);
        // Clicks and the adapter go to this inner ListView, not to the refresh wrapper.
        this.listView = (ListView) this.refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new NoticeItemRefreshListener(this));
        listView.setOnItemClickListener(this);
        requester = new NoticeRequest(this);
        loadingDialog = new LoadingDialog(this);
        // The dialog appears before any subclass request starts and stays until hideLoading.
        loadingDialog.show();
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // Row positions run one above the adapter index, so position 1 reads item 0.
        GiftRecord item = adapter.items.get(position - 1);
        switch (item.rank) {
            case 1:
                if (item.desc != null && item.desc.contains("http://")) {
                    UiUtils.sendRoomStatistics(this, "systemNoticeClick", "活动web页", item.image);
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", item.desc);
                    startActivity(intent);
                }
                break;
            case 2:
                UiUtils.sendRoomStatistics(this, "systemNoticeClick", "房间", item.image);
                // 跳转房间
                UiUtils.enterRoom(this, item.desc, "", "", String.valueOf(item.price), "上麦通知（App）");
                break;
            default:
                break;
        }
    }
    
}
