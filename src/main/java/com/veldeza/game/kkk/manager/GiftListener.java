package com.veldeza.game.kkk.manager;

public interface GiftListener {

    void onGiftReceived(String data);

    void onGiftFailed(String data);

    void exchangeGift(String data);

    void shareSuccess(String data);

}
