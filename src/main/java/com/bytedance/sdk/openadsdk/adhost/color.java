/*
 * Assigns 74 names to consecutive int constants from 0x7f040000 up to 0x7f040049, with no methods
 * or state. Callers read the fields directly, and because they are compile-time constants the
 * values are copied into the callers' bytecode and can also serve as switch case labels. The anim,
 * animator, attr and dimen classes use the 0x7f01, 0x7f02, 0x7f03 and 0x7f05 prefixes, so none of
 * these values equals a constant in those classes.
 */
package com.bytedance.sdk.openadsdk.adhost;

public final class color
{

    /**
     * Names are in ASCII order, where an underscore sorts before any lowercase letter; that is why
     * tt_app_detail_bg at 0x7f040008 comes ahead of the tt_appdownloader_ entries starting at
     * 0x7f04000c.
     */
    public static final int kkk_console_game_main_bg = 0x7f040000;
    public static final int notification_action_color_filter = 0x7f040001;
    public static final int notification_icon_bg_color = 0x7f040002;
    public static final int notification_material_background_media_default_color = 0x7f040003;
    public static final int primary_text_default_material_dark = 0x7f040004;
    public static final int ripple_material_light = 0x7f040005;
    public static final int secondary_text_default_material_dark = 0x7f040006;
    public static final int secondary_text_default_material_light = 0x7f040007;
    public static final int tt_app_detail_bg = 0x7f040008;
    public static final int tt_app_detail_line_bg = 0x7f040009;
    public static final int tt_app_detail_privacy_text_bg = 0x7f04000a;
    public static final int tt_app_detail_stroke_bg = 0x7f04000b;
    public static final int tt_appdownloader_notification_material_background_color = 0x7f04000c;
    public static final int tt_appdownloader_notification_title_color = 0x7f04000d;
    /**
     * Numeric suffixes sort as text, not as numbers: s1, s13, s18, then s4 and s8 take 0x7f04000e
     * through 0x7f040012 in that order.
     */
    public static final int tt_appdownloader_s1 = 0x7f04000e;
    public static final int tt_appdownloader_s13 = 0x7f04000f;
    public static final int tt_appdownloader_s18 = 0x7f040010;
    public static final int tt_appdownloader_s4 = 0x7f040011;
    public static final int tt_appdownloader_s8 = 0x7f040012;
    public static final int tt_cancle_bg = 0x7f040013;
    public static final int tt_common_download_bg = 0x7f040014;
    public static final int tt_common_download_btn_bg = 0x7f040015;
    public static final int tt_dislike_dialog_background = 0x7f040016;
    public static final int tt_dislike_transparent = 0x7f040017;
    public static final int tt_divider = 0x7f040018;
    public static final int tt_download_app_name = 0x7f040019;
    public static final int tt_download_bar_background = 0x7f04001a;
    public static final int tt_download_bar_background_new = 0x7f04001b;
    public static final int tt_download_text_background = 0x7f04001c;
    public static final int tt_draw_btn_back = 0x7f04001d;
    public static final int tt_full_screen_skip_bg = 0x7f04001e;
    public static final int tt_header_font = 0x7f04001f;
    public static final int tt_heise3 = 0x7f040020;
    public static final int tt_listview = 0x7f040021;
    public static final int tt_listview_press = 0x7f040022;
    public static final int tt_rating_comment = 0x7f040023;
    public static final int tt_rating_comment_vertical = 0x7f040024;
    public static final int tt_rating_star = 0x7f040025;
    public static final int tt_skip_red = 0x7f040026;
    public static final int tt_ssxinbaise4 = 0x7f040027;
    public static final int tt_ssxinbaise4_press = 0x7f040028;
    public static final int tt_ssxinheihui3 = 0x7f040029;
    public static final int tt_ssxinhongse1 = 0x7f04002a;
    /**
     * The same text ordering places tt_ssxinmian11 and tt_ssxinmian15 before tt_ssxinmian6, and
     * tt_ssxinzi12 and tt_ssxinzi15 before tt_ssxinzi4.
     */
    public static final int tt_ssxinmian1 = 0x7f04002b;
    public static final int tt_ssxinmian11 = 0x7f04002c;
    public static final int tt_ssxinmian15 = 0x7f04002d;
    public static final int tt_ssxinmian6 = 0x7f04002e;
    public static final int tt_ssxinmian7 = 0x7f04002f;
    public static final int tt_ssxinmian8 = 0x7f040030;
    public static final int tt_ssxinxian11 = 0x7f040031;
    public static final int tt_ssxinxian11_selected = 0x7f040032;
    public static final int tt_ssxinxian3 = 0x7f040033;
    public static final int tt_ssxinxian3_press = 0x7f040034;
    public static final int tt_ssxinzi12 = 0x7f040035;
    public static final int tt_ssxinzi15 = 0x7f040036;
    public static final int tt_ssxinzi4 = 0x7f040037;
    public static final int tt_ssxinzi9 = 0x7f040038;
    public static final int tt_text_font = 0x7f040039;
    public static final int tt_titlebar_background_dark = 0x7f04003a;
    public static final int tt_titlebar_background_ffffff = 0x7f04003b;
    public static final int tt_titlebar_background_light = 0x7f04003c;
    /**
     * tt_trans_black and tt_trans_half_black precede tt_transparent because the underscore after
     * tt_trans sorts before the letter p.
     */
    public static final int tt_trans_black = 0x7f04003d;
    public static final int tt_trans_half_black = 0x7f04003e;
    public static final int tt_transparent = 0x7f04003f;
    public static final int tt_video_player_text = 0x7f040040;
    public static final int tt_video_player_text_withoutnight = 0x7f040041;
    public static final int tt_video_playerbg_color = 0x7f040042;
    public static final int tt_video_shadow_color = 0x7f040043;
    public static final int tt_video_shaoow_color_fullscreen = 0x7f040044;
    public static final int tt_video_time_color = 0x7f040045;
    public static final int tt_video_traffic_tip_background_color = 0x7f040046;
    public static final int tt_video_transparent = 0x7f040047;
    public static final int tt_white = 0x7f040048;
    /**
     * Final entry 0x7f040049 is the base plus 73, matching 74 fields counted from offset zero;
     * ttdownloader_transparent lands after tt_white by the same underscore-first ordering.
     */
    public static final int ttdownloader_transparent = 0x7f040049;

}
