// Stand-in for the ByteDance rewarded-video ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
package com.bytedance.sdk.openadsdk;

/** A location the app may hand to the ad SDK; the stand-in takes none. */
public class TTLocation {
}
