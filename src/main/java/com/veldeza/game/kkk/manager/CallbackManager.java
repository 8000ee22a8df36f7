/*
 * Keeps one listener of each kind for the whole process and forwards string payloads to it.
 * Callers register listeners on the shared instance from getInstance. Each notify method then
 * calls the matching listener method: login events go to the LoginListener, account changes to the
 * AccountChangeListener, and kkk-login, forum, gift and share events to the GiftListener. When no
 * listener of that kind is set, a notify call does nothing, so events raised before registration
 * are dropped rather than queued.
 */
package com.veldeza.game.kkk.manager;

/**
 * 回调接口管理类
 */
public class CallbackManager {

    private LoginListener loginListener;
    private AccountChangeListener accountChangeListener;
    private GiftListener giftListener;

    private CallbackManager() {

    }

    /**
     * The JVM creates the instance when this holder class is first initialised, which happens on
     * the first getInstance call, so creation is lazy and happens once.
     */
    private static class SingletonHolder {
        public static CallbackManager INSTANCE = new CallbackManager();
    }

    public static CallbackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaces any earlier gift listener; passing null makes the four gift-side notify methods
     * no-ops.
     */
    public void setGiftListener(GiftListener listener) {
        giftListener = listener;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setAccountChangeListener(AccountChangeListener listener) {
        accountChangeListener = listener;
    }

    public void notifyLoginFailed(String data) {
        if (loginListener != null) {
            loginListener.onLoginFailed(data);
        }
    }

    public void notifySwitchAccount(String data) {
        if (loginListener != null) {
            loginListener.onSwitchAccount(data);
        }
    }

    public void notifyLoginSuccess(String data) {
        if (loginListener != null) {
            loginListener.onLoginSuccess(data);
        }
    }

    public void notifyLogout(String data) {
        if (loginListener != null) {
            loginListener.onLogout(data);
        }
    }

    public void notifyChangeAccount(String data) {
        if (accountChangeListener != null) {
            accountChangeListener.changeAccount(data);
        }
    }

    public void notifyKkkLogin(String data) {
        if (giftListener != null) {
            giftListener.onKkkLogin(data);
        }
    }

    public void notifyOpenForum(String data) {
        if (giftListener != null) {
            giftListener.onOpenForum(data);
        }
    }

    public void notifyExchangeGift(String data) {
        if (giftListener != null) {
            giftListener.exchangeGift(data);
        }
    }

    public void notifyShareSuccess(String data) {
        if (giftListener != null) {
            giftListener.shareSuccess(data);
        }
    }

}
