/*
 * Shared codes for the player package: a media version number, byte device types for audio and
 * video, a placeholder URL string, the states a mic slot's picture display can be in, and the
 * numeric player event codes.
 */
package com.eldanex.player;

public interface PlayerConstants {
	//Media Version
	public final static int MEDIA_VER			= 29;
	
	/**
	 * These are bytes so they match the byte aenMediaType parameters taken by RtpMobilePlayer's
	 * setters and getters.
	 */
	public final static byte DEV_TYPE_AUDIO = 0;
	public final static byte DEV_TYPE_VIDEO = 1;
	
	public final static String NO_URL = "no url";
	
	//GGSPPlayer State
	public final static int GGSP_STATE_DEFAULT			= 0;	//空状态，未创建
	public final static int GGSP_STATE_INITED			= 1;	//GGSP创建初始化完毕
	public final static int GGSP_STATE_NO_PICTURES		= 2;	//该麦位还未有画面
	public final static int GGSP_STATE_HAS_PICTURES		= 3;	//该麦位已有画面
	public final static int GGSP_STATE_RENDERING		= 4;	//正在绘制中间状态
	public final static int GGSP_STATE_LOAD_FAILED		= 5;	//图片加载失败
	/**
	 * State values are not contiguous: 0 to 5, then 20 and 30, so compare against the named
	 * constants rather than ranges.
	 */
	public final static int GGSP_STATE_NO_ANCHOR		= 20;
	public final static int GGSP_STATE_NO_MEDIA			= 30;  //没有媒体文件
	
	//GGSP Player Event
	public final static int GGSPEvent_Error				= -1;//错误 -1
	public final static int GGSPEvent_InitFinished		= 1; //初始化成功 1
	public final static int GGSPEvent_BeginBuffering	= 2; //开始缓冲 2
	public final static int GGSPEvent_FinishBuffering	= 3; //缓冲完毕 3
	public final static int GGSPEvent_VideoDataLost		= 4; //麦位有视频，但是丢包率达到警戒线，无法播放 4
	public final static int GGSPEvent_VideoReady		= 5; //麦位有视频 5
    public final static int GGSPEvent_AudioDataLost		= 6; //麦位有音频，但是丢包率达到警戒线，无法播放 6
    public final static int GGSPEvent_AudioReady		= 7; //麦位有音频 7
    public final static int GGSPEvent_VideoStartSuccess	= 8; //成功开始播放视频 8
    public final static int GGSPEvent_VideoStartFail    = 9; //开始播放视频失败 9
    public final static int GGSPEvent_VideoStartToRender= 10; //开始播放视频 10
    /**
     * Event numbering skips 12; the next defined event is NoMedia at 13.
     */
    public final static int GGSPEvent_Reconnect  	    = 11;
    public final static int GGSPEvent_NoMedia			= 13;  //没有媒体文件
    
}
