/*
 * Single method receiving the status, a remainNum count, the ID card and the prompt bean.
 */
package com.veldeza.game.common.sdk.callback;

import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;

/**
 * 实名认证提交结果
 */
public interface RealNameResultListener {

    void onIndulgenceQuery(int realNameStatus, int remainNum, String idCard, CommonIndulgenceBean bean);
}
