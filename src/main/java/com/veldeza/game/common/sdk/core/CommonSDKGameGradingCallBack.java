/*
 * Single method reporting a boolean flag together with an integer age.
 */
package com.veldeza.game.common.sdk.core;

/**
 * 适龄提示查询回调
 */
public interface CommonSDKGameGradingCallBack {

    void finish(boolean isOpenAge, int age);
}
