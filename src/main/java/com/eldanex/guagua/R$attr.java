/*
 * Maps the names of custom XML attributes to integer IDs, which view and theme code uses to look
 * up styled values, for example as the defStyleAttr of obtainStyledAttributes or the first
 * argument of Resources.Theme.resolveAttribute. The class only holds constants, and Java inlines
 * each static final int into the code that reads it.
 */
package com.eldanex.guagua;

/**
 * Fields appear in name order, but their values follow a different one: the 72 values form the
 * unbroken run 2130771968 to 2130772039, and entries with a shared prefix sit together in it, e.g.
 * all 19 ptr attributes take 2130771968 to 2130771986, so a field's place in the listing says
 * nothing about its number.
 */
public final class R$attr {
    /**
     * The five TopTabBar attributes take 2130772019 to 2130772023, with the Left, Mid and Right
     * button backgrounds numbered before ItemColorSelector and ItemTextSize even though they are
     * listed after them.
     */
    public static final int TopTabBarItemColorSelector = 2130772022;
    public static final int TopTabBarItemTextSize = 2130772023;
    public static final int TopTabBarLeftButtonBg = 2130772019;
    public static final int TopTabBarMidButtonBg = 2130772020;
    public static final int TopTabBarRightButtonBg = 2130772021;
    /**
     * The alertDialog attributes fill 2130772003 to 2130772013; within the group, numbered order
     * also differs from listed order, e.g. ButtonTextSize is 2130772012 and ButtonTextColor
     * 2130772013.
     */
    public static final int alertDialogBackground = 2130772003;
    public static final int alertDialogBackground_noButton = 2130772004;
    public static final int alertDialogButtonBackground = 2130772009;
    public static final int alertDialogButtonBackground2 = 2130772010;
    public static final int alertDialogButtonBackgroundSingle = 2130772011;
    public static final int alertDialogButtonTextColor = 2130772013;
    public static final int alertDialogButtonTextSize = 2130772012;
    public static final int alertDialogMessageColor = 2130772008;
    public static final int alertDialogMessageSize = 2130772007;
    public static final int alertDialogTitleColor = 2130772006;
    public static final int alertDialogTitleSize = 2130772005;
    public static final int aspect = 2130771987;
    /**
     * behindOffset, behindWidth and behindScrollScale are numbered 2130772029 to 2130772031 in
     * that order, not alphabetically; together with viewAbove, viewBehind, touchMode*, shadow*,
     * fade* and selector* they fill the top of the run, 2130772027 to 2130772039.
     */
    public static final int behindOffset = 2130772029;
    public static final int behindScrollScale = 2130772031;
    public static final int behindWidth = 2130772030;
    public static final int clickInterval = 2130772024;
    public static final int default_show_cell_src = 2130771988;
    public static final int default_touch_cell_src = 2130771989;
    public static final int drawableRightPressed = 2130772025;
    public static final int fadeDegree = 2130772037;
    public static final int fadeEnabled = 2130772036;
    public static final int indicator_code_lock_drag_direction_normal = 2130771993;
    public static final int indicator_code_lock_drag_direction_warn = 2130771994;
    public static final int indicator_code_lock_point_area_normal = 2130771991;
    public static final int indicator_code_lock_point_area_warn = 2130771992;
    public static final int indicator_lock_point_area_default = 2130771990;
    /**
     * mode (2130772026) and ptrMode (2130771972) are different IDs, so a lookup must use the exact
     * field that the reading view asks for.
     */
    public static final int mode = 2130772026;
    public static final int progressBarBackground = 2130772014;
    public static final int progressBarMessageColor = 2130772016;
    public static final int progressBarMessageSize = 2130772015;
    public static final int progressBarNumColor = 2130772018;
    public static final int progressBarNumSize = 2130772017;
    public static final int ptrAdapterViewBackground = 2130771984;
    public static final int ptrAnimationStyle = 2130771980;
    public static final int ptrDrawable = 2130771974;
    public static final int ptrDrawableBottom = 2130771986;
    public static final int ptrDrawableEnd = 2130771976;
    public static final int ptrDrawableStart = 2130771975;
    public static final int ptrDrawableTop = 2130771985;
    public static final int ptrHeaderBackground = 2130771969;
    public static final int ptrHeaderSubTextColor = 2130771971;
    public static final int ptrHeaderTextAppearance = 2130771978;
    public static final int ptrHeaderTextColor = 2130771970;
    public static final int ptrListViewExtrasEnabled = 2130771982;
    public static final int ptrMode = 2130771972;
    public static final int ptrOverScroll = 2130771977;
    public static final int ptrRefreshableViewBackground = 2130771968;
    public static final int ptrRotateDrawableWhilePulling = 2130771983;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
    public static final int ptrShowIndicator = 2130771973;
    public static final int ptrSubHeaderTextAppearance = 2130771979;
    public static final int selectorDrawable = 2130772039;
    public static final int selectorEnabled = 2130772038;
    public static final int shadowDrawable = 2130772034;
    public static final int shadowWidth = 2130772035;
    public static final int titleViewBackground = 2130771996;
    public static final int titleViewButtonTextColor = 2130772001;
    public static final int titleViewButtonTextSize = 2130772002;
    public static final int titleViewLeftButtonBackground = 2130771999;
    public static final int titleViewRightButtonBackground = 2130772000;
    public static final int titleViewTitleColor = 2130771997;
    public static final int titleViewTitleSize = 2130771998;
    public static final int touchModeAbove = 2130772032;
    public static final int touchModeBehind = 2130772033;
    public static final int viewAbove = 2130772027;
    public static final int viewBehind = 2130772028;
    /**
     * Listed last but numbered 2130771995, between the indicator_ entries (2130771990 to
     * 2130771994) and the titleView ones that start at 2130771996.
     */
    public static final int vpiTabPageIndicatorStyle = 2130771995;
}
