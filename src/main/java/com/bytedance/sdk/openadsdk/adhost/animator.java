/*
 * Holds two compile-time int constants in the 0x7f020000 block.
 */
package com.bytedance.sdk.openadsdk.adhost;

public final class animator
{

    public static final int kkk_console_game_scale_to_large = 0x7f020000;
    public static final int kkk_console_game_scale_to_small = 0x7f020001;

}
