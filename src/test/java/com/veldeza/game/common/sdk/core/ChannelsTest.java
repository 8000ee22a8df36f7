/*
 * Robolectric tests that switch the channel name in the app's manifest metadata and check how
 * login, payment, gift verification and init retries behave on each channel. Each test first sets
 * the channel and the fake server's responses, then drives dialogs by their view names and waits
 * for toasts, dialogs or game callbacks. useChannel must run before launching, because it reruns
 * initApplication against the changed metadata. Outcomes are read from the server's request log
 * and from the callbacks recorded by ExampleActivity.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.tencent.ysdk.api.YSDKApi;
import com.veldeza.game.common.channels.baidu.CommonBaiduWelComeActivity;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.example.ExampleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends SdkHarness {

    /**
     * Robolectric's application; useChannel edits its package manager, and the splash test grants
     * permissions through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void qqChannelLogsInThroughYsdkAndAnUnpaidRechargeCompletesNothing() throws Exception {
        // Logging out of YSDK first means each qq test starts without a session, whatever an
        // earlier test left behind.
        YSDKApi.logout();
        // With paid set to false the recharge ends in the cancel toast, and the assertions below
        // check that no qq_notify request is sent and no payComplete callback fires.
        YSDKApi.setPaidForTest(false);
        String uuid = logInWithQq();
        // The first login request must carry login_type "qq", which shows the ll_qq_login option
        // of the agreement dialog drove the login.
        assertEquals("qq", server.getRequests("user/login").get(0).params.getString("login_type"));

        CommonSDKManager.newInstance().pay(game, payInfo());
        await(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The order is placed under the uuid returned by logInWithQq, so the order step follows
        // that session.
        assertEquals(uuid, server.getRequests("pay/order").get(0).params.getString("uuid"));
        assertTrue(server.getRequests("pay/qq_notify").isEmpty());
        assertNull(callback("payComplete"));
    }

    @Test
    public void qqChannelOrderWithoutItsYsdkAmountShowsTheParseFailure() throws Exception {
        YSDKApi.logout();
        // The order's ext holds only zone_id, and the test expects the data-parse failure toast,
        // with no qq_notify request, when the pay step reads it.
        server.setResponseField("pay/order", "ext", new JSONObject().put("zone_id", "1"));
        logInWithQq();

        CommonSDKManager.newInstance().pay(game, payInfo());
        await(() -> "支付失败,数据解析异常！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.getRequests("pay/qq_notify").isEmpty());
    }

    @Test
    public void qqChannelRechargePaidThroughYsdkCompletesTheServersOrder() throws Exception {
        YSDKApi.logout();
        YSDKApi.setPaidForTest(true);
        logInWithQq();

        CommonSDKManager.newInstance().pay(game, payInfo());
        // Confirming the validation dialog starts the completion check; idling the main looper for
        // two seconds of virtual time lets that delayed check run before the callback is awaited.
        view(awaitDialog("PayValidateDialog"), "btn_confirm").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JSONObject paid = new JSONObject(awaitCallback("payComplete"));
        // The completed order must be the first id the fake server issued, which ties payComplete
        // to this recharge.
        assertEquals(server.getOrderIds().get(0), paid.getString("order_id"));
    }

    @Test
    public void ucReservationGiftChecksThePhoneCode() throws Exception {
        server.setResponseField("init", "is_online", 1);
        useChannel("uc");
        launchAndLogIn();
        CommonRoleBean role = new CommonRoleBean();
        role.setRoleId("r1");
        // A role is reported before gift verification opens, so the SDK already knows role r1 at
        // that point.
        CommonSDKManager.newInstance().role(game, role);

        CommonSDKManager.newInstance().showGiftVerification(game);
        Dialog dialog = awaitDialog("GiftVerificationDialog");
        type(dialog, "edt_tel", "13800000000");
        view(dialog, "btn_verify_code").performClick();
        await(() -> ShadowToast.showedToast("验证码已发送，请注意查收!"));
        type(dialog, "edt_verify_code", "12345");
        view(dialog, "btn_confirm").performClick();
        // A wrong code leaves the dialog open with the wrong-code toast; only the code the server
        // actually sent is accepted.
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(dialog.isShowing());

        // getSentCode reads back the code the fake server issued for this number, so this confirm
        // uses the genuine code.
        type(dialog, "edt_verify_code", server.getSentCode("13800000000"));
        view(dialog, "btn_confirm").performClick();
        Dialog tips = awaitDialog("GiftVerificationTipsDialog");
        assertNotNull(find(tips.getWindow().getDecorView(), "预约奖励已发放，请在游戏内邮件查收"));
    }

    @Test
    public void ucChannelLogsInWithTheUcSession() throws Exception {
        server.setResponseField("init", "is_online", 1);
        useChannel("uc");
        launchAndLogIn();

        // Only the "1001_" prefix of user_id is checked; the rest of the value is not.
        assertTrue(server.getRequests("user/login").get(0).params.getString("user_id").startsWith("1001_"));
    }

    @Test
    public void ucInitRetriedAfterAFailureLogsInOnce() throws Exception {
        // A game_id of 0 in package_cfg makes the first init fail and show the retry dialog; the
        // retry below supplies 1001.
        server.setResponseField("init", "package_cfg", new JSONObject().put("game_id", 0));
        useChannel("uc");
        launch();
        Dialog retry = awaitDialog("TipsDialog");
        server.setResponseField("init", "package_cfg", new JSONObject().put("game_id", 1001));
        view(retry, "btn_try").performClick();

        awaitCallback("initFinish");
        // Waits one second of wall-clock time so that a duplicate login or initFinish from the
        // failed attempt would already have arrived before the counts are checked.
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, server.getRequests("user/login").size());
        // Exactly one initFinish shows that the retry did not report init twice.
        assertEquals(1, ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith("initFinish")).count());
    }

    @Test
    public void namedChannelRunsTheKkkFlow() throws Exception {
        useChannel("oppo");
        JSONObject user = new JSONObject(launchAndLogIn()).getJSONObject("data");

        // The user still gets the standalone bind_user, while the SDK reports "oppo" as its
        // channel name and is3KChannelSDK returns false.
        assertEquals("单机登录", user.getString("bind_user"));
        assertEquals("oppo", CommonSDKManager.newInstance().getChannelSDKName(game));
        assertFalse(CommonSDKManager.newInstance().is3KChannelSDK());
    }

    @Test
    public void baiduSplashRetriesAFailedInitThenStartsTheGame() throws Exception {
        // The first init fails once with a server-busy message, so the splash shows the retry
        // dialog, with the message after the init-interface prefix.
        server.setFailure("init", 1, "服务器繁忙");
        // The empty app_key stays in place after the failure is cleared, so the first retry still
        // ends in the retry dialog and starts no activity.
        server.setResponseField("init", "package_cfg", new JSONObject().put("app_id", 1001).put("app_key", ""));
        // Grants every permission the package requests, so only the init responses decide what the
        // splash does.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity splash = Robolectric.buildActivity(CommonBaiduWelComeActivity.class).setup().get();
        Dialog retry = awaitDialog("TipsDialog");
        assertNotNull(find(retry.getWindow().getDecorView(), "融合服务器初始化接口：服务器繁忙"));

        server.clearFailure("init");
        view(retry, "btn_try").performClick();
        retry = awaitDialog("TipsDialog");
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // With a non-empty app_key the retry succeeds, and the splash starts the game through the
        // action formed by the package name plus ".MAIN".
        server.setResponseField("init", "package_cfg", new JSONObject().put("app_id", 1001).put("app_key", "key"));
        view(retry, "btn_try").performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(app.getPackageName() + ".MAIN", shadowOf(splash).getNextStartedActivity().getAction());
    }

    /** On the "qq" channel: the player agrees and signs in with QQ; returns the uuid. */
    private String logInWithQq() throws Exception {
        useChannel("qq");
        launch();
        // The agreement box must be ticked before ll_qq_login is tapped; the uuid is read from the
        // data of the initFinish callback.
        Dialog agreement = awaitDialog("ProtocolAgreementDialog");
        ((CheckBox) view(agreement, "chk_agree")).setChecked(true);
        view(agreement, "ll_qq_login").performClick();
        return new JSONObject(awaitCallback("initFinish")).getJSONObject("data").getString("uuid");
    }

    /**
     * Amount "6" for product p1; every qq payment test uses this bean.
     */
    private static CommonPayInfoBean payInfo() {
        CommonPayInfoBean payInfo = new CommonPayInfoBean();
        payInfo.setAmount("6");
        payInfo.setCpProductID("p1");
        payInfo.setProductName("钻石");
        return payInfo;
    }

    /**
     * Writes the name under the CONSOLE_GAME_CHANNEL_NAME metadata key and reruns initApplication
     * so the SDK picks up the new channel; call it before launch.
     */
    private void useChannel(String name) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CONSOLE_GAME_CHANNEL_NAME", name);
        CommonSDKManager.newInstance().initApplication(app);
    }
}
