/*
 * Single-method callback that GestureHandler runs once a fling slide-out finishes.
 */
package com.eldanex.modules.widget;

public interface ActionCallback {
	public abstract void onAction();
}
