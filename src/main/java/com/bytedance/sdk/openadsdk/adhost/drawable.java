/*
 * Holds a flat table of named int constants, one per drawable name, with no methods, no state and
 * no behavior. Other code reads a field to get its identifier, and nothing here checks or changes
 * it. The 296 values are all distinct and together fill the unbroken run from 2131099648 to
 * 2131099943. They are not assigned in name order, though: a few names sit out of sequence, so
 * alphabetical position says nothing about numeric value. Each field is a static final int with a
 * constant initializer, so javac copies its value into every class that reads it.
 */
package com.bytedance.sdk.openadsdk.adhost;

/**
 * The class is final and has only static fields, so no instance carries any data even though the
 * implicit public constructor exists. Because the fields are compile-time constants, they can
 * serve as case labels in a switch. A changed value takes effect in a caller only after that
 * caller is recompiled, since the old number was already inlined into its bytecode.
 */
public final class drawable {
    /**
     * This is the lowest value in the class, 2131099648. The console_game_common group that
     * follows counts up by one per line and ends at 2131099684 on
     * console_game_common_zxb_realname_status_failed.
     */
    public static final int app_banner = 2131099648;
    public static final int app_icon = 2131099649;
    public static final int console_game_common_back_icon = 2131099650;
    /**
     * The normal and press checkbox images take 2131099651 and 2131099652, while
     * console_game_common_custom_checkbox_selector further down takes 2131099658. Variants of one
     * control are therefore not guaranteed to be neighbours in value, so each must be referenced
     * by its own name.
     */
    public static final int console_game_common_btn_checkbox_normal = 2131099651;
    public static final int console_game_common_btn_checkbox_press = 2131099652;
    public static final int console_game_common_btn_round_rect_blue = 2131099653;
    public static final int console_game_common_btn_round_rect_dark = 2131099654;
    public static final int console_game_common_btn_round_rect_orange = 2131099655;
    public static final int console_game_common_close_grey = 2131099656;
    public static final int console_game_common_close_icon = 2131099657;
    public static final int console_game_common_custom_checkbox_selector = 2131099658;
    public static final int console_game_common_dialog_bg = 2131099659;
    public static final int console_game_common_dialog_bg_round_rect_grey = 2131099660;
    public static final int console_game_common_dialog_bg_round_rect_white = 2131099661;
    public static final int console_game_common_dialog_border = 2131099662;
    public static final int console_game_common_edit_serect_order_bg = 2131099663;
    public static final int console_game_common_float_tip_view_bg = 2131099664;
    public static final int console_game_common_input_bg = 2131099665;
    public static final int console_game_common_left_arrow = 2131099666;
    public static final int console_game_common_loading_bg = 2131099667;
    public static final int console_game_common_loading_dialog = 2131099668;
    public static final int console_game_common_loading_dialog_img = 2131099669;
    public static final int console_game_common_net_tips_bg = 2131099670;
    public static final int console_game_common_notice_dialog_bg = 2131099671;
    public static final int console_game_common_notice_dialog_btn = 2131099672;
    public static final int console_game_common_notice_jump_btn = 2131099673;
    public static final int console_game_common_protocol_notice_dialog_btn_bg = 2131099674;
    public static final int console_game_common_real_name_btn_bg = 2131099675;
    public static final int console_game_common_real_name_edit_boder = 2131099676;
    public static final int console_game_common_right_arrow = 2131099677;
    public static final int console_game_common_supply_order_dialog_bg = 2131099678;
    public static final int console_game_common_tel = 2131099679;
    public static final int console_game_common_update_dialog_bg = 2131099680;
    public static final int console_game_common_verify_code = 2131099681;
    public static final int console_game_common_white_close_icon = 2131099682;
    public static final int console_game_common_wifi_icon = 2131099683;
    public static final int console_game_common_zxb_realname_status_failed = 2131099684;
    /**
     * This entry breaks the running sequence. Instead of the next number, 2131099685, it takes
     * 2131099709, the value just after the gdt_ run below, which ends at 2131099708. Code that
     * derived an id by adding an offset to a neighbouring constant would land on the wrong entry
     * here, so each identifier has to be looked up by name.
     */
    public static final int console_game_common_zxb_realname_status_ing = 2131099709;
    /**
     * The gdt_ group resumes the count at 2131099685, the number skipped above, and runs to
     * 2131099708 across its 24 entries. For example, gdt_ic_back is 2131099685 and
     * gdt_ic_volume_on is 2131099708.
     */
    public static final int gdt_ic_back = 2131099685;
    public static final int gdt_ic_browse = 2131099686;
    public static final int gdt_ic_download = 2131099687;
    public static final int gdt_ic_enter_fullscreen = 2131099688;
    public static final int gdt_ic_exit_fullscreen = 2131099689;
    public static final int gdt_ic_express_back_to_port = 2131099690;
    public static final int gdt_ic_express_close = 2131099691;
    public static final int gdt_ic_express_enter_fullscreen = 2131099692;
    public static final int gdt_ic_express_pause = 2131099693;
    public static final int gdt_ic_express_play = 2131099694;
    public static final int gdt_ic_express_volume_off = 2131099695;
    public static final int gdt_ic_express_volume_on = 2131099696;
    public static final int gdt_ic_native_back = 2131099697;
    public static final int gdt_ic_native_download = 2131099698;
    public static final int gdt_ic_native_volume_off = 2131099699;
    public static final int gdt_ic_native_volume_on = 2131099700;
    public static final int gdt_ic_pause = 2131099701;
    public static final int gdt_ic_play = 2131099702;
    public static final int gdt_ic_progress_thumb_normal = 2131099703;
    public static final int gdt_ic_replay = 2131099704;
    public static final int gdt_ic_seekbar_background = 2131099705;
    public static final int gdt_ic_seekbar_progress = 2131099706;
    public static final int gdt_ic_volume_off = 2131099707;
    public static final int gdt_ic_volume_on = 2131099708;
    /**
     * The kkk_console_game group starts at 2131099710, right after the out-of-order 2131099709,
     * and climbs by one per line up to kkk_console_game_user_know_icon_pressed at 2131099796.
     */
    public static final int kkk_console_game_account_login_btn_yellow_border = 2131099710;
    public static final int kkk_console_game_account_login_icon = 2131099711;
    public static final int kkk_console_game_account_login_pwd_icon = 2131099712;
    public static final int kkk_console_game_account_manager_bind_account_icon = 2131099713;
    public static final int kkk_console_game_account_manager_game_id_icon = 2131099714;
    public static final int kkk_console_game_account_manager_game_role_icon = 2131099715;
    public static final int kkk_console_game_account_manager_game_server_icon = 2131099716;
    /**
     * Several kkk_ entries come as a base icon, a pressed icon and a selector with three
     * consecutive values, such as 2131099717, 2131099718 and 2131099719 here. Nothing in these
     * constants links the three beyond their names and adjacent positions, and the user_know set
     * further down shows the pattern does not always hold.
     */
    public static final int kkk_console_game_account_manager_icon = 2131099717;
    public static final int kkk_console_game_account_manager_icon_pressed = 2131099718;
    public static final int kkk_console_game_account_manager_selector = 2131099719;
    public static final int kkk_console_game_alpha_test_code_bg = 2131099720;
    public static final int kkk_console_game_alpha_test_dialog_bg = 2131099721;
    public static final int kkk_console_game_back_icon = 2131099722;
    public static final int kkk_console_game_btn_checkbox_normal = 2131099723;
    public static final int kkk_console_game_btn_checkbox_press = 2131099724;
    public static final int kkk_console_game_btn_checkbox_selector = 2131099725;
    public static final int kkk_console_game_btn_white_border = 2131099726;
    public static final int kkk_console_game_btn_yellow_border = 2131099727;
    public static final int kkk_console_game_change_account_icon = 2131099728;
    public static final int kkk_console_game_change_account_phone_icon = 2131099729;
    public static final int kkk_console_game_change_account_qq_icon = 2131099730;
    public static final int kkk_console_game_change_account_wechat_icon = 2131099731;
    public static final int kkk_console_game_close_icon = 2131099732;
    public static final int kkk_console_game_comment_icon = 2131099733;
    public static final int kkk_console_game_comment_icon_pressed = 2131099734;
    public static final int kkk_console_game_comment_selector = 2131099735;
    public static final int kkk_console_game_common_alpha_test_dialog_bg = 2131099736;
    public static final int kkk_console_game_copy_btn_border = 2131099737;
    public static final int kkk_console_game_custom_checkbox_selector = 2131099738;
    public static final int kkk_console_game_dialog_border = 2131099739;
    public static final int kkk_console_game_dot_selected = 2131099740;
    public static final int kkk_console_game_dot_unselected = 2131099741;
    public static final int kkk_console_game_exchange_gift_icon = 2131099742;
    public static final int kkk_console_game_exchange_gift_icon_pressed = 2131099743;
    public static final int kkk_console_game_exchange_gift_selector = 2131099744;
    public static final int kkk_console_game_follow_icon = 2131099745;
    public static final int kkk_console_game_follow_icon_pressed = 2131099746;
    public static final int kkk_console_game_follow_selector = 2131099747;
    public static final int kkk_console_game_gift_icon = 2131099748;
    public static final int kkk_console_game_gift_icon_pressed = 2131099749;
    public static final int kkk_console_game_gift_selector = 2131099750;
    public static final int kkk_console_game_gray_close_icon = 2131099751;
    public static final int kkk_console_game_gray_phone_icon = 2131099752;
    public static final int kkk_console_game_history_account_btn_bg = 2131099753;
    public static final int kkk_console_game_left_arrow = 2131099754;
    public static final int kkk_console_game_left_horizontal_bar = 2131099755;
    public static final int kkk_console_game_loading_animate = 2131099756;
    public static final int kkk_console_game_loading_img = 2131099757;
    public static final int kkk_console_game_login_account_icon = 2131099758;
    public static final int kkk_console_game_logo = 2131099759;
    public static final int kkk_console_game_logo_kkk = 2131099760;
    public static final int kkk_console_game_main_bg = 2131099761;
    public static final int kkk_console_game_mask_boder = 2131099762;
    public static final int kkk_console_game_more_game_border = 2131099763;
    public static final int kkk_console_game_more_game_list_item_border = 2131099764;
    public static final int kkk_console_game_more_game_list_item_selector = 2131099765;
    public static final int kkk_console_game_net_error = 2131099766;
    public static final int kkk_console_game_no_data = 2131099767;
    public static final int kkk_console_game_now_book_icon = 2131099768;
    public static final int kkk_console_game_now_download_icon = 2131099769;
    public static final int kkk_console_game_obtain_gift_item_icon = 2131099770;
    public static final int kkk_console_game_phone_icon = 2131099771;
    public static final int kkk_console_game_player_platform_text_selector = 2131099772;
    public static final int kkk_console_game_progressbar_preview = 2131099773;
    public static final int kkk_console_game_real_name_border = 2131099774;
    public static final int kkk_console_game_real_name_icon = 2131099775;
    public static final int kkk_console_game_real_name_icon_pressed = 2131099776;
    public static final int kkk_console_game_real_name_identity_icon = 2131099777;
    public static final int kkk_console_game_real_name_selector = 2131099778;
    public static final int kkk_console_game_rectangle_default_img = 2131099779;
    public static final int kkk_console_game_right_arrow = 2131099780;
    public static final int kkk_console_game_right_horizontal_bar = 2131099781;
    public static final int kkk_console_game_share_game_icon = 2131099782;
    public static final int kkk_console_game_share_game_icon_pressed = 2131099783;
    public static final int kkk_console_game_share_game_selector = 2131099784;
    public static final int kkk_console_game_share_qq_icon = 2131099785;
    public static final int kkk_console_game_share_wechat_friends_icon = 2131099786;
    public static final int kkk_console_game_share_wechat_icon = 2131099787;
    public static final int kkk_console_game_square_default_img = 2131099788;
    public static final int kkk_console_game_tab_btn_bg = 2131099789;
    public static final int kkk_console_game_tab_btn_bg_pressed = 2131099790;
    public static final int kkk_console_game_taptap_icon = 2131099791;
    public static final int kkk_console_game_tips_dialog_download_icon = 2131099792;
    public static final int kkk_console_game_tips_dialog_real_name_icon = 2131099793;
    public static final int kkk_console_game_title_bar_bg = 2131099794;
    public static final int kkk_console_game_user_know_icon = 2131099795;
    public static final int kkk_console_game_user_know_icon_pressed = 2131099796;
    /**
     * This is another jump. kkk_console_game_user_know_selector and the two entries after it take
     * 2131099809 to 2131099811 rather than continuing from 2131099796. The notification_ group
     * below fills 2131099797 to 2131099808 in between, so this selector is twelve away from its
     * own icon and pressed icon.
     */
    public static final int kkk_console_game_user_know_selector = 2131099809;
    public static final int kkk_console_game_verification_icon = 2131099810;
    public static final int kkk_console_game_visitor_icon = 2131099811;
    /**
     * The twelve notification_ entries take 2131099797 through 2131099808. They close the gap left
     * by the three kkk_ entries above, so no number between 2131099796 and 2131099812 goes unused.
     */
    public static final int notification_action_background = 2131099797;
    public static final int notification_bg = 2131099798;
    public static final int notification_bg_low = 2131099799;
    public static final int notification_bg_low_normal = 2131099800;
    public static final int notification_bg_low_pressed = 2131099801;
    public static final int notification_bg_normal = 2131099802;
    public static final int notification_bg_normal_pressed = 2131099803;
    public static final int notification_icon_background = 2131099804;
    public static final int notification_template_icon_bg = 2131099805;
    public static final int notification_template_icon_low_bg = 2131099806;
    public static final int notification_tile_bg = 2131099807;
    public static final int notify_panel_notification_icon_bg = 2131099808;
    /**
     * The tt_ group picks up after 2131099811 at 2131099812 and counts up without a gap through
     * tt_video_progress_drawable at 2131099929, 118 entries in all.
     */
    public static final int tt_ad_backup_bk = 2131099812;
    public static final int tt_ad_backup_bk2 = 2131099813;
    public static final int tt_ad_cover_btn_begin_bg = 2131099814;
    public static final int tt_ad_cover_btn_draw_begin_bg = 2131099815;
    public static final int tt_ad_download_progress_bar_horizontal = 2131099816;
    public static final int tt_ad_logo = 2131099817;
    public static final int tt_ad_logo_background = 2131099818;
    public static final int tt_ad_logo_reward_full = 2131099819;
    public static final int tt_ad_logo_small = 2131099820;
    public static final int tt_ad_logo_small_rectangle = 2131099821;
    public static final int tt_ad_skip_btn_bg = 2131099822;
    public static final int tt_app_detail_back_btn = 2131099823;
    public static final int tt_app_detail_bg = 2131099824;
    public static final int tt_app_detail_black = 2131099825;
    public static final int tt_app_detail_info = 2131099826;
    /**
     * The seven tt_appdownloader_ names take 2131099827 to 2131099833. They are adjacent in value
     * only because they are adjacent in this listing, and no field here encodes the grouping by
     * prefix.
     */
    public static final int tt_appdownloader_action_bg = 2131099827;
    public static final int tt_appdownloader_action_new_bg = 2131099828;
    public static final int tt_appdownloader_ad_detail_download_progress = 2131099829;
    public static final int tt_appdownloader_detail_download_success_bg = 2131099830;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 2131099831;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131099832;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131099833;
    public static final int tt_back_video = 2131099834;
    public static final int tt_backup_btn_1 = 2131099835;
    public static final int tt_backup_btn_2 = 2131099836;
    public static final int tt_browser_download_selector = 2131099837;
    public static final int tt_browser_progress_style = 2131099838;
    public static final int tt_circle_solid_mian = 2131099839;
    public static final int tt_close_move_detail = 2131099840;
    public static final int tt_close_move_details_normal = 2131099841;
    public static final int tt_close_move_details_pressed = 2131099842;
    public static final int tt_comment_tv = 2131099843;
    public static final int tt_common_download_bg = 2131099844;
    public static final int tt_common_download_btn_bg = 2131099845;
    public static final int tt_custom_dialog_bg = 2131099846;
    public static final int tt_detail_video_btn_bg = 2131099847;
    public static final int tt_dislike_bottom_seletor = 2131099848;
    public static final int tt_dislike_cancle_bg_selector = 2131099849;
    public static final int tt_dislike_dialog_bg = 2131099850;
    public static final int tt_dislike_flowlayout_tv_bg = 2131099851;
    public static final int tt_dislike_icon = 2131099852;
    public static final int tt_dislike_icon2 = 2131099853;
    public static final int tt_dislike_middle_seletor = 2131099854;
    public static final int tt_dislike_son_tag = 2131099855;
    public static final int tt_dislike_top_bg = 2131099856;
    public static final int tt_dislike_top_seletor = 2131099857;
    public static final int tt_download_btn_bg = 2131099858;
    public static final int tt_download_corner_bg = 2131099859;
    public static final int tt_download_dialog_btn_bg = 2131099860;
    public static final int tt_draw_back_bg = 2131099861;
    public static final int tt_enlarge_video = 2131099862;
    public static final int tt_forward_video = 2131099863;
    public static final int tt_install_bk = 2131099864;
    public static final int tt_install_btn_bk = 2131099865;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 2131099866;
    public static final int tt_leftbackicon_selector = 2131099867;
    public static final int tt_leftbackicon_selector_for_dark = 2131099868;
    public static final int tt_lefterbackicon_titlebar = 2131099869;
    public static final int tt_lefterbackicon_titlebar_for_dark = 2131099870;
    public static final int tt_lefterbackicon_titlebar_press = 2131099871;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131099872;
    public static final int tt_mute = 2131099873;
    public static final int tt_mute_btn_bg = 2131099874;
    public static final int tt_new_pause_video = 2131099875;
    public static final int tt_new_pause_video_press = 2131099876;
    public static final int tt_new_play_video = 2131099877;
    public static final int tt_normalscreen_loading = 2131099878;
    public static final int tt_open_app_detail_download_btn_bg = 2131099879;
    public static final int tt_open_app_detail_list_item = 2131099880;
    public static final int tt_play_movebar_textpage = 2131099881;
    public static final int tt_playable_btn_bk = 2131099882;
    public static final int tt_playable_l_logo = 2131099883;
    public static final int tt_playable_progress_style = 2131099884;
    public static final int tt_refreshing_video_textpage = 2131099885;
    public static final int tt_refreshing_video_textpage_normal = 2131099886;
    public static final int tt_refreshing_video_textpage_pressed = 2131099887;
    public static final int tt_reward_countdown_bg = 2131099888;
    public static final int tt_reward_dislike_icon = 2131099889;
    public static final int tt_reward_full_new_bar_bg = 2131099890;
    public static final int tt_reward_full_new_bar_btn_bg = 2131099891;
    public static final int tt_reward_full_video_backup_btn_bg = 2131099892;
    public static final int tt_reward_video_download_btn_bg = 2131099893;
    public static final int tt_right_arrow = 2131099894;
    public static final int tt_seek_progress = 2131099895;
    public static final int tt_seek_thumb = 2131099896;
    public static final int tt_seek_thumb_fullscreen = 2131099897;
    public static final int tt_seek_thumb_fullscreen_press = 2131099898;
    /**
     * tt_seek_thumb_fullscreen_selector, at 2131099899, sits between its fullscreen variants
     * (2131099897 and 2131099898) and the plain tt_seek_thumb_normal and tt_seek_thumb_press
     * (2131099900 and 2131099901). Within a contiguous run, values follow listing order, not any
     * grouping by image.
     */
    public static final int tt_seek_thumb_fullscreen_selector = 2131099899;
    public static final int tt_seek_thumb_normal = 2131099900;
    public static final int tt_seek_thumb_press = 2131099901;
    public static final int tt_shadow_btn_back = 2131099902;
    public static final int tt_shadow_btn_back_withoutnight = 2131099903;
    public static final int tt_shadow_fullscreen_top = 2131099904;
    public static final int tt_shadow_lefterback_titlebar = 2131099905;
    public static final int tt_shadow_lefterback_titlebar_press = 2131099906;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131099907;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131099908;
    public static final int tt_shrink_fullscreen = 2131099909;
    public static final int tt_shrink_video = 2131099910;
    public static final int tt_skip_text_bg = 2131099911;
    public static final int tt_splash_ad_logo = 2131099912;
    public static final int tt_splash_mute = 2131099913;
    public static final int tt_splash_unmute = 2131099914;
    public static final int tt_star_empty_bg = 2131099915;
    public static final int tt_star_full_bg = 2131099916;
    public static final int tt_stop_movebar_textpage = 2131099917;
    public static final int tt_suggestion_logo = 2131099918;
    public static final int tt_titlebar_close_drawable = 2131099919;
    public static final int tt_titlebar_close_for_dark = 2131099920;
    public static final int tt_titlebar_close_press = 2131099921;
    public static final int tt_titlebar_close_press_for_dark = 2131099922;
    public static final int tt_titlebar_close_seletor = 2131099923;
    public static final int tt_titlebar_close_seletor_for_dark = 2131099924;
    public static final int tt_unmute = 2131099925;
    public static final int tt_video_black_desc_gradient = 2131099926;
    public static final int tt_video_close_drawable = 2131099927;
    public static final int tt_video_loading_progress_bar = 2131099928;
    public static final int tt_video_progress_drawable = 2131099929;
    /**
     * The last three tt_ entries jump ahead to 2131099941 through 2131099943, past the
     * ttdownloader_ block. As a result, the tt_ names as a whole do not form one contiguous range,
     * and a range check on 2131099812 to 2131099929 would miss these three.
     */
    public static final int tt_video_traffic_continue_play_bg = 2131099941;
    public static final int tt_white_lefterbackicon_titlebar = 2131099942;
    public static final int tt_white_lefterbackicon_titlebar_press = 2131099943;
    /**
     * The ttdownloader_ group fills 2131099930 to 2131099940, the eleven numbers left between
     * tt_video_progress_drawable and tt_video_traffic_continue_play_bg. This makes 2131099943, on
     * tt_white_lefterbackicon_titlebar_press, the highest value in the class even though it is not
     * on the last line.
     */
    public static final int ttdownloader_bg_appinfo_btn = 2131099930;
    public static final int ttdownloader_bg_appinfo_dialog = 2131099931;
    public static final int ttdownloader_bg_button_blue_corner = 2131099932;
    public static final int ttdownloader_bg_kllk_btn1 = 2131099933;
    public static final int ttdownloader_bg_kllk_btn2 = 2131099934;
    public static final int ttdownloader_bg_transparent = 2131099935;
    public static final int ttdownloader_bg_white_corner = 2131099936;
    public static final int ttdownloader_dash_line = 2131099937;
    public static final int ttdownloader_icon_back_arrow = 2131099938;
    public static final int ttdownloader_icon_download = 2131099939;
    /**
     * Every number from 2131099648 to 2131099943 is already taken, 296 fields for 296 values. A
     * new entry therefore needs a number outside that span. Two fields sharing a value would be
     * indistinguishable to any code that compares identifiers.
     */
    public static final int ttdownloader_icon_yes = 2131099940;
}
