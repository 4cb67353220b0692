/*
 * Style ids for dialog animations and the message dialog theme.
 */
package com.eldanex.modules.widget;

public final class StyleIds {
    public static final int listAnimation = 2131230750;
    public static final int dialogTheme = 2131230754;
    public static final int windowAnimationSlide = 2131230755;
}
