package com.veldeza.game.common.sdk.callback;

/**
 * 实名认证提交结果（与 RealNameResultListener 同一回调）
 */
public interface IndulgenceQueryCallback extends RealNameResultListener {
}
