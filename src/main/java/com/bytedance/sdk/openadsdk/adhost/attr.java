/*
 * Maps 33 names to distinct int constants in the 0x7f030000 block, one per field, with no methods
 * or instance state. Every field is static final and set from a literal, so javac copies the value
 * into each class that reads it; a changed value only takes effect in those classes after they are
 * recompiled.
 */
package com.bytedance.sdk.openadsdk.adhost;

public final class attr
{

    /**
     * Values start at offset zero of the block and climb by one per line, with names in ASCII
     * order.
     */
    public static final int alpha = 0x7f030000;
    public static final int coordinatorLayoutStyle = 0x7f030001;
    public static final int fastScrollEnabled = 0x7f030002;
    public static final int fastScrollHorizontalThumbDrawable = 0x7f030003;
    public static final int fastScrollHorizontalTrackDrawable = 0x7f030004;
    public static final int fastScrollVerticalThumbDrawable = 0x7f030005;
    public static final int fastScrollVerticalTrackDrawable = 0x7f030006;
    public static final int font = 0x7f030007;
    public static final int fontProviderAuthority = 0x7f030008;
    public static final int fontProviderCerts = 0x7f030009;
    public static final int fontProviderFetchStrategy = 0x7f03000a;
    public static final int fontProviderFetchTimeout = 0x7f03000b;
    public static final int fontProviderPackage = 0x7f03000c;
    public static final int fontProviderQuery = 0x7f03000d;
    public static final int fontStyle = 0x7f03000e;
    public static final int fontVariationSettings = 0x7f03000f;
    public static final int fontWeight = 0x7f030010;
    public static final int freezesAnimation = 0x7f030011;
    public static final int gifSource = 0x7f030012;
    public static final int isOpaque = 0x7f030013;
    public static final int keylines = 0x7f030014;
    public static final int layoutManager = 0x7f030015;
    public static final int layout_anchor = 0x7f030016;
    public static final int layout_anchorGravity = 0x7f030017;
    public static final int layout_behavior = 0x7f030018;
    public static final int layout_dodgeInsetEdges = 0x7f030019;
    public static final int layout_insetEdge = 0x7f03001a;
    public static final int layout_keyline = 0x7f03001b;
    public static final int reverseLayout = 0x7f03001c;
    public static final int spanCount = 0x7f03001d;
    public static final int stackFromEnd = 0x7f03001e;
    public static final int statusBarBackground = 0x7f03001f;
    /**
     * Last entry 0x7f030020 is the block base plus 32, so the 33 constants fill offsets 0 through
     * 32 with no gaps.
     */
    public static final int ttcIndex = 0x7f030020;

}
