/*
 * Pauses and resumes the shared RTP player around phone calls, working directly on PlayerManager's
 * package-visible fields. A report is acted on only when it differs from playerManager.callState,
 * so repeated reports of one state do nothing. Ringing or an active call pauses playback. A return
 * to idle resets each slot's state to 0, tells its listener and resumes playback. PlayerManager
 * starts these updates in createPlayer and stops them in stopAllPlayers.
 */
package com.eldanex.guagua;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.eldanex.modules.util.Logger;

final class PlayerCallStateListener extends PhoneStateListener {

    final PlayerManager playerManager;

    PlayerCallStateListener(PlayerManager pm) {

        playerManager = pm;
    }

    @Override

    public void onCallStateChanged(int state, String incomingNumber) {

        super.onCallStateChanged(state, incomingNumber);

        // callState starts at 0, the value of CALL_STATE_IDLE, so an idle report right after
        // registration is ignored.
        if (playerManager.callState != state) {

            playerManager.callState = state;

            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:

                    /* 切换 player 状态为正常 */
                    for (int i = 0; i < playerManager.playerCount; i++) {

                        // Only the first playerCount slots are reset, and initCmsPlayer may have
                        // set that below three.
                        playerManager.playStates[i] = 0;

                        if (playerManager.listeners[i] != null) {
                            playerManager.listeners[i]
                                    .onStateChanged(playerManager.playStates[i]);
                        }

                    }

                    /* 恢复播放 */
                    if (playerManager.rtpPlayer != null) {
                        playerManager.rtpPlayer.playerPlay();
                    }

                    Logger.debug(PlayerManager.logTag, "call enable video");

                    break;

                case TelephonyManager.CALL_STATE_RINGING:

                    /** 暂停播放 */
                    if (playerManager.rtpPlayer != null) {
                        playerManager.rtpPlayer
                                .playerPause();
                    }

                    Logger.debug(PlayerManager.logTag, "call disable video");

                    break;

                // Same handling as ringing: playback stays paused until the state goes back to
                // idle.
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    /** 暂停播放 */
                    if (playerManager.rtpPlayer != null)
                        playerManager.rtpPlayer
                                .playerPause();

                    Logger.debug(PlayerManager.logTag, "call disable video");

                    break;

            }

        }
    }

}
