/*
 * Builds the room's "more" panel as a grid filled from the shared static label and icon lists.
 * Item clicks come back through MoreMenuItemClickListener to onClick, which dispatches on the item
 * id. The items open the recharge or red-diamond page, a fans popup, a prompt to move to the
 * service room, the song request side menu, or the sweepstake page. Moving rooms goes through a
 * confirmation dialog whose positive button calls switchRoom, which takes down the current room
 * before entering the new one and resetting the room UI.
 */
package com.eldanex.guagua.ui.room;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.adapter.MoreMenuAdapter;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.RechargeFailActivity;
import com.eldanex.guagua.ui.personal.SweepStakeActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.FansPopupView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

/**
 * 更多功能面板
 *
 */
public final class MoreMenuView extends RelativeLayout {
    /**
     * These lists are static, so every panel instance builds its adapter from the same label and
     * icon lists.
     */
    public static ArrayList<Integer> menuLabels = new ArrayList<Integer>();
    public static ArrayList<Integer> menuIcons = new ArrayList<Integer>();
    public FansPopupView popup;
    public GridView gridView;
    public MoreMenuAdapter adapter;
    RoomActivity activity;
    private View rootView;
    private Animation hideAnim;

    public MoreMenuView(Context context) {
        super(context);
        Logger.debug("MoreView", "MoreView init");
        // The panel must be created with a RoomActivity as its context, or this cast throws.
        this.activity = (RoomActivity) context;
        this.setId(1000);
        // Passing this as the root attaches the inflated layout to the panel, and the call returns
        // the panel itself.
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.room_more_view_gridview, this);
        this.gridView = (GridView) rootView.findViewById(R.id.gridview);
        this.adapter = new MoreMenuAdapter(this.activity, menuLabels, menuIcons);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new MoreMenuItemClickListener(this));
    }

    /**
     * Requires a logged-in user; otherwise it shows a login dialog kept in RoomLoader.dialog and
     * returns. It records on the activity's own intent which class and room the user came from,
     * e.g. "RoomActivity:123" for selectedIndex 123. It then opens recharge when selected is 1 and
     * the red-diamond page for any other value.
     */
    private void openRecharge(int selected) {
        if (!AccountHelper.isLoggedIn()) {
            RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(this.getContext(), "房间用户列表");
            return;
        }
        AnalyticsTracker.trackEventWithLabel(this.activity, "enterEncharge", "更多页面");
        String getJodIdString = RoomLoader.getSeatAmountList();

        this.activity.getIntent().putExtra("FromWhichActivity", this.activity.getClass().getName());
        this.activity.getIntent().putExtra(RechargeFailActivity.roomOrOtherKey, "RoomActivity:" + this.activity.selectedIndex);

        if (selected == 1) {
            UiUtils.enterRecharge(this.activity, String.valueOf(this.activity.selectedIndex), getJodIdString);

        } else {
            UiUtils.enterRedDiamondForResult(this.activity, String.valueOf(this.activity.selectedIndex), getJodIdString);

        }
    }

    /**
     * Order matters here. The current room is left and closed, its stay time recorded and all
     * players stopped before the activity's room fields change and the new room is entered. The
     * user list, both chat pages, the private tip and the pager are reset afterwards.
     */
    final void switchRoom(final MediaItem item) {
        activity.leaveRoom();
        RoomManager.getInstance().close(true);
        RoomLoader.getInstance().recordStayTime();
        PlayerManager playerManager = PlayerManager.getInstance();
        GuaGuaApplication.getInstance2();
        playerManager.stopAllPlayers();
        // The room id travels in the item's type field, as the service room item built in onClick
        // shows.
        this.activity.selectedIndex = item.type;
        this.activity.currentPage = 0;
        this.activity.roomDetail = item;
        RoomLoader.getInstance().enterRoom(this.activity, item, 0);
        this.adapter.notifyDataSetChanged();
        this.activity.liveFragment.clear();
        this.activity.liveFragment.loadUserList();
        this.activity.firstPageView.clearChat2();
        this.activity.secondPageView.clearChat2();
        this.activity.roomTabBar.setPrivateTipVisible(false);
        this.activity.contentPager.setCurrentItem(0);
    }

    // id 为菜单项的 drawable 资源 id
    public final void onClick(long id, View view) {
        // Clicks that the helper reports as too rapid are dropped entirely.
        if (!UiUtils.isRapidClick()) {
            if (id == 2130838381L) {
                this.openRecharge(2);

            } else if (id == 2130838378L) {
                this.openRecharge(1);
            } else if (id == 2130838393L) {
                this.popup = new FansPopupView(this.activity);
                this.popup.load(activity, activity.selectedIndex);
                this.popup.showAt(view);
            } else if (id == 2130838387L) {
                MediaItem item = new MediaItem();
                item.type = GlobalConfig.serviceRoomId;
                item.title = GlobalConfig.serviceRoomName;

                // If the user is already in the service room, only a toast is shown and no dialog
                // opens.
                if (this.activity.selectedIndex == item.type) {
                    ToastUtils.show(this.activity, this.activity.getText(R.string.re_enter_to_service_room));
                    return;
                }
                UiUtils.showResourceDialog(this.activity, new SwitchRoomDialogListener(this, item), R.string.enter_to_service_room, R.string.sure, R.string.cancle);
            } else if (id == 2130838384L) {
                Logger.debug("MoreView", "click to request a song");
                Logger.debug("RequestSongDialog", "click to request a song");
                // A song request needs the network and then a login; either failure returns before
                // the side menu opens.
                if (!DisplayUtil.isNetworkAvailable(activity)) {
                    ToastUtils.show(activity, getResources().getString(R.string.text_network_unavailable));
                    return;
                }
                if (!AccountHelper.isLoggedIn()) {
                    RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(this.getContext(), "房间用户列表");
                    return;
                }
                this.activity.sideMenuView.show();
                // The fade-out is built once and reused; its listener sets the grid to GONE when
                // it ends.
                if (this.hideAnim == null) {
                    this.hideAnim = new AlphaAnimation(1, 0);
                    this.hideAnim.setDuration(500);
                    this.hideAnim.setAnimationListener(new MoreMenuFadeListener(this));
                }
                this.gridView.startAnimation(this.hideAnim);
                AnalyticsTracker.trackEventWithLabel(this.getContext(), "openRequestSongView", "点击调出点歌面板");
            } else if (id == 2130838390L) {
                AnalyticsTracker.trackEventWithLabel(this.activity, "SweepStakeClick", "从房间内进入抽奖页面");

                if (MoreMenuAdapter.newBadge != null) {
                    MoreMenuAdapter.newBadge.setVisibility(View.GONE);
                    this.activity.roomTabBar.hideBoxTip();
                }
                Intent intent = new Intent(this.activity, SweepStakeActivity.class);
                // Clear-top together with single-top reuses a sweepstake activity already in the
                // task instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isFromRoomStart", true);
                this.activity.startActivity(intent);
            }
        }
    }
}
