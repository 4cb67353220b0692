/*
 * Singleton that drives one shared RtpMobilePlayer for up to three mic slots. Per-slot state lives
 * in parallel arrays that PlayerEventHandler, PlayerCallStateListener, PlayerStallChecker and
 * ReplayTask read and write directly. The expected order is createPlayer, which builds the player,
 * handler and replay tasks; then initCmsPlayer with a server config; then setMediaConfigInfo; then
 * startAllPlayers or onMicChanged for each slot. stopAllPlayers undoes this and releases the
 * player. Audio focus changes turn device playback on or off, and setCmsConfig runs the whole
 * sequence again for a new server.
 */
package com.eldanex.guagua;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.data.ColorSetting;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.data.MicConfig;
import com.eldanex.guagua.chat.model.GiftItem;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.Logger;
import com.eldanex.player.PlayerConstants;
import com.eldanex.player.RtpMobilePlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放器底层对接
 * 
 * 
 */
public final class PlayerManager implements OnAudioFocusChangeListener,
		PlayerConstants {

	/**
	 * Created on the first getInstance call; the null check takes no lock.
	 */
	private static PlayerManager inst;
	static String logTag = "PlayerManager";

	/**
	 * 是否自动重播放
	 */
	public static boolean autoReplay = true;

	/**
	 * 每个播放器开始加载的时间
	 */
	public static long[] lastPlayTimes = new long[3];
	/**
	 * 播放出错时上报过的host，最多保留50个
	 */
	static ArrayList<String> recentHosts = new ArrayList<String>();

	/**
	 * Number of active players.
	 */
	int playerCount = 3;

	/**
	 * Null until createPlayer and again after releasePlayer; the code in these files checks it
	 * before each use.
	 */
	RtpMobilePlayer rtpPlayer;
	/**
	 * Created anew in each createPlayer. stopAllPlayers clears its pending work but keeps the
	 * instance.
	 */
	PlayerEventHandler playerHandler;

	/**
	 * Current cms server.
	 */
	public GiftItem cmsConfig;

	/**
	 * play urls
	 */
	public String[] playUrls = new String[3];

	/**
	 * Fixed at three slots while playerCount can change, so loops bounded by playerCount require
	 * it to be at most 3.
	 */
	public PlayerListener[] listeners = new PlayerListener[3];

	/** mic users per player */
	public GiftOrder[] micUsers = new GiftOrder[playerCount];

	/**
	 * Player State
	 */
	public int[] playStates = new int[playerCount];

	/**
	 * For rtp_play
	 */
	private MicConfig mediaConfig = null;

	/**
	 * clearCmsList and setCmsList also lock this list, so to other code that locks it, clearing
	 * and refilling happen as one step.
	 */
	private List<GiftItem> cmsList = Collections
			.synchronizedList(new ArrayList<GiftItem>());
	private int listIndex = 0;

	private RoomManager sessionInfo;

	public boolean paused = false;

	/**
	 * Passed as the first argument to playerCreate; setCmsConfig reuses the value from the last
	 * createPlayer call.
	 */
	private int playerIndex;

	private PlayerManager() {
	}

	public static PlayerManager getInstance() {
		if (inst == null) {
			inst = new PlayerManager();
		}
		return inst;
	}

	/** 修改micUser状态 */
	private void updateMicUser(GiftOrder micUser) {

		// For example, a user with status 2 fills slot 2 if it is empty, and replaces any slot
		// that holds a user of status 2.
		for (int i = 0; i < micUsers.length; i++) {
			// Matches by status, which also serves as the slot index; an empty slot matches its
			// own index.
			if (micUsers[i] == null ? micUser.status == i
					: micUser.status == micUsers[i].status) {
				micUsers[i] = micUser;
			}
		}
	}

	/**
	 * Returns the stream's entry only when mediaConfig and its colors exist and the index is in
	 * range; otherwise it returns null and callers use defaults.
	 */
	private ColorSetting getStreamInfo(int streamIndex) {
		ColorSetting streamOri = null;
		if (mediaConfig != null && mediaConfig.colors != null
				&& streamIndex < mediaConfig.colors.size()) {
			streamOri = mediaConfig.colors.get(streamIndex);
		}

		return streamOri;
	}

	/**
	 * The red and green parts of the entry serve as the audio and video bitrates; with no entry
	 * they are 320 and 240.
	 */
	public final int getAudioBitrate(int streamIndex) {
		ColorSetting streamOri = getStreamInfo(streamIndex);
		if (streamOri != null) {
			return (int) streamOri.red;
		}
		return 320;
	}

	public final int getVideoBitrate(int streamIndex) {
		ColorSetting streamOri = getStreamInfo(streamIndex);
		if (streamOri != null) {
			return (int) streamOri.green;
		}
		return 240;
	}

	/**
	 * A slot with no mic user is skipped and keeps its state. Otherwise the state is reset to 0,
	 * device playback is turned on only when orderId is non-zero, and the user's ids go to the
	 * player as speaker info.
	 */
	private void startPlayer(int index) {
		/* 播放 */
		Logger.debug(logTag, "player " + index + " play");
		if (micUsers[index] == null) {
			return;
		}

		playStates[index] = 0;

		/* initial */
		long mi64AnswererId = micUsers[index].orderId;
		long mi64SongId = micUsers[index].payId;
		long mi64CustomerId = micUsers[index].amount;
		// The slot index also serves as the device id given to the player.
		short i16DevId = (short) index;

		byte mi32VipLevel = 0;
		byte mi8CamParam = 1;

		if (rtpPlayer != null) {
			if (mi64AnswererId != 0) {
				rtpPlayer.setDevPlayState(mi32VipLevel, i16DevId, mi8CamParam,
						true);
			} else {
				rtpPlayer.setDevPlayState(mi32VipLevel, i16DevId, mi8CamParam,
						false);
			}

			rtpPlayer.setSpeakerInfo(mi32VipLevel, i16DevId, mi64CustomerId,
					mi64AnswererId, mi64SongId);
		}

		// Stamped even without a player, so the stall checker and render timing measure from this
		// request.
		lastPlayTimes[index] = System.currentTimeMillis();
	}

	/** 修改mic状态，控制调度播放 */
	public final void onMicChanged(GiftOrder micUser) {

		Logger.debug(logTag, "micOnOff micUser: " + micUser + ", id = " + (micUser!=null?micUser.amount:0L));
		// micUser must not be null, and its status must be 0 to 2, because status is used directly
		// as the slot index for starting.
		this.updateMicUser(micUser);
		this.startPlayer(micUser.status);
	}

	/**
	 * ignore other media player is playing.
	 */
	public final void requestAudioFocus2() {
		// Audio is turned on before focus is asked for; later focus changes arrive in
		// onAudioFocusChange on this instance.
		enablePlayerAudio();
		AudioManager am = (AudioManager) GuaGuaApplication.getInstance()
				.getSystemService(Context.AUDIO_SERVICE);
		am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	public final void onAudioFocusChange(int focusChange) {
		Logger.debug(logTag, "pauseOtherPlayers focusChange = " + focusChange);
		// Any loss, even one that allows ducking, turns playback off on the devices, and any gain
		// turns it back on.
		switch (focusChange) {
		case android.media.AudioManager.AUDIOFOCUS_LOSS:
		case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

			disablePlayerAudio();
			break;
		case android.media.AudioManager.AUDIOFOCUS_GAIN:
		case android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
		case android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
			enablePlayerAudio();

			break;

		}
	}

	/**
	 * 恢复 所有播放器的音频播放
	 */
	private void enablePlayerAudio() {
		Logger.debug(logTag, "enablePlayeraudio");
		if (cmsConfig == null || rtpPlayer == null) {
			return;
		}
		// Covers all three devices, while disablePlayerAudio covers only playerCount.
		for (int i = 0; i < 3; i++) {
			short devid = (short) i;
			if (rtpPlayer != null) {
				// The third argument is 0 here, while startPlayer and enableAllDevices pass 1.
				rtpPlayer.setDevPlayState(cmsConfig.level, devid, (byte) 0, true);
			}
		}
	}

	/**
	 * 关闭所有播放器的音频播放
	 * disable the media player volume.
	 * 
	 */
	private void disablePlayerAudio() {
		Logger.debug(logTag, "disablePlayeraudio");
		for (int i = 0; i < playerCount; i++) {
			short devid = (short) i;
			if (rtpPlayer != null && cmsConfig != null) {
				// Like enablePlayerAudio, nothing is disabled until a CMS config exists.
				rtpPlayer.setDevPlayState(cmsConfig.level, devid, (byte) 0, false);
			}
		}
	}

	public final void stopAllPlayers() {
		Logger.debug(logTag, "stop all player");
		// The player is captured first and released last, after the handler work, the CMS list and
		// the call listener are torn down.
		RtpMobilePlayer rtp = rtpPlayer;
		if (playerHandler != null) {
			playerHandler.removeCallbacks(stallChecker);
			// Drops every pending message and callback, so player events queued before the stop
			// are not handled.
			playerHandler.removeCallbacksAndMessages(null);
			for (int i = 0; i < 3; i++) {
				playStates[i] = 0;
				if (listeners[i] != null) {
					listeners[i].onStateChanged(playStates[i]);
				}

				/** remove auto replay msg */
				playerHandler.removeCallbacks(replayTasks[i]);
			}
		}

		clearCmsList();

		// call state listener
		TelephonyManager telManager = (TelephonyManager) GuaGuaApplication
				.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// Stopping call-state updates keeps PlayerCallStateListener from resuming a released
		// player.
		telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

		releasePlayer(rtp);
	}

	/**
	 * 释放RTP Player实例
	 */
	private void releasePlayer(RtpMobilePlayer rtp) {
		if (rtp != null) {
			Logger.info(logTag, "safeReleasePlayer");
			// Closes the player only if it is not already stopped, then releases it and clears
			// rtpPlayer in either case.
			if (!rtp.isPlayerStop()) {
				rtp.closePlayer();
			}
			rtp.releasePlayer();
			rtpPlayer = null;

			Logger.info(logTag, "safeReleasePlayer done!");
		}
	}

	public final void createPlayer(int flag, RoomManager session) {

		// A player already created is torn down first, which also resets every listener's state
		// and clears the CMS list.
		if (rtpPlayer != null && rtpPlayer.isCreate()) {
			Logger.debug(logTag, "rtpPlayer is already create ,close the old!");
			GuaGuaApplication.getInstance();
			stopAllPlayers();
		}

		playerIndex = flag;
		sessionInfo = session;

		// call state listener
		TelephonyManager telManager = (TelephonyManager) GuaGuaApplication
				.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// The no-argument Handler binds to the calling thread's Looper, so createPlayer must run
		// on a thread that has one.
		playerHandler = new PlayerEventHandler();
		for (int i = 0; i < 3; i++) {
			// initCmsPlayer resets these tasks, so createPlayer must run before it.
			replayTasks[i] = new ReplayTask(i, this);
		}

		rtpPlayer = RtpMobilePlayer.getInstance();
		if (rtpPlayer != null) {
			rtpPlayer.setPlayerCallBack(playerHandler);

			UserInfo userInfo = new UserInfo();
			LoginCredentials credential = AccountHelper.getAccount();
			// A logged-in user's id is parsed from guaguaId, and parseLong throws if it is not
			// numeric. Only userId is passed on to playerCreate.
			if (AccountHelper.isLoggedIn()) {
				userInfo.userId = Long.parseLong(credential.guaguaId);
				userInfo.title = credential.guaguaName;
				userInfo.signature = credential.meck;
			} else {
				userInfo.userId = GlobalConfig.guestId;
				userInfo.title = GlobalConfig.guestName;
				userInfo.signature = GlobalConfig.guestSignature;
			}

			rtpPlayer.playerCreate(playerIndex, userInfo.userId, "", "",
					29);

			rtpPlayer.playerPlay();
		}
	}

	public final void addListener(int index, PlayerListener listener) {
		if (index >= 0 && index < 3) {
			listeners[index] = listener;
		}
	}

	public final void removeListener(int index, PlayerListener listener) {
		// Clears the slot only while it still holds this listener, so a newer listener is kept. An
		// index outside 0 to 2 throws here, unlike in addListener.
		if (listeners[index] == listener)
			listeners[index] = null;
	}

	public final void notifyAllListeners() {
		for (int i = 0; i < 3; i++) {
			if (listeners[i] != null) {
				listeners[i].onPause();
			}
		}
	}

	/**
	 * Called before the video views are moved between layouts: every device gets play state 0 (the
	 * same call the audio-focus gain makes); enableAllDevices sets state 1 again once the views are
	 * in place.
	 */
	public final void prepareLayout() {
		enablePlayerAudio();
	}

	/**
	 * 开启所有播放器
	 */
	public final void enableAllDevices() {
		byte enable = 1;
		// Does nothing until initCmsPlayer has set cmsConfig and a player exists.
		if (cmsConfig == null || rtpPlayer == null) {
			return;
		}
		for (int i = 0; i < playerCount; i++) {
			short devid = (short) i;
			rtpPlayer.setDevPlayState(cmsConfig.level, devid, enable, true);
		}

	}

	/**
	 * 初始化播放地址
	 */
	public final void initCmsPlayer(GiftItem info, int totalPlayers) {
		// Accepted only with a non-empty name and a positive price, which is used as the port;
		// otherwise nothing changes, not even playerCount.
		if (info != null && !TextUtils.isEmpty(info.name) && info.price > 0) {
			// totalPlayers must not exceed 3, the size of listeners, which the ready loop below
			// indexes.
			playerCount = totalPlayers;
			Logger.debug(logTag, "setCmsAddress " + info.name + ":" + info.price);
			this.cmsConfig = info;

			for (int i = 0; i < 3; i++)
				replayTasks[i].resetReplayDelay();

			byte vipLevel = cmsConfig.level;
			short index = 0;
			String cmsName = cmsConfig.name;
			int serverPort = cmsConfig.price;
			long sessionKey = RoomManager.getInstance().uid;
			if (rtpPlayer != null) {
				/** play count。 */
				rtpPlayer.setMicCount((byte) 0, (short) totalPlayers);
				rtpPlayer.initPlayer(vipLevel, index, cmsName, serverPort,
						sessionKey);

				rtpPlayer.playerPlay();
			}

			Logger.info(logTag, "初始化成功,麦序:" + index);

			/**
			 * notify the listeners that the player is ready.
			 */
			for (int i = 0; i < totalPlayers; i++) {
				if (listeners[i] != null) {
					listeners[i].onReady();
				}
			}

		}
	}

	public final void setMediaConfigInfo(MicConfig config) {
		try {
			// A null config throws here and is only logged, leaving mediaConfig unchanged. An
			// empty colors list throws inside the loop, so later slots are skipped.
			Logger.debug(logTag, "mediaConfigInfo:(音频类型)" + (int) config.slot.index);
			mediaConfig = config;
			if (rtpPlayer != null) {
				// Every slot gets the same audio slot config and the first color entry, and then
				// its listener is handed the player.
				for (int i = 0; i < playerCount; i++) {
					rtpPlayer.setAudioConfig(config.enabled, (short) i,
							config.slot);
					rtpPlayer.setVideoConfig(config.enabled, (short) i,
							config.colors.get(0));
					if (listeners[i] != null) {
						listeners[i].onPlayerAttached(rtpPlayer);
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public final void setCmsConfig(GiftItem item) {
		if (item == null) {
			return;
		}
		Logger.info(logTag, "cmsChange:" + item.name);
		cmsConfig = item;

		// createPlayer may tear down the current player, but micUsers and mediaConfig stay on this
		// instance and are applied again by the steps that follow.
		createPlayer(playerIndex, sessionInfo);
		initCmsPlayer(item, playerCount);
		// mediaConfig may still be null here, in which case setMediaConfigInfo logs the exception
		// and returns.
		setMediaConfigInfo(mediaConfig);
		startAllPlayers();
	}

	/**
	 * State of the first mic's player (see playStates); 1 once it has connected. playerIndex holds
	 * the chat room id the player was created with, not a mic index.
	 */
	public final int getPlayState() {
		return playStates[0];
	}

	public final int getMediaMode() {
		if (mediaConfig != null) {
			// locked is used as the mode; the mode is 1 when no media config has been set.
			return (int) mediaConfig.locked;
		} else {
			return 1;
		}
	}

	public final void startAllPlayers() {
		// Each slot is started first, then a slot whose user has an amount of at most 0 gets
		// onNoAnchor.
		for (int i = 0; i < playerCount; i++) {
			startPlayer(i);
			// A slot with no mic user yet is skipped.
			if (micUsers[i] != null && micUsers[i].amount <= 0 && listeners[i] != null) {
				listeners[i].onNoAnchor();
			}
		}
	}

	public final void setCmsList(ArrayList<GiftItem> list) {
		// listIndex is reset outside the lock; clearCmsList locks the same list again, which is
		// allowed because Java monitors are reentrant.
		listIndex = 0;
		synchronized (cmsList) {
			clearCmsList();
			cmsList.addAll(list);
		}
	}

	private void clearCmsList() {
		synchronized (cmsList) {
			cmsList.clear();
		}
	}

	int callState = 0;
	/**
	 * Built when this instance is created, so createPlayer and stopAllPlayers register and
	 * unregister the same listener.
	 */
	private PhoneStateListener phoneStateListener = new PlayerCallStateListener(
			this);

	public final RtpMobilePlayer getPlayer() {
		return rtpPlayer;
	}

	/** 重播任务 */
	ReplayTask[] replayTasks = new ReplayTask[3];

	/**
	 * 每3秒检查一次，20秒未出画面则发送无媒体事件
	 */
	private Runnable stallChecker = new PlayerStallChecker(this);

	/**
	 * Only a user id of 0 has an effect: it sets the slot's state to 20, tells the listener and
	 * clears the speaker info. A non-zero id returns with nothing changed.
	 */
	public final void muteMic(int index, long m_i64DstUserId) {
		Logger.debug(logTag, "用户下麦 micOff index:" + index + " m_i64DstUserId:"
				+ m_i64DstUserId);

		byte mi32VipLevel = 0;
		if (rtpPlayer == null) {
			return;
		}
		short i16DevId = (short) index;
		int st = 20;
		
		if (m_i64DstUserId != 0) {
			return;
		}
		playStates[index] = st;

		if (listeners[index] != null) {
			listeners[index].onStateChanged(playStates[index]);
		}
		
		rtpPlayer.setSpeakerInfo(mi32VipLevel, i16DevId, m_i64DstUserId,
				0, 0);
	}

	public static void resume() {
	}
}
