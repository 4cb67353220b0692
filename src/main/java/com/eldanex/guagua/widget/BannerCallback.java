/*
 * Receives the activity banner list and fills three RoomLoader lists from it, using
 * ActivityBanner's room, flower-click and room-alert filters, then hides the room's gift banner.
 */
package com.eldanex.guagua.widget;

import java.util.ArrayList;

import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.Logger;

final class BannerCallback extends CommonCallbackStub {
    final GiftDialog dialog;

    BannerCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGetBannerFinish(ArrayList<ActivityBanner> bannerList, Response resp) {
        super.onGetBannerFinish(bannerList, resp);
        Logger.debug("ComonCallBack", "ComonCallBack onGetBannerFinish");
        Logger.debug("ShowRoomAlert", "onGetBannerFinish");
        // All three lists come from the same bannerList, so they always describe one response.
        RoomLoader.getInstance().seats = ActivityBanner.filterRoom(bannerList);
        RoomLoader.getInstance().users = ActivityBanner.filterFlowerClick(bannerList);
        RoomLoader.getInstance().userList = ActivityBanner.filterRoomAlert(bannerList);
        this.dialog.roomActivity.hideGiftBanner();
    }

    @Override
    public final void onGetBannerFinishFail(int errorCode, String message) {
        super.onGetBannerFinishFail(errorCode, message);
        Logger.debug("ComonCallBack", "ComonCallBack onGetBannerFinishFail");
        // Only seats is cleared on failure; users and userList keep whatever an earlier successful
        // load stored.
        RoomLoader.getInstance().seats = null;
    }

}
