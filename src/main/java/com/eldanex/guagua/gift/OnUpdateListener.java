/*
 * Callback with no arguments; QuickGiftHelper calls it after its quick-gift state changes.
 */
package com.eldanex.guagua.gift;

public interface OnUpdateListener {
	void onUpdate();
}
