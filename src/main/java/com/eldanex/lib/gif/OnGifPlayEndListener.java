/*
 * Single-callback interface for the end of a single playback.
 */
package com.eldanex.lib.gif;

/**
 * Told when a {@link GifView} playing once has shown its last frame.
 */
public interface OnGifPlayEndListener {
	void onGifPlayEnd();
}
