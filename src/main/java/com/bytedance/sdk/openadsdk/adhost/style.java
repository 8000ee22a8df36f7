/*
 * Maps style and theme names to fixed int IDs with the high half 0x7f0c, each a compile-time
 * constant inlined into callers. Values 0x0000 through 0x0027 are each used exactly once, 40 IDs
 * in all. Declaration order is not value order, though: names starting with an uppercase letter
 * are declared first, but two entries take values away from their neighbours.
 */
package com.bytedance.sdk.openadsdk.adhost;

public final class style {

	public static final int BaseUnityTheme =
			0x7f0c0000;

	public static final int ConsoleGameCommonLoaddingDialog =
			0x7f0c0001;

	public static final int DialogFullscreen =
			0x7f0c0002;

	/**
	 * Declared among the uppercase names but holds 0x0017, which places it by value between
	 * kkk_main_dialog (0x0016) and tt_Widget_ProgressBar_Horizontal (0x0018).
	 */
	public static final int EditTextStyle =
			0x7f0c0017;

	public static final int TextAppearance_Compat_Notification =
			0x7f0c0004;

	public static final int TextAppearance_Compat_Notification_Info =
			0x7f0c0005;

	public static final int TextAppearance_Compat_Notification_Info_Media =
			0x7f0c0006;

	public static final int TextAppearance_Compat_Notification_Line2 =
			0x7f0c0007;

	public static final int TextAppearance_Compat_Notification_Line2_Media =
			0x7f0c0008;

	public static final int TextAppearance_Compat_Notification_Media =
			0x7f0c0009;

	public static final int TextAppearance_Compat_Notification_Time =
			0x7f0c000a;

	public static final int TextAppearance_Compat_Notification_Time_Media =
			0x7f0c000b;

	public static final int TextAppearance_Compat_Notification_Title =
			0x7f0c000c;

	public static final int TextAppearance_Compat_Notification_Title_Media =
			0x7f0c000d;

	public static final int Theme_Dialog_TTDownload =
			0x7f0c000e;

	public static final int Theme_Dialog_TTDownloadOld =
			0x7f0c000f;

	public static final int UnityThemeSelector =
			0x7f0c0010;

	public static final int UnityThemeSelector_Translucent =
			0x7f0c0011;

	public static final int Widget_Compat_NotificationActionContainer =
			0x7f0c0012;

	public static final int Widget_Compat_NotificationActionText =
			0x7f0c0013;

	public static final int Widget_Support_CoordinatorLayout =
			0x7f0c0014;

	/**
	 * Declared after the Widget_ entries yet holds 0x0003, which sits right after
	 * DialogFullscreen's 0x0002 and before TextAppearance_Compat_Notification's 0x0004.
	 */
	public static final int console_game_common_CustomCheckboxTheme =
			0x7f0c0003;

	public static final int kkk_console_game_agreement =
			0x7f0c0015;

	public static final int kkk_main_dialog =
			0x7f0c0016;

	public static final int tt_Widget_ProgressBar_Horizontal =
			0x7f0c0018;
	/**
	 * TTDownloader
	 */

	public static final int tt_appdownloader_style_detail_download_progress_bar =
			0x7f0c0019;

	public static final int tt_appdownloader_style_notification_text =
			0x7f0c001a;

	public static final int tt_appdownloader_style_notification_title =
			0x7f0c001b;

	public static final int tt_appdownloader_style_progress_bar =
			0x7f0c001c;

	public static final int tt_appdownloader_style_progress_bar_new =
			0x7f0c001d;

	public static final int tt_back_view =
			0x7f0c001e;

	public static final int tt_custom_dialog =
			0x7f0c001f;

	public static final int tt_dislikeDialog =
			0x7f0c0020;

	public static final int tt_dislikeDialogAnimation =
			0x7f0c0021;

	public static final int tt_dislikeDialog_new =
			0x7f0c0022;

	public static final int tt_full_screen =
			0x7f0c0023;

	public static final int tt_ss_popup_toast_anim =
			0x7f0c0024;

	public static final int tt_wg_insert_dialog =
			0x7f0c0025;

	public static final int tt_widget_gifView =
			0x7f0c0026;

	/**
	 * Both the last declared entry and the highest value, 0x0027, so the next unused value in this
	 * class is 0x7f0c0028.
	 */
	public static final int ttdownloader_translucent_dialog =
			0x7f0c0027;
}
