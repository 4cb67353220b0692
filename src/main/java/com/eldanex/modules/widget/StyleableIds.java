/*
 * Holds five fixed arrays of int ids for named attribute groups, sized one, one, eight, nineteen
 * and one. It also holds two int constants that are both zero.
 */
package com.eldanex.modules.widget;

public final class StyleableIds {
    public static final int textAttrs[] = {
        2130772024
    };
    public static final int barAttrs[] = {
        2130772025
    };
    public static final int flowAttrs[] = {
        2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994
    };
    public static final int gridAttrs[] = {
        2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975,
        2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
        2130771984, 2130771985, 2130771986
    };
    public static final int frameAttrs[] = {
        2130771995
    };
    public static final int zeroValue1 = 0;
    public static final int zeroValue2 = 0;

}
