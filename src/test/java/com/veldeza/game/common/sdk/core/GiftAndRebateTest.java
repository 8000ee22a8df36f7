/*
 * Tests the rebate callback, one-time gift codes and reloading a gift list that failed to load in
 * the panel, each after a standalone login. Results are read from ExampleActivity's callback log,
 * from toasts and from the panel's views.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.example.ExampleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftAndRebateTest extends SdkHarness {

    @Test
    public void rebateReachesTheGame() throws Exception {
        launchAndLogIn();
        CommonRebateBean rebate = new CommonRebateBean();
        rebate.setRoleId("r1");
        rebate.setServerId("s1");
        rebate.setCallBackInfo("cb-1");
        // The role id and callback info passed to rebate() must come back unchanged in the
        // rebateComplete callback.
        CommonSDKManager.newInstance().rebate(game, rebate);

        JSONObject result = new JSONObject(awaitCallback("rebateComplete"));
        assertEquals("r1", result.getString("role_id"));
        assertEquals("cb-1", result.getString("callback_info"));
    }

    @Test
    public void giftCodeCanBeUsedOnlyOnce() throws Exception {
        launchAndLogIn();
        CommonSDKManager.newInstance().useGift(game, "VIP888");
        assertEquals("VIP888", new JSONObject(awaitCallback("exchangeGift")).getString("gift_code"));
        await(() -> ShadowToast.showedToast("兑换成功"));

        Thread.sleep(1100);
        // The second use of the same code must end in the used-or-invalid toast, and the
        // exchangeGift callback count must stay at one.
        CommonSDKManager.newInstance().useGift(game, "VIP888");
        await(() -> ShadowToast.showedToast("礼包码已使用或无效"));
        assertEquals(1, ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith("exchangeGift")).count());
    }

    @Test
    public void giftListReloadedAfterAFailureShowsTheGifts() {
        // One failure on the gift endpoint makes the first load show the net-error layout; after
        // it is cleared, the reload button fetches the list again and one gift is expected.
        server.setFailure("gift", 1, "网络繁忙");
        launchAndLogIn();
        Activity panel = openPanel();
        tapPanelEntry(panel, "可领取礼包");
        // view may return null before the error layout is inflated, hence the null check before
        // isShown.
        await(() -> view(panel, "ll_net_error") != null && view(panel, "ll_net_error").isShown());

        server.clearFailure("gift");
        view(panel, "btn_reload").performClick();
        await(() -> view(panel, "recyclerview").isShown());
        assertEquals(1, ((RecyclerView) view(panel, "recyclerview")).getAdapter().getItemCount());
    }
}
