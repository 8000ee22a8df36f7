/*
 * Receives the Application; CommonSubject.applicationOncreate runs every registered instance.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Application;

/**
 * 隐私协议同意后，Application 初始化回调
 */
public interface CommonApplicationCallBack {

    void onCreate(Application application);
}
