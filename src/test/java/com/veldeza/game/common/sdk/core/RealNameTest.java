package com.veldeza.game.common.sdk.core;

import android.app.Dialog;

import cn.kkk.tools.LogUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends SdkHarness {

    /** The game runs in debug mode, so the SDK writes its log. */
    @Before
    public void debugLog() {
        LogUtils.LOG_ON = true;
    }

    @After
    public void releaseLog() {
        LogUtils.LOG_ON = false;
    }

    @Test
    public void unverifiedPlayerVerifiesFromTheTips() throws Exception {
        server.setResponseField("user/login", "remind_status", 1);
        launch();
        tap(awaitDialog("RealNameTipsDialog"), "去认证");
        verify(awaitDialog("RealNameDialog"));

        assertTrue(loggedInUser().has("age"));
        assertEquals("张三", server.getRequests("user/real_name_auth").get(0).params.getString("real_name"));
        assertRequestLogKeepsIdentityOut();
    }

    @Test
    public void tipsWithoutTheirTextsStillLeadToVerification() {
        server.setResponseField("user/login", "remind_status", 1);
        server.setResponseField("user/login", "real_name_cfg", JSONObject.NULL);
        launch();
        tap(awaitDialog("RealNameTipsDialog"), "去认证");
        assertNotNull(awaitDialog("RealNameDialog"));
    }

    @Test
    public void antiAddictionNoticeStaysUntilConfirmed() throws Exception {
        server.setResponseField("user/login", "is_indulgence", 1);
        server.setResponseField("user/login", "indulgence_notice",
                new JSONObject().put("indulgence_title", "防沉迷提示").put("indulgence_content", "每日游戏时长有限"));
        launch();
        Dialog notice = awaitDialog("SimpleNoticeDialog");
        notice.onBackPressed();
        assertTrue(notice.isShowing());
    }

    @Test
    public void cancelledTipsLetThePlayerInUnverified() throws Exception {
        server.setResponseField("user/login", "remind_status", 1);
        launch();
        tap(awaitDialog("RealNameTipsDialog"), "稍后再说");

        assertFalse(loggedInUser().has("age"));
        assertTrue(server.getRequests("user/real_name_auth").isEmpty());
    }

    @Test
    public void modeTwoVerifiesInItsOwnDialog() throws Exception {
        server.setResponseField("init", "real_name_option", 2);
        launch();
        verify(awaitDialog("RealNameDialog2"));

        assertTrue(loggedInUser().has("age"));
        assertEquals(1, server.getRequests("user/zhongxuanbu_real_name_auth").size());
        assertRequestLogKeepsIdentityOut();
    }

    @Test
    public void onlineTimeLimitStopsTheTimerWithATip() throws Exception {
        server.setResponseField("init", "real_name_option", 2);
        server.setResponseField("init", "online_time_rule", 1);
        server.setResponseField("user/zhongxuanbu_real_check", "real_name_status", 1);
        launchAndLogIn();
        await(() -> server.getRequests("user/online_time_summit").size() >= 2);

        server.setFailure("user/online_time_summit", 2001, "今日游戏时长已用完");
        Dialog tip = awaitDialog("OnlineTimeTipsDialog");
        assertNotNull(find(tip.getWindow().getDecorView(), "今日游戏时长已用完"));
        Thread.sleep(300);
        int sent = server.getRequests("user/online_time_summit").size();
        Thread.sleep(1500);
        assertEquals(sent, server.getRequests("user/online_time_summit").size());
    }

    private static void verify(Dialog form) {
        type(form, "et_real_name", "张三");
        type(form, "et_identity", "110101199001011234");
        view(form, "btn_verification").performClick();
    }

    private static void assertRequestLogKeepsIdentityOut() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("请求参数:")) {
                assertFalse(item.msg, item.msg.contains("110101199001011234") || item.msg.contains("张三"));
            }
        }
    }

    private JSONObject loggedInUser() throws Exception {
        return new JSONObject(awaitCallback("initFinish")).getJSONObject("data");
    }
}
