/*
 * Tests SDK startup: guest login for a standalone game, account login when init marks the game
 * online, the retry dialog after a refused init, reading the host setting file, and the consent
 * dialog. Server failures, response fields and setting files are prepared before launch, whose
 * init reads them.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.util.ProtocolPermissionHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitSdkTest extends SdkHarness {

    @Test
    public void standaloneGameLogsInAsGuest() throws Exception {
        JSONObject result = new JSONObject(launchAndLogIn());

        JSONObject user = result.getJSONObject("data");
        // bind_type "5" together with the standalone bind_user is the guest login, and its uuid is
        // what getUserId returns.
        assertEquals("5", user.getString("bind_type"));
        assertEquals("单机登录", user.getString("bind_user"));
        assertEquals(user.getString("uuid"), CommonSDKManager.newInstance().getUserId(game));
    }

    @Test
    public void onlineGameLogsInWithAnAccount() throws Exception {
        server.setResponseField("init", "is_online", 1);
        launch();

        register(awaitDialog("LoginTypeDialog"), "player01");

        JSONObject user = new JSONObject(awaitCallback("initFinish")).getJSONObject("data");
        assertEquals("player01", user.getString("bind_user"));
    }

    @Test
    public void refusedInitShowsTheRetryDialog() {
        server.setFailure("init", 1, "服务维护中");
        launch();

        Dialog tips = awaitDialog("TipsDialog");
        assertNotNull(find(tips.getWindow().getDecorView(), "服务维护中"));
        // No initFinish arrives until the retry; the failure is cleared first so that the retried
        // init succeeds.
        assertNull(callback("initFinish"));

        server.clearFailure("init");
        view(tips, "btn_try").performClick();
        assertNotNull(awaitCallback("initFinish"));
    }

    @Test
    public void settingsAfterABlankLineAreRead() throws Exception {
        // Appends a blank line and then a setting to the host setting file the fake server wrote;
        // the value after the blank line must still be read.
        try (FileWriter ini = new FileWriter(server.writeHostSetting(Environment.getExternalStorageDirectory()), true)) {
            ini.write("\nCONSOLE_GAME_CHANNEL_VERSION=2.0.0\n");
        }
        launchAndLogIn();
        assertEquals("2.0.0", CommonSDKManager.newInstance().getChannelSDKVersion(game));
    }

    @Test
    public void consentPageLoadsARedirectInPlace() throws Exception {
        WebView page = (WebView) view(awaitConsent(), "webview");
        // With an UNKNOWN_TYPE hit result and no extra, the client must load the url in the same
        // WebView rather than hand it elsewhere.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        String redirect = server.getBaseUrl() + "page/protocol";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
        assertEquals(redirect, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void changedPrivacyVersionAsksForConsentAgain() throws Exception {
        // Both documents are stored at version 1 while the server reports privacy_version 2, and
        // that must bring the consent dialog back.
        SPUtils.put(RuntimeEnvironment.getApplication(), "common_protocol_version", "1");
        SPUtils.put(RuntimeEnvironment.getApplication(), "common_private_version", "1");
        server.setResponseField("document", "privacy_version", "2");
        assertNotNull(awaitConsent());
    }

    /** Starts the game as a new process and waits for the consent dialog, leaving it unanswered. */
    private Dialog awaitConsent() throws Exception {
        // Clearing the static initialized flag makes the helper act as in a fresh process, so
        // consent is asked for again.
        ProtocolPermissionHelper.initialized = false;
        launch();
        // Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, roughly
        // ten seconds of wall time; returns null if the dialog never shows.
        for (int i = 0; i < 1000 && showing("ProtocolDialog") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return showing("ProtocolDialog");
    }
}
