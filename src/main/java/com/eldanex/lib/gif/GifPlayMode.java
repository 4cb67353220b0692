/*
 * Enum of playback modes; only a single pass is defined.
 */
package com.eldanex.lib.gif;

/**
 * How a {@link GifView} plays its frames; ONCE stops on the last frame and reports the end.
 */
public enum GifPlayMode {
	ONCE
}
