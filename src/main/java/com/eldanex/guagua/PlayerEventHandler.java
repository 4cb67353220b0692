/*
 * Receives player status callbacks in videoStatus and re-sends them as messages, so the handling
 * runs on the thread of this Handler's looper. handleMessage maps each event code for one slot to
 * a new entry in PlayerManager.playStates. Some events also have side effects: starting all
 * players, logging load-to-render time, or reporting a failed stream host. On a real change the
 * slot's listener is told the new state. With autoReplay on, an error state instead sends state 30
 * and schedules that slot's ReplayTask.
 */
package com.eldanex.guagua;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.statistics.StatisticsReporter;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.modules.util.Logger;
import com.eldanex.player.StreamingPlayerCallBack;

final class PlayerEventHandler extends Handler implements
		StreamingPlayerCallBack {

	public PlayerEventHandler() {
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			int event = msg.arg1;
			int playerIndex = msg.arg2;
			/* state used when an event sets none */
			int st = 30;
			Logger.debug(PlayerManager.logTag, "PlayerEventHandler play-"
					+ playerIndex + ", event = " + event);

			PlayerManager self = PlayerManager.getInstance();
			// The previous state lets the listener be told only on a real change, and it is reused
			// as the result by events that leave the state alone.
			int preStat = self.playStates[playerIndex];

			switch (event) {
				case 1:
					st = 1;
					self.startAllPlayers();
					break;
				case 10:
					st = 4;
					RoomActivity activity = RoomLoader.getInstance().activity;
					if (activity != null)
						activity.getRequestedOrientation();

					if (activity != null)
						activity.refreshVideoItem(playerIndex);

					long nowTime = System.currentTimeMillis();
					// startPlayer stamps this time. For example, a start at 10000 ms and a render
					// at 13500 ms give 3500, which is at least 3000 and so is reported.
					long firstSetUrlTime = PlayerManager.lastPlayTimes[msg.arg2];
					if (firstSetUrlTime > 0) {
						int timeDiff = (int) (nowTime - firstSetUrlTime);
						String playerName = self.cmsConfig.name;
						int roomId = RoomLoader.getInstance().roomId;
						Logger.info(PlayerManager.logTag,
								"play time diff from begin load "
										+ " to render is: " + timeDiff + " "
										+ playerName + " " + roomId);

						if (timeDiff >= 3 * 1000)
							StatisticsReporter.reportStatusCode(playerName,
									timeDiff, roomId);
						}

					// Zeroing the stamp means later render events for the same start skip the
					// timing report.
					PlayerManager.lastPlayTimes[msg.arg2] = 0;

					break;
				case -1:
					String playUrl = self.playUrls[playerIndex];
					/** report the host of a failed stream once. */
					if (!TextUtils.isEmpty(playUrl)
							&& playUrl.indexOf("/") != -1) {
						playUrl = playUrl.substring(playUrl.indexOf("//") + 2);
						playUrl = playUrl.substring(0,
								playUrl.indexOf("/"));
						// add to global stack and trim to 50 items.
						if (!TextUtils.isEmpty(playUrl)
								&& !PlayerManager.recentHosts.contains(playUrl)) {
							PlayerManager.recentHosts.add(playUrl);
							// The oldest host is dropped once the list holds more than 50, so that
							// host can later be reported again.
							if (PlayerManager.recentHosts.size() > 50)
								PlayerManager.recentHosts.remove(0);
							StatisticsReporter.reportUserAction(
									String.valueOf(RoomManager.roomId),
									playUrl);
						}
					}
					st = 5;

					break;
				case 5:
					st = 3;
					break;
				case 4:
					// Events 4 and 13 take effect only when the slot's state is not 0; a slot
					// still at 0, as startPlayer leaves it, keeps its state.
					if (self.playStates[playerIndex] != 0) {
						st = 2;
					} else {
						st = preStat;
					}
					break;
				case 13:
					if (self.playStates[playerIndex] != 0) {
						// The state becomes 20 when the slot's user has an amount of at most 0;
						// otherwise st keeps its default of 30.
						if (self.micUsers[playerIndex] != null
								&& self.micUsers[playerIndex].amount <= 0) {
							st = 20;
							Logger.info(PlayerManager.logTag, "GGSP_STATE_NO_ANCHOR");
						}
						Logger.info(PlayerManager.logTag, "GGSPEvent_NoMedia");

					} else {
						st = preStat;
					}
					break;
				default:
					st = preStat;
					break;
			}

			if (st != preStat) {
				self.playStates[playerIndex] = st;

				if (st == 5 && PlayerManager.autoReplay) {
					/** play error? retry? */
					if (self.listeners[playerIndex] != null) {
						self.listeners[playerIndex]
								.onStateChanged(30);
					}

					// Removing the task before posting it leaves only one replay pending after
					// repeated errors. Each error doubles the delay, for example 1024, then 2048,
					// up to 16384 ms, until initCmsPlayer resets it.
					self.playerHandler
							.removeCallbacks(self.replayTasks[playerIndex]);
					int delay = self.replayTasks[playerIndex]
							.nextReplayDelay();
					Logger.info(PlayerManager.logTag, "player-" + playerIndex
							+ " replay delay by + " + delay);
					self.playerHandler.postDelayed(
							self.replayTasks[playerIndex], delay);
				} else {
					if (self.listeners[playerIndex] != null) {
						self.listeners[playerIndex].onStateChanged(st);
					}
				}
			}

		} catch (Exception e) {
			// Any exception, such as an arg2 outside the arrays, is logged and the message is
			// dropped without any state change.
			Logger.error(e);
		}
	}

	@Override
	public final void videoStatus(final int eventCode, final int index) {
		// handleMessage reads only arg1 and arg2, not this message code.
		Message msg = obtainMessage(0);
		msg.arg1 = eventCode;
		msg.arg2 = index;
		sendMessage(msg);
	}
}
