/*
 * Holds the integer identifiers of the app's animation resources, one public static final int per
 * name, so that other code can pass a name such as push_left_in wherever Android expects an
 * animation resource ID, for example to AnimationUtils.loadAnimation or
 * Activity.overridePendingTransition. There is no behaviour and no mutable state; each field is a
 * constant that Java inlines into every class that reads it, so those classes must be rebuilt to
 * see a changed value.
 */
package com.eldanex.guagua;

/**
 * Fields are listed in name order and their values rise by one in the same order, from alert_enter
 * at 2130968576 to voice_loading_anim at 2130968646, giving 71 distinct values; a value only
 * identifies its entry, so code should refer to the field and not keep a literal copy of the
 * number.
 */
public final class R$anim {
    public static final int alert_enter = 2130968576;
    public static final int alert_exit = 2130968577;
    public static final int alpha_hide = 2130968578;
    public static final int alpha_show = 2130968579;
    public static final int attention_ahcnor_anim_list = 2130968580;
    public static final int bg_slide_down_in = 2130968581;
    public static final int bg_slide_down_in_ll = 2130968582;
    public static final int bg_slide_down_out = 2130968583;
    public static final int bg_slide_up_in = 2130968584;
    public static final int bg_slide_up_out = 2130968585;
    public static final int bg_slide_up_out_ll = 2130968586;
    public static final int dialog_bottom_in = 2130968587;
    public static final int dialog_bottom_out = 2130968588;
    public static final int exchange_alert_enter = 2130968589;
    public static final int exchange_alert_exit = 2130968590;
    public static final int flipper_push_up_in = 2130968591;
    public static final int flipper_push_up_out = 2130968592;
    public static final int flower_loading = 2130968593;
    public static final int gg_slide_left_in = 2130968594;
    public static final int gg_slide_left_out = 2130968595;
    public static final int gg_slide_right_in = 2130968596;
    public static final int gg_slide_right_out = 2130968597;
    /**
     * The *_anim_list entries are plain ints like the rest; this class does not record what kind
     * of resource each one names, so which loading API accepts it depends on the resource itself.
     */
    public static final int gift_anim_list = 2130968598;
    public static final int gift_clecircle_anim_list = 2130968599;
    public static final int gift_select_count_pop_enter = 2130968600;
    public static final int gift_select_count_pop_exit = 2130968601;
    public static final int gift_send_anim_list = 2130968602;
    public static final int liveroom_window_enter = 2130968603;
    public static final int liveroom_window_exit = 2130968604;
    public static final int loading_anim = 2130968605;
    public static final int loading_anim_s = 2130968606;
    public static final int loading_anim_video = 2130968607;
    public static final int munion_push_in_left = 2130968608;
    public static final int munion_push_in_right = 2130968609;
    public static final int munion_push_out_left = 2130968610;
    public static final int munion_push_out_right = 2130968611;
    public static final int push_down_in = 2130968612;
    public static final int push_down_in_half = 2130968613;
    public static final int push_down_out = 2130968614;
    /**
     * Enter and exit animations are separate IDs, e.g. push_left_in 2130968615 and push_left_out
     * 2130968616, so a transition call that takes an enter and an exit ID needs one of each.
     */
    public static final int push_left_in = 2130968615;
    public static final int push_left_out = 2130968616;
    public static final int push_right_in = 2130968617;
    public static final int push_right_out = 2130968618;
    public static final int slide_in_from_bottom = 2130968619;
    public static final int slide_in_from_top = 2130968620;
    public static final int slide_left_in = 2130968621;
    public static final int slide_left_out = 2130968622;
    public static final int slide_out_to_bottom = 2130968623;
    public static final int slide_out_to_top = 2130968624;
    public static final int slide_right_in = 2130968625;
    public static final int slide_right_out = 2130968626;
    /**
     * The 19 umeng_xp_cm_ entries sort together by prefix and take the consecutive values
     * 2130968627 to 2130968645, directly after slide_right_out at 2130968626.
     */
    public static final int umeng_xp_cm_fade_in = 2130968627;
    public static final int umeng_xp_cm_fade_out = 2130968628;
    public static final int umeng_xp_cm_progressbar = 2130968629;
    public static final int umeng_xp_cm_ptf_slide_in_from_bottom = 2130968630;
    public static final int umeng_xp_cm_ptf_slide_in_from_top = 2130968631;
    public static final int umeng_xp_cm_ptf_slide_out_to_bottom = 2130968632;
    public static final int umeng_xp_cm_ptf_slide_out_to_top = 2130968633;
    public static final int umeng_xp_cm_push_up_in = 2130968634;
    public static final int umeng_xp_cm_push_up_out = 2130968635;
    public static final int umeng_xp_cm_slide_in_from_bottom = 2130968636;
    public static final int umeng_xp_cm_slide_in_from_left = 2130968637;
    public static final int umeng_xp_cm_slide_in_from_right = 2130968638;
    public static final int umeng_xp_cm_slide_in_from_top = 2130968639;
    public static final int umeng_xp_cm_slide_out_from_bottom = 2130968640;
    public static final int umeng_xp_cm_slide_out_from_left = 2130968641;
    public static final int umeng_xp_cm_slide_out_from_right = 2130968642;
    public static final int umeng_xp_cm_slide_out_from_top = 2130968643;
    public static final int umeng_xp_cm_zoom_in = 2130968644;
    public static final int umeng_xp_cm_zoom_out = 2130968645;
    /**
     * This is the highest value here, so any int outside 2130968576 to 2130968646 is not one of
     * these animation IDs, which a switch over these fields can treat as its default case.
     */
    public static final int voice_loading_anim = 2130968646;
}
