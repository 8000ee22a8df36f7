/*
 * Receives switch-account, login success, failure and logout events as string payloads.
 */
package com.veldeza.game.kkk.manager;

/**
 * 登录回调接口
 *
 */
public interface LoginListener {

    void onSwitchAccount(String data);

    void onLoginSuccess(String data);

    void onLoginFailed(String data);

    void onLogout(String data);

}
