/*
 * Runs on PlayerManager's handler to find slots stuck without video. For each slot in state 0 or
 * 1, it measures the time since lastPlayTimes and, after 20 seconds, sends event 13 to the
 * handler, which logs it as no media. It posts itself again every 3 seconds while any slot is
 * still being checked. It stops once no slot is in state 0 or 1, or when no player exists.
 */
package com.eldanex.guagua;

import android.os.Message;

final class PlayerStallChecker implements Runnable {
    final PlayerManager playerManager;
    PlayerStallChecker(PlayerManager pm) {
        playerManager = pm;
    }
    @Override
    public void run() {
        long nowTime = System.currentTimeMillis();
        boolean checkStall = false;
        for (int idx = 0; idx < 3; idx++) {
            if (playerManager.rtpPlayer == null)
                continue;
            if (playerManager.playStates[idx] != 0
                && playerManager.playStates[idx] != 1) {
                continue;
            }

            checkStall = true;
            // For example, a start at 5000 ms checked at 26000 ms gives 21000, so event 13 is sent
            // for that slot.
            long delay = nowTime - PlayerManager.lastPlayTimes[idx];
            if (delay >= 20 * 1000) {
                /** report no media for this player. */
                Message msg = playerManager.playerHandler.obtainMessage(0);
                msg.arg1 = 13;
                msg.arg2 = idx;
                playerManager.playerHandler.sendMessage(msg);
            }
        }

        if (checkStall) {
            /** reset stall check. */
            playerManager.playerHandler.postDelayed(this, 3 * 1000);
        }
    }
}
