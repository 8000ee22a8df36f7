/*
 * Eight result hooks that the game implements, each receiving a single String result; this
 * interface does not fix that string's format.
 */
package com.veldeza.game.common.sdk.core;

/**
 * 游戏实现的 SDK 结果回调
 */
public interface CommonSDKApiCallBack {

    void initFinish(String result);

    void payHistory(String result);

    void payComplete(String result);

    void changeAccount(String result);

    void exchangeGift(String result);

    void rebateComplete(String result);

    void adAwardSuccess(String result);

    void shareSuccess(String result);
}
