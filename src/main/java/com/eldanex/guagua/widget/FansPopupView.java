/*
 * Popup that shows a room's top fans in a day tab and a week tab. load creates the adapters,
 * registers a FansListener on the EventBus and starts the fans requests. Results are placed by the
 * static showFansList, and FansTabCheckListener switches tabs through tabIndex and refreshTab.
 * Tapping the popup or a day-list row dismisses it.
 */
package com.eldanex.guagua.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.adapter.RoomFansAdapter;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.model.FansInfo;
import com.eldanex.guagua.request.FansRankRequest;
import com.eldanex.guagua.request.FansRequest;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

public final class FansPopupView {
    public FansListener eventListener;
    /**
     * 0 selects the day tab and 1 the week tab; any other value leaves both layouts as they are.
     */
    int tabIndex;
    PopupWindow popup;
    ListView dayList;
    ListView weekList;
    TextView dayLoading;
    TextView weekLoading;
    TextView dayEmpty;
    TextView weekEmpty;
    RoomFansAdapter dayAdapter;
    RoomFansAdapter weekAdapter;
    private RadioGroup tabGroup;
    private RadioButton dayRadio;
    private RadioButton weekRadio;
    private View rootView;
    private RelativeLayout dayLayout;
    private RelativeLayout weekLayout;
    private FansRequest dayRequest;
    private FansRankRequest weekRequest;
    private View.OnClickListener clickListener = new FansPopupClickListener(this);

    public FansPopupView(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.room_fans_view, null);
        this.dayLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_day));
        this.weekLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_week));
        // The day layout starts hidden and is only revealed by refreshTab, after data arrives or
        // the tab changes.
        this.dayLayout.setVisibility(View.GONE);
        this.dayList = ((ListView) this.rootView.findViewById(R.id.day_fans_listview));
        this.dayLoading = ((TextView) this.rootView.findViewById(R.id.fans_loading));
        this.weekLoading = ((TextView) this.rootView.findViewById(R.id.fans_loading_week));
        this.weekLoading.setVisibility(View.VISIBLE);
        this.dayLoading.setVisibility(View.VISIBLE);
        this.dayEmpty = ((TextView) this.rootView.findViewById(R.id.fans_nodata));
        this.weekEmpty = ((TextView) this.rootView.findViewById(R.id.fans_nodata_week));
        this.weekList = ((ListView) this.rootView.findViewById(R.id.week_fans_listview));
        this.dayRadio = ((RadioButton) this.rootView.findViewById(R.id.rb_day));
        this.weekRadio = ((RadioButton) this.rootView.findViewById(R.id.rb_week));
        this.dayRadio.setChecked(true);
        this.tabGroup = ((RadioGroup) this.rootView.findViewById(R.id.rg_fans_tab));
        // -2 is WRAP_CONTENT for both sizes; the background drawable lets outside touches dismiss
        // the window.
        this.popup = new PopupWindow(this.rootView, -2, -2);
        this.popup.setBackgroundDrawable(new BitmapDrawable());
        this.popup.setOutsideTouchable(true);
        this.dayList.setOnItemClickListener(new FansPopupItemClickListener(this));
        this.tabGroup.setOnCheckedChangeListener(new FansTabCheckListener(this));
        this.rootView.setOnClickListener(this.clickListener);
    }

    final void refreshTab() {
        switch (tabIndex) {
            case 0:
                this.dayLayout.setVisibility(View.VISIBLE);
                this.weekLayout.setVisibility(View.GONE);
                break;
            case 1:
                this.dayLayout.setVisibility(View.GONE);
                this.weekLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // shows at most the first 10 fans of the list in the day (tab 0) or week tab
    static void showFansList(FansPopupView view, ArrayList list, int tab) {
        // A null or empty list shows the tab's empty text instead, and refreshTab runs only when
        // there is data; with 15 entries only indexes 0 to 9 are shown.
        if (list != null && list.size() > 0) {
            view.refreshTab();
            ArrayList<FansInfo> topFans = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (i < 10) {
                        FansInfo item = (FansInfo) list.get(i);
                        // The name is rewritten on the caller's own item, so the passed list
                        // changes too.
                        item.setFans_name(item.getFansName().replace("\n", ""));
                        topFans.add((FansInfo) list.get(i));
                    }
                }
            }
            // Any tab value other than 0 fills the week tab.
            if (tab == 0) {
                view.dayList.setVisibility(View.VISIBLE);
                view.dayEmpty.setVisibility(View.GONE);
                // The adapters are created in load, which must therefore run before results are
                // passed here.
                view.dayAdapter.setList(topFans);
            } else {
                view.weekList.setVisibility(View.VISIBLE);
                view.weekEmpty.setVisibility(View.GONE);
                view.weekAdapter.setList(topFans);
            }
        } else if (tab == 0) {
            view.dayEmpty.setVisibility(View.VISIBLE);
            view.dayList.setVisibility(View.GONE);
        } else {
            view.weekEmpty.setVisibility(View.VISIBLE);
            view.weekList.setVisibility(View.GONE);
        }
    }

    /**
     * activity must be a RoomActivity, as it is cast unchecked. With the toolbar enabled, the
     * current anchor's amount keys both the day and the week rank requests, and a missing anchor
     * or a non-positive amount only shows a toast. Otherwise the top paying fans are fetched by
     * roomId and the tab bar is hidden, leaving a single list.
     */
    public final void load(Activity activity, int roomId) {
        this.dayAdapter = new RoomFansAdapter(activity);
        this.weekAdapter = new RoomFansAdapter(activity);
        this.dayList.setAdapter(this.dayAdapter);
        this.weekList.setAdapter(this.weekAdapter);
        this.eventListener = new FansListener(this, (byte) 0);
        EventBus.getInstance().getCallbacks().register(this.eventListener);
        if (((RoomActivity) activity).isToolbarEnabled()) {
            GiftOrder anchor = ((RoomActivity) activity).getCurrentAnchor();
            if ((anchor != null) && (anchor.amount > 0L)) {
                // Both rank requests go through this one request object, tagged with the
                // activity's string form like the room request below.
                this.weekRequest = new FansRankRequest(activity.toString());
                this.weekRequest.getFansRank(anchor.amount, "curr_day");
                this.weekRequest.getFansRank(anchor.amount, "curr_week");
                return;
            }
            ToastUtils.show(activity, "主播不在线");
            return;
        }
        this.dayRequest = new FansRequest(activity.toString());
        this.dayRequest.getTopPayFans(roomId);
        this.tabGroup.setVisibility(View.GONE);
    }

    public final void showAt(View view) {
        if (this.popup == null || !this.popup.isShowing()) {
            // 17 is Gravity.CENTER, so the popup is centred in the window of the given view; focus
            // is enabled afterwards, and update() applies that change to the window already
            // showing.
            this.popup.showAtLocation(view, 17, 0, 0);
            this.popup.setFocusable(true);
            this.popup.update();
        }
    }
}
