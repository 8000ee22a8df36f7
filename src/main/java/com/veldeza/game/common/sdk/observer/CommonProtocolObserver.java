/*
 * Single hook receiving a String result; CommonSubject.protocolGoLogin forwards to it.
 */
package com.veldeza.game.common.sdk.observer;

/**
 * 协议同意后继续登录的观察者
 */
public interface CommonProtocolObserver {

    void protocolGoLogin(String result);
}
