/*
 * Keeps one slot's replay backoff. nextReplayDelay doubles the delay from 512 ms before returning
 * it, so the replays wait 1024, 2048, 4096, 8192 and then 16384 ms, which it stays at, and
 * resetReplayDelay restores 512. PlayerManager is held only weakly.
 */
package com.eldanex.guagua;

import java.lang.ref.WeakReference;

final class ReplayTask implements Runnable {
    private int replayDelay = 512;

    private int index;
    private WeakReference<PlayerManager> playerRef;
    public ReplayTask(int eventArg2, PlayerManager player) {
        index = eventArg2;
        playerRef = new WeakReference<PlayerManager>(player);
    }
    public final int nextReplayDelay() {
        if (replayDelay < 16384)
            replayDelay <<= 1;
        return replayDelay;
    }
    public final void resetReplayDelay() {
        replayDelay = 512;
    }

    @Override
    public final void run() {
				playerRef.get();
    }
    }
