/*
 * Receives the Integer tag of each newly checked tab from TabCheckListener.
 */
package com.eldanex.modules.widget;

public interface TabSelectListener {
	public abstract void onTabSelected(int i);
}
