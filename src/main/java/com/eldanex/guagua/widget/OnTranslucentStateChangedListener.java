package com.eldanex.guagua.widget;

/**
 * Listener kept by MessageView for changes of its translucency.
 */
public interface OnTranslucentStateChangedListener {
}
