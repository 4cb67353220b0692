/*
 * Handles the results of version checks and server-list requests for the main activity. A finished
 * version check shows the update dialog and then the new-version tip. A failed check only runs the
 * base behavior. When the server list arrives, the callback calls requestCasInfo on the room
 * manager's command handler and ignores the channel list and case type it was given.
 */
package com.eldanex.guagua.ui.home;

import java.util.ArrayList;

import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.guagua.chat.model.ChannelInfo;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.modules.util.Logger;

final class MainVersionCallback extends CommonCallbackStub {
    final MainActivity host;

    private MainVersionCallback(final MainActivity activity) {
        this.host = activity;
    }

    /**
     * The byte parameter is unused; it only lets code in the package reach the private
     * constructor.
     */
    MainVersionCallback(final MainActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onCheckVersionFail(int errorCode, String errorMsg) {
        super.onCheckVersionFail(errorCode, errorMsg);
    }

    @Override
    public final void onCheckVersionFinish() {
        MainActivity.showUpdateDialog(this.host);
        MainActivity.showNewVersionTip(this.host);
    }

    @Override
    public final void onGetserverFinish(ArrayList<ChannelInfo> roomInfo, byte caseType) {
        Logger.info("ComonCallBack", "onGetserverFinish");
        RoomManager.getInstance().getCqsCmdHandler().requestCasInfo();
    }
}
