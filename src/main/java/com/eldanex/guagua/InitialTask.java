/*
 * Runs the startup requests: the constructor registers the task on the event bus, then asks for
 * the status code and the server list. The server-list and initialize callbacks each count one
 * finished step, on success or failure, and once both have arrived the task unregisters and marks
 * itself done. Initialize results are saved under reg_mobile, a returning logged-in user gets a
 * LoginCallback, and a failed initialize falls back to a generated guest.
 */
package com.eldanex.guagua;

import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.guagua.request.SystemRequest;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.model.ChannelInfo;
import com.eldanex.guagua.ui.UiState;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;

/**
 * 启动初始化类
 */
public final class InitialTask extends CommonCallbackStub {

	private final int taskId = 2;

	private int finishedCount;

	private boolean initDone;

	SystemRequest tracker;

	public LoginCallback connectionInfo;

	public InitialTask() {
		// Registration comes first so the replies to the two requests below reach this task.
		EventBus.getInstance().getCallbacks().register(this);
		tracker = new SystemRequest(
				this.toString());
		tracker.getStatusCode();

		tracker.requestServerList();

	}

	// 登录与服务器列表两个步骤都结束后注销回调
	private void onStepDone() {
		finishedCount++;

		// Uses >= so a repeated callback past the second still leaves the task unregistered and
		// done.
		if (finishedCount >= 2) {
			EventBus.getInstance().getCallbacks().unregister(this);
			initDone = true;
		}
	}

	@Override
	public final void onGetserverFinish(ArrayList<ChannelInfo> channels,
			byte currentChildpage) {
		Logger.debug("InitialTask", "onGetserverFinish");
		RoomManager.getInstance().getCqsCmdHandler()
				.requestCasInfo();
		onStepDone();
	}

	@Override
	public final void onGetserverFinishFail(int status, String error) {
		Logger.debug("InitialTask", "onGetserverFinishFail");
		onStepDone();
	}

	@Override
	public final void onInitializeFinish(String msgTip, boolean isNew,
			int type, boolean fromLogin) {
		super.onInitializeFinish(msgTip, isNew, type, fromLogin);
		PrefsUtils
				.putInt(GuaGuaApplication.getInstance2(),
						"guagua",
						"reg_mobile", type);
		// A LoginCallback is made only for an existing account that is already logged in, built
		// from its stored meck value.
		if (!isNew && AccountHelper.isLoggedIn()) {
			String meck = AccountHelper.getMeck();
			connectionInfo = new LoginCallback(meck);
		}
		onStepDone();
		if (fromLogin) {
			UiState.sessionStamp = 0;
		}
	}

	@Override
	public final void onInitializeFail(int status, String reason) {
		super.onInitializeFail(status, reason);
		PrefsUtils
				.putInt(GuaGuaApplication.getInstance2(),
						"guagua",
						"reg_mobile", 0);
		onStepDone();
		// On failure the type is stored as 0 and the guest comes from genGuest, which reuses a
		// valid saved guest or makes an unsaved one.
		GlobalConfig.genGuest();
		UiState.sessionStamp = 0;
	}

}
