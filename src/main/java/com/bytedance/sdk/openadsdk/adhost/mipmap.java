/*
 * Gives the mipmaps app_icon and app_icon_round fixed int IDs as compile-time constants.
 */
package com.bytedance.sdk.openadsdk.adhost;

public final class mipmap {

	public static final int app_icon =
			0x7f0a0000;

	public static final int app_icon_round =
			0x7f0a0001;
}
