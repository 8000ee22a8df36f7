// Stand-in for the UC game channel SDK (cn.gundam.sdk.shell, cn.uc.gamesdk), which no registry serves.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/** Named arguments of an SDK call. */
public class SDKParams extends HashMap<String, Object> {
}
