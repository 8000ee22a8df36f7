/*
 * Hosts the example game: each Activity lifecycle callback, activity result and permission result
 * is passed to the superclass first and then to the CommonSDKManager from newInstance(). onCreate
 * starts the SDK with an empty CommonInitBean and a GameCallBack. GameCallBack turns each SDK
 * result into a "name: value" line in the static CALLBACKS list. ExampleLauncher polls that list
 * to tell when the SDK has answered, so the list is state shared between this Activity and the
 * test that drives it.
 */
package com.veldeza.game.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.core.CommonSDKManager;
import com.veldeza.game.common.sdk.entity.CommonInitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game's Activity: it forwards its lifecycle, results and permission results to the SDK,
 * starts the SDK with initSdk, and records each callback the game receives.
 */
public class ExampleActivity extends Activity {

    /** Each callback the game received, in order, as "name: value". */
    public static final List<String> CALLBACKS = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Example game");
        setContentView(textView);
        // The SDK's onCreate is forwarded before initSdk is called, so the SDK gets the Activity's
        // creation first and the start request second.
        CommonSDKManager.newInstance().onCreate(this);
        // The CommonInitBean is passed fresh and unfilled. GameCallBack is a static class with no
        // reference to this Activity, so results only reach the game through the static CALLBACKS
        // list.
        CommonSDKManager.newInstance().initSdk(this, new CommonInitBean(), new GameCallBack());
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonSDKManager.newInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The SDK's method is named onReStart; the call has to match that spelling.
        CommonSDKManager.newInstance().onReStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonSDKManager.newInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonSDKManager.newInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonSDKManager.newInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonSDKManager.newInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonSDKManager.newInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonSDKManager.newInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonSDKManager.newInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** The game's result callback: each result is recorded and printed. */
    private static class GameCallBack implements CommonSDKApiCallBack {

        @Override
        public void initFinish(String result) {
            record("initFinish", result);
        }

        @Override
        public void changeAccount(String result) {
            record("changeAccount", result);
        }

        @Override
        public void payComplete(String result) {
            record("payComplete", result);
        }

        @Override
        public void payHistory(String result) {
            record("payHistory", result);
        }

        @Override
        public void rebateComplete(String result) {
            record("rebateComplete", result);
        }

        @Override
        public void exchangeGift(String result) {
            record("exchangeGift", result);
        }

        @Override
        public void adAwardSuccess(String result) {
            record("adAwardSuccess", result);
        }

        @Override
        public void shareSuccess(String result) {
            record("shareSuccess", result);
        }
    }

    /**
     * Builds a line such as "initFinish: " plus the result. A null result is written as "null" by
     * string concatenation rather than throwing.
     */
    private static void record(String name, String value) {
        String line = name + ": " + value;
        CALLBACKS.add(line);
        System.out.println("[game callback] " + line);
    }
}
