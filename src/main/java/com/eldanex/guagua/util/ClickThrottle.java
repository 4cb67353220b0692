/*
 * Rejects a repeated click on the same registered id when it arrives within a fixed interval of
 * the previous one: one second by default, or five seconds when the byte constructor is used,
 * which ignores its argument.
 */
package com.eldanex.guagua.util;

import android.view.View;

import java.util.HashMap;

public final class ClickThrottle {
    public HashMap<View, Long> lastClickByView = new HashMap<>();
    public HashMap<Integer, Long> lastClickById = new HashMap<>();
    private int intervalMillis;

    public ClickThrottle() {
        this.intervalMillis = 1000;
    }

    public ClickThrottle(byte b) {
        this.intervalMillis = 5000;
    }

    public final void registerIds(int... ids) {
        for (int id : ids) {
            this.lastClickById.put(Integer.valueOf(id), 0L);
        }
    }

    /**
     * Every call on a registered id records the current time, including a rejected call, so
     * clicking steadily faster than the interval keeps being rejected. Example: interval 1000 and
     * clicks at 5000 and 5600 give elapsed 600, so the result is true. The first click after
     * registerIds compares against 0 and passes. Unregistered ids always pass.
     */
    public final boolean isTooFrequent(int id) {
        if (this.lastClickById.containsKey(Integer.valueOf(id))) {
            long previous = this.lastClickById.get(Integer.valueOf(id));
            long now = System.currentTimeMillis();
            long elapsed = now - previous;
            this.lastClickById.put(Integer.valueOf(id), Long.valueOf(now));
            if (((long) 0) < elapsed && elapsed < ((long) this.intervalMillis)) {
                return true;
            }
        }
        return false;
    }
}
