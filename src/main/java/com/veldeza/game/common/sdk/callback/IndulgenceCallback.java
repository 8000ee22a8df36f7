/*
 * A callback with two outcomes: a result with status, ID card, name and the prompt bean, or an
 * error message.
 */
package com.veldeza.game.common.sdk.callback;

import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;

/**
 * 实名/防沉迷查询结果回调
 */
public interface IndulgenceCallback {

    void onIndulgenceResult(int realNameStatus, String idCard, String realName, CommonIndulgenceBean bean);

    void onIndulgenceError(String message);
}
