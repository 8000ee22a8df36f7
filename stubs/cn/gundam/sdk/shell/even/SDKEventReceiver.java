// Stand-in for the UC game channel SDK (cn.gundam.sdk.shell, cn.uc.gamesdk), which no registry serves.
package cn.gundam.sdk.shell.even;

/** Base of the object whose {@link Subscribe} methods receive the SDK's events. */
public abstract class SDKEventReceiver {
}
