/*
 * Holds the R.id values the widgets look up inside their inflated layouts, so widget code refers
 * to these constants instead of the app's R class.
 */
package com.eldanex.modules.widget;

import com.eldanex.ydzbyyqp.R;

/**
 * View ids inside the layouts of LayoutIds.
 */
public final class ViewIds {
	public static final int titleView = R.id.titleView;
	public static final int leftButton = R.id.leftButton;
	public static final int rightButton = R.id.rightButton;
	/**
	 * Names here can differ from the resource names, as with title_text; only the int value
	 * matters to findViewById.
	 */
	public static final int titleText = R.id.title_text;
	public static final int contentLayout = R.id.contentLayout;
	public static final int messageText = R.id.messageText;
	public static final int customViewContainer = R.id.customViewContainer;
	public static final int buttonBar = R.id.buttonBar;
	public static final int positiveButton = R.id.positiveButton;
	public static final int buttonDivider = R.id.buttonDivider;
	public static final int negativeButton = R.id.negativeButton;
	public static final int singleButton = R.id.singleButton;
	public static final int noButtonBackground = R.id.noButtonBackground;
	public static final int listTitleText = R.id.listTitleText;
	public static final int itemContainer = R.id.itemContainer;
	public static final int cancelButton = R.id.cancelButton;
}
