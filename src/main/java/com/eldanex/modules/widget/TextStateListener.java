/*
 * Receives a GEditText's new focus state on each focus change.
 */
package com.eldanex.modules.widget;

public interface TextStateListener {
	public abstract void onTextStateChanged(boolean flag);
}
