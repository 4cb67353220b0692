/*
 * Single-callback interface for the shared frame clock's periodic ticks.
 */
package com.eldanex.lib.gif;

/**
 * Receives the ticks of {@link GifManager}; onFrame runs on the manager's own thread.
 */
public interface GifFrameListener {
	void onFrame();
}
