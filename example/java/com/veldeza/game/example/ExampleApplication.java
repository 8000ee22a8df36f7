package com.veldeza.game.example;

import android.app.Application;

import com.veldeza.game.common.sdk.core.CommonSDKManager;

/**
 * The example game's Application: the SDK is set up here, as a game does.
 */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so this always precedes the
        // initSdk call in ExampleActivity.
        CommonSDKManager.newInstance().initApplication(this);
    }
}
