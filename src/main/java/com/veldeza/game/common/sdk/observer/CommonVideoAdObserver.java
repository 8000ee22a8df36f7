/*
 * Callback contract for the result of a rewarded video, with one method for each outcome.
 */
package com.veldeza.game.common.sdk.observer;

/**
 * 激励视频播放结果观察者
 */
public interface CommonVideoAdObserver {

    void playFail(String message);

    void playSuccess(String message);
}
