/*
 * Robolectric tests that drive the SDK's account centre, main panel and more-games tab through
 * SdkHarness and its fake server. They then check the dialogs, toasts, started activities,
 * callbacks and server requests that follow. Most tests launch and log in first, open a screen
 * through CommonSDKManager or the panel, tap views found by resource name and wait on async
 * results with awaitDialog, awaitCallback or await.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldeza.game.example.ExampleActivity;
import com.veldeza.game.kkk.activity.KkkAccountManagerActivity;

import org.json.JSONArray;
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

    /**
     * The account centre closes on change account, and the history dialog offers another account.
     * Registering player02 then reports changeAccount with that bind_user, while init is reported
     * only once.
     */
    @Test
    public void switchingAccountReportsChangeAccount() throws Exception {
        launchAndLogIn();
        CommonSDKManager.newInstance().showGiftVerification(game);
        // Robolectric does not start the requested activity itself, so the test builds it from the
        // intent the SDK issued.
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
        // Exactly one initFinish line shows the switch did not report initialization again.
        assertEquals(1, ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith("initFinish")).count());
    }

    @Test
    public void mainPanelShowsTheMenusFromInit() {
        launchAndLogIn();
        Activity panel = openPanel();
        // Each menu tab must appear as visible text somewhere under the panel's decor view.
        for (String tab : new String[]{"玩家平台", "热点", "更多游戏", "切换账号"}) {
            assertNotNull(tab, find(panel.getWindow().getDecorView(), tab));
        }
    }

    @Test
    public void mainPanelAfterAFailedInitOnlyTellsThePlayer() {
        // Init is made to fail, so showMain has to stop at a toast and start no activity.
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
        Activity panel = openPanel();
        tapPanelEntry(panel, "切换账号");
        // Runs the work posted to the main looper so the tab's content, and later the confirm
        // dialog, exist before they are used.
        shadowOf(Looper.getMainLooper()).idle();
        View wechatRow = view(panel, "ic_wechat_login");
        wechatRow.findViewById(id(panel, "ll_change")).performClick();
        // Confirms the alert the change action raises; the panel then finishes and the same
        // history and login-type flow follows.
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

    @Test
    public void accountCentreOpenedBeforeLoginShowsDashes() {
        launch();
        CommonSDKManager.newInstance().showGiftVerification(game);
        Activity center = Robolectric.buildActivity(KkkAccountManagerActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        for (String row : new String[]{"ic_game_id", "ic_bind_account"}) {
            assertEquals("-", ((TextView) view(center, row).findViewById(id(center, "tv_name"))).getText().toString());
        }
    }

    /**
     * A second tap during the first download is refused with a toast about a thread already in
     * progress, and the first tap still reaches its downloading toast.
     */
    @Test
    public void moreGamesTappedTwiceDownloadsOnce() throws Exception {
        Activity panel = openMoreGames(1);
        // The gallery's first child is its pager, whose pages are the listed games.
        ViewGroup pager = (ViewGroup) ((ViewGroup) view(panel, "is_gallery")).getChildAt(0);
        // Waits until the list is shown and the pager has built a page.
        await(() -> view(panel, "recyclerview").isShown() && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        pager.getChildAt(0).performClick();
        assertEquals("检测到已经有线程正在进行中，请稍后再试!", ShadowToast.getTextOfLatestToast());
        await(() -> ShadowToast.showedToast("仙侠，正在下载中，可在通知栏查看下载进度!"));
    }

    /**
     * With two pages and the second request failing, the first page's list stays visible and the
     * network-error view stays hidden.
     */
    @Test
    public void moreGamesKeepsTheFirstPageWhenTheNextFails() throws Exception {
        Activity panel = openMoreGames(2);
        // The first page is answered before the second is asked for.
        while (server.getRequests("more_game").isEmpty()) {
            Thread.sleep(10);
        }
        // Set only after the first request is recorded, so only the second request gets the error.
        server.setFailure("more_game", 1, "服务器繁忙");
        await(() -> server.getRequests("more_game").size() == 2);
        assertEquals(View.VISIBLE, view(panel, "recyclerview").getVisibility());
        assertEquals(View.GONE, view(panel, "ll_net_error").getVisibility());
    }

    /**
     * Opens the panel's more-games tab, whose pages each list one game, of totalPage pages.
     */
    private Activity openMoreGames(int totalPage) throws Exception {
        // Every page returns the same single game, whose download link points at the fake server.
        server.setResponseField("more_game", "totalPage", totalPage);
        server.setResponseField("more_game", "list", new JSONArray().put(new JSONObject().put("big_logo", "")
                .put("small_logo", "").put("game_name", "仙侠").put("slogan_desc", "").put("location_desc", "")
                .put("download_url", server.getBaseUrl() + "page/game.apk").put("download_type", "下载").put("game_type", "角色")));
        launchAndLogIn();
        Activity panel = openPanel();
        tapPanelEntry(panel, "更多游戏");
        ((FragmentActivity) panel).getSupportFragmentManager().executePendingTransactions();
        return panel;
    }
}
