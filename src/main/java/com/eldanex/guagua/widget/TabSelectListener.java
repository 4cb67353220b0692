/*
 * Receives the zero-based index of the tab the user selected.
 */
package com.eldanex.guagua.widget;

public interface TabSelectListener {
	void onTabSelected(int index);
}
