/*
 * Debug-gated wrappers over Logger; the static block switches DEBUG on when the class loads, so
 * calls log unless DEBUG is later set to false.
 */
package com.eldanex.player;

import com.eldanex.modules.util.Logger;

public class PlayerLog {
    public static boolean DEBUG = false;
    
    static {
    	DEBUG = true;
	}

    public static void d(String prefix, String message) {
        if (DEBUG) {
            Logger.debug(prefix, message);
        }
    }

    public static void i(String prefix, String message) {
        if (DEBUG) {
            Logger.info(prefix, message);
        }
    }

    public static void e(String prefix, String message) {
        // Errors go out at info level through i(), so they are also suppressed when DEBUG is
        // false.
        i(prefix, message);
    }

    public static void printStackTrace(Exception e) {
        if (DEBUG) {
            Logger.error(e);
        }
    }

}
