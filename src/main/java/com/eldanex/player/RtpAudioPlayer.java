/*
 * Runs a thread that pulls 16-bit stereo 48 kHz PCM from RtpMobilePlayer.getAudioData and writes
 * it to an AudioTrack. initAudio must run before start(), because run checks the track once on
 * entry and returns at once if it is null. The loop continues until audioStop or release clears
 * isRunning, then the track is released on this thread. On the first non-empty read it broadcasts
 * the current audio mic index once, and after every 1500 ms of counted loop time it posts a
 * refresh of the room's audio icon. While paused it reads no data and sleeps a second per pass.
 */
package com.eldanex.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.modules.util.Logger;

public class RtpAudioPlayer extends Thread {
    RtpMobilePlayer rtpMobilePlayer;
    RoomActivity context;
    Handler handler;

    private static int playerNum = 0;

    private byte[] aszPackBuff;

    /**
     * Size of the read buffer and the most requested per read: 8192 bytes at 4 bytes per stereo
     * frame is 2048 frames, about 42.7 ms at 48000 Hz.
     */
    private int anRequirLength = 8192;

    private boolean isRunning;

    private boolean isPause;

    /**
     * Keeps the mic index broadcast to one time only, on the first read that returns data and a
     * mic index of 0 or more.
     */
    private boolean isFirst = true;

    /**
     * The Handler binds to the constructing thread's Looper, so posted icon refreshes run there
     * rather than on this audio thread; the activity is read once here and null-checked before
     * each use.
     */
    public RtpAudioPlayer(RtpMobilePlayer rtpMobilePlayer) {
        this.rtpMobilePlayer = rtpMobilePlayer;
        context = RoomLoader.getInstance().activity;
        handler = new Handler();
    }

    private void audioSleep(long time) {
        try {
            sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private AudioTrack audioTrack;

    /**
     * Synchronized with the release block at the end of run, so stop() is never called on a track
     * that is being released and set to null.
     */
    public void audioStop() {
        synchronized (this) {
            if (audioTrack != null)
                audioTrack.stop();
            isRunning = false;
        }
    }

    public void initAudio() {
        isRunning = true;
        isPause = false;
        aszPackBuff = new byte[anRequirLength];
        int iMinBufferSize = AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 48000, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, iMinBufferSize, AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            Logger.debug("audioTrack", "audioTrack .....");
        }
    }

    public boolean isAudioPause() {
        return isPause;
    }

    /**
     * Starting at -1 forces an icon refresh on the first pass; afterwards it counts milliseconds
     * of loop budget toward SLEEP_TIME.
     */
    private int addTime = -1;
    private final int SLEEP_TIME = 1500;

    /**
     * Only ends the loop; the track is not stopped here but is released by run after its current
     * pass.
     */
    public void release() {
        isRunning = false;
    }

    @Override
    public void run() {
        if (audioTrack != null) {
            audioTrack.play();
            while (isRunning) {
                int nSize = rtpMobilePlayer.getAudioData(aszPackBuff, anRequirLength);
                if (nSize > 0 && isFirst) {
                    int ret = rtpMobilePlayer.getAudioMicIndex();
                    if (ret >= 0) {
                        isFirst = false;
                        setCurrentItem(ret);
                    }
                }
                // refresh the audio icon roughly every SLEEP_TIME ms
                if (addTime == -1 || addTime >= SLEEP_TIME) {
                    addTime = 0;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (context != null){
                                context.setAudioIcon(rtpMobilePlayer);
                            }
                        }
                    });
                }

                if(context != null && context.isOrientationPending) {
                    context.checkRotationChanged();
                }

                // sleepTime is the amount credited to addTime, not the real elapsed time: unpaused
                // passes credit 15 ms whether or not they slept, so a refresh follows 100 passes;
                // paused passes credit 1000, so the refresh comes every second pass (1000, then
                // 2000).
                int sleepTime;
                if (!isPause) {
                    sleepTime = 15;
                    if (nSize > 0)
                        audioTrack.write(aszPackBuff, 0, nSize);
                    else
                        audioSleep(15);
                } else {
                    sleepTime = 1000;
                    audioSleep(sleepTime);
                }
                addTime += sleepTime;
            }
            // Release happens on this thread after the loop, under the same lock as audioStop.
            synchronized (this) {
                if (audioTrack != null) {
                    audioTrack.release();
                    audioTrack = null;
                }
            }
        }
    }

    public void setAudioPause(boolean b) {
        isPause = b;
    }

    /**
     * Sends an application-wide broadcast with action "videoIndex" and the mic index in the
     * "index" extra.
     */
    public void setCurrentItem(final int i) {
        Context context = GuaGuaApplication.getInstance2();
        Intent intent = new Intent();
        intent.putExtra("index", i);
        intent.setAction("videoIndex");
        context.sendBroadcast(intent);
    }
}
