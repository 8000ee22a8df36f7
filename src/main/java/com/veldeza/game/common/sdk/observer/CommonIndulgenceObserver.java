/*
 * Two notification hooks, each receiving a raw String body.
 */
package com.veldeza.game.common.sdk.observer;

/**
 * 防沉迷观察者
 */
public interface CommonIndulgenceObserver {

    void indulegenceGoNotice(String body);

    void showIndulgenceTips(String body);
}
