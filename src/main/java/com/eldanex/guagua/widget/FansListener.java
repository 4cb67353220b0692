/*
 * Receives room fan-ranking callbacks for a FansPopupView. Each result runs the base handler
 * first, then hides the matching loading view and passes the list to FansPopupView.showFansList: 1
 * for week results and 0 for day and room results. A room-fans failure shows the day empty view
 * only when nothing is listed yet.
 */
package com.eldanex.guagua.widget;

import java.util.ArrayList;

import android.view.View;

import com.eldanex.guagua.callback.RoomCallBackStub;
import com.eldanex.guagua.model.FansInfo;

/**
 * 房间用户粉丝列表处理.
 */
public final class FansListener extends RoomCallBackStub {
    final FansPopupView owner;

    private FansListener(FansPopupView fansPopupView) {
        owner = fansPopupView;
    }

    FansListener(FansPopupView fansPopupView, byte ignored) {
        this(fansPopupView);
    }

    /**
     * 星期排行返回
     */
    @Override
    public final void onMicFansWeek(ArrayList<FansInfo> micFans) {
        super.onMicFansWeek(micFans);
        owner.weekLoading.setVisibility(View.GONE);
        FansPopupView.showFansList(owner, micFans, 1);
    }

    /**
     * 日排行结果
     */
    @Override
    public final void onMicFansDay(ArrayList<FansInfo> micFans) {
        super.onMicFansDay(micFans);
        owner.dayLoading.setVisibility(View.GONE);
        FansPopupView.showFansList(owner, micFans, 0);

    }

    /**
     * 房间粉丝排行结果
     */
    @Override
    public final void onRoomFansFinish(ArrayList<FansInfo> fansList) {
        super.onRoomFansFinish(fansList);
        owner.dayLoading.setVisibility(View.GONE);
        // Room results use the same day loading view and the same 0 argument as day results.
        FansPopupView.showFansList(owner, fansList, 0);
    }

    /**
     * 房间粉丝排行失败, 列表为空时显示空视图.
     */
    @Override
    public final void onRoomFansFail(int num, final String msg) {
        super.onRoomFansFail(num, msg);
        owner.dayLoading.setVisibility(View.GONE);
        // A null adapter, null items or zero items all count as empty, so results shown earlier
        // stay in place after a failure.
        if (owner.dayAdapter == null || owner.dayAdapter.items == null || owner.dayAdapter.items.size() <= 0) {
            owner.dayEmpty.setVisibility(View.VISIBLE);
        }
    }
}
