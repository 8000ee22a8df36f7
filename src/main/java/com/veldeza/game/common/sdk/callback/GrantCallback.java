/*
 * A one-method callback with no arguments that signals the flow has ended and carries no result.
 */
package com.veldeza.game.common.sdk.callback;

/**
 * 协议/权限流程结束回调
 */
public interface GrantCallback {

    void grante();
}
