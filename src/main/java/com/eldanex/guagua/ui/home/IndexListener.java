package com.eldanex.guagua.ui.home;

/**
 * Single callback that is given an integer index.
 */
public interface IndexListener {
	void onIndexChanged(int index);
}
