/*
 * Process-wide singleton that loads the native media libraries and exposes their player calls
 * through logging Java wrappers. Building it initialises the native player, starts an
 * RtpAudioPlayer thread that keeps calling getAudioData, and turns native debug logging off.
 * playerPlay and playerPause switch both the audio thread's pause flag and the native listen
 * state. closePlayer stops audio and the native side; releasePlayer also joins the audio thread,
 * releases the native player and clears the singleton so the next getInstance builds a fresh one.
 * playerStateCallBack forwards each event and mic index to the registered StreamingPlayerCallBack.
 */
package com.eldanex.player;

import com.github.nativehandler.NativeCrashHandler;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.chat.data.ColorSetting;
import com.eldanex.guagua.chat.data.MicSlot;
import com.eldanex.modules.util.Logger;

import java.io.File;

public class RtpMobilePlayer {
	private static final String TAG = "RtpMobilePlayer";
	/**
	 * Set true by closePlayer; it makes stopRenderVideo skip the native call and lets
	 * releasePlayer avoid closing a second time.
	 */
	private boolean isStop = false;
	private StreamingPlayerCallBack playerCallBack;
	static RtpMobilePlayer mobilePlayer = null;
	private RtpAudioPlayer audio;
	private boolean isViewConfig = false;
	static {
		System.loadLibrary("Media");
		System.loadLibrary("MediaFilter");
		System.loadLibrary("mediaplayer");
		new NativeCrashHandler().registerForNativeCrash(GuaGuaApplication.getInstance2());
	}

	private native void SetUserSessionKey(long ai64SessionKey);

	private native void SetMicCount(byte aenMediaType, short asMicCount);

	private native void SetViewSize(int anMicIndex, int width, int height);

	private native void SetVideoConfig(byte aenMediaType, short asMicIndex,
                                      byte anIndex, short asRed, short asGreen, short asBlue,
                                      short asAlpha, byte anEnabled);

	private native void SetAudioConfig(byte aenMediaType, short asMicIndex,
                                      byte anIndex, int anID, short asScreenX, short asScreenY,
                                      short asScreenWidth, short asScreenHeight);

	private native void SetDevPlayState(byte aenMediaType, short asMicIndex,
                                       byte asDoLogin, boolean abEnabled);

	private native int GetPNGdata(int index, int[] pixels, int length);

	private native boolean GetDevPlayState(byte aenMediaType, short asMicIndex,
                                          byte asDoLogin);

	private native boolean GetCmsLoginState(byte aenMediaType, short asMicIndex);

	private native boolean SetCmsAddr(byte aenMediaType, short asMicIndex,
                                     String aszCmsAddress, int anPort);

	private native boolean GetSpeakerInfo(byte aenMediaType, short asMicIndex,
                                         long outUserID, long outAudioChannelID, long outVideoChannelID);

	private native boolean SetSpeakerInfo(byte aenMediaType, short asMicIndex,
                                         long ai64UserID, long alAudioChannelID, long alVideoChannelID);

	private native long GetCurrentSpeaker(byte aenMediaType, short asMicIndex);

	private native boolean IsHaveAudio(int micIndex);

	private native int RenderVideo(int anMicIndex);
	
	private native void StopRenderVideo(int anMicIndex);

	private native void ResumeRenderVideo();

	private native int GetAudioMicIndex();

	private native void nativePlayerInit();

	private native void nativePlayerCreate(long userID, long channelID,
                                           String host, String sid, int maxMicCount);

	private native int RenderAudio(byte[] rawData, int nSize);

	private native void nativeClose();

	private native void nativePlayerRelease();

	private native boolean nativePlayerIsCreated();

	private native int GetVersion(int index);

    public native boolean SetRadioMicListenState(boolean play);

	private native boolean GetRadioMicListenState();

    private native void ShowDebugLog(boolean bShow, String path);

	public boolean isCreate() {
		return nativePlayerIsCreated();
	}

	public static RtpMobilePlayer getInstance() {
		if (mobilePlayer == null)
			mobilePlayer = new RtpMobilePlayer();
		return mobilePlayer;
	}

	/**
	 * Native init comes before initAudio so it has finished before the audio thread starts calling
	 * RenderAudio.
	 */
	private RtpMobilePlayer() {
		nativePlayerInit();
		initAudio();
		showDebugLog(false);
	}

	public RtpAudioPlayer getAudio() {
		return audio;
	}

    /**
     * Creates the fixed log directory if it is absent, ignoring the mkdirs result, then hands the
     * flag and the same path to the native side.
     */
    public void showDebugLog(boolean bShow) {
        File dir = new File("/mnt/sdcard/GGLog");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ShowDebugLog(bShow, "/mnt/sdcard/GGLog");
    }

	/**
	 * The audio object is set up before start() so its buffer and track exist when its run begins.
	 */
	private void initAudio() {
		audio = new RtpAudioPlayer(this);
		audio.initAudio();
		isStop = false;
		audio.start();
	}

	public void playerCreate(long alChatRoomID, long ai64UserID,
			String satAddress, String aszSessionID2, int alChannelID) {
		nativePlayerCreate(alChatRoomID, ai64UserID, satAddress, aszSessionID2, alChannelID);
		Logger.debug(TAG, "rtpPlayer create alChatRoomID:" + alChatRoomID);
	}

	/**
	 * isStop is set first so stopRenderVideo stops reaching native code, then the audio track is
	 * stopped and its loop ended, then the native player is closed.
	 */
	public void closePlayer() {
		isStop = true;
		if (audio != null)
			audio.audioStop();
		nativeClose();
		Logger.debug(TAG, "rtpPlayer close!");
	}

	/**
	 * Asks the audio thread to finish and waits for it, so the thread has stopped calling
	 * RenderAudio and released its track before the native player is released; an interrupt
	 * restores the thread's interrupt flag and the release continues without waiting further.
	 */
	public void releasePlayer() {
		if(audio != null) {
			audio.release();
			try {
				audio.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (!isStop)
			closePlayer();
		nativePlayerRelease();
		mobilePlayer = null;
		Logger.debug(TAG, "rtpPlayer release!");
	}

	public void playAudio(byte[] rawData, int nSize) {
		Logger.debug(TAG, "currentThreadName:" + Thread.currentThread().getName());
		Logger.debug(TAG, "currentThreadID:" + Thread.currentThread().getId());
	}

	/**
	 * Native fills rawData with up to nSize bytes and returns the count; RtpAudioPlayer writes
	 * only a positive count and otherwise sleeps 15 ms.
	 */
	public int getAudioData(byte[] rawData, int nSize) {
		return RenderAudio(rawData, nSize);
	}

	/**
	 * RtpAudioPlayer treats a negative result as no mic index yet and asks again on its next
	 * non-empty read.
	 */
	public int getAudioMicIndex() {
		return GetAudioMicIndex();
	}

	/**
	 * Does nothing beyond logging when no callback is registered; the callback runs on whichever
	 * thread calls this method.
	 */
	public void playerStateCallBack(int event, int micIndex) {
		Logger.debug(TAG, "rtpPlayer get event:" + event + " micIndex:" + micIndex);
		if (playerCallBack != null)
			playerCallBack.videoStatus(event, micIndex);
	}

	/**
	 * Clearing the Java pause flag lets the audio thread resume reading and writing; the native
	 * listen state's result is returned.
	 */
	public boolean playerPlay() {
		audio.setAudioPause(false);
		Logger.debug(TAG, "playerPlay");
		return SetRadioMicListenState(true);
	}

	/**
	 * While paused the audio thread stops reading audio data and sleeps 1000 ms per pass.
	 */
	public boolean playerPause() {
		audio.setAudioPause(true);
		Logger.debug(TAG, "playerPause");
		return SetRadioMicListenState(false);
	}

	public void setPlayerCallBack(StreamingPlayerCallBack playerCallBack) {
		this.playerCallBack = playerCallBack;
	}

	/**
	 * The session key is set before the CMS address; asMicCount is passed as SetCmsAddr's mic
	 * index argument, and its boolean result is discarded, unlike setCmsAddr.
	 */
	public void initPlayer(byte aenMediaType, short asMicCount, String satAddress, int anPort, long mSessionKey) {
		SetUserSessionKey(mSessionKey);
		Logger.debug(TAG, "rtpPlayer set SessionKey:" + mSessionKey);
		SetCmsAddr(aenMediaType, asMicCount, satAddress, anPort);
		Logger.debug(TAG, "rtpPlayer set SetCmsAddr:" + satAddress);
	}

	/**
	 * colorSetting must be non-null; its type, colour channels and enabled flag pass straight
	 * through.
	 */
	public void setVideoConfig(byte b, short asMicIndex, ColorSetting colorSetting) {
		Logger.debug(TAG, "rtpPlayer setVideoConfig! asMicIndex:" + asMicIndex);
		SetVideoConfig(b, asMicIndex,
				colorSetting.type,
				colorSetting.red, colorSetting.green,
				colorSetting.blue, colorSetting.alpha,
				colorSetting.enabled);
	}

	/**
	 * Passes the slot's index, id, screen position and size to the native call; slot must be
	 * non-null.
	 */
	public void setAudioConfig(byte aenMediaType, short asMicIndex, MicSlot slot) {
		Logger.verbose(TAG, "rtpPlayer setAudioConfig!");
		SetAudioConfig(aenMediaType, asMicIndex, slot.index, slot.id, slot.x, slot.y, slot.slotWidth, slot.slotHeight);
	}

	public boolean setCmsAddr(byte aenMediaType, short asMicIndex, String aszCmsAddress, int anPort) {
		Logger.debug(TAG, "rtpPlayer setCmsAddress:" + aszCmsAddress + " port:" + anPort);
		return SetCmsAddr(aenMediaType, asMicIndex, aszCmsAddress, anPort);
	}

	public void setMicCount(byte b, short count) {
		Logger.debug(TAG, "rtpPlayer setMicCount:" + count);
		SetMicCount(b, count);
	}

	public void setDevPlayState(byte aenMediaType, short asMicIndex, byte asDoLogin, boolean abEnabled) {
		SetDevPlayState(aenMediaType, asMicIndex, asDoLogin, abEnabled);
		Logger.debug(TAG, "rtpPlayer setDevPlayState:" + abEnabled);
	}

	public boolean isViewSizeConfig() {
		return isViewConfig;
	}

	public void setViewSize(int index, int width, int height) {
		Logger.debug(TAG, "rtpPlayer setViewSize! index:" + index);
		SetViewSize(index, width, height);
	}

	public boolean getPlayerState() {
		return GetRadioMicListenState();
	}

	public int renderVideo(int asMicIndex) {
		return RenderVideo(asMicIndex);
	}

	public void resumeRenderVideo() {
		ResumeRenderVideo();
	}

	/**
	 * Once the player is closed the native stop is skipped, but both log lines are still written.
	 */
	public void stopRenderVideo(int asMicIndex) {
		Logger.debug(TAG, "rtpPlayer stopRender! index:" + asMicIndex);
		if (!isStop) {
			StopRenderVideo(asMicIndex);
		}
		Logger.debug(TAG, "rtpPlayer stopRender ok!  index:" + asMicIndex);
	}

	public boolean getDevPlayState(byte aenMediaType, short asMicIndex,
                                   byte asDoLogin) {
		return GetDevPlayState(aenMediaType, asMicIndex, asDoLogin);
	}

	public boolean getLoginState(byte aenMediaType, short asMicIndex) {
		return GetCmsLoginState(aenMediaType, asMicIndex);
	}

    public boolean getSpeakerInfo(byte aenMediaType, short asMicIndex, long outUserID, long outAudioChannelID, long outVideoChannelID) {
        return GetSpeakerInfo(aenMediaType, asMicIndex, outUserID, outAudioChannelID, outVideoChannelID);
    }

	public boolean setSpeakerInfo(byte aenMediaType, short asMicIndex, long ai64UserID, long alAudioChannelID, long alVideoChannelID) {
		Logger.debug(TAG, "rtpPlayer setSpeakerInfo ai64UserID:" + ai64UserID + " alAudioChannelID:" + alAudioChannelID + " alVideoChannelID:" + alVideoChannelID);
		return SetSpeakerInfo(aenMediaType, asMicIndex, ai64UserID, alAudioChannelID, alVideoChannelID);
	}

	public long getCurrentSpeaker(byte aenMediaType, short asMicIndex) {
		return GetCurrentSpeaker(aenMediaType, asMicIndex);
	}

	public int getPNGdata(int type, int[] data, int length) {
		return GetPNGdata(type, data, length);
	}

	public boolean isHaveAudio(int micIndex) {
		return IsHaveAudio(micIndex);
	}

	public boolean isPlayerStop() {
		return isStop;
	}
}
