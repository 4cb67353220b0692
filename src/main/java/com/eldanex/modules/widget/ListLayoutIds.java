/*
 * Holds two fixed layout id constants named for a dialog and a list.
 */
package com.eldanex.modules.widget;

public final class ListLayoutIds {
    public static final int dialogLayout = 2130968625;
    public static final int listLayout = 2130968626;
}
