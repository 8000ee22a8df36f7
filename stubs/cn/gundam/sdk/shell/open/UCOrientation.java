// Stand-in for the UC game channel SDK (cn.gundam.sdk.shell, cn.uc.gamesdk), which no registry serves.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
