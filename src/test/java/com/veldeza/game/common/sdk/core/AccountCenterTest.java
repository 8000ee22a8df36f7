package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.veldeza.game.example.ExampleActivity;
import com.veldeza.game.kkk.activity.KkkAccountManagerActivity;
import com.veldeza.game.kkk.activity.KkkMainActivity;
import com.veldeza.game.kkk.ui.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest extends SdkHarness {

    @Test
    public void switchingAccountReportsChangeAccount() throws Exception {
        launchAndLogIn();
        CommonSDKManager.newInstance().showGiftVerification(game);
        Activity center = Robolectric.buildActivity(KkkAccountManagerActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        view(center, "btn_account_manager_change_account").performClick();
        assertTrue(center.isFinishing());

        Dialog history = awaitDialog("AccountHistoryDialog");
        assertEquals(View.VISIBLE, view(history, "iv_close").getVisibility());
        view(history, "btn_other_account").performClick();
        register(awaitDialog("LoginTypeDialog"), "player02");

        JSONObject user = new JSONObject(awaitCallback("changeAccount")).getJSONObject("data");
        assertEquals("player02", user.getString("bind_user"));
        assertEquals(1, ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith("initFinish")).count());
    }

    @Test
    public void mainPanelShowsTheMenusFromInit() {
        launchAndLogIn();
        CommonSDKManager.newInstance().showMain(game);
        Activity panel = Robolectric.buildActivity(KkkMainActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        for (String tab : new String[]{"玩家平台", "热点", "更多游戏", "切换账号"}) {
            assertNotNull(tab, find(panel.getWindow().getDecorView(), tab));
        }
    }

    @Test
    public void mainPanelAfterAFailedInitOnlyTellsThePlayer() {
        server.setFailure("init/init_3k", 1, "服务器维护中");
        launch();
        awaitDialog("TipsDialog");
        CommonSDKManager.newInstance().showMain(game);
        assertEquals("功能尚未初始化或初始化失败!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void panelChangeAccountTabShowsTheLoginOptions() throws Exception {
        launchAndLogIn();
        CommonSDKManager.newInstance().showMain(game);
        Activity panel = Robolectric.buildActivity(KkkMainActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        View tab = find(panel.getWindow().getDecorView(), "切换账号");
        while (!(tab instanceof TabLayout)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View wechatRow = view(panel, "ic_wechat_login");
        wechatRow.findViewById(id(panel, "ll_change")).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());

        view(awaitDialog("AccountHistoryDialog"), "btn_other_account").performClick();
        register(awaitDialog("LoginTypeDialog"), "player03");
        JSONObject user = new JSONObject(awaitCallback("changeAccount")).getJSONObject("data");
        assertEquals("player03", user.getString("bind_user"));
    }

    @Test
    public void accountManagerIsNotOpenYet() {
        launch();
        CommonSDKManager.newInstance().showAccountManager(game);
        assertEquals("暂未开放!", ShadowToast.getTextOfLatestToast());
    }
}
