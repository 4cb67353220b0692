/*
 * Contract for reacting to an action on an item, given its index and text.
 */
package com.eldanex.guagua.adapter;

public interface ActionListener {
	public void onItemAction(int item, String text);
}
