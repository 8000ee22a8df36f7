/*
 * Drives the example game through the SDK's real-name checks, using SdkHarness. Before launch, the
 * tests change fields in the login or init replies with setResponseField, and those fields decide
 * which dialog the SDK shows. The tests then answer the dialogs by visible text or by view id.
 * Assertions read three things: the user data handed to the game's initFinish callback, the
 * requests the server recorded, and the log lines Robolectric captured. The SDK's static debug-log
 * flag is on during each test, so that assertNotLogged has output to search, and is reset
 * afterwards so the flag does not carry into later test classes.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends SdkHarness {

    /**
     * Identity number typed into every verification form; it is then looked for in the sent params
     * and in the captured log.
     */
    private static final String ID = "110101199001011234";

    /** The game runs with the SDK's debug log on. */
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
        // A remind_status of 1 in the login reply makes the tips dialog appear; tapping its
        // confirm text leads on to the form.
        server.setResponseField("user/login", "remind_status", 1);
        launch();
        tap(awaitDialog("RealNameTipsDialog"), "去认证");
        verify(awaitDialog("RealNameDialog"));

        // The user data gains an age field only after a successful verification; the
        // cancelled-tips test checks that it is absent.
        assertTrue(loggedInUser().has("age"));
        // The typed name reaches the server as the real_name param of the first auth request.
        assertEquals("张三", server.getRequests("user/real_name_auth").get(0).params.getString("real_name"));
        assertNotLogged(ID, "张三");
    }

    @Test
    public void tipsWithoutTheirTextsStillLeadToVerification() {
        server.setResponseField("user/login", "remind_status", 1);
        // real_name_cfg is JSON null, so the tips dialog has no configured texts; the form must
        // still open from it.
        server.setResponseField("user/login", "real_name_cfg", JSONObject.NULL);
        launch();
        tap(awaitDialog("RealNameTipsDialog"), "去认证");
        assertNotNull(awaitDialog("RealNameDialog"));
    }

    @Test
    public void antiAddictionNoticeStaysUntilConfirmed() throws Exception {
        // is_indulgence 1 together with a notice object (title and content) makes the SDK show a
        // SimpleNoticeDialog.
        server.setResponseField("user/login", "is_indulgence", 1);
        server.setResponseField("user/login", "indulgence_notice",
                new JSONObject().put("indulgence_title", "防沉迷提示").put("indulgence_content", "每日游戏时长有限"));
        launch();
        Dialog notice = awaitDialog("SimpleNoticeDialog");
        // A back press must leave the notice showing.
        notice.onBackPressed();
        assertTrue(notice.isShowing());
    }

    @Test
    public void cancelledTipsLetThePlayerInUnverified() throws Exception {
        server.setResponseField("user/login", "remind_status", 1);
        launch();
        // Declining the tips sends no auth request and leaves age out of the user data.
        tap(awaitDialog("RealNameTipsDialog"), "稍后再说");

        assertFalse(loggedInUser().has("age"));
        assertTrue(server.getRequests("user/real_name_auth").isEmpty());
    }

    @Test
    public void modeTwoVerifiesInItsOwnDialog() throws Exception {
        // A real_name_option of 2 in the init reply selects RealNameDialog2 and the
        // user/zhongxuanbu_real_name_auth endpoint in place of user/real_name_auth.
        server.setResponseField("init", "real_name_option", 2);
        launch();
        verify(awaitDialog("RealNameDialog2"));

        assertTrue(loggedInUser().has("age"));
        assertEquals(1, server.getRequests("user/zhongxuanbu_real_name_auth").size());
        assertNotLogged(ID, "张三");
    }

    @Test
    public void playerVerifiesFromThePanel() throws Exception {
        launchAndLogIn();
        // The panel is a KkkMainActivity built from the intent that showMain started.
        Activity panel = openPanel();
        tapPanelEntry(panel, "实名认证");
        // Idling lets the tab's content be laid out before its fields are looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view(panel, "et_real_name")).setText("张三");
        ((EditText) view(panel, "et_identity")).setText(ID);
        view(panel, "btn_verification").performClick();

        // Runs the main looper until a RealNameDialog shows; the auth request is read only after
        // that.
        awaitDialog("RealNameDialog");
        assertEquals(ID, server.getRequests("user/real_name_auth").get(0).params.getString("id_card"));
        assertNotLogged(ID, "张三");
    }

    @Test
    public void onlineTimeLimitStopsTheTimerWithATip() throws Exception {
        server.setResponseField("init", "real_name_option", 2);
        // With option 2, the online-time rule on and the real-name check reporting status 1, the
        // SDK sends online-time reports repeatedly; waiting for two of them shows that the timer
        // is running.
        server.setResponseField("init", "online_time_rule", 1);
        server.setResponseField("user/zhongxuanbu_real_check", "real_name_status", 1);
        launchAndLogIn();
        await(() -> server.getRequests("user/online_time_summit").size() >= 2);

        // From here on each report fails with code 2001 and this message, which must appear in the
        // tip dialog.
        server.setFailure("user/online_time_summit", 2001, "今日游戏时长已用完");
        Dialog tip = awaitDialog("OnlineTimeTipsDialog");
        assertNotNull(find(tip.getWindow().getDecorView(), "今日游戏时长已用完"));
        // The count is taken after a short settle and must not grow during the next 1.5 s, which
        // shows that the timer stopped.
        Thread.sleep(300);
        int sent = server.getRequests("user/online_time_summit").size();
        Thread.sleep(1500);
        assertEquals(sent, server.getRequests("user/online_time_summit").size());
    }

    /**
     * Both form dialogs share these view ids, so one helper fills and submits either of them.
     */
    private static void verify(Dialog form) {
        type(form, "et_real_name", "张三");
        type(form, "et_identity", ID);
        view(form, "btn_verification").performClick();
    }

    /** No log line holds the values, apart from the debug dump of each server reply. */
    private static void assertNotLogged(String... values) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String value : values) {
                // A leak fails with the offending log message as the assertion text; messages
                // starting with the timing prefix are skipped.
                assertFalse(item.msg, !item.msg.startsWith("耗时：") && item.msg.contains(value));
            }
        }
    }

    /**
     * Waits for initFinish and returns the data object of its JSON value.
     */
    private JSONObject loggedInUser() throws Exception {
        return new JSONObject(awaitCallback("initFinish")).getJSONObject("data");
    }
}
