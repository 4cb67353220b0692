/*
 * Holds only a static field, so the value lasts as long as the process and is back to 0 after a
 * restart.
 */
package com.eldanex.guagua.ui;

/**
 * Screen state shared across the process. sessionStamp is the time of the last session refresh;
 * 0 means none, so the next screen that checks it refreshes the session.
 */
public final class UiState {

	public static long sessionStamp = 0;
}
