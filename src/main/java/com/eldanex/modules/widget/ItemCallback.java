/*
 * Callback run when a ListDialog item button is tapped, before the dialog is dismissed.
 */
package com.eldanex.modules.widget;

public interface ItemCallback {
	public abstract void onItemClick();
}
