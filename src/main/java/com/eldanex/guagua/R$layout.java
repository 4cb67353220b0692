/*
 * Maps layout resource names to the IDs that Android calls such as setContentView and
 * LayoutInflater.inflate take, which read the matching layout resource and build its view tree.
 * Every field is a public static final int constant; the class keeps no state and needs no setup
 * or call order. Each ID has the app package byte 0x7f, the layout type byte 0x03 and a 16-bit
 * entry index. Unlike the dimen table, these fields run in alphabetical order and each ID is one
 * more than the line before, from 0x0000 to 0x00fe.
 */
package com.eldanex.guagua;

/**
 * Final and constant-only, it serves as a namespace; reading a field needs no instance.
 */
public final class R$layout {
	/**
	 * activity_about is entry 0 (0x7f030000), and the entries count up from here:
	 * activity_alert_dialog is 1 and activity_attent_anchor_item is 2.
	 */
	public static final int activity_about=0x7f030000;
	public static final int activity_alert_dialog=0x7f030001;
	public static final int activity_attent_anchor_item=0x7f030002;
	public static final int activity_attention=0x7f030003;
	public static final int activity_attention_anchor=0x7f030004;
	public static final int activity_collection_room=0x7f030005;
	public static final int activity_debug=0x7f030006;
	public static final int activity_debug_gift=0x7f030007;
	public static final int activity_feedback=0x7f030008;
	public static final int activity_fly_driver=0x7f030009;
	public static final int activity_gift=0x7f03000a;
	public static final int activity_guide_item=0x7f03000b;
	public static final int activity_guide_page=0x7f03000c;
	public static final int activity_land_driver=0x7f03000d;
	public static final int activity_login=0x7f03000e;
	public static final int activity_login_guagua=0x7f03000f;
	/**
	 * activity_main (0x10) and activity_main_480 (0x11) are separate IDs. An ID names exactly one
	 * layout, so whichever code inflates them decides which one it uses.
	 */
	public static final int activity_main=0x7f030010;
	public static final int activity_main_480=0x7f030011;
	public static final int activity_modify_personinfo=0x7f030012;
	public static final int activity_mywealth=0x7f030013;
	public static final int activity_newmission=0x7f030014;
	public static final int activity_notice_detail=0x7f030015;
	public static final int activity_openplatform=0x7f030016;
	public static final int activity_pament_result=0x7f030017;
	public static final int activity_payment_order=0x7f030018;
	public static final int activity_payment_phone_cardinfo=0x7f030019;
	public static final int activity_payment_phone_selector=0x7f03001a;
	public static final int activity_payment_selector=0x7f03001b;
	public static final int activity_personinfo=0x7f03001c;
	public static final int activity_push_message_setting=0x7f03001d;
	public static final int activity_recharge=0x7f03001e;
	public static final int activity_recharge_fail_v2=0x7f03001f;
	public static final int activity_recommend_app=0x7f030020;
	public static final int activity_register_success=0x7f030021;
	public static final int activity_repeat_gift=0x7f030022;
	/**
	 * Because the entry index tracks position, activity_room at 0x23 is entry 35, the thirty-sixth
	 * field. These constants are copied into calling classes at compile time, so regenerated IDs
	 * need a recompile of those classes.
	 */
	public static final int activity_room=0x7f030023;
	public static final int activity_room_details=0x7f030024;
	public static final int activity_room_history=0x7f030025;
	public static final int activity_search=0x7f030026;
	public static final int activity_splash=0x7f030027;
	public static final int activity_sweep_stake=0x7f030028;
	public static final int activity_sweep_stake_listview=0x7f030029;
	public static final int activity_sys_setting=0x7f03002a;
	/**
	 * alipay (0x2b) and alipay_title (0x2c) are distinct layouts, not one layout with a title
	 * part.
	 */
	public static final int alipay=0x7f03002b;
	public static final int alipay_title=0x7f03002c;
	public static final int anchor_view=0x7f03002d;
	public static final int animloading=0x7f03002e;
	public static final int animloading_rotation=0x7f03002f;
	public static final int animloading_with_close=0x7f030030;
	public static final int app_download_notification=0x7f030031;
	public static final int banner_item=0x7f030032;
	public static final int choose_count_item=0x7f030033;
	public static final int choose_user_item=0x7f030034;
	public static final int choose_user_popup=0x7f030035;
	/**
	 * dialog_alert (0x36) and gg_dialog_alert (0x53) are unrelated entries despite the shared
	 * suffix, and the same holds for the dialog_sweepstake_ward_ variants at 0x3b to 0x3e.
	 */
	public static final int dialog_alert=0x7f030036;
	public static final int dialog_guide_in_landscape=0x7f030037;
	public static final int dialog_may_pay_success=0x7f030038;
	public static final int dialog_pay_success=0x7f030039;
	public static final int dialog_sign_task=0x7f03003a;
	public static final int dialog_sweepstake_ward=0x7f03003b;
	public static final int dialog_sweepstake_ward_mid=0x7f03003c;
	public static final int dialog_sweepstake_ward_normal=0x7f03003d;
	public static final int dialog_sweepstake_ward_super=0x7f03003e;
	/**
	 * divider is entry 0x3f, which is 63.
	 */
	public static final int divider=0x7f03003f;
	public static final int exchange_edittext=0x7f030040;
	public static final int face_gridview=0x7f030041;
	public static final int face_item=0x7f030042;
	public static final int fragment_aristocratic_privilege=0x7f030043;
	public static final int fragment_home=0x7f030044;
	public static final int fragment_homegrid=0x7f030045;
	public static final int fragment_homelist=0x7f030046;
	public static final int fragment_homelist_index=0x7f030047;
	public static final int fragment_more=0x7f030048;
	public static final int fragment_more_empty=0x7f030049;
	public static final int fragment_more_header=0x7f03004a;
	public static final int fragment_notice=0x7f03004b;
	public static final int fragment_payment_red_diamond=0x7f03004c;
	public static final int fragment_quick_gift=0x7f03004d;
	public static final int fragment_room_cate_list=0x7f03004e;
	public static final int fragment_speed=0x7f03004f;
	/**
	 * Names beginning frament_ sort after the fragment_ ones, since g comes before m. That is why
	 * frament_home_array is 0x50, right after fragment_speed at 0x4f.
	 */
	public static final int frament_home_array=0x7f030050;
	public static final int frament_person=0x7f030051;
	public static final int frament_todayshot=0x7f030052;
	public static final int gg_dialog_alert=0x7f030053;
	public static final int gg_popup_menu=0x7f030054;
	public static final int gg_popup_menu_item=0x7f030055;
	public static final int gg_progress_bar=0x7f030056;
	/**
	 * The gg_tab_bar layout (0x57) and its three radio button variants, suffixed _l, _m and _r,
	 * are four separate IDs, 0x57 to 0x5a.
	 */
	public static final int gg_tab_bar=0x7f030057;
	public static final int gg_tab_bar_radio_button_l=0x7f030058;
	public static final int gg_tab_bar_radio_button_m=0x7f030059;
	public static final int gg_tab_bar_radio_button_r=0x7f03005a;
	public static final int gg_title_view=0x7f03005b;
	public static final int gift_item=0x7f03005c;
	public static final int gift_page=0x7f03005d;
	public static final int gift_view=0x7f03005e;
	public static final int home_history_item=0x7f03005f;
	public static final int home_list_header=0x7f030060;
	public static final int home_poster_layout=0x7f030061;
	public static final int home_room_cate_item=0x7f030062;
	public static final int home_search_history_header=0x7f030063;
	public static final int home_search_history_item=0x7f030064;
	public static final int home_search_result_item=0x7f030065;
	/**
	 * home_tabs (0x66) and home_tabs_480 (0x67) follow the same pattern as activity_main and
	 * activity_main_480: two names, two IDs.
	 */
	public static final int home_tabs=0x7f030066;
	public static final int home_tabs_480=0x7f030067;
	public static final int home_title_view=0x7f030068;
	public static final int home_webview=0x7f030069;
	public static final int include_fl_daili_num=0x7f03006a;
	public static final int item_luckystart_remaining=0x7f03006b;
	public static final int item_sweep_stake_list_loaderror=0x7f03006c;
	public static final int item_sweep_stake_lucky_start_list=0x7f03006d;
	public static final int layout_banner_header=0x7f03006e;
	public static final int layout_exchange_alert=0x7f03006f;
	public static final int layout_ggwebview=0x7f030070;
	public static final int layout_home_goddess_alert=0x7f030071;
	public static final int layout_home_item1=0x7f030072;
	public static final int layout_home_item2=0x7f030073;
	public static final int layout_homelist_empty=0x7f030074;
	public static final int layout_new_mission_header=0x7f030075;
	public static final int layout_new_mission_list_item=0x7f030076;
	public static final int layout_roomhistory_container=0x7f030077;
	public static final int layout_subscript_footerview=0x7f030078;
	public static final int layout_sweep_stake_center=0x7f030079;
	public static final int message_view=0x7f03007a;
	public static final int more_view_request_song=0x7f03007b;
	/**
	 * The munion_ layouts run from here to munion_undo_row, 37 fields filling entries 0x7c to 0xa0
	 * without gaps.
	 */
	public static final int munion_actionbar=0x7f03007c;
	public static final int munion_actionbar_image_item=0x7f03007d;
	public static final int munion_actionbar_title_edittext=0x7f03007e;
	public static final int munion_actionbar_view_item=0x7f03007f;
	public static final int munion_banner_bottom=0x7f030080;
	public static final int munion_ew2_itaobao=0x7f030081;
	public static final int munion_ew2_switch_wall=0x7f030082;
	public static final int munion_ew_fragment=0x7f030083;
	public static final int munion_ew_main=0x7f030084;
	public static final int munion_ew_main_title=0x7f030085;
	public static final int munion_ew_template_grid=0x7f030086;
	public static final int munion_ew_template_item_gaigai=0x7f030087;
	public static final int munion_ew_template_item_waterfall=0x7f030088;
	public static final int munion_ew_template_list=0x7f030089;
	public static final int munion_ewall2_common_webview=0x7f03008a;
	public static final int munion_ewall2_main=0x7f03008b;
	public static final int munion_ewall2_middle_view=0x7f03008c;
	public static final int munion_ewall_container=0x7f03008d;
	/**
	 * munion_failed_mask (0x8e) and munion_loading_mask (0x97) are separate entries; they are not
	 * adjacent, because sorting places the fav_list and goods_detail layouts between them.
	 */
	public static final int munion_failed_mask=0x7f03008e;
	public static final int munion_fav_list_bottom_bar=0x7f03008f;
	public static final int munion_fav_list_group=0x7f030090;
	public static final int munion_fav_list_item=0x7f030091;
	public static final int munion_fav_list_view=0x7f030092;
	public static final int munion_gestured_viewpager=0x7f030093;
	public static final int munion_goods_detail=0x7f030094;
	public static final int munion_goods_detail_dialog_item=0x7f030095;
	public static final int munion_goods_detail_tag_dialog=0x7f030096;
	public static final int munion_loading_mask=0x7f030097;
	public static final int munion_lock_pattern=0x7f030098;
	public static final int munion_my_munion=0x7f030099;
	public static final int munion_search_page=0x7f03009a;
	public static final int munion_search_suggest_fragment=0x7f03009b;
	public static final int munion_search_suggest_list_footer_view=0x7f03009c;
	public static final int munion_search_suggest_list_item=0x7f03009d;
	public static final int munion_tabwidget_indicator=0x7f03009e;
	public static final int munion_test_main=0x7f03009f;
	public static final int munion_undo_row=0x7f0300a0;
	/**
	 * net_error, at 0xa1, is the first entry after the munion_ block.
	 */
	public static final int net_error=0x7f0300a1;
	public static final int notice_listitem=0x7f0300a2;
	public static final int notice_mic_listitem=0x7f0300a3;
	public static final int notification=0x7f0300a4;
	public static final int phone_register_verification_dialog=0x7f0300a5;
	public static final int popup_login=0x7f0300a6;
	/**
	 * The horizontal and vertical pull_to_refresh headers are entries 0xa7 and 0xa8. They are
	 * distinct from the umeng_xp_cm_ptf_ headers at 0xc8 and 0xc9.
	 */
	public static final int pull_to_refresh_header_horizontal=0x7f0300a7;
	public static final int pull_to_refresh_header_vertical=0x7f0300a8;
	public static final int pwd_edittext=0x7f0300a9;
	public static final int rank_view=0x7f0300aa;
	public static final int red_vip_recharge_radiogroup_item=0x7f0300ab;
	public static final int regist_guaguaregister=0x7f0300ac;
	public static final int regist_phoneregister=0x7f0300ad;
	public static final int room_fans_item=0x7f0300ae;
	public static final int room_fans_view=0x7f0300af;
	public static final int room_gift_toast=0x7f0300b0;
	public static final int room_more_view_gridview=0x7f0300b1;
	public static final int room_more_view_gridview_item=0x7f0300b2;
	public static final int room_send_gift_container=0x7f0300b3;
	public static final int room_tab_bar_item=0x7f0300b4;
	public static final int room_user_menu=0x7f0300b5;
	/**
	 * sliding_menu_frame (0xb6) and slidingmenumain (0xb7) are adjacent only because of sort
	 * order.
	 */
	public static final int sliding_menu_frame=0x7f0300b6;
	public static final int slidingmenumain=0x7f0300b7;
	public static final int task_anim_container=0x7f0300b8;
	public static final int test=0x7f0300b9;
	public static final int testlayout=0x7f0300ba;
	public static final int title_tab_bar=0x7f0300bb;
	/**
	 * umeng_common_download_notification is 0xbc. The umeng_xp_ layouts then take 0xbd through
	 * 0xf0, 52 consecutive entries.
	 */
	public static final int umeng_common_download_notification=0x7f0300bc;
	public static final int umeng_xp_bn=0x7f0300bd;
	public static final int umeng_xp_bn_item=0x7f0300be;
	public static final int umeng_xp_ca_item=0x7f0300bf;
	public static final int umeng_xp_ca_item_more=0x7f0300c0;
	public static final int umeng_xp_cm_action_back=0x7f0300c1;
	public static final int umeng_xp_cm_actionbar=0x7f0300c2;
	public static final int umeng_xp_cm_actionbar_image_item=0x7f0300c3;
	public static final int umeng_xp_cm_actionbar_title=0x7f0300c4;
	public static final int umeng_xp_cm_actionbar_view_item=0x7f0300c5;
	public static final int umeng_xp_cm_download_detail=0x7f0300c6;
	public static final int umeng_xp_cm_download_dialog=0x7f0300c7;
	public static final int umeng_xp_cm_ptf_header_horizontal=0x7f0300c8;
	public static final int umeng_xp_cm_ptf_header_vertical=0x7f0300c9;
	public static final int umeng_xp_cm_screenshot=0x7f0300ca;
	public static final int umeng_xp_cm_suppose=0x7f0300cb;
	public static final int umeng_xp_cm_webview=0x7f0300cc;
	public static final int umeng_xp_dc_template_grid=0x7f0300cd;
	public static final int umeng_xp_dc_template_grid_item=0x7f0300ce;
	public static final int umeng_xp_dc_template_list=0x7f0300cf;
	public static final int umeng_xp_dc_template_list_item=0x7f0300d0;
	public static final int umeng_xp_dc_template_list_more=0x7f0300d1;
	/**
	 * The umeng_xp_hl_ layouts are a sub-run inside that block, from hl_body_default at 0xd2 to
	 * hl_title_tb at 0xeb.
	 */
	public static final int umeng_xp_hl_body_default=0x7f0300d2;
	public static final int umeng_xp_hl_body_tb=0x7f0300d3;
	public static final int umeng_xp_hl_city=0x7f0300d4;
	public static final int umeng_xp_hl_city_composer_header=0x7f0300d5;
	public static final int umeng_xp_hl_city_indicator=0x7f0300d6;
	public static final int umeng_xp_hl_city_item=0x7f0300d7;
	public static final int umeng_xp_hl_city_overlay=0x7f0300d8;
	public static final int umeng_xp_hl_city_selected=0x7f0300d9;
	public static final int umeng_xp_hl_ew_fragment=0x7f0300da;
	public static final int umeng_xp_hl_ew_main=0x7f0300db;
	public static final int umeng_xp_hl_ew_main_title=0x7f0300dc;
	public static final int umeng_xp_hl_ew_search=0x7f0300dd;
	public static final int umeng_xp_hl_frame=0x7f0300de;
	public static final int umeng_xp_hl_search=0x7f0300df;
	public static final int umeng_xp_hl_template_grid=0x7f0300e0;
	public static final int umeng_xp_hl_template_grid_app=0x7f0300e1;
	public static final int umeng_xp_hl_template_grid_waterflow=0x7f0300e2;
	public static final int umeng_xp_hl_template_item_banner_app=0x7f0300e3;
	public static final int umeng_xp_hl_template_item_gaigai=0x7f0300e4;
	public static final int umeng_xp_hl_template_item_grid_app=0x7f0300e5;
	public static final int umeng_xp_hl_template_item_tuan=0x7f0300e6;
	public static final int umeng_xp_hl_template_item_tuan_app=0x7f0300e7;
	public static final int umeng_xp_hl_template_item_waterfall=0x7f0300e8;
	public static final int umeng_xp_hl_template_list=0x7f0300e9;
	public static final int umeng_xp_hl_title_default=0x7f0300ea;
	public static final int umeng_xp_hl_title_tb=0x7f0300eb;
	/**
	 * The umeng_xp_pu_ content and image layouts close the umeng block at 0xec to 0xf0.
	 */
	public static final int umeng_xp_pu_content=0x7f0300ec;
	public static final int umeng_xp_pu_content_square=0x7f0300ed;
	public static final int umeng_xp_pu_imv_landspace=0x7f0300ee;
	public static final int umeng_xp_pu_imv_portrait=0x7f0300ef;
	public static final int umeng_xp_pu_imv_square=0x7f0300f0;
	/**
	 * userlist_item at 0xf1 is entry 241, matching its position as the 242nd field.
	 */
	public static final int userlist_item=0x7f0300f1;
	/**
	 * The video_mask_ layouts occupy 0xf2 to 0xf8, and video_mask_no_media and
	 * video_mask_no_media2 (0xf4 and 0xf5) are separate entries.
	 */
	public static final int video_mask_failed=0x7f0300f2;
	public static final int video_mask_loading=0x7f0300f3;
	public static final int video_mask_no_media=0x7f0300f4;
	public static final int video_mask_no_media2=0x7f0300f5;
	public static final int video_mask_no_pictures=0x7f0300f6;
	public static final int video_mask_no_video=0x7f0300f7;
	public static final int video_mask_state=0x7f0300f8;
	/**
	 * video_view, video_view_group and video_view_personal are three distinct layouts, 0xf9 to
	 * 0xfb.
	 */
	public static final int video_view=0x7f0300f9;
	public static final int video_view_group=0x7f0300fa;
	public static final int video_view_personal=0x7f0300fb;
	public static final int voice_pop_collecting=0x7f0300fc;
	public static final int voice_pop_loading=0x7f0300fd;
	/**
	 * voice_pop_recognizing is the last layout ID, entry 0xfe (254), so this table holds 255
	 * layout IDs in all.
	 */
	public static final int voice_pop_recognizing=0x7f0300fe;
}
