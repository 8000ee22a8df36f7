/*
 * A one-method callback with no arguments, so it carries only the fact that the step ended.
 */
package com.veldeza.game.common.sdk.callback;

/**
 * 更新检查结束回调
 */
public interface CompleteCallback {

    void onComplete();
}
