/*
 * Maps dimension resource names to the integer IDs that Android's resource system assigns, so code
 * can fetch a size by ID instead of hard-coding pixels. Every field is a public static final int
 * holding one ID. The class holds no state and no methods, and nothing has to run before a field
 * is read. Each ID packs three parts: the top byte 0x7f marks the app's own package, the next byte
 * 0x06 is the dimen type shared by every field here, and the low 16 bits are the entry index. The
 * sizes themselves live in resource files; only their IDs are here.
 */
package com.eldanex.guagua;

/**
 * Declared final and holding only constants, it works as a lookup namespace, and no instance is
 * needed to read any field.
 */
public final class R$dimen {
	/**
	 * Worked split of 0x7f060000: package byte 0x7f, type byte 0x06, entry 0x0000. So this margin
	 * is entry 0 of the dimen table, and activity_vertical_margin on the next line is entry 1.
	 */
	public static final int activity_horizontal_margin=0x7f060000;
	public static final int activity_vertical_margin=0x7f060001;
	/**
	 * Fields run in alphabetical order by name, not in ID order. For example, alphabet_size here
	 * is entry 0x71 (113), while its neighbour anchor_head_size is 0x88 (136), so never infer an
	 * ID from a field's position.
	 */
	public static final int alphabet_size=0x7f060071;
	public static final int anchor_head_size=0x7f060088;
	public static final int choose_user_pop_width=0x7f06007a;
	/**
	 * The com_sina_weibo_sdk_loginview_ group covers entries 0x02 through 0x08, but not in line
	 * order: text_size is 0x02 even though it is listed last, and the padding entries take 0x03 to
	 * 0x07.
	 */
	public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f060008;
	public static final int com_sina_weibo_sdk_loginview_padding=0x7f060003;
	public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f060007;
	public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f060004;
	public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f060005;
	public static final int com_sina_weibo_sdk_loginview_padding_top=0x7f060006;
	public static final int com_sina_weibo_sdk_loginview_text_size=0x7f060002;
	public static final int dialog_messagesize=0x7f06008c;
	public static final int dialog_titlesize=0x7f06008b;
	public static final int dialogbutton_textsize=0x7f06008d;
	/**
	 * Every field is a compile-time constant, so javac copies the number into each class that
	 * reads it and the number can serve as a switch case label. If the IDs change, classes
	 * compiled against the old values keep using the old numbers until they are recompiled.
	 */
	public static final int faceWidth=0x7f060080;
	public static final int face_image_Width=0x7f060081;
	public static final int face_select_index_margin=0x7f060083;
	public static final int face_select_index_width=0x7f060082;
	public static final int gift_choose_button_width=0x7f060091;
	public static final int gift_icon_circle_size=0x7f060085;
	public static final int gift_icon_size=0x7f060084;
	public static final int guide_login_area_height=0x7f060087;
	public static final int header_footer_left_right_padding=0x7f06000c;
	public static final int header_footer_top_bottom_padding=0x7f06000d;
	/**
	 * The three indicator_ sizes take entries 0x09 to 0x0b. right_padding comes first at 0x09,
	 * though it is listed last of the three.
	 */
	public static final int indicator_corner_radius=0x7f06000a;
	public static final int indicator_internal_padding=0x7f06000b;
	public static final int indicator_right_padding=0x7f060009;
	public static final int list_padding=0x7f060078;
	public static final int marquee_height=0x7f06007d;
	public static final int marquee_image_width=0x7f06007b;
	public static final int marquee_text_size=0x7f06007c;
	public static final int message_view_height=0x7f06007f;
	/**
	 * The munion_ fields run from here down to munion_search_edit_height and span entries 0x0e
	 * (munion_activity_horizontal_margin) to 0x70 (the last user_name margin). Inside the block,
	 * related sizes are scattered across that range rather than grouped by line.
	 */
	public static final int munion_actionbar_button_item_width=0x7f060013;
	public static final int munion_actionbar_height=0x7f060010;
	public static final int munion_actionbar_item_height=0x7f060011;
	public static final int munion_actionbar_item_width=0x7f060012;
	public static final int munion_actionbar_more_item_height=0x7f060016;
	public static final int munion_actionbar_more_item_width=0x7f060018;
	public static final int munion_actionbar_more_padding=0x7f060015;
	public static final int munion_actionbar_more_textsize=0x7f060017;
	public static final int munion_actionbar_progress_width=0x7f060014;
	public static final int munion_activity_horizontal_margin=0x7f06000e;
	public static final int munion_activity_vertical_margin=0x7f06000f;
	public static final int munion_bottom_banner_height=0x7f060019;
	public static final int munion_bottom_goods_bottom_bar_icon_height=0x7f06001e;
	public static final int munion_bottom_goods_bottom_bar_icon_padding=0x7f060021;
	public static final int munion_bottom_goods_bottom_bar_icon_width=0x7f06001f;
	public static final int munion_bottom_goods_detail_banner_bottom_margin=0x7f06001c;
	public static final int munion_bottom_goods_detail_banner_height=0x7f06001a;
	public static final int munion_bottom_goods_detail_banner_left_margin=0x7f06001b;
	public static final int munion_bottom_goods_detail_banner_right_margin=0x7f06001d;
	public static final int munion_bottom_goods_webview_margin_bottom=0x7f060020;
	public static final int munion_default_image_size=0x7f06006b;
	public static final int munion_error_btn_height=0x7f060068;
	public static final int munion_error_btn_margin_top=0x7f060067;
	public static final int munion_error_btn_text_size=0x7f060065;
	public static final int munion_error_btn_width=0x7f060069;
	public static final int munion_error_label_list_margin_top=0x7f06006a;
	public static final int munion_error_subtitle_margin_top=0x7f060066;
	public static final int munion_error_subtitle_text_size=0x7f060064;
	public static final int munion_error_title_text_size=0x7f060063;
	public static final int munion_label_bottom_bar_delete_height=0x7f06003e;
	public static final int munion_label_bottom_bar_delete_margin_right=0x7f060040;
	public static final int munion_label_bottom_bar_delete_start_height=0x7f06004f;
	public static final int munion_label_bottom_bar_delete_start_width=0x7f06004e;
	public static final int munion_label_bottom_bar_delete_width=0x7f06003f;
	public static final int munion_label_bottom_bar_icon_height=0x7f060047;
	public static final int munion_label_bottom_bar_icon_width=0x7f060048;
	public static final int munion_label_bottom_bar_select_height=0x7f060052;
	public static final int munion_label_bottom_bar_select_margin_left=0x7f060050;
	public static final int munion_label_bottom_bar_select_width=0x7f060051;
	public static final int munion_label_bottom_bar_sync_height=0x7f060041;
	public static final int munion_label_bottom_bar_sync_margin_right=0x7f060045;
	public static final int munion_label_bottom_bar_sync_padding_left=0x7f060043;
	public static final int munion_label_bottom_bar_sync_padding_right=0x7f060044;
	public static final int munion_label_bottom_bar_sync_start_height=0x7f060054;
	public static final int munion_label_bottom_bar_sync_start_margin_right=0x7f060055;
	public static final int munion_label_bottom_bar_sync_start_width=0x7f060053;
	public static final int munion_label_bottom_bar_sync_text_size=0x7f060046;
	public static final int munion_label_bottom_bar_sync_width=0x7f060042;
	public static final int munion_label_botton_select_all_margin_right=0x7f06005c;
	public static final int munion_label_error_margin_bottom=0x7f06005b;
	public static final int munion_label_error_margin_top=0x7f06005a;
	public static final int munion_label_list_divider_height=0x7f06004d;
	public static final int munion_label_list_footer_view_height=0x7f060059;
	public static final int munion_label_list_height=0x7f06004b;
	public static final int munion_label_list_image_height=0x7f060022;
	public static final int munion_label_list_image_margin_top=0x7f060024;
	public static final int munion_label_list_image_width=0x7f060023;
	public static final int munion_label_list_item_padding=0x7f060025;
	public static final int munion_label_list_item_padding_bottom=0x7f060027;
	public static final int munion_label_list_item_padding_left=0x7f060026;
	public static final int munion_label_list_item_right_content_padding_top=0x7f060028;
	public static final int munion_label_list_item_text_size_button=0x7f06002d;
	public static final int munion_label_list_item_text_size_past_due=0x7f06002e;
	public static final int munion_label_list_item_text_size_price=0x7f06002c;
	public static final int munion_label_list_item_text_size_title=0x7f06002b;
	public static final int munion_label_list_item_title_padding_right=0x7f06002a;
	public static final int munion_label_list_item_title_padding_top=0x7f060029;
	public static final int munion_label_list_sync_list_no_login_error_sub_title_text_size=0x7f060058;
	public static final int munion_label_list_sync_list_no_login_error_title_height=0x7f060056;
	public static final int munion_label_list_sync_list_no_login_error_title_text_size=0x7f060057;
	public static final int munion_label_list_undo_height=0x7f06004c;
	/**
	 * The radio_button_ entries spread across 0x34 to 0x3d. The pading_ ones take 0x34 to 0x37,
	 * the margins take 0x38 and 0x39, the width is 0x3c and the height is 0x3d.
	 */
	public static final int munion_label_radio_button_height=0x7f06003d;
	public static final int munion_label_radio_button_margin_bottom=0x7f060039;
	public static final int munion_label_radio_button_margin_top=0x7f060038;
	public static final int munion_label_radio_button_pading_bottom=0x7f060037;
	public static final int munion_label_radio_button_pading_left=0x7f060034;
	public static final int munion_label_radio_button_pading_right=0x7f060035;
	public static final int munion_label_radio_button_pading_top=0x7f060036;
	public static final int munion_label_radio_button_width=0x7f06003c;
	public static final int munion_label_slide_delete_margin_top=0x7f06004a;
	public static final int munion_label_slide_delete_text_size=0x7f060049;
	public static final int munion_label_subtitle_height=0x7f06003a;
	public static final int munion_label_subtitle_text_size=0x7f06003b;
	public static final int munion_label_switch_button_margin_bottom=0x7f060033;
	public static final int munion_label_switch_button_margin_left=0x7f060030;
	public static final int munion_label_switch_button_margin_right=0x7f060031;
	public static final int munion_label_switch_button_margin_top=0x7f060032;
	public static final int munion_label_switch_button_text_size=0x7f06002f;
	/**
	 * The has_jifenbao and without_jifenbao variants are distinct entries (0x6d and 0x6e for the
	 * icon margin, 0x6f and 0x70 for the name margin), so each resolves to its own size value.
	 */
	public static final int munion_mymunion_user_icon_margin_top_has_jifenbao=0x7f06006d;
	public static final int munion_mymunion_user_icon_margin_top_without_jifenbao=0x7f06006e;
	public static final int munion_mymunion_user_name_margin_botton_has_jifenbao=0x7f06006f;
	public static final int munion_mymunion_user_name_margin_botton_without_jifenbao=0x7f060070;
	public static final int munion_pattern_button_margin_left=0x7f060062;
	public static final int munion_pattern_button_margin_top=0x7f060061;
	public static final int munion_pattern_button_text_size=0x7f060060;
	public static final int munion_pattern_top_text_margin_top=0x7f06005e;
	public static final int munion_pattern_top_text_size=0x7f06005d;
	public static final int munion_pattern_view_magin_top=0x7f06005f;
	public static final int munion_search_edit_height=0x7f06006c;
	/**
	 * person_btn_h (0x90) and person_line_h (0x8e) sit among the highest entries. The highest in
	 * this class is gift_choose_button_width at 0x91, which is 145.
	 */
	public static final int person_btn_h=0x7f060090;
	public static final int person_line_h=0x7f06008e;
	public static final int room_userlist_id_textsize=0x7f06008a;
	public static final int room_userlist_textsize=0x7f060089;
	public static final int sliding_behind_offset=0x7f060077;
	public static final int sliding_shadow_width=0x7f060079;
	public static final int space=0x7f06008f;
	public static final int subscripts_margin_top=0x7f06007e;
	public static final int title_view_height=0x7f060076;
	/**
	 * The um_cm_actionbar_ sizes fill 0x72 to 0x75: height at 0x72, item height 0x73, item width
	 * 0x74 and button item width 0x75. They mirror the names of the munion_actionbar_ entries at
	 * 0x10 to 0x13 but are separate IDs.
	 */
	public static final int um_cm_actionbar_button_item_width=0x7f060075;
	public static final int um_cm_actionbar_height=0x7f060072;
	public static final int um_cm_actionbar_item_height=0x7f060073;
	public static final int um_cm_actionbar_item_width=0x7f060074;
	/**
	 * Any of these IDs can be passed to Resources.getDimension, getDimensionPixelSize or
	 * getDimensionPixelOffset. getDimension returns a float, getDimensionPixelSize rounds to whole
	 * pixels, and getDimensionPixelOffset truncates.
	 */
	public static final int user_list_dymicLogo_width=0x7f060086;
}
