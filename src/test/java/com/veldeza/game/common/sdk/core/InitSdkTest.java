package com.veldeza.game.common.sdk.core;

import android.app.Dialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InitSdkTest extends SdkHarness {

    @Test
    public void standaloneGameLogsInAsGuest() throws Exception {
        JSONObject result = new JSONObject(launchAndLogIn());

        JSONObject user = result.getJSONObject("data");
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
        assertNull(callback("initFinish"));

        server.clearFailure("init");
        view(tips, "btn_try").performClick();
        assertNotNull(awaitCallback("initFinish"));
    }
}
