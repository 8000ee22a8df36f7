/*
 * Callback that receives a string payload when CallbackManager reports an account change.
 */
package com.veldeza.game.kkk.manager;

public interface AccountChangeListener {
    void changeAccount(String data);
}
