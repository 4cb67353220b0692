/*
 * Maps each named string resource of the app to a fixed int identifier, so other code can refer to
 * a piece of text by a checked name instead of a raw number. It has no behaviour: the single class
 * holds only public static final int fields, each set from a hex literal, and nothing here reads
 * or changes them. Every value has the same high half, 0x7f07, so only the low 16 bits tell one
 * entry from another. Each field is a constant variable in the Java sense, so a class that uses
 * one has the number copied into it when that class is compiled. An edit to a value here therefore
 * reaches a caller only once that caller is compiled again.
 */
package com.eldanex.guagua;

/**
 * Declared final and holding only constants, so it serves as a namespace of ids. In the Android
 * resource-id layout the top byte 0x7f is the app's own package and the next byte is the resource
 * type, and here every entry shares both. The values span 0x7f070000 to 0x7f07023d. Fields are
 * listed by name, not by id, so neighbouring lines can hold numbers far apart: app_name at
 * 0x7f070052 sits among entries in the 0x7f0702xx range.
 */
public final class R$string {
    /**
     * Each id has to stay distinct from every other id of the same type, because a lookup by
     * number resolves to a single entry and two names sharing one number would yield the same
     * text. As a compile-time constant, any field here can also serve as a case label in a switch
     * over ids.
     */
    public static final int action_settings=0x7f07022c;
    public static final int alipay_quick_pay=0x7f070209;
    public static final int alipay_recharge=0x7f070208;
    public static final int alipay_web_pay=0x7f07020a;
    public static final int app_name=0x7f070052;
    /**
     * auto (0x7f0701a1) and video (0x7f0701a2) are adjacent ids, placed right after the yes and no
     * pair at 0x7f07019f and 0x7f0701a0 even though they sit far apart in this listing.
     */
    public static final int auto=0x7f0701a1;
    /**
     * The button and dialog ids form one short run: image_desc 0x7f07004b,
     * progress_bar_default_text 0x7f07004c, btn_ok 0x7f07004d, btn_cancel 0x7f07004e,
     * dialog_default_text 0x7f07004f, btn_confirm 0x7f070050, up to cancel at 0x7f070055.
     */
    public static final int btn_cancel=0x7f07004e;
    public static final int btn_confirm=0x7f070050;
    public static final int btn_ok=0x7f07004d;
    public static final int buy_atonce=0x7f070051;
    public static final int buy_gift_no_power=0x7f0701a7;
    public static final int cancel=0x7f070055;
    public static final int cancel_install_alipay=0x7f07005c;
    public static final int cancel_install_msp=0x7f07005b;
    /**
     * cancle (0x7f070199) is its own entry, separate from cancel (0x7f070055), btn_cancel
     * (0x7f07004e) and text_cancle (0x7f070092). Swapping one of these names for another in a
     * caller selects a different resource, which may hold different text, so each name must be
     * used exactly as spelled.
     */
    public static final int cancle=0x7f070199;
    public static final int china_mobile_provider=0x7f070235;
    public static final int china_mobile_recharge=0x7f07006e;
    public static final int china_telecom_provider=0x7f070237;
    public static final int china_telecom_recharge=0x7f070070;
    public static final int china_unicom_provider=0x7f070236;
    public static final int china_union_recharge=0x7f07006f;
    public static final int click_loading=0x7f070148;
    public static final int click_to_refresh=0x7f070127;
    public static final int close=0x7f07021b;
    public static final int collect_voice=0x7f0701d9;
    public static final int com_sina_weibo_sdk_login=0x7f070001;
    public static final int com_sina_weibo_sdk_login_with_weibo_account=0x7f070000;
    public static final int com_sina_weibo_sdk_logout=0x7f070002;
    public static final int confirm_clear_sysnotice=0x7f070157;
    public static final int confirm_title=0x7f070053;
    public static final int consume_ggbi=0x7f0701bb;
    public static final int contact_number_limit=0x7f070220;
    public static final int content_description_icon=0x7f070056;
    /**
     * The debug_ entries from here to debug_video_auto_retry fill the unbroken run 0x7f0701c4 to
     * 0x7f0701ce, eleven ids for eleven fields, with debug_title at the lowest. The alphabetical
     * listing is why the ids on these lines do not rise in order.
     */
    public static final int debug_cas_address=0x7f0701cc;
    public static final int debug_cas_isp_type=0x7f0701cb;
    public static final int debug_cqs_isp_type=0x7f0701ca;
    public static final int debug_message_address=0x7f0701c6;
    public static final int debug_message_reset=0x7f0701c7;
    public static final int debug_message_show_animate=0x7f0701c8;
    public static final int debug_message_token_failure=0x7f0701c9;
    public static final int debug_rtmp_address=0x7f0701cd;
    public static final int debug_title=0x7f0701c4;
    public static final int debug_token=0x7f0701c5;
    public static final int debug_video_auto_retry=0x7f0701ce;
    public static final int dialog_default_text=0x7f07004f;
    public static final int dots=0x7f0701dc;
    public static final int download=0x7f070059;
    public static final int download_fail=0x7f07005a;
    public static final int ensure=0x7f070054;
    /**
     * enter_room (0x7f0701a4) and enter_room_think (0x7f0701a3) are neighbouring ids. They are
     * distinct from enter_serviceroom at 0x7f070233 and from enter_to_service_room and
     * re_enter_to_service_room at 0x7f0701e3 and 0x7f0701e4.
     */
    public static final int enter_room=0x7f0701a4;
    public static final int enter_room_think=0x7f0701a3;
    public static final int enter_serviceroom=0x7f070233;
    public static final int enter_to_service_room=0x7f0701e3;
    /**
     * et_daili_num (0x7f07023c), together with person_center_title (0x7f07023d), holds the two
     * highest ids in the class.
     */
    public static final int et_daili_num=0x7f07023c;
    public static final int fans_loading=0x7f0701c3;
    public static final int fast_register=0x7f0701e8;
    public static final int feedback_number_limit=0x7f070221;
    public static final int finish=0x7f07020f;
    public static final int get=0x7f070145;
    /**
     * gg_fast_login at 0x7f0701e7 sits between wb_fast_login (0x7f0701e6) and fast_register
     * (0x7f0701e8), with qq_fast_login at 0x7f0701e5. The four names form one consecutive run of
     * ids even though the alphabetical listing scatters them.
     */
    public static final int gg_fast_login=0x7f0701e7;
    public static final int gift_count=0x7f0701ad;
    public static final int go_nobility_detail=0x7f070222;
    public static final int gua_money=0x7f0701b4;
    /**
     * The two gua_monye_ ids, 0x7f07021d and 0x7f07021e, are separate from gua_money at
     * 0x7f0701b4. Java matches field names letter for letter, so callers must keep this spelling,
     * and a respelled name would not compile.
     */
    public static final int gua_monye_balance=0x7f07021d;
    public static final int gua_monye_pre_balance=0x7f07021e;
    public static final int guaguabi_txt=0x7f0701b5;
    public static final int guest_enter_room_full_msg=0x7f0701d2;
    public static final int guest_enter_room_full_title=0x7f0701d1;
    public static final int guest_enter_room_limit=0x7f0701cf;
    public static final int guest_enter_room_limit_tip=0x7f0701d0;
    public static final int has_selected=0x7f0701ba;
    public static final int hello_world=0x7f07022d;
    public static final int hint=0x7f070144;
    /**
     * This field and the one below with a trailing 2 are two separate entries, 0x7f0701a8 and
     * 0x7f0701a9, and choosing between them picks different resources.
     */
    public static final int hint_for_recharge_toupdateto_nobility=0x7f0701a8;
    public static final int hint_for_recharge_toupdateto_nobility2=0x7f0701a9;
    public static final int hint_phone_number_register_verification=0x7f07012a;
    /**
     * The home_ fields here, apart from home_page, home_message and home_personal, fill the
     * thirteen consecutive ids 0x7f070158 to 0x7f070164. The three named exceptions take
     * 0x7f070226 to 0x7f070228, next to text_search at 0x7f070229.
     */
    public static final int home_confirm_clear_history=0x7f070159;
    public static final int home_confirm_delete_history=0x7f07015a;
    public static final int home_current_online=0x7f070158;
    public static final int home_load_fail_text=0x7f070161;
    public static final int home_message=0x7f070227;
    public static final int home_page=0x7f070226;
    public static final int home_personal=0x7f070228;
    public static final int home_quit_app_confirm=0x7f070160;
    public static final int home_search_confirm_delete_history=0x7f07015f;
    public static final int home_search_edit_empty=0x7f07015e;
    public static final int home_search_edit_hint=0x7f07015d;
    public static final int home_search_history_header=0x7f07015c;
    public static final int home_search_result_empty=0x7f07015b;
    public static final int home_sign_task_dialog_receive=0x7f070163;
    public static final int home_title_room_no_video=0x7f070162;
    public static final int home_toast_more=0x7f070164;
    public static final int identify_voice=0x7f0701da;
    public static final int image_desc=0x7f07004b;
    public static final int input_buy_num=0x7f0701a6;
    public static final int input_pwd=0x7f07019b;
    public static final int install_alipay=0x7f07005f;
    public static final int install_msp=0x7f07005e;
    public static final int known_more=0x7f0701aa;
    public static final int load_error=0x7f070147;
    public static final int loading=0x7f0701a5;
    public static final int login=0x7f0701c1;
    public static final int login_now=0x7f0701d5;
    public static final int login_or_regist=0x7f0701bf;
    public static final int look_a_look=0x7f07021c;
    public static final int lucky_star=0x7f07014a;
    public static final int mobile_card_recharge=0x7f070207;
    /**
     * All 39 munion_ fields, from this line through munion_webview_error_common_title, fill the
     * unbroken run 0x7f070009 to 0x7f07002f with one id each. Their listing order by name differs
     * from that numeric order, for example munion_label_detail_delete_start is 0x7f070012 while
     * munion_label_detail_sync_start is 0x7f070011.
     */
    public static final int munion_all_commodity=0x7f070009;
    public static final int munion_error_retry=0x7f07002f;
    public static final int munion_label_detail_change_label=0x7f07000c;
    public static final int munion_label_detail_delete=0x7f07000f;
    public static final int munion_label_detail_delete_start=0x7f070012;
    public static final int munion_label_detail_not_past_due=0x7f07000e;
    public static final int munion_label_detail_past_due=0x7f07000d;
    public static final int munion_label_detail_price_title=0x7f07000b;
    public static final int munion_label_detail_select_all=0x7f070013;
    public static final int munion_label_detail_select_none=0x7f070014;
    public static final int munion_label_detail_sync=0x7f070010;
    public static final int munion_label_detail_sync_already=0x7f070015;
    public static final int munion_label_detail_sync_not=0x7f070016;
    public static final int munion_label_detail_sync_not_goods=0x7f070017;
    public static final int munion_label_detail_sync_start=0x7f070011;
    public static final int munion_label_detail_undo=0x7f070018;
    public static final int munion_label_list_no_login_sub_title=0x7f07002c;
    public static final int munion_label_list_no_login_title=0x7f07002b;
    public static final int munion_label_list_no_not_sync_goods=0x7f07002d;
    public static final int munion_label_list_no_sync_goods=0x7f07002e;
    public static final int munion_my_folder=0x7f07000a;
    public static final int munion_mymuion_logout=0x7f070027;
    public static final int munion_pattern_cancel=0x7f070020;
    public static final int munion_pattern_confirm=0x7f070021;
    public static final int munion_pattern_continue=0x7f07001f;
    public static final int munion_pattern_draw_pattern=0x7f070019;
    public static final int munion_pattern_draw_pattern_confirm=0x7f07001d;
    public static final int munion_pattern_forgot_pattern=0x7f070025;
    public static final int munion_pattern_least_dots=0x7f07001b;
    public static final int munion_pattern_new_pattern=0x7f070023;
    public static final int munion_pattern_recored=0x7f07001c;
    public static final int munion_pattern_release_finger=0x7f07001a;
    public static final int munion_pattern_retry=0x7f07001e;
    public static final int munion_pattern_try_again=0x7f070022;
    public static final int munion_pattern_wrong_password_no_changce=0x7f070026;
    public static final int munion_pattern_wrong_pattern=0x7f070024;
    public static final int munion_webview_error_common_refresh_button_text=0x7f07002a;
    public static final int munion_webview_error_common_subtitle=0x7f070029;
    public static final int munion_webview_error_common_title=0x7f070028;
    /**
     * network_success, network_unknown_error, network_timeout, network_unreachable,
     * network_unreachable2, net_cut_error, net_3g_enter_room_msg and net_3g_msg hold the
     * consecutive ids 0x7f070060 to 0x7f070067. net_error at 0x7f07014c lies outside that run, so
     * the prefix alone does not place an id.
     */
    public static final int net_3g_enter_room_msg=0x7f070066;
    public static final int net_3g_msg=0x7f070067;
    public static final int net_cut_error=0x7f070065;
    public static final int net_error=0x7f07014c;
    public static final int network_success=0x7f070060;
    public static final int network_timeout=0x7f070062;
    public static final int network_unknown_error=0x7f070061;
    public static final int network_unreachable=0x7f070063;
    public static final int network_unreachable2=0x7f070064;
    public static final int newmission_user_no_permission_hint_string=0x7f07023a;
    public static final int no=0x7f0701a0;
    public static final int no_enough_money=0x7f07019d;
    /**
     * no_package_gift (0x7f070238) and no_enough_package_gift (0x7f070239) are neighbours by id,
     * while no_enough_money sits much lower at 0x7f07019d.
     */
    public static final int no_enough_package_gift=0x7f070239;
    public static final int no_package_gift=0x7f070238;
    public static final int no_person_onmic=0x7f0701c2;
    public static final int notice_areyousuredel=0x7f07017b;
    public static final int notice_mic_in=0x7f070155;
    public static final int notice_sys=0x7f070156;
    public static final int now_recharge=0x7f0701d7;
    public static final int one_txt=0x7f0701b0;
    public static final int order_request_fail=0x7f07020e;
    public static final int pay_choose_payment=0x7f070225;
    public static final int person_center_title=0x7f07023d;
    public static final int phone_card_recharge=0x7f070071;
    public static final int phone_number_verifactiion_direction=0x7f070128;
    public static final int please_selectgift=0x7f0701ae;
    public static final int pop_login_flower_tip=0x7f0701bd;
    public static final int pop_login_recharge_tip=0x7f0701be;
    public static final int pop_login_title=0x7f0701bc;
    public static final int press_to_speak=0x7f0701d8;
    public static final int processing=0x7f070058;
    public static final int progress_bar_default_text=0x7f07004c;
    public static final int prompt_to_select_anchor=0x7f0701ac;
    /**
     * Six of the seven pull_to_refresh_ ids lie at the bottom of the range, 0x7f070003 to
     * 0x7f070008, with pull, release and refreshing in that numeric order for both the plain and
     * the from_bottom variants. This end label is the exception at 0x7f07014f, so it cannot be
     * reached by counting up from its siblings and must be used by name.
     */
    public static final int pull_to_refresh_from_bottom_end_label=0x7f07014f;
    public static final int pull_to_refresh_from_bottom_pull_label=0x7f070006;
    public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070008;
    public static final int pull_to_refresh_from_bottom_release_label=0x7f070007;
    public static final int pull_to_refresh_pull_label=0x7f070003;
    public static final int pull_to_refresh_refreshing_label=0x7f070005;
    public static final int pull_to_refresh_release_label=0x7f070004;
    public static final int qq_fast_login=0x7f0701e5;
    public static final int re_enter_to_service_room=0x7f0701e4;
    public static final int re_input_pwd=0x7f07019c;
    public static final int recharge_alipay_remote_fail=0x7f07020c;
    public static final int recharge_back_homepage=0x7f0701f3;
    public static final int recharge_btn=0x7f0701b1;
    public static final int recharge_coin=0x7f0701ec;
    public static final int recharge_coin_number=0x7f0701eb;
    public static final int recharge_contiune=0x7f070210;
    public static final int recharge_enter_code=0x7f070214;
    public static final int recharge_enter_hint=0x7f0701ed;
    public static final int recharge_enter_phone_id=0x7f070216;
    public static final int recharge_enter_phone_password=0x7f070215;
    /**
     * recharge_fail and recharge_fail_tip1 to recharge_fail_tip3 take 0x7f07022e to 0x7f070231 in
     * order. recharge_fail_ask_for_help comes three ids later at 0x7f070234, after
     * service_phone_num and enter_serviceroom.
     */
    public static final int recharge_fail=0x7f07022e;
    public static final int recharge_fail_ask_for_help=0x7f070234;
    public static final int recharge_fail_tip1=0x7f07022f;
    public static final int recharge_fail_tip2=0x7f070230;
    public static final int recharge_fail_tip3=0x7f070231;
    public static final int recharge_finish=0x7f0701f5;
    public static final int recharge_go_on_recharge=0x7f0701f4;
    public static final int recharge_more=0x7f0701ee;
    public static final int recharge_next=0x7f0701f1;
    public static final int recharge_notice=0x7f0701e9;
    public static final int recharge_notice_coin=0x7f0701ea;
    public static final int recharge_pay_content=0x7f0701f2;
    public static final int recharge_phone_card=0x7f070217;
    public static final int recharge_red_diamond=0x7f070140;
    public static final int recharge_red_vipname=0x7f07020b;
    public static final int recharge_redinfo_loading=0x7f070212;
    /**
     * recharge_redvip_120, recharge_redvip_200 and recharge_redvip_30 (0x7f0701ff, 0x7f070200,
     * 0x7f070201) are different entries from red_vip_120, red_vip_200 and red_vip_30 (0x7f0701fd,
     * 0x7f0701fc, 0x7f0701fe). The numbers inside the names match across the two sets, but the ids
     * do not.
     */
    public static final int recharge_redvip_120=0x7f0701ff;
    public static final int recharge_redvip_200=0x7f070200;
    public static final int recharge_redvip_30=0x7f070201;
    public static final int recharge_redvip_title=0x7f07020d;
    public static final int recharge_sale_content=0x7f0701f0;
    public static final int recharge_sale_title=0x7f0701ef;
    public static final int recharge_success_title=0x7f070213;
    public static final int red_vip_120=0x7f0701fd;
    public static final int red_vip_1month=0x7f0701fb;
    public static final int red_vip_1year=0x7f0701f9;
    public static final int red_vip_200=0x7f0701fc;
    /**
     * red_vip_238 (0x7f070202) comes after the recharge_redvip_ run rather than beside red_vip_200
     * and its neighbours at 0x7f0701fc to 0x7f0701fe. The other red_vip_ entries fill 0x7f0701f6
     * (red_vip_title) to 0x7f070206 around these two runs.
     */
    public static final int red_vip_238=0x7f070202;
    public static final int red_vip_30=0x7f0701fe;
    public static final int red_vip_current_state=0x7f070206;
    public static final int red_vip_growth=0x7f070205;
    public static final int red_vip_half_year=0x7f0701fa;
    public static final int red_vip_property=0x7f070204;
    public static final int red_vip_recharge=0x7f070203;
    public static final int red_vip_service_time=0x7f0701f8;
    public static final int red_vip_title=0x7f0701f6;
    public static final int red_vip_userid=0x7f0701f7;
    public static final int reddiamond_recharge=0x7f0701d6;
    public static final int redinfo_request_error=0x7f070211;
    public static final int redo=0x7f07005d;
    public static final int refresh=0x7f070057;
    public static final int regist=0x7f0701c0;
    public static final int request_song=0x7f070219;
    public static final int request_song_description=0x7f07021f;
    public static final int request_song_fail=0x7f070224;
    public static final int request_song_select_anchor=0x7f070218;
    public static final int request_song_success=0x7f070223;
    public static final int retry=0x7f070198;
    public static final int room_audience=0x7f0701b7;
    public static final int room_bule_btn_report=0x7f0701b6;
    public static final int room_gift=0x7f07017c;
    public static final int room_give=0x7f070179;
    public static final int room_id=0x7f07017f;
    public static final int room_ip_no_valid=0x7f07019e;
    public static final int room_legal_edge=0x7f07018e;
    public static final int room_media_info_failed=0x7f0701d3;
    public static final int room_more=0x7f07017e;
    /**
     * The six room_more_ entries with a suffix run from 0x7f0701dd to 0x7f0701e2. Plain room_more
     * sits with room_gift, room_text and room_id in the block 0x7f07017c to 0x7f07017f.
     */
    public static final int room_more_recharge=0x7f0701df;
    public static final int room_more_red_diamond=0x7f0701dd;
    public static final int room_more_requestsong=0x7f0701de;
    public static final int room_more_service=0x7f0701e1;
    public static final int room_more_sweepstake=0x7f0701e2;
    public static final int room_more_topfans=0x7f0701e0;
    public static final int room_onmic=0x7f0701b8;
    public static final int room_send_flower=0x7f070167;
    /**
     * The four room_send_ entries ending in a fail reason take 0x7f070180 to 0x7f070183. The
     * package-gift one at 0x7f070181 lies between the flower and gift ones by number, although the
     * alphabetical listing puts it last.
     */
    public static final int room_send_flower_fail_no_anchor=0x7f070180;
    public static final int room_send_flower_fail_no_flower=0x7f070183;
    public static final int room_send_gift_fail_no_anchor=0x7f070182;
    public static final int room_send_msg_default_text=0x7f070194;
    public static final int room_send_msg_target=0x7f070197;
    public static final int room_send_myself_gift_valid=0x7f070196;
    public static final int room_send_myself_msg_valid=0x7f070195;
    public static final int room_send_package_gift_fail_no_anchor=0x7f070181;
    public static final int room_sex=0x7f07018f;
    public static final int room_spec=0x7f07017a;
    public static final int room_text=0x7f07017d;
    public static final int say_later=0x7f0701d4;
    public static final int send_txt=0x7f0701af;
    public static final int service_phone_num=0x7f070232;
    /**
     * The position of this line carries no meaning: its id, 0x7f07022b, three below recharge_fail,
     * is fixed by the literal alone, so moving the line changes nothing.
     */
    public static final int title_activity_recharge_fail=0x7f07022b;
    public static final int silence=0x7f0701b9;
    public static final int support_anchor=0x7f07021a;
    public static final int sure=0x7f07019a;
    /**
     * The text_ fields from here to text_zijinstar_alert form the largest group. Their ids spread
     * from 0x7f070068 (text_title) to 0x7f07023b (text_gua_coin), so the prefix tells nothing
     * about where a number falls.
     */
    public static final int text_about=0x7f07008c;
    public static final int text_account=0x7f070098;
    public static final int text_account_hint=0x7f0700a4;
    public static final int text_action_complete=0x7f0700ce;
    public static final int text_alert_clause_error=0x7f0700e3;
    public static final int text_alert_clearcache=0x7f0700a8;
    public static final int text_alert_login=0x7f070090;
    public static final int text_alert_nosubscript=0x7f0700fb;
    public static final int text_alert_regpwd_error=0x7f0700e1;
    public static final int text_alert_room_login=0x7f070091;
    public static final int text_alert_verifcode_error=0x7f0700e2;
    public static final int text_alipay=0x7f07006d;
    public static final int text_anchor_notonline=0x7f070075;
    public static final int text_anim_loading=0x7f0700c3;
    public static final int text_anotherlogin=0x7f0700a0;
    public static final int text_app_recommend=0x7f07007a;
    public static final int text_attention_anchor=0x7f070168;
    public static final int text_attention_anchor_2line=0x7f070169;
    public static final int text_attention_anchor_cancel=0x7f07016a;
    public static final int text_attention_anchor_cancel_2line=0x7f07016b;
    public static final int text_attention_anchor_cancel_fail=0x7f070172;
    public static final int text_attention_anchor_cancel_success=0x7f070171;
    public static final int text_attention_anchor_done=0x7f07016f;
    public static final int text_attention_anchor_fail=0x7f070170;
    public static final int text_attention_anchor_success=0x7f07016c;
    public static final int text_attention_room=0x7f070173;
    public static final int text_attention_room_cancel=0x7f070174;
    public static final int text_attention_room_cancel_fail=0x7f070178;
    public static final int text_attention_room_cancel_success=0x7f070177;
    public static final int text_attention_room_fail=0x7f070176;
    public static final int text_attention_room_success=0x7f070175;
    /**
     * text_attentionanchor (0x7f070073) and text_attention_anchor (0x7f070168) differ only by an
     * underscore, yet they are separate entries. The same holds for text_myattention (0x7f070072)
     * and text_my_attention (0x7f070084), so callers must match the underscores exactly.
     */
    public static final int text_attentionanchor=0x7f070073;
    public static final int text_auth_faild=0x7f0700de;
    public static final int text_baron_alert=0x7f070103;
    public static final int text_bind_social=0x7f07008b;
    public static final int text_btn_room_video_failed_retry=0x7f07018d;
    public static final int text_cache_clear_success=0x7f0700e0;
    public static final int text_cancel_recharge=0x7f07010a;
    public static final int text_cancle=0x7f070092;
    public static final int text_cancle_anchor_success=0x7f070074;
    public static final int text_cancle_collection_success=0x7f070077;
    public static final int text_cancle_modify=0x7f0700da;
    public static final int text_celebrity_alert=0x7f070107;
    public static final int text_cellgray_alert=0x7f070108;
    public static final int text_check_update=0x7f07010e;
    public static final int text_clause=0x7f0700ef;
    public static final int text_clearcache=0x7f07008a;
    public static final int text_clearcache_ing=0x7f0700c0;
    public static final int text_click_get=0x7f070116;
    public static final int text_click_refresh=0x7f07009d;
    public static final int text_collectionroom=0x7f070076;
    public static final int text_comment=0x7f07010d;
    public static final int text_company=0x7f0700ac;
    public static final int text_contact=0x7f0700ba;
    public static final int text_contact_hint=0x7f0700bd;
    public static final int text_contact_us=0x7f0700ab;
    public static final int text_copyright=0x7f0700ad;
    public static final int text_data_loading=0x7f070115;
    public static final int text_deke_alert=0x7f0700ff;
    public static final int text_delete=0x7f070193;
    public static final int text_delete_anchor=0x7f0700c7;
    public static final int text_delete_collection=0x7f0700c8;
    public static final int text_determine=0x7f070093;
    public static final int text_dialog_get_car_hint=0x7f070146;
    public static final int text_empty_collect=0x7f070120;
    public static final int text_empty_data=0x7f070124;
    public static final int text_empty_history=0x7f07011d;
    public static final int text_empty_mic_notice=0x7f070122;
    public static final int text_empty_notice=0x7f070121;
    public static final int text_empty_search=0x7f07011e;
    public static final int text_empty_subscription=0x7f07011f;
    public static final int text_empty_sys_notice=0x7f070123;
    public static final int text_eral_alert=0x7f070101;
    public static final int text_exchange=0x7f070096;
    public static final int text_exchange_amount=0x7f0700c5;
    public static final int text_exchange_currency=0x7f0700c4;
    public static final int text_exit_recharge=0x7f07010b;
    public static final int text_feedback=0x7f07008f;
    public static final int text_feedback_alert=0x7f0700d7;
    public static final int text_feedbackcontent=0x7f0700d2;
    public static final int text_get_coin=0x7f070117;
    public static final int text_getverifcode_timecount=0x7f0700ea;
    public static final int text_giveup_recharge=0x7f070109;
    public static final int text_gua_coin=0x7f07023b;
    public static final int text_guaguabean=0x7f070095;
    public static final int text_guaguamoney=0x7f070094;
    public static final int text_guzutequan=0x7f07011a;
    public static final int text_input_contact=0x7f0700d5;
    public static final int text_input_guaguaid=0x7f0700c9;
    public static final int text_input_phone=0x7f0700ec;
    public static final int text_input_proposal=0x7f0700d6;
    public static final int text_input_pwd=0x7f0700ca;
    public static final int text_input_rightphone=0x7f0700f2;
    public static final int text_input_verifcode=0x7f07009e;
    public static final int text_input_verifcode_error=0x7f07009f;
    public static final int text_introduction=0x7f07008e;
    public static final int text_king_alert=0x7f0700fe;
    public static final int text_latest_version=0x7f0700c2;
    public static final int text_load_verificode_error=0x7f0700ee;
    public static final int text_loaderror=0x7f0700ed;
    public static final int text_login=0x7f07007d;
    public static final int text_login_ing=0x7f0700be;
    public static final int text_login_or_regist=0x7f0700f8;
    public static final int text_loginsuccess_alert=0x7f0700d8;
    public static final int text_logout=0x7f070081;
    public static final int text_logout_yesorno=0x7f0700df;
    public static final int text_luckystart_remaining_hint=0x7f070149;
    public static final int text_marquis_alert=0x7f070100;
    public static final int text_membercenter=0x7f07011b;
    public static final int text_modify_info=0x7f07006a;
    public static final int text_modify_nickname_ing=0x7f0700bf;
    public static final int text_modify_success=0x7f0700db;
    public static final int text_msg_push=0x7f07010c;
    public static final int text_my_attention=0x7f070084;
    /**
     * text_my_attention_anchor (0x7f070083) and text_my_attention_anchor2 (0x7f070085) are
     * separated by text_my_attention at 0x7f070084, so the trailing 2 does not mean the next id.
     */
    public static final int text_my_attention_anchor=0x7f070083;
    public static final int text_my_attention_anchor2=0x7f070085;
    public static final int text_my_attention_rooms=0x7f070086;
    public static final int text_myattention=0x7f070072;
    public static final int text_myid=0x7f070088;
    public static final int text_myidentity=0x7f070089;
    public static final int text_myinfo=0x7f070069;
    public static final int text_mynickname=0x7f070087;
    public static final int text_mywealth=0x7f07006b;
    public static final int text_network_unavailable=0x7f0701ab;
    public static final int text_new_anchor=0x7f070166;
    public static final int text_newmission_attention_anchor_success=0x7f07016d;
    public static final int text_newmission_gaveapple_success=0x7f07016e;
    public static final int text_next_picture=0x7f07012b;
    public static final int text_nickname=0x7f070099;
    public static final int text_nickname_illegal=0x7f0700d9;
    public static final int text_no_marketplace_alert=0x7f070118;
    public static final int text_no_space=0x7f0700f0;
    public static final int text_nobility=0x7f0700fd;
    public static final int text_nocache=0x7f0700a9;
    public static final int text_not_disturb=0x7f070112;
    public static final int text_number=0x7f07011c;
    public static final int text_overage=0x7f070097;
    public static final int text_passcode=0x7f07009a;
    public static final int text_passcode_hint=0x7f0700a6;
    public static final int text_peas_inadequate=0x7f0700dc;
    public static final int text_phone_isempty=0x7f0700f1;
    public static final int text_phone_number_register_verification_error=0x7f070129;
    public static final int text_phonenum=0x7f0700eb;
    public static final int text_processing=0x7f0700d4;
    public static final int text_proposal=0x7f0700bb;
    public static final int text_push_alert=0x7f070114;
    public static final int text_push_shake=0x7f070111;
    public static final int text_push_sound=0x7f070113;
    public static final int text_pwd_gap=0x7f07009b;
    /**
     * The three text_pwd_isall entries are consecutive: isallnum at 0x7f0700f3, isallabc at
     * 0x7f0700f4 and isallSymbol at 0x7f0700f5. The capital S is part of that last name, and a
     * lower-case spelling would not compile.
     */
    public static final int text_pwd_isallSymbol=0x7f0700f5;
    public static final int text_pwd_isallabc=0x7f0700f4;
    public static final int text_pwd_isallnum=0x7f0700f3;
    public static final int text_receive_newmsg=0x7f070110;
    public static final int text_recharge=0x7f07006c;
    public static final int text_recharge_mobilepay=0x7f0700cd;
    public static final int text_recharge_mode=0x7f0700cb;
    public static final int text_recharge_yibaopay=0x7f0700cc;
    public static final int text_rechargeing=0x7f0700dd;
    public static final int text_reddiamond_alert=0x7f0700fc;
    /**
     * text_reddianond (0x7f070119) has no id in common with text_reddiamond_alert (0x7f0700fc) and
     * keeps its own spelling, which callers must use as declared.
     */
    public static final int text_reddianond=0x7f070119;
    public static final int text_redpersonstar_alert=0x7f070106;
    public static final int text_refresh_another=0x7f0700fa;
    public static final int text_regist_entergua=0x7f0700e8;
    public static final int text_regist_login=0x7f070082;
    public static final int text_regist_note_gg=0x7f0700e6;
    public static final int text_regist_note_phone=0x7f0700e7;
    public static final int text_regist_note_title=0x7f0700e5;
    public static final int text_regist_shownum=0x7f0700e9;
    public static final int text_regist_success=0x7f0700f7;
    public static final int text_regist_welcome=0x7f0700e4;
    public static final int text_regnickname_hint=0x7f0700a7;
    public static final int text_regpwd_hint=0x7f0700a5;
    public static final int text_renrennet=0x7f0700a3;
    public static final int text_rigster=0x7f07007e;
    public static final int text_rigsterby_guaguanum=0x7f070080;
    public static final int text_rigsterby_mobile=0x7f07007f;
    public static final int text_room_details=0x7f070184;
    public static final int text_room_event=0x7f070186;
    public static final int text_room_summary=0x7f070185;
    public static final int text_room_user_operations_gift=0x7f07018b;
    public static final int text_room_user_operations_msg=0x7f07018c;
    /**
     * The room video states run in the order loading_failed 0x7f070187, first_loading 0x7f070188,
     * buffering 0x7f070189, no_video 0x7f07018a. The user-operation entries follow at 0x7f07018b
     * and 0x7f07018c, and text_btn_room_video_failed_retry comes last at 0x7f07018d.
     */
    public static final int text_room_video_buffering=0x7f070189;
    public static final int text_room_video_first_loading=0x7f070188;
    public static final int text_room_video_loading_failed=0x7f070187;
    public static final int text_room_video_no_video=0x7f07018a;
    public static final int text_search=0x7f070229;
    public static final int text_send_success=0x7f0700f6;
    /**
     * Each text_service_ label pairs with a text_service_...num entry exactly six ids higher. For
     * example, text_service_phone at 0x7f0700ae pairs with text_service_phonenum at 0x7f0700b4,
     * and text_service_address at 0x7f0700b2 pairs with text_service_addressnum at 0x7f0700b8.
     * text_service_clause at 0x7f07008d has no such partner.
     */
    public static final int text_service_address=0x7f0700b2;
    public static final int text_service_addressnum=0x7f0700b8;
    public static final int text_service_business=0x7f0700b3;
    public static final int text_service_businessnum=0x7f0700b9;
    public static final int text_service_clause=0x7f07008d;
    public static final int text_service_email=0x7f0700b0;
    public static final int text_service_emailnum=0x7f0700b6;
    public static final int text_service_phone=0x7f0700ae;
    public static final int text_service_phonenum=0x7f0700b4;
    public static final int text_service_qq=0x7f0700af;
    public static final int text_service_qqnum=0x7f0700b5;
    public static final int text_service_weibo=0x7f0700b1;
    public static final int text_service_weibonum=0x7f0700b7;
    public static final int text_share=0x7f07007b;
    public static final int text_share_msg=0x7f07007c;
    public static final int text_show_pwd=0x7f07009c;
    public static final int text_sinaweibo=0x7f0700a2;
    public static final int text_single_anchor=0x7f070165;
    public static final int text_submit=0x7f0700d1;
    public static final int text_submit_feedback=0x7f0700bc;
    public static final int text_subscrip_disable=0x7f0700f9;
    /**
     * The 23 text_sweep_stake_ fields fill 0x7f07012c to 0x7f070143, except 0x7f070140, which
     * belongs to recharge_red_diamond. The amounts spelled out in these names are identifiers
     * only; the int each field holds is its id and not that amount.
     */
    public static final int text_sweep_stake_bentley=0x7f07013a;
    public static final int text_sweep_stake_beyond_the_law=0x7f07013b;
    public static final int text_sweep_stake_bmw=0x7f070139;
    public static final int text_sweep_stake_color_egg_fifty=0x7f07012c;
    public static final int text_sweep_stake_color_egg_five=0x7f07012d;
    public static final int text_sweep_stake_color_egg_twerty=0x7f07012e;
    public static final int text_sweep_stake_guagua_coin_fifty=0x7f070134;
    public static final int text_sweep_stake_guagua_coin_one_hundred=0x7f07012f;
    public static final int text_sweep_stake_guagua_coin_one_thousand=0x7f070135;
    public static final int text_sweep_stake_guagua_coin_sixty_thousand=0x7f070137;
    public static final int text_sweep_stake_guagua_coin_thirty=0x7f070133;
    public static final int text_sweep_stake_guagua_coin_three_hundred=0x7f070131;
    public static final int text_sweep_stake_guagua_coin_three_thousand=0x7f070132;
    public static final int text_sweep_stake_guagua_coin_two_hundred=0x7f070130;
    public static final int text_sweep_stake_guagua_coin_two_thousand=0x7f070136;
    public static final int text_sweep_stake_immediately_sweep_stake=0x7f070141;
    public static final int text_sweep_stake_nologin_dialog_hint=0x7f07013f;
    public static final int text_sweep_stake_normal_user_no_color_egg=0x7f070143;
    public static final int text_sweep_stake_red_diamond=0x7f070138;
    public static final int text_sweep_stake_red_diamond_user_no_color_egg=0x7f070142;
    public static final int text_sweep_stake_sweep_hint=0x7f07013c;
    public static final int text_sweep_stake_sweep_hint_one_line=0x7f07013d;
    public static final int text_sweep_stake_sweep_no_red_hint=0x7f07013e;
    /**
     * text_sweepstake (0x7f070079) and the two fields after it use the unseparated spelling and
     * are not part of the text_sweep_stake_ run. text_sweepstake_data_loading and
     * text_sweepstake_broadcast_no_data sit at 0x7f07014d and 0x7f07014e.
     */
    public static final int text_sweepstake=0x7f070079;
    public static final int text_sweepstake_broadcast_no_data=0x7f07014e;
    public static final int text_sweepstake_data_loading=0x7f07014d;
    public static final int text_syssetting=0x7f070078;
    public static final int text_tencentQQ=0x7f0700d3;
    public static final int text_tencentqq=0x7f0700a1;
    public static final int text_title=0x7f070068;
    /**
     * text_title_msg_push at 0x7f07010f opens the run to 0x7f070114 that holds
     * text_receive_newmsg, text_push_shake, text_not_disturb, text_push_sound and text_push_alert
     * in that order. text_msg_push sits just before the run at 0x7f07010c.
     */
    public static final int text_title_msg_push=0x7f07010f;
    public static final int text_toast_money_limit=0x7f070126;
    public static final int text_total_amount=0x7f0700c6;
    public static final int text_update_later=0x7f070191;
    public static final int text_update_now=0x7f070192;
    /**
     * text_update_prompt, text_update_later and text_update_now are consecutive at 0x7f070190 to
     * 0x7f070192 in that order, which is not their listing order, and text_delete follows at
     * 0x7f070193.
     */
    public static final int text_update_prompt=0x7f070190;
    public static final int text_upgrade=0x7f0700c1;
    public static final int text_version=0x7f0700aa;
    public static final int text_viscount_alert=0x7f070102;
    public static final int text_yellow_gray_alert=0x7f070104;
    public static final int text_zero=0x7f07022a;
    public static final int text_zijinstar_alert=0x7f070105;
    public static final int timer=0x7f0701db;
    /**
     * title_home to title_search, excluding title_new_mission, take 0x7f070150 to 0x7f070154 in
     * listing order. title_new_mission is far lower at 0x7f070125.
     */
    public static final int title_home=0x7f070150;
    public static final int title_new_mission=0x7f070125;
    public static final int title_notice=0x7f070151;
    public static final int title_personal=0x7f070152;
    public static final int title_room_history=0x7f070153;
    public static final int title_search=0x7f070154;
    public static final int umeng_common_action_cancel=0x7f070034;
    public static final int umeng_common_action_continue=0x7f070033;
    public static final int umeng_common_action_info_exist=0x7f070030;
    public static final int umeng_common_action_pause=0x7f070032;
    public static final int umeng_common_download_failed=0x7f070037;
    public static final int umeng_common_download_notification_prefix=0x7f070035;
    public static final int umeng_common_info_interrupt=0x7f070031;
    public static final int umeng_common_network_break_alert=0x7f070036;
    public static final int umeng_xp_action_browse=0x7f07003a;
    public static final int umeng_xp_action_call=0x7f07003c;
    public static final int umeng_xp_action_download=0x7f07003b;
    public static final int umeng_xp_action_open=0x7f070039;
    public static final int umeng_xp_back=0x7f070040;
    public static final int umeng_xp_back_to_top=0x7f07003e;
    public static final int umeng_xp_dowloadOrNot=0x7f070044;
    public static final int umeng_xp_dowload_dialog_cinfo=0x7f070043;
    public static final int umeng_xp_dowload_dialog_dinfo=0x7f070042;
    public static final int umeng_xp_failed_loading=0x7f070045;
    public static final int umeng_xp_info_banner_deprecated=0x7f070047;
    public static final int umeng_xp_more=0x7f07003f;
    public static final int umeng_xp_more_content=0x7f070049;
    public static final int umeng_xp_network_break_alert=0x7f07003d;
    public static final int umeng_xp_no_browser_tips=0x7f070048;
    public static final int umeng_xp_pickup=0x7f07004a;
    public static final int umeng_xp_size=0x7f070038;
    public static final int umeng_xp_tip_download_pre=0x7f070046;
    public static final int umeng_xp_title_info=0x7f070041;
    /**
     * unit_mei (0x7f0701b2) belongs to the small run 0x7f0701af to 0x7f0701b5, shared with
     * send_txt, one_txt, recharge_btn, zero_txt, gua_money and guaguabi_txt.
     */
    public static final int unit_mei=0x7f0701b2;
    public static final int uppay_title_string=0x7f0700cf;
    public static final int video=0x7f0701a2;
    public static final int wb_fast_login=0x7f0701e6;
    public static final int winning_broadcast=0x7f07014b;
    public static final int wxpay_title_string=0x7f0700d0;
    /**
     * yes (0x7f07019f) and no (0x7f0701a0) differ by one. A slip of one in a hand-typed number
     * would swap the two answers, which is why callers should reference these fields and never the
     * literal.
     */
    public static final int yes=0x7f07019f;
    /**
     * zero_txt (0x7f0701b3) is a separate entry from text_zero (0x7f07022a), and one_txt sits
     * three ids lower at 0x7f0701b0. The number words in these names do not follow the order of
     * the ids.
     */
    public static final int zero_txt=0x7f0701b3;
}
