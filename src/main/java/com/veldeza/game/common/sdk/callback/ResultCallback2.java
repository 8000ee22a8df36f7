package com.veldeza.game.common.sdk.callback;

/**
 * 请求结果回调：code 为服务器返回码（"0" 成功），message 为服务器 msg 或解密后的 data
 */
public interface ResultCallback2 {

    /**
     * code is a String, so compare it with "0" using equals, not ==.
     */
    void onSuccess(String code, String message);

    void onFail(String code, String message);
}
