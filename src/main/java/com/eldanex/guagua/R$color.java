/*
 * Gives each named colour resource an integer ID, for use wherever Android takes a colour resource
 * rather than a colour value, e.g. Resources.getColor. The fields hold no colour data: an ID such
 * as white (2131296315) has to be resolved through the resources before it is drawn, and passing
 * the field straight to a method that expects a packed colour, such as TextView.setTextColor(int),
 * would paint with the ID's bits instead. Java inlines each of these constants into the classes
 * that read it.
 */
package com.eldanex.guagua;

/**
 * The 150 fields cover the unbroken run 2131296256 to 2131296405, with each value used once; the
 * listing is by name while the numbers follow grouping, so neighbours in the listing are often far
 * apart, e.g. TextColorBlack 2131296300 sits next to TextColorGray 2131296302.
 */
public final class R$color {
    public static final int TextColorBlack = 2131296300;
    public static final int TextColorGray = 2131296302;
    public static final int TextColorWhite = 2131296301;
    public static final int ToastBgColor = 2131296303;
    /**
     * The twelve fields whose names end in _selector hold the highest values, 2131296394 to
     * 2131296405; in this class the test id >= alert_dialog_btn_color_selector is true for exactly
     * these twelve.
     */
    public static final int alert_dialog_btn_color_selector = 2131296394;
    public static final int alert_dialog_btn_left_right_color_selector = 2131296395;
    public static final int anchor_w = 2131296317;
    /**
     * black (2131296318) and munion_black (2131296271) are different IDs, as are white
     * (2131296315) and ffffff (2131296370); comparing two IDs with == tells whether they name the
     * same resource entry, not whether their colours are equal.
     */
    public static final int black = 2131296318;
    public static final int blur_dialog_color = 2131296386;
    public static final int btnColor = 2131296304;
    public static final int btn_quit_color_selector = 2131296396;
    public static final int bgColor = 2131296308;
    /**
     * Names such as c_07aeed, e9e7dd or ffffff are only names; the stored value is an ID in the
     * same run as every other field (c_07aeed is 2131296339), and nothing here checks what colour
     * the resource holds.
     */
    public static final int c_07aeed = 2131296339;
    public static final int c_323232 = 2131296388;
    public static final int c_333333 = 2131296391;
    public static final int c_363636 = 2131296337;
    public static final int c_666666 = 2131296390;
    public static final int c_747474 = 2131296340;
    public static final int c_999999 = 2131296392;
    public static final int c_a4a4a4 = 2131296393;
    public static final int c_blue = 2131296342;
    public static final int c_cccccc = 2131296389;
    public static final int c_e7e7e7 = 2131296341;
    public static final int color_4b97ff = 2131296371;
    /**
     * These two hold the lowest values, 2131296256 and 2131296257, just below the munion block.
     */
    public static final int com_sina_weibo_sdk_blue = 2131296256;
    public static final int com_sina_weibo_sdk_loginview_text_color = 2131296257;
    public static final int dialog_messagecolor = 2131296365;
    public static final int dialog_tiltle_blue = 2131296314;
    public static final int dialog_titlecolor = 2131296364;
    /**
     * The five downLoad fields take 2131296309 to 2131296313 in the order TextNomal, TextPressed,
     * BackNomal, BackFocus, BackPressed.
     */
    public static final int downLoadBackFocus = 2131296312;
    public static final int downLoadBackNomal = 2131296311;
    public static final int downLoadBackPressed = 2131296313;
    public static final int downLoadTextNomal = 2131296309;
    public static final int downLoadTextPressed = 2131296310;
    public static final int e9e7dd = 2131296368;
    public static final int fans_tab_tv_color_selector = 2131296397;
    public static final int ff2492 = 2131296367;
    public static final int ff3399 = 2131296369;
    public static final int fffdf3 = 2131296366;
    public static final int ffffff = 2131296370;
    public static final int gift_name_color = 2131296350;
    public static final int gift_num_tip = 2131296338;
    public static final int giftbtn_color_selector = 2131296398;
    public static final int giftcount_txt_color = 2131296348;
    public static final int giftcount_txt_color_normal = 2131296349;
    public static final int half_transparent = 2131296361;
    public static final int home_anchor = 2131296358;
    public static final int home_face_border = 2131296359;
    public static final int home_list_line = 2131296381;
    public static final int home_list_num_white = 2131296380;
    public static final int home_more = 2131296357;
    public static final int home_person_num = 2131296382;
    public static final int home_search_text = 2131296383;
    public static final int landscape_guide_transparent = 2131296387;
    /**
     * All 42 munion_ fields form one consecutive block, from 2131296258 (munion_banner_background)
     * to 2131296299 (munion_indicator_text_color_selected), and the values inside it run in a
     * different order from the listing; e.g. munion_color_text_selected is 2131296269, one below
     * munion_color_text_normal.
     */
    public static final int munion_actionbar_bg = 2131296279;
    public static final int munion_actionbar_text_color = 2131296280;
    public static final int munion_banner_background = 2131296258;
    public static final int munion_black = 2131296271;
    public static final int munion_bottom_bar_background = 2131296289;
    public static final int munion_bottom_bar_line_color = 2131296284;
    public static final int munion_bottom_button_sync_start_click = 2131296295;
    public static final int munion_botton_button_sync_start_normal = 2131296296;
    public static final int munion_color_bottom_bar_text_normal = 2131296272;
    public static final int munion_color_bottom_bar_text_selected = 2131296273;
    public static final int munion_color_text_normal = 2131296270;
    public static final int munion_color_text_selected = 2131296269;
    public static final int munion_error_btn_background_click = 2131296277;
    public static final int munion_error_btn_normal = 2131296276;
    public static final int munion_error_btn_stroke = 2131296278;
    public static final int munion_error_subtitle = 2131296275;
    public static final int munion_error_title = 2131296274;
    public static final int munion_fav_banner_background = 2131296259;
    public static final int munion_gray = 2131296260;
    public static final int munion_indicator_background = 2131296297;
    public static final int munion_indicator_text_color = 2131296298;
    public static final int munion_indicator_text_color_selected = 2131296299;
    public static final int munion_myunion_logout_color = 2131296282;
    public static final int munion_myunion_logout_press_color = 2131296283;
    public static final int munion_myunion_username_color = 2131296281;
    public static final int munion_paint_color_green = 2131296261;
    public static final int munion_paint_color_red = 2131296262;
    public static final int munion_pattern_title_color_gray = 2131296265;
    public static final int munion_pattern_title_color_green = 2131296263;
    public static final int munion_pattern_title_color_red = 2131296264;
    public static final int munion_price_color = 2131296266;
    public static final int munion_price_color_header = 2131296267;
    public static final int munion_slide_delete_click_background = 2131296290;
    public static final int munion_slide_delete_normal_background = 2131296291;
    public static final int munion_slide_undo_click_background = 2131296293;
    public static final int munion_slide_undo_normal_background = 2131296292;
    public static final int munion_slide_undo_text_color = 2131296294;
    public static final int munion_sync_switch_button_background_checked = 2131296285;
    public static final int munion_sync_switch_button_background_unchecked = 2131296286;
    public static final int munion_sync_switch_button_text_checked = 2131296287;
    public static final int munion_sync_switch_button_text_unchecked = 2131296288;
    public static final int munion_title_bar_color = 2131296268;
    public static final int my_item_text_color_selector = 2131296399;
    public static final int notice_info = 2131296321;
    public static final int notice_time = 2131296320;
    public static final int notice_typetext = 2131296336;
    public static final int pay_line_color = 2131296379;
    public static final int person_guabi_color = 2131296377;
    public static final int person_id_color = 2131296376;
    public static final int person_line = 2131296374;
    public static final int person_line_color = 2131296378;
    public static final int person_nickname_color = 2131296375;
    public static final int person_title_color = 2131296373;
    public static final int pop_login_tip_color = 2131296351;
    public static final int radio_btn_color_selector = 2131296400;
    public static final int recharge_btn_color_selector = 2131296401;
    public static final int recharge_btn_normal = 2131296344;
    public static final int recharge_btn_pressed = 2131296343;
    public static final int recharge_money_normal = 2131296346;
    public static final int recharge_money_pressed = 2131296345;
    public static final int recharge_money_text = 2131296347;
    public static final int recharge_success_id_color = 2131296355;
    public static final int red = 2131296319;
    public static final int red_vip_name_color = 2131296354;
    public static final int room_attention_text_color_selector = 2131296402;
    public static final int room_cate_list_search_textcolor_selector = 2131296403;
    public static final int room_gtabbar_text_color_selector = 2131296404;
    /**
     * These three are numbered default 2131296329, giamand 2131296330, Nobility 2131296331, while
     * the listing puts the capitalised Nobility first.
     */
    public static final int room_more_user_Nobility = 2131296331;
    public static final int room_more_user_default = 2131296329;
    public static final int room_more_user_giamand = 2131296330;
    public static final int room_nomal = 2131296324;
    public static final int room_tab_bar = 2131296353;
    public static final int room_unclickable = 2131296323;
    public static final int room_user_list_more_bg = 2131296356;
    public static final int room_user_menu_color = 2131296352;
    public static final int room_userlist_more_divid = 2131296385;
    public static final int roomcate_list_textcolor_pressed = 2131296325;
    public static final int roomdetail_anthor_color = 2131296333;
    public static final int roomdetail_info_color = 2131296332;
    public static final int roomdetail_more_color = 2131296334;
    public static final int roomdetail_title_color = 2131296328;
    public static final int search_line = 2131296384;
    public static final int secondbtntextColor = 2131296306;
    public static final int selected_gift_text = 2131296326;
    /**
     * sweepstake_theme_color is 2131296360 and the two list bar colours are 2131296362 and
     * 2131296363, with half_transparent at 2131296361 between them, so a shared prefix does not
     * guarantee adjacent values.
     */
    public static final int sweepstake_list_bar_selected_text_color = 2131296362;
    public static final int sweepstake_list_bar_unselected_text_color = 2131296363;
    public static final int sweepstake_theme_color = 2131296360;
    public static final int textColorforCheckBox = 2131296307;
    public static final int textColorforItemTitle = 2131296305;
    public static final int title_bar_bg_color = 2131296372;
    public static final int title_tab_text_color_selector = 2131296405;
    public static final int top_title_bg = 2131296335;
    public static final int transparent = 2131296322;
    public static final int unselected_user_text = 2131296327;
    public static final int video_index_w = 2131296316;
    /**
     * The last listed field but not the highest; the highest is title_tab_text_color_selector at
     * 2131296405.
     */
    public static final int white = 2131296315;
}
