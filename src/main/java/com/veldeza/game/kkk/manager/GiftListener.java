/*
 * Receives kkk-login, forum, gift-exchange and share events, each as a string.
 */
package com.veldeza.game.kkk.manager;

public interface GiftListener {

    void onKkkLogin(String data);

    void onOpenForum(String data);

    void exchangeGift(String data);

    void shareSuccess(String data);

}
