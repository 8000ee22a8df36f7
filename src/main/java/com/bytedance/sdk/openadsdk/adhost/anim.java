/*
 * Holds two compile-time int constants, 0x7f010000 and 0x7f010001.
 */
package com.bytedance.sdk.openadsdk.adhost;

public final class anim
{

    public static final int tt_dislike_animation_dismiss = 0x7f010000;
    public static final int tt_dislike_animation_show = 0x7f010001;

}
