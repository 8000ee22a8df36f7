/*
 * Maps each layout name to a fixed int ID so that code can refer to a layout by constant rather
 * than by string. Every field is a public static final int with a literal initializer, which makes
 * it a compile-time constant that the Java compiler copies into each class reading it. Changing a
 * value here therefore does not reach already-compiled callers until they are rebuilt too. All
 * values share the high half 0x7f09, and their low halves cover 0x0000 through 0x008d with no gap
 * and no repeat, 142 IDs in all. Declaration order and value order differ in two places.
 */
package com.bytedance.sdk.openadsdk.adhost;

/**
 * Holds no state and no methods. Being final, it cannot be extended, but with no declared
 * constructor the default one still allows an instance, which would carry no data.
 */
public final class layout {

	/**
	 * The console_game_common_ names take low halves 0x0000 through 0x0017 in declaration order. A
	 * new entry needs a value unused anywhere in this class, because two names sharing one int
	 * cannot be told apart by anything that works with the number.
	 */
	public static final int console_game_common_confirm_tip_dialog =
			0x7f090000;

	public static final int console_game_common_gift_verification_dialog =
			0x7f090001;

	public static final int console_game_common_gift_verification_tips_dialog =
			0x7f090002;

	public static final int console_game_common_loading_dialog_layout =
			0x7f090003;

	public static final int console_game_common_net_tips_dialog =
			0x7f090004;

	public static final int console_game_common_no_net_dialog =
			0x7f090005;

	public static final int console_game_common_notice_dialog =
			0x7f090006;

	public static final int console_game_common_notice_page =
			0x7f090007;

	public static final int console_game_common_notices =
			0x7f090008;

	public static final int console_game_common_online_time_tips_dialog =
			0x7f090009;

	public static final int console_game_common_online_time_tips_dialog2 =
			0x7f09000a;

	public static final int console_game_common_pay_validate_dialog =
			0x7f09000b;

	public static final int console_game_common_permission_desc_dialog =
			0x7f09000c;

	public static final int console_game_common_protocol_dialog =
			0x7f09000d;

	public static final int console_game_common_protocol_notice_dialog =
			0x7f09000e;

	public static final int console_game_common_protocol_tip_dialog =
			0x7f09000f;

	public static final int console_game_common_real_name_dialog =
			0x7f090010;

	public static final int console_game_common_real_name_tips_dialog =
			0x7f090011;

	public static final int console_game_common_supply_order_dialog =
			0x7f090012;

	public static final int console_game_common_tips_dialog =
			0x7f090013;

	public static final int console_game_common_update_dialog =
			0x7f090014;

	public static final int console_game_common_webview =
			0x7f090015;

	public static final int console_game_common_zxb_real_name_dialog =
			0x7f090016;

	public static final int console_game_common_zxb_real_name_tips_dialog =
			0x7f090017;

	/**
	 * The kkk_console_game_ group continues from 0x0018 to 0x0039, one step per declaration, so a
	 * value can be checked by counting from here: kkk_console_game_alpha_test_dialog is the
	 * seventh entry, 0x0018 + 6 = 0x001e.
	 */
	public static final int kkk_console_game_account_history_dialog =
			0x7f090018;

	public static final int kkk_console_game_account_history_dialog_item =
			0x7f090019;

	public static final int kkk_console_game_account_manager =
			0x7f09001a;

	public static final int kkk_console_game_account_manager_item =
			0x7f09001b;

	public static final int kkk_console_game_acount_login_layout =
			0x7f09001c;

	public static final int kkk_console_game_activity_title_layout =
			0x7f09001d;

	public static final int kkk_console_game_alpha_test_dialog =
			0x7f09001e;

	public static final int kkk_console_game_change_account =
			0x7f09001f;

	public static final int kkk_console_game_change_account_item =
			0x7f090020;

	public static final int kkk_console_game_hot_spot =
			0x7f090021;

	public static final int kkk_console_game_hot_spot_list_item =
			0x7f090022;

	public static final int kkk_console_game_img_slide_layout =
			0x7f090023;

	public static final int kkk_console_game_img_slide_layout_item =
			0x7f090024;

	public static final int kkk_console_game_load_more =
			0x7f090025;

	public static final int kkk_console_game_loadding =
			0x7f090026;

	public static final int kkk_console_game_main =
			0x7f090027;

	public static final int kkk_console_game_main_tab_item =
			0x7f090028;

	public static final int kkk_console_game_more_game =
			0x7f090029;

	public static final int kkk_console_game_more_game_list_item =
			0x7f09002a;

	public static final int kkk_console_game_net_error =
			0x7f09002b;

	public static final int kkk_console_game_no_data =
			0x7f09002c;

	public static final int kkk_console_game_obtain_gift =
			0x7f09002d;

	public static final int kkk_console_game_obtain_gift_item =
			0x7f09002e;

	public static final int kkk_console_game_other_login_dialog =
			0x7f09002f;

	public static final int kkk_console_game_phone_login_layout =
			0x7f090030;

	public static final int kkk_console_game_player_platform =
			0x7f090031;

	public static final int kkk_console_game_player_platform_item =
			0x7f090032;

	public static final int kkk_console_game_protocol_notice_dialog =
			0x7f090033;

	public static final int kkk_console_game_ready_real_name_dialog =
			0x7f090034;

	public static final int kkk_console_game_real_name =
			0x7f090035;

	public static final int kkk_console_game_share_dialog =
			0x7f090036;

	public static final int kkk_console_game_tips_dialog =
			0x7f090037;

	public static final int kkk_console_game_title_layout =
			0x7f090038;

	public static final int kkk_console_game_webview_layout =
			0x7f090039;
	/**
	 * Its position keeps the names in alphabetical order, but its value 0x0049 falls between
	 * notification_template_part_time (0x0048) and tt_activity_full_video (0x004a), out of step
	 * with its neighbours. When renumbering, search for the value itself rather than relying on
	 * where a field sits.
	 */
	public static final int kkk_download_notification =
			0x7f090049;

	/**
	 * The notification_ entries run from 0x003a to 0x0048, resuming directly after 0x0039, the
	 * last value of the kkk_console_game_ group, and filling the range that
	 * kkk_download_notification skips over.
	 */
	public static final int notification_action =
			0x7f09003a;


	public static final int notification_action_tombstone =
			0x7f09003b;

	public static final int notification_media_action =
			0x7f09003c;

	public static final int notification_media_cancel_action =
			0x7f09003d;

	public static final int notification_template_big_media =
			0x7f09003e;

	public static final int notification_template_big_media_custom =
			0x7f09003f;

	public static final int notification_template_big_media_narrow =
			0x7f090040;

	public static final int notification_template_big_media_narrow_custom =
			0x7f090041;

	public static final int notification_template_custom_big =
			0x7f090042;

	public static final int notification_template_icon_group =
			0x7f090043;

	public static final int notification_template_lines_media =
			0x7f090044;

	public static final int notification_template_media =
			0x7f090045;

	public static final int notification_template_media_custom =
			0x7f090046;

	public static final int notification_template_part_chronometer =
			0x7f090047;

	public static final int notification_template_part_time =
			0x7f090048;

	/**
	 * The tt_ entries from here down to tt_video_traffic_tip take 0x004a through 0x0087 in
	 * declaration order, continuing right after kkk_download_notification's 0x0049.
	 */
	public static final int tt_activity_full_video =
			0x7f09004a;

	public static final int tt_activity_full_video_new_bar_3_style =
			0x7f09004b;

	public static final int tt_activity_full_video_newstyle =
			0x7f09004c;

	public static final int tt_activity_lite_web_layout =
			0x7f09004d;

	public static final int tt_activity_middle_page =
			0x7f09004e;

	public static final int tt_activity_reward_and_full_video_bar =
			0x7f09004f;

	public static final int tt_activity_reward_and_full_video_new_bar =
			0x7f090050;

	public static final int tt_activity_reward_video_newstyle =
			0x7f090051;

	public static final int tt_activity_rewardvideo =
			0x7f090052;

	public static final int tt_activity_rewardvideo_new_bar_3_style =
			0x7f090053;

	public static final int tt_activity_ttlandingpage =
			0x7f090054;

	public static final int tt_activity_ttlandingpage_playable =
			0x7f090055;

	public static final int tt_activity_video_scroll_landingpage =
			0x7f090056;

	public static final int tt_activity_videolandingpage =
			0x7f090057;

	public static final int tt_app_detail_dialog =
			0x7f090058;

	public static final int tt_app_detail_full_dialog =
			0x7f090059;

	public static final int tt_app_detail_full_dialog_list_head =
			0x7f09005a;

	public static final int tt_app_detail_listview_item =
			0x7f09005b;

	public static final int tt_app_privacy_dialog =
			0x7f09005c;

	public static final int tt_appdownloader_notification_layout =
			0x7f09005d;

	public static final int tt_backup_ad =
			0x7f09005e;

	public static final int tt_backup_ad1 =
			0x7f09005f;

	public static final int tt_backup_ad2 =
			0x7f090060;

	/**
	 * tt_backup_banner_layout1 to 3 are separate IDs (0x0061, 0x0062, 0x0063). Any code that picks
	 * one by index must map the index to the field itself, since adding to an ID only lands on the
	 * next variant while the three stay consecutive.
	 */
	public static final int tt_backup_banner_layout1 =
			0x7f090061;

	public static final int tt_backup_banner_layout2 =
			0x7f090062;

	public static final int tt_backup_banner_layout3 =
			0x7f090063;

	public static final int tt_backup_draw =
			0x7f090064;

	public static final int tt_backup_feed_horizontal =
			0x7f090065;

	public static final int tt_backup_feed_img_group =
			0x7f090066;

	public static final int tt_backup_feed_img_small =
			0x7f090067;

	public static final int tt_backup_feed_vertical =
			0x7f090068;

	public static final int tt_backup_feed_video =
			0x7f090069;

	public static final int tt_backup_full_reward =
			0x7f09006a;

	public static final int tt_backup_insert_layout1 =
			0x7f09006b;

	public static final int tt_backup_insert_layout2 =
			0x7f09006c;

	public static final int tt_backup_insert_layout3 =
			0x7f09006d;

	public static final int tt_browser_download_layout =
			0x7f09006e;

	public static final int tt_browser_titlebar =
			0x7f09006f;

	public static final int tt_browser_titlebar_for_dark =
			0x7f090070;

	public static final int tt_common_download_dialog =
			0x7f090071;

	public static final int tt_custom_dailog_layout =
			0x7f090072;

	public static final int tt_dialog_listview_item =
			0x7f090073;

	public static final int tt_dislike_comment_layout =
			0x7f090074;

	public static final int tt_dislike_dialog_layout =
			0x7f090075;

	public static final int tt_dislike_dialog_layout1 =
			0x7f090076;

	public static final int tt_dislike_dialog_layout2 =
			0x7f090077;

	public static final int tt_dislike_flowlayout_tv =
			0x7f090078;

	/**
	 * Each tt_ name, including near-duplicates such as tt_dislike_dialog_layout and its 1 and 2
	 * variants, owns its own value, so swapping one constant for another changes which layout the
	 * ID refers to even when the names look alike.
	 */
	public static final int tt_insert_ad_layout =
			0x7f090079;

	public static final int tt_install_dialog_layout =
			0x7f09007a;

	public static final int tt_native_video_ad_view =
			0x7f09007b;

	public static final int tt_native_video_img_cover_layout =
			0x7f09007c;

	public static final int tt_playable_loading_layout =
			0x7f09007d;

	public static final int tt_playable_view_layout =
			0x7f09007e;

	public static final int tt_splash_view =
			0x7f09007f;

	public static final int tt_top_full_1 =
			0x7f090080;

	public static final int tt_top_reward_1 =
			0x7f090081;

	public static final int tt_top_reward_dislike_2 =
			0x7f090082;

	public static final int tt_video_ad_cover_layout =
			0x7f090083;

	public static final int tt_video_detail_layout =
			0x7f090084;

	public static final int tt_video_draw_btn_layout =
			0x7f090085;

	public static final int tt_video_play_layout_for_live =
			0x7f090086;

	public static final int tt_video_traffic_tip =
			0x7f090087;

	/**
	 * Like kkk_download_notification, this entry breaks value order. At 0x008d it is the highest
	 * ID in the class, while the five ttdownloader_ entries declared below it take 0x0088 to
	 * 0x008c.
	 */
	public static final int tt_video_traffic_tips_layout =
			0x7f09008d;
	/**
	 * The ttdownloader_ entries start at 0x0088, directly after tt_video_traffic_tip's 0x0087.
	 */
	public static final int ttdownloader_activity_app_detail_info =
			0x7f090088;

	public static final int ttdownloader_activity_app_privacy_policy =
			0x7f090089;

	public static final int ttdownloader_dialog_appinfo =
			0x7f09008a;

	public static final int ttdownloader_dialog_select_operation =
			0x7f09008b;

	/**
	 * Last declared but not the highest value. 0x008c + 1 = 0x008d is already taken by
	 * tt_video_traffic_tips_layout, so the lowest value not yet used in this class is 0x008e.
	 */
	public static final int ttdownloader_item_permission =
			0x7f09008c;
}
