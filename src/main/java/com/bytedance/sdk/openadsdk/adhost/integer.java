/*
 * Holds three named int constants with the consecutive values 2131230720 to 2131230722, which
 * javac inlines into readers at compile time.
 */
package com.bytedance.sdk.openadsdk.adhost;

public final class integer {
    public static final int cancel_button_image_alpha = 2131230720;
    public static final int status_bar_notification_info_maxnum = 2131230721;
    public static final int tt_video_progress_max = 2131230722;
}
