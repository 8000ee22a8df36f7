/*
 * Binds 36 names to int constants 0x7f050000 through 0x7f050023, one per field and each distinct.
 * It carries no behavior; the static final literals are inlined by javac into reading code, so
 * edits here reach other classes only when those are recompiled.
 */
package com.bytedance.sdk.openadsdk.adhost;

public final class dimen
{

    /**
     * Offsets rise by one per line with names in ASCII order, starting at zero in the 0x7f050000
     * block.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f050000;
    public static final int compat_button_inset_vertical_material = 0x7f050001;
    public static final int compat_button_padding_horizontal_material = 0x7f050002;
    public static final int compat_button_padding_vertical_material = 0x7f050003;
    public static final int compat_control_corner_material = 0x7f050004;
    public static final int compat_notification_large_icon_max_height = 0x7f050005;
    public static final int compat_notification_large_icon_max_width = 0x7f050006;
    public static final int fastscroll_default_thickness = 0x7f050007;
    public static final int fastscroll_margin = 0x7f050008;
    public static final int fastscroll_minimum_range = 0x7f050009;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f05000a;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f05000b;
    /**
     * item_touch_helper_swipe_escape_max_velocity sorts before swipe_escape_velocity because m
     * precedes v, giving them 0x7f05000b and 0x7f05000c.
     */
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f05000c;
    public static final int notification_action_icon_size = 0x7f05000d;
    public static final int notification_action_text_size = 0x7f05000e;
    public static final int notification_big_circle_margin = 0x7f05000f;
    public static final int notification_content_margin_start = 0x7f050010;
    public static final int notification_large_icon_height = 0x7f050011;
    public static final int notification_large_icon_width = 0x7f050012;
    public static final int notification_main_column_padding_top = 0x7f050013;
    public static final int notification_media_narrow_margin = 0x7f050014;
    public static final int notification_right_icon_size = 0x7f050015;
    public static final int notification_right_side_padding_top = 0x7f050016;
    public static final int notification_small_icon_background_padding = 0x7f050017;
    public static final int notification_small_icon_size_as_large = 0x7f050018;
    public static final int notification_subtext_size = 0x7f050019;
    /**
     * notification_top_pad at 0x7f05001a is a prefix of notification_top_pad_large_text, and the
     * shorter name sorts first, so the longer one takes 0x7f05001b.
     */
    public static final int notification_top_pad = 0x7f05001a;
    public static final int notification_top_pad_large_text = 0x7f05001b;
    public static final int subtitle_corner_radius = 0x7f05001c;
    public static final int subtitle_outline_width = 0x7f05001d;
    public static final int subtitle_shadow_offset = 0x7f05001e;
    public static final int subtitle_shadow_radius = 0x7f05001f;
    public static final int tt_video_container_maxheight = 0x7f050020;
    public static final int tt_video_container_minheight = 0x7f050021;
    public static final int tt_video_cover_padding_horizon = 0x7f050022;
    /**
     * Last entry 0x7f050023 is the base plus 35, so the 36 fields fill offsets 0 through 35
     * without gaps.
     */
    public static final int tt_video_cover_padding_vertical = 0x7f050023;

}
