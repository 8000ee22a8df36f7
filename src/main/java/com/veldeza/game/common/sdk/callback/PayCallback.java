package com.veldeza.game.common.sdk.callback;

/**
 * 登录返回的实名认证结果回调
 */
public interface PayCallback extends RealNameCallback {

    /**
     * Real-name results also arrive here, through the default onRealNameResult.
     */
    void onPayResult(int isIndulgence, int realNameStatus, String realName, String idCard);

    /**
     * A text-only channel, separate from the result.
     */
    void onMessage(String message);

    // The real-name dialogs report through RealNameCallback; the result is the same.
    @Override
    default void onRealNameResult(int isIndulgence, int realNameStatus, String realName, String idCard) {
        onPayResult(isIndulgence, realNameStatus, realName, idCard);
    }
}
