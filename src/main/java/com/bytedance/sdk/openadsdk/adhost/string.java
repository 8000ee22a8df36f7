/*
 * Maps string resource names to fixed int IDs. The text itself is not stored here, so a caller
 * holding one of these ints still has to look it up to get any characters. As in the other classes
 * in this package, each field is a compile-time constant inlined into readers at compile time.
 * Values share the high half 0x7f0b and run from 0x0000 to 0x006d in exact declaration order, 110
 * IDs with no gap or repeat.
 */
package com.bytedance.sdk.openadsdk.adhost;

/**
 * Final, with no fields beyond constants and no methods, so it carries no state; an instance made
 * through the default constructor would hold nothing.
 */
public final class string {

	public static final int app_name =
			0x7f0b0000;

	/**
	 * This field, kkk_qq_app_id, kkk_toutiao_log_appid and the other id-like names below hold only
	 * the ID of a string entry, never the configured value itself. The int read from here must not
	 * be passed along as if it were that value.
	 */
	public static final int kkk_bugly_appid =
			0x7f0b0001;
	public static final int kkk_console_game_channel_id =
			0x7f0b0002;
	public static final int kkk_console_game_channel_name =
			0x7f0b0003;
	public static final int kkk_console_game_common_copyright =
			0x7f0b0004;
	public static final int kkk_console_game_common_game_id =
			0x7f0b0005;
	public static final int kkk_console_game_common_package_id =
			0x7f0b0006;
	public static final int kkk_console_game_obtain_gift_exchange_method =
			0x7f0b0007;
	/**
	 * 0x0008 is only this entry's slot in the string table; the QQ app id it points to has to be
	 * read out through that slot.
	 */
	public static final int kkk_qq_app_id =
			0x7f0b0008;
	public static final int kkk_toutiao_log_appid =
			0x7f0b0009;
	public static final int kkk_toutiao_log_appname =
			0x7f0b000a;

	/**
	 * Continues the sequence at 0x000b. Throughout this class the values follow declaration order,
	 * so any entry's value equals 0x7f0b0000 plus its zero-based position.
	 */
	public static final int status_bar_notification_info_overflow =
			0x7f0b000b;

	/**
	 * Worked example of that rule: tt_00_00 is at position 12, and 0x7f0b0000 + 12 = 0x7f0b000c.
	 */
	public static final int tt_00_00 =
			0x7f0b000c;

	public static final int tt_ad =
			0x7f0b000d;

	public static final int tt_ad_logo_txt =
			0x7f0b000e;

	public static final int tt_app_name =
			0x7f0b000f;

	public static final int tt_app_privacy_dialog_title =
			0x7f0b0010;
	/**
	 * TTDownloader
	 */

	public static final int tt_appdownloader_button_cancel_download =
			0x7f0b0011;

	/**
	 * Together with the entry above, the tt_appdownloader_ names occupy 0x0011 through 0x0041,
	 * giving 0x41 − 0x11 + 1 = 49 consecutive IDs, the largest group in this class.
	 */
	public static final int tt_appdownloader_button_queue_for_wifi =
			0x7f0b0012;

	public static final int tt_appdownloader_button_start_now =
			0x7f0b0013;

	public static final int tt_appdownloader_download_percent =
			0x7f0b0014;

	public static final int tt_appdownloader_download_remaining =
			0x7f0b0015;

	public static final int tt_appdownloader_download_unknown_title =
			0x7f0b0016;

	/**
	 * Hours, minutes and seconds each have their own ID (0x0017, 0x0018, 0x0019), so any code
	 * choosing a unit picks the field directly rather than computing it.
	 */
	public static final int tt_appdownloader_duration_hours =
			0x7f0b0017;

	public static final int tt_appdownloader_duration_minutes =
			0x7f0b0018;

	public static final int tt_appdownloader_duration_seconds =
			0x7f0b0019;

	public static final int tt_appdownloader_jump_unknown_source =
			0x7f0b001a;

	public static final int tt_appdownloader_label_cancel =
			0x7f0b001b;

	public static final int tt_appdownloader_label_cancel_directly =
			0x7f0b001c;

	public static final int tt_appdownloader_label_ok =
			0x7f0b001d;

	public static final int tt_appdownloader_label_reserve_wifi =
			0x7f0b001e;

	public static final int tt_appdownloader_notification_download =
			0x7f0b001f;

	public static final int tt_appdownloader_notification_download_complete_open =
			0x7f0b0020;

	public static final int tt_appdownloader_notification_download_complete_with_install =
			0x7f0b0021;

	public static final int tt_appdownloader_notification_download_complete_without_install =
			0x7f0b0022;

	public static final int tt_appdownloader_notification_download_continue =
			0x7f0b0023;

	public static final int tt_appdownloader_notification_download_delete =
			0x7f0b0024;

	public static final int tt_appdownloader_notification_download_failed =
			0x7f0b0025;

	public static final int tt_appdownloader_notification_download_install =
			0x7f0b0026;

	public static final int tt_appdownloader_notification_download_open =
			0x7f0b0027;

	public static final int tt_appdownloader_notification_download_pause =
			0x7f0b0028;

	public static final int tt_appdownloader_notification_download_restart =
			0x7f0b0029;

	public static final int tt_appdownloader_notification_download_resume =
			0x7f0b002a;

	public static final int tt_appdownloader_notification_download_space_failed =
			0x7f0b002b;

	public static final int tt_appdownloader_notification_download_waiting_net =
			0x7f0b002c;

	public static final int tt_appdownloader_notification_download_waiting_wifi =
			0x7f0b002d;

	public static final int tt_appdownloader_notification_downloading =
			0x7f0b002e;

	public static final int tt_appdownloader_notification_install_finished_open =
			0x7f0b002f;

	public static final int tt_appdownloader_notification_insufficient_space_error =
			0x7f0b0030;

	public static final int tt_appdownloader_notification_need_wifi_for_size =
			0x7f0b0031;

	public static final int tt_appdownloader_notification_no_internet_error =
			0x7f0b0032;

	public static final int tt_appdownloader_notification_no_wifi_and_in_net =
			0x7f0b0033;

	public static final int tt_appdownloader_notification_paused_in_background =
			0x7f0b0034;

	public static final int tt_appdownloader_notification_pausing =
			0x7f0b0035;

	public static final int tt_appdownloader_notification_prepare =
			0x7f0b0036;

	public static final int tt_appdownloader_notification_request_btn_no =
			0x7f0b0037;

	public static final int tt_appdownloader_notification_request_btn_yes =
			0x7f0b0038;

	public static final int tt_appdownloader_notification_request_message =
			0x7f0b0039;

	public static final int tt_appdownloader_notification_request_title =
			0x7f0b003a;

	public static final int tt_appdownloader_notification_waiting_download_complete_handler =
			0x7f0b003b;

	public static final int tt_appdownloader_resume_in_wifi =
			0x7f0b003c;

	public static final int tt_appdownloader_tip =
			0x7f0b003d;

	public static final int tt_appdownloader_wifi_recommended_body =
			0x7f0b003e;

	public static final int tt_appdownloader_wifi_recommended_title =
			0x7f0b003f;

	public static final int tt_appdownloader_wifi_required_body =
			0x7f0b0040;

	public static final int tt_appdownloader_wifi_required_title =
			0x7f0b0041;

	/**
	 * Resumes the non-downloader tt_ names at 0x0042, one past the tt_appdownloader_ block's last
	 * value 0x0041.
	 */
	public static final int tt_auto_play_cancel_text =
			0x7f0b0042;

	public static final int tt_cancel =
			0x7f0b0043;

	public static final int tt_comment_num =
			0x7f0b0044;

	public static final int tt_comment_num_backup =
			0x7f0b0045;

	public static final int tt_comment_score =
			0x7f0b0046;

	public static final int tt_common_download_app_detail =
			0x7f0b0047;

	public static final int tt_common_download_app_privacy =
			0x7f0b0048;

	public static final int tt_common_download_cancel =
			0x7f0b0049;

	public static final int tt_confirm_download =
			0x7f0b004a;

	public static final int tt_confirm_download_have_app_name =
			0x7f0b004b;

	public static final int tt_dislike_header_tv_back =
			0x7f0b004c;

	public static final int tt_dislike_header_tv_title =
			0x7f0b004d;

	public static final int tt_full_screen_skip_tx =
			0x7f0b004e;

	public static final int tt_label_cancel =
			0x7f0b004f;

	public static final int tt_label_ok =
			0x7f0b0050;

	public static final int tt_no_network =
			0x7f0b0051;

	public static final int tt_open_app_detail_developer =
			0x7f0b0052;

	public static final int tt_open_app_detail_privacy =
			0x7f0b0053;

	public static final int tt_open_app_detail_privacy_list =
			0x7f0b0054;

	public static final int tt_open_app_name =
			0x7f0b0055;

	public static final int tt_open_app_version =
			0x7f0b0056;

	public static final int tt_open_landing_page_app_name =
			0x7f0b0057;

	public static final int tt_permission_denied =
			0x7f0b0058;

	public static final int tt_playable_btn_play =
			0x7f0b0059;

	public static final int tt_request_permission_descript_external_storage =
			0x7f0b005a;

	public static final int tt_request_permission_descript_location =
			0x7f0b005b;

	public static final int tt_request_permission_descript_read_phone_state =
			0x7f0b005c;

	public static final int tt_reward_feedback =
			0x7f0b005d;

	public static final int tt_reward_screen_skip_tx =
			0x7f0b005e;

	public static final int tt_splash_skip_tv_text =
			0x7f0b005f;

	public static final int tt_tip =
			0x7f0b0060;

	public static final int tt_unlike =
			0x7f0b0061;

	/**
	 * tt_video_bytesize, tt_video_bytesize_M and tt_video_bytesize_MB differ only by suffix, yet
	 * they are three distinct IDs (0x0062, 0x0063, 0x0064).
	 */
	public static final int tt_video_bytesize =
			0x7f0b0062;

	public static final int tt_video_bytesize_M =
			0x7f0b0063;

	public static final int tt_video_bytesize_MB =
			0x7f0b0064;

	public static final int tt_video_continue_play =
			0x7f0b0065;

	public static final int tt_video_dial_phone =
			0x7f0b0066;

	public static final int tt_video_dial_replay =
			0x7f0b0067;

	public static final int tt_video_download_apk =
			0x7f0b0068;

	public static final int tt_video_mobile_go_detail =
			0x7f0b0069;

	public static final int tt_video_retry_des_txt =
			0x7f0b006a;

	public static final int tt_video_without_wifi_tips =
			0x7f0b006b;

	public static final int tt_web_title_default =
			0x7f0b006c;

	/**
	 * Closes the class at 0x006d, position 109 when counting from 0, so the next unused value here
	 * is 0x7f0b006e.
	 */
	public static final int tt_will_play =
			0x7f0b006d;
}
