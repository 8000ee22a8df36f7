/*
 * Single method taking isIndulgence, the real-name status, and the name and ID card as plain
 * values.
 */
package com.veldeza.game.common.sdk.callback;

/**
 * 实名认证结果回调
 */
public interface RealNameCallback {

    void onRealNameResult(int isIndulgence, int realNameStatus, String realName, String idCard);
}
