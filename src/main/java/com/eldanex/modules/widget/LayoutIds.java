/*
 * Gives the widget code of this package one place to name the app's layout resources, with each
 * R.layout id copied into a constant.
 */
package com.eldanex.modules.widget;

import com.eldanex.ydzbyyqp.R;

/**
 * Layouts that the widgets of this module inflate.
 */
public final class LayoutIds {
	public static final int titleBar = R.layout.g_title_bar;
	public static final int messageDialog = R.layout.g_message_dialog;
	public static final int listDialog = R.layout.g_list_dialog;
	public static final int listDialogButton = R.layout.g_list_dialog_button;
	public static final int tabBar = R.layout.g_tab_bar;
	public static final int tabFirst = R.layout.g_tab_first;
	public static final int tabMiddle = R.layout.g_tab_middle;
	public static final int tabLast = R.layout.g_tab_last;
}
