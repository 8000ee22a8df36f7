/*
 * Maps 410 names to int values through public static final fields of one final class, with no
 * methods, no instance state and nothing to call, so other code only reads the fields. Every
 * initializer is an int literal, which makes each field a compile-time constant: javac copies the
 * value into any class that reads it, and such a read does not trigger initialization of this
 * class. The values fall into three runs that do not overlap, so no two fields share a value and
 * any value here maps back to exactly one name. Changing a value reaches a caller only when that
 * caller is recompiled against this class, because the old literal stays copied into its bytecode.
 */
package com.bytedance.sdk.openadsdk.adhost;

/**
 * Declared final with no constructor written, so the compiler supplies a public no-argument one;
 * an instance would hold nothing, since every member is static.
 */
public final class id {
    /**
     * Starts the first run: from here through top, each value is one above the previous field's,
     * in the order the fields are written, so action0 is 2131165184 and top, 157 fields later, is
     * 2131165184 + 157 = 2131165341.
     */
    public static final int action0 = 2131165184;
    public static final int action_container = 2131165185;
    public static final int action_divider = 2131165186;
    public static final int action_image = 2131165187;
    public static final int action_text = 2131165188;
    public static final int actions = 2131165189;
    public static final int all = 2131165190;
    public static final int async = 2131165191;
    public static final int blocking = 2131165192;
    public static final int bottom = 2131165193;
    public static final int btn = 2131165194;
    public static final int btn_account_manager_change_account = 2131165195;
    public static final int btn_agree = 2131165196;
    public static final int btn_cancel = 2131165197;
    public static final int btn_confirm = 2131165198;
    public static final int btn_continue = 2131165199;
    public static final int btn_continue_play = 2131165200;
    public static final int btn_copy = 2131165201;
    public static final int btn_disgree = 2131165202;
    public static final int btn_exit = 2131165203;
    public static final int btn_get_verification_code = 2131165204;
    public static final int btn_history = 2131165205;
    public static final int btn_install = 2131165206;
    public static final int btn_jump = 2131165207;
    public static final int btn_later = 2131165208;
    public static final int btn_more_gift = 2131165209;
    public static final int btn_obtain = 2131165210;
    public static final int btn_other_account = 2131165211;
    public static final int btn_pause_play = 2131165212;
    public static final int btn_reload = 2131165213;
    public static final int btn_reset = 2131165214;
    public static final int btn_try = 2131165215;
    public static final int btn_update = 2131165216;
    public static final int btn_verification = 2131165217;
    public static final int btn_verify_code = 2131165218;
    /**
     * Worked check on the first run: cancel_action is 35 fields after action0, and 2131165184 + 35
     * = 2131165219, which is its value; the same sum confirms any other field in this run.
     */
    public static final int cancel_action = 2131165219;
    public static final int cancel_tv = 2131165220;
    public static final int cb = 2131165221;
    /**
     * Short names such as center, fill, start and end are numbered in the same sequence as the
     * btn_, edit_ and ll_ names; because all values are distinct constants, any of them can be a
     * case label in one switch, where a duplicate label would be a compile error.
     */
    public static final int center = 2131165222;
    public static final int center_horizontal = 2131165223;
    public static final int center_vertical = 2131165224;
    public static final int chk_agree = 2131165225;
    public static final int chronometer = 2131165226;
    public static final int clip_horizontal = 2131165227;
    public static final int clip_vertical = 2131165228;
    public static final int confirm_tv = 2131165229;
    public static final int container = 2131165230;
    public static final int dash_line = 2131165231;
    public static final int dialog_loading_view = 2131165232;
    public static final int edit_phone_number = 2131165233;
    public static final int edit_pwd = 2131165234;
    public static final int edit_secon_pwd = 2131165235;
    public static final int edit_serect_order = 2131165236;
    public static final int edit_write_verification_code = 2131165237;
    public static final int edt_tel = 2131165238;
    public static final int edt_verify_code = 2131165239;
    public static final int end = 2131165240;
    public static final int end_padder = 2131165241;
    public static final int et_gift_code = 2131165242;
    public static final int et_identity = 2131165243;
    public static final int et_real_name = 2131165244;
    public static final int fill = 2131165245;
    public static final int fill_horizontal = 2131165246;
    public static final int fill_vertical = 2131165247;
    public static final int flay_container = 2131165248;
    public static final int forever = 2131165249;
    public static final int ic_bind_account = 2131165250;
    public static final int ic_game_id = 2131165251;
    public static final int ic_game_role = 2131165252;
    public static final int ic_game_server = 2131165253;
    public static final int ic_phone_login = 2131165254;
    public static final int ic_qq_login = 2131165255;
    public static final int ic_wechat_login = 2131165256;
    public static final int icon = 2131165257;
    public static final int icon_group = 2131165258;
    public static final int info = 2131165259;
    public static final int is_gallery = 2131165260;
    public static final int italic = 2131165261;
    public static final int item_touch_helper_previous_elevation = 2131165262;
    public static final int iv_app_icon = 2131165263;
    public static final int iv_back = 2131165264;
    public static final int iv_close = 2131165265;
    public static final int iv_detail_back = 2131165266;
    public static final int iv_icon = 2131165267;
    public static final int iv_image = 2131165268;
    public static final int iv_logo = 2131165269;
    public static final int iv_privacy_back = 2131165270;
    public static final int iv_qrcode = 2131165271;
    public static final int iv_qrcode_close = 2131165272;
    public static final int left = 2131165273;
    public static final int line = 2131165274;
    public static final int line1 = 2131165275;
    public static final int line3 = 2131165276;
    public static final int line_identity = 2131165277;
    public static final int line_real_name = 2131165278;
    /**
     * Still in the first run: ll_account_login is 95 fields after action0, giving 2131165184 + 95
     * = 2131165279.
     */
    public static final int ll_account_login = 2131165279;
    public static final int ll_back = 2131165280;
    public static final int ll_bottom_line = 2131165281;
    public static final int ll_btn = 2131165282;
    public static final int ll_change = 2131165283;
    public static final int ll_close = 2131165284;
    public static final int ll_dot = 2131165285;
    public static final int ll_download = 2131165286;
    public static final int ll_edit_secon_pwd_layout = 2131165287;
    public static final int ll_install = 2131165288;
    public static final int ll_loadding = 2131165289;
    public static final int ll_login_parent = 2131165290;
    public static final int ll_net_error = 2131165291;
    public static final int ll_no_data = 2131165292;
    public static final int ll_parent = 2131165293;
    public static final int ll_phone_login = 2131165294;
    public static final int ll_progress = 2131165295;
    public static final int ll_qq_login = 2131165296;
    public static final int ll_qq_share = 2131165297;
    public static final int ll_qrcode = 2131165298;
    public static final int ll_rule_layout = 2131165299;
    public static final int ll_share_parent = 2131165300;
    public static final int ll_tab_parent = 2131165301;
    public static final int ll_wechat_friends_share = 2131165302;
    public static final int ll_wechat_login = 2131165303;
    public static final int ll_wechat_share = 2131165304;
    public static final int llay_bottom = 2131165305;
    public static final int llay_indicator = 2131165306;
    public static final int llay_titlebar = 2131165307;
    public static final int llay_top = 2131165308;
    public static final int media_actions = 2131165309;
    public static final int message_tv = 2131165310;
    public static final int none = 2131165311;
    public static final int normal = 2131165312;
    public static final int notification_background = 2131165313;
    public static final int notification_main_column = 2131165314;
    public static final int notification_main_column_container = 2131165315;
    public static final int permission_list = 2131165316;
    public static final int privacy_webview = 2131165317;
    public static final int progressBar1 = 2131165318;
    public static final int progressbar = 2131165319;
    public static final int recyclerview = 2131165320;
    public static final int right = 2131165321;
    public static final int right_bottom_line = 2131165322;
    public static final int right_icon = 2131165323;
    public static final int right_side = 2131165324;
    public static final int rl_title_laout = 2131165325;
    public static final int rlay_login_type = 2131165326;
    public static final int scroll_layout_gift = 2131165327;
    public static final int start = 2131165328;
    public static final int status_bar_latest_event_content = 2131165329;
    public static final int tag_ignore = 2131165330;
    public static final int tag_transition_group = 2131165331;
    public static final int tag_unhandled_key_event_manager = 2131165332;
    public static final int tag_unhandled_key_listeners = 2131165333;
    public static final int tag_view_name = 2131165334;
    public static final int text = 2131165335;
    public static final int text2 = 2131165336;
    public static final int time = 2131165337;
    public static final int tipTextView = 2131165338;
    public static final int title = 2131165339;
    public static final int title_bar = 2131165340;
    /**
     * Ends the first run at 2131165341; the next field jumps to 2131165701, and no field here uses
     * any value from 2131165342 through 2131165547.
     */
    public static final int top = 2131165341;
    /**
     * Begins the tt_ run, whose fields are written in name order while their values are not: the
     * 206 fields take each value from 2131165594 through 2131165799 exactly once, so neighbours in
     * the text cannot be assumed to hold neighbouring values.
     */
    public static final int tt_ad_container = 2131165701;
    public static final int tt_ad_content_layout = 2131165685;
    public static final int tt_ad_logo = 2131165616;
    public static final int tt_app_detail_back_tv = 2131165650;
    public static final int tt_app_developer_tv = 2131165652;
    public static final int tt_app_name_tv = 2131165658;
    public static final int tt_app_privacy_back_tv = 2131165663;
    public static final int tt_app_privacy_title = 2131165659;
    public static final int tt_app_privacy_tv = 2131165654;
    public static final int tt_app_privacy_url_tv = 2131165655;
    public static final int tt_app_version_tv = 2131165653;
    /**
     * The twelve tt_appdownloader_ fields use exactly the values 2131165664 through 2131165675,
     * with tt_appdownloader_root lowest and tt_appdownloader_action highest, in an order unrelated
     * to their names.
     */
    public static final int tt_appdownloader_action = 2131165675;
    public static final int tt_appdownloader_desc = 2131165666;
    public static final int tt_appdownloader_download_progress = 2131165673;
    public static final int tt_appdownloader_download_progress_new = 2131165674;
    public static final int tt_appdownloader_download_size = 2131165671;
    public static final int tt_appdownloader_download_status = 2131165672;
    public static final int tt_appdownloader_download_success = 2131165667;
    public static final int tt_appdownloader_download_success_size = 2131165668;
    public static final int tt_appdownloader_download_success_status = 2131165669;
    public static final int tt_appdownloader_download_text = 2131165670;
    public static final int tt_appdownloader_icon = 2131165665;
    public static final int tt_appdownloader_root = 2131165664;
    public static final int tt_backup_draw_bg = 2131165688;
    public static final int tt_battery_time_layout = 2131165784;
    public static final int tt_browser_download_btn = 2131165703;
    public static final int tt_browser_download_btn_stub = 2131165625;
    public static final int tt_browser_progress = 2131165626;
    public static final int tt_browser_titlebar_dark_view_stub = 2131165623;
    public static final int tt_browser_titlebar_view_stub = 2131165622;
    public static final int tt_browser_webview = 2131165624;
    public static final int tt_browser_webview_loading = 2131165607;
    public static final int tt_bu_close = 2131165683;
    public static final int tt_bu_desc = 2131165684;
    public static final int tt_bu_dislike = 2131165702;
    public static final int tt_bu_download = 2131165682;
    public static final int tt_bu_icon = 2131165678;
    public static final int tt_bu_img = 2131165686;
    /**
     * tt_bu_img_1 through tt_bu_img_3 hold three consecutive values in number order: 2131165691,
     * 2131165692 and 2131165693.
     */
    public static final int tt_bu_img_1 = 2131165691;
    public static final int tt_bu_img_2 = 2131165692;
    public static final int tt_bu_img_3 = 2131165693;
    public static final int tt_bu_img_container = 2131165690;
    public static final int tt_bu_img_content = 2131165694;
    public static final int tt_bu_name = 2131165687;
    public static final int tt_bu_score = 2131165680;
    public static final int tt_bu_score_bar = 2131165681;
    public static final int tt_bu_title = 2131165679;
    public static final int tt_bu_video_container = 2131165689;
    public static final int tt_bu_video_container_inner = 2131165695;
    /**
     * tt_bu_video_icon through tt_bu_video_score_bar likewise take five consecutive values,
     * 2131165696 through 2131165700, in the order written.
     */
    public static final int tt_bu_video_icon = 2131165696;
    public static final int tt_bu_video_name1 = 2131165697;
    public static final int tt_bu_video_name2 = 2131165698;
    public static final int tt_bu_video_score = 2131165699;
    public static final int tt_bu_video_score_bar = 2131165700;
    public static final int tt_click_lower_non_content_layout = 2131165604;
    public static final int tt_click_upper_non_content_layout = 2131165598;
    public static final int tt_column_line = 2131165722;
    public static final int tt_comment_backup = 2131165612;
    public static final int tt_comment_close = 2131165726;
    public static final int tt_comment_commit = 2131165727;
    public static final int tt_comment_content = 2131165728;
    public static final int tt_comment_number = 2131165729;
    public static final int tt_comment_vertical = 2131165603;
    public static final int tt_dislike_dialog_linearlayout = 2131165736;
    public static final int tt_dislike_header_back = 2131165731;
    public static final int tt_dislike_header_tv = 2131165732;
    public static final int tt_dislike_line1 = 2131165733;
    public static final int tt_dislike_title_content = 2131165730;
    public static final int tt_download_app_btn = 2131165657;
    public static final int tt_download_app_detail = 2131165714;
    public static final int tt_download_app_developer = 2131165713;
    public static final int tt_download_app_privacy = 2131165715;
    public static final int tt_download_app_version = 2131165712;
    public static final int tt_download_btn = 2131165716;
    public static final int tt_download_cancel = 2131165717;
    public static final int tt_download_icon = 2131165710;
    public static final int tt_download_layout = 2131165709;
    public static final int tt_download_title = 2131165711;
    public static final int tt_edit_suggestion = 2131165739;
    public static final int tt_filer_words_lv = 2131165734;
    public static final int tt_filer_words_lv_second = 2131165735;
    public static final int tt_image = 2131165719;
    public static final int tt_insert_ad_img = 2131165741;
    public static final int tt_insert_ad_logo = 2131165676;
    public static final int tt_insert_ad_text = 2131165677;
    public static final int tt_insert_dislike_icon_img = 2131165742;
    public static final int tt_insert_express_ad_fl = 2131165740;
    public static final int tt_install_btn_no = 2131165745;
    public static final int tt_install_btn_yes = 2131165746;
    public static final int tt_install_content = 2131165744;
    public static final int tt_install_title = 2131165743;
    public static final int tt_item_desc_tv = 2131165662;
    public static final int tt_item_select_img = 2131165661;
    public static final int tt_item_title_tv = 2131165660;
    public static final int tt_item_tv = 2131165724;
    public static final int tt_item_tv_son = 2131165725;
    public static final int tt_lite_web_back = 2131165617;
    public static final int tt_lite_web_title = 2131165618;
    public static final int tt_lite_web_view = 2131165619;
    public static final int tt_message = 2131165720;
    public static final int tt_middle_page_layout = 2131165620;
    public static final int tt_native_video_container = 2131165637;
    public static final int tt_native_video_frame = 2131165748;
    public static final int tt_native_video_img_cover = 2131165750;
    public static final int tt_native_video_img_cover_viewStub = 2131165749;
    public static final int tt_native_video_img_id = 2131165751;
    public static final int tt_native_video_layout = 2131165747;
    public static final int tt_native_video_play = 2131165752;
    public static final int tt_native_video_titlebar = 2131165631;
    public static final int tt_negtive = 2131165721;
    public static final int tt_open_app_detail_layout = 2131165651;
    public static final int tt_personalization_layout = 2131165737;
    public static final int tt_personalization_name = 2131165738;
    public static final int tt_playable_ad_close = 2131165629;
    public static final int tt_playable_ad_close_layout = 2131165628;
    public static final int tt_playable_ad_dislike = 2131165627;
    public static final int tt_playable_loading = 2131165630;
    public static final int tt_playable_pb_view = 2131165753;
    public static final int tt_playable_play = 2131165755;
    public static final int tt_playable_progress_tip = 2131165754;
    public static final int tt_positive = 2131165723;
    public static final int tt_privacy_layout = 2131165648;
    public static final int tt_privacy_list = 2131165656;
    public static final int tt_privacy_webview = 2131165649;
    public static final int tt_rb_score = 2131165602;
    /**
     * Each _backup field is its own constant with its own value, for example tt_rb_score is
     * 2131165602 while tt_rb_score_backup is 2131165611, so a read of one name never yields the
     * other's value.
     */
    public static final int tt_rb_score_backup = 2131165611;
    public static final int tt_reward_ad_appname = 2131165601;
    public static final int tt_reward_ad_appname_backup = 2131165610;
    public static final int tt_reward_ad_download = 2131165605;
    public static final int tt_reward_ad_download_backup = 2131165613;
    public static final int tt_reward_ad_download_layout = 2131165621;
    public static final int tt_reward_ad_icon = 2131165600;
    public static final int tt_reward_ad_icon_backup = 2131165609;
    public static final int tt_reward_browser_webview = 2131165606;
    public static final int tt_reward_full_endcard_backup = 2131165608;
    public static final int tt_reward_playable_loading = 2131165596;
    /**
     * tt_reward_root holds 2131165594, the lowest value of the tt_ run.
     */
    public static final int tt_reward_root = 2131165594;
    public static final int tt_rl_download = 2131165638;
    public static final int tt_root_view = 2131165771;
    public static final int tt_scroll_view = 2131165636;
    public static final int tt_splash_ad_gif = 2131165758;
    public static final int tt_splash_express_container = 2131165756;
    public static final int tt_splash_skip_btn = 2131165760;
    public static final int tt_splash_video_ad_mute = 2131165759;
    public static final int tt_splash_video_container = 2131165757;
    public static final int tt_title = 2131165718;
    public static final int tt_titlebar_app_detail = 2131165707;
    public static final int tt_titlebar_app_name = 2131165706;
    public static final int tt_titlebar_app_privacy = 2131165708;
    public static final int tt_titlebar_back = 2131165632;
    public static final int tt_titlebar_close = 2131165633;
    public static final int tt_titlebar_detail_layout = 2131165704;
    public static final int tt_titlebar_developer = 2131165705;
    public static final int tt_titlebar_dislike = 2131165635;
    public static final int tt_titlebar_title = 2131165634;
    public static final int tt_top_countdown = 2131165761;
    public static final int tt_top_dislike = 2131165764;
    public static final int tt_top_layout_proxy = 2131165597;
    public static final int tt_top_mute = 2131165762;
    public static final int tt_top_skip = 2131165763;
    public static final int tt_video_ad_bottom_layout = 2131165787;
    public static final int tt_video_ad_button = 2131165642;
    public static final int tt_video_ad_button_draw = 2131165769;
    public static final int tt_video_ad_close = 2131165615;
    public static final int tt_video_ad_close_layout = 2131165614;
    public static final int tt_video_ad_cover = 2131165792;
    public static final int tt_video_ad_cover_center_layout = 2131165767;
    public static final int tt_video_ad_cover_center_layout_draw = 2131165768;
    public static final int tt_video_ad_covers = 2131165765;
    public static final int tt_video_ad_finish_cover_image = 2131165766;
    public static final int tt_video_ad_full_screen = 2131165791;
    public static final int tt_video_ad_logo_image = 2131165639;
    public static final int tt_video_ad_name = 2131165641;
    public static final int tt_video_ad_replay = 2131165770;
    public static final int tt_video_app_detail = 2131165646;
    public static final int tt_video_app_detail_layout = 2131165643;
    public static final int tt_video_app_name = 2131165645;
    public static final int tt_video_app_privacy = 2131165647;
    public static final int tt_video_back = 2131165793;
    public static final int tt_video_btn_ad_image_tv = 2131165640;
    public static final int tt_video_close = 2131165779;
    public static final int tt_video_current_time = 2131165785;
    public static final int tt_video_developer = 2131165644;
    public static final int tt_video_draw_layout_viewStub = 2131165794;
    public static final int tt_video_fullscreen_back = 2131165782;
    public static final int tt_video_loading_cover_image = 2131165773;
    public static final int tt_video_loading_progress = 2131165774;
    public static final int tt_video_loading_retry = 2131165775;
    public static final int tt_video_loading_retry_layout = 2131165772;
    public static final int tt_video_play = 2131165778;
    public static final int tt_video_progress = 2131165786;
    public static final int tt_video_retry = 2131165776;
    public static final int tt_video_retry_des = 2131165777;
    public static final int tt_video_reward_bar = 2131165599;
    public static final int tt_video_reward_container = 2131165595;
    public static final int tt_video_seekbar = 2131165789;
    public static final int tt_video_time_left_time = 2131165790;
    public static final int tt_video_time_play = 2131165788;
    public static final int tt_video_title = 2131165780;
    public static final int tt_video_top_layout = 2131165781;
    public static final int tt_video_top_title = 2131165783;
    public static final int tt_video_traffic_continue_play_btn = 2131165798;
    /**
     * tt_video_traffic_continue_play_tv holds 2131165799, the highest value in the whole class.
     */
    public static final int tt_video_traffic_continue_play_tv = 2131165799;
    public static final int tt_video_traffic_tip_layout = 2131165796;
    public static final int tt_video_traffic_tip_layout_viewStub = 2131165795;
    /**
     * Last tt_ field; its value 2131165797 sits inside the run, not at its end, which again shows
     * the run is unordered.
     */
    public static final int tt_video_traffic_tip_tv = 2131165797;
    /**
     * Begins the third run: from tv_2 through webview the values climb by one from 2131165548 in
     * written order, except tv_exit and tv_realname, which take the two values after webview.
     */
    public static final int tv_2 = 2131165548;
    public static final int tv_4 = 2131165549;
    public static final int tv_app_detail = 2131165550;
    public static final int tv_app_developer = 2131165551;
    public static final int tv_app_name = 2131165552;
    public static final int tv_app_privacy = 2131165553;
    public static final int tv_app_version = 2131165554;
    public static final int tv_book = 2131165555;
    public static final int tv_content = 2131165556;
    public static final int tv_desc = 2131165557;
    public static final int tv_download = 2131165558;
    public static final int tv_empty = 2131165559;
    public static final int tv_exchange_method = 2131165560;
    /**
     * tv_exit breaks the written order: its value 2131165592 is one above webview's 2131165591,
     * while the next field, tv_game_id, continues the run at 2131165561.
     */
    public static final int tv_exit = 2131165592;
    public static final int tv_game_id = 2131165561;
    public static final int tv_give_up = 2131165562;
    public static final int tv_identity = 2131165563;
    public static final int tv_jumb = 2131165564;
    public static final int tv_left = 2131165565;
    public static final int tv_message = 2131165566;
    public static final int tv_name = 2131165567;
    public static final int tv_nick_name = 2131165568;
    public static final int tv_no_choice = 2131165569;
    public static final int tv_permission_description = 2131165570;
    public static final int tv_permission_title = 2131165571;
    public static final int tv_privacy_policy = 2131165572;
    public static final int tv_progress = 2131165573;
    /**
     * tv_realname is 2131165593, the top of this run and one below tt_reward_root's 2131165594, so
     * the tv_ and tt_ values together form one unbroken span from 2131165548 to 2131165799.
     */
    public static final int tv_realname = 2131165593;
    public static final int tv_right = 2131165574;
    public static final int tv_size = 2131165575;
    public static final int tv_sum = 2131165576;
    public static final int tv_time = 2131165577;
    public static final int tv_tip = 2131165578;
    public static final int tv_title = 2131165579;
    public static final int tv_type = 2131165580;
    public static final int tv_user_agreement = 2131165581;
    /**
     * The view_, vp_ and web fields continue the same count after the tv_ names, view_divider at
     * 2131165582 through webview at 2131165591.
     */
    public static final int view_divider = 2131165582;
    public static final int view_install_middle_line = 2131165583;
    public static final int view_middle_line = 2131165584;
    public static final int view_right_line = 2131165585;
    public static final int view_update_middle_line = 2131165586;
    public static final int vp_container = 2131165587;
    public static final int vp_image_title = 2131165588;
    public static final int web_content = 2131165589;
    public static final int web_frame = 2131165590;
    /**
     * Highest value of the in-order part of the third run; with tv_exit and tv_realname, the run's
     * 46 fields cover the 46 values 2131165548 through 2131165593.
     */
    public static final int webview = 2131165591;
}
