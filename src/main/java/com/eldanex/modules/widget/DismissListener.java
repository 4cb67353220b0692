/*
 * Callback that MessageDialog runs after each dismiss, once the dialog has closed.
 */
package com.eldanex.modules.widget;

public interface DismissListener {
	public abstract void onDismiss();
}
