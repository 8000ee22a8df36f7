/*
 * Tests payment: the cashier opened for an order, how standalone and online games learn an order
 * was paid, order polling that survives pause, resume and relaunch, real-name gating, pay history,
 * supply codes and the delivery notice. payAndReturn plays the player's part by opening the
 * cashier, returning a result and reading the newest order id from the fake server, which tests
 * then mark as paid. Polling is driven by moving the main looper's clock forward, and
 * OrderDataStore shows which online orders are still being checked.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.example.ExampleActivity;
import com.veldeza.game.kkk.activity.PayActivity;
import com.veldeza.game.kkk.cache.OrderDataStore;
import com.veldeza.game.kkk.entity.PollingBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkHarness {

    @Test
    public void standaloneGameGetsPayCompleteOnlyOnceTheServerSaysPaid() throws Exception {
        launchAndLogIn();
        String orderId = payAndReturn();
        // After the confirm, two virtual seconds pass without the server reporting the order paid,
        // so it moves to background handling and no payComplete fires.
        view(awaitDialog("PayValidateDialog"), "btn_confirm").performClick();

        advance(2);
        await(() -> ShadowToast.showedToast("订单已转为后台处理..."));
        assertNull(callback("payComplete"));

        // Once the order is marked paid, three more seconds let the next check find it; the
        // callback carries the order id and the bean's amount of 6.5.
        server.markOrderPaid(orderId);
        advance(3);
        JSONObject paid = new JSONObject(awaitCallback("payComplete"));
        assertEquals(orderId, paid.getString("order_id"));
        assertEquals("6.5", paid.getString("amount"));
    }

    @Test
    public void refusedOrderOpensNoCashier() {
        launchAndLogIn();
        server.setFailure("pay/order", 1, "商品已下架");
        CommonSDKManager.newInstance().pay(game, payInfo());
        await(() -> ShadowToast.showedToast("商品已下架"));
        // The refused order must start no cashier activity for result.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void standaloneOrderPaidAfterTheGameLeftIsCompletedAtNextLogin() throws Exception {
        launchAndLogIn();
        String orderId = payAndReturn();
        // The dialog is cancelled and the order is marked paid afterwards; the next login must
        // still report it through payComplete.
        view(awaitDialog("PayValidateDialog"), "btn_cancel").performClick();
        server.markOrderPaid(orderId);

        ExampleActivity.CALLBACKS.clear();
        launchAndLogIn();
        assertEquals(orderId, new JSONObject(awaitCallback("payComplete")).getString("order_id"));
    }

    @Test
    public void onlineOrderIsStoredAndCheckedUntilTheServerSaysPaid() {
        logInOnline();
        String orderId = payAndReturn();
        // An online game gets no validation dialog; the stored order's currentIndex is 1 right
        // after payment and reaches 2 after two seconds.
        assertNull(showing("PayValidateDialog"));
        assertEquals(1, stored(orderId).getCurrentIndex());

        advance(2);
        await(() -> stored(orderId).getCurrentIndex() == 2);
        // With pay_check returning 6.5 and the order marked paid, the next check removes it from
        // the store, and the online game receives no payComplete.
        server.setResponseField("pay/pay_check", "amount", "6.5");
        server.markOrderPaid(orderId);
        advance(3);
        await(() -> stored(orderId) == null);
        assertNull(callback("payComplete"));
    }

    @Test
    public void onlineOrderIsStillCheckedAfterTheGamePausesAndResumes() {
        logInOnline();
        String orderId = payAndReturn();
        // Pause and resume must not drop the stored order; it is still removed once paid.
        CommonSDKManager.newInstance().onPause(game);
        CommonSDKManager.newInstance().onResume(game);

        server.markOrderPaid(orderId);
        advance(2);
        await(() -> stored(orderId) == null);
    }

    @Test
    public void storedOnlineOrderIsCheckedAgainAtNextLogin() {
        logInOnline();
        String orderId = payAndReturn();
        // Pausing before the server marks the order paid leaves it stored; after relaunch it is
        // still there, and the next check removes it.
        CommonSDKManager.newInstance().onPause(game);
        server.markOrderPaid(orderId);

        ExampleActivity.CALLBACKS.clear();
        launchAndLogIn();
        assertNotNull(stored(orderId));
        advance(2);
        await(() -> stored(orderId) == null);
    }

    @Test
    public void realNameModeTwoHoldsPayUntilThePlayerIsVerified() {
        // real_name_option 2 asks for real-name verification at launch; after the check endpoint
        // reports status 0, pay shows the dialog again and places no order until the player is
        // verified.
        server.setResponseField("init", "real_name_option", 2);
        launch();
        verifyRealName();
        awaitCallback("initFinish");
        server.setResponseField("user/zhongxuanbu_real_check", "real_name_status", 0);

        CommonSDKManager.newInstance().pay(game, payInfo());
        awaitDialog("RealNameDialog2");
        assertTrue(server.getRequests("pay/order").isEmpty());
        verifyRealName();
        // Only after verifying is exactly one order created and the cashier opened.
        await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        assertEquals(1, server.getRequests("pay/order").size());
    }

    @Test
    public void payHistoryListsThePlayersOrders() throws Exception {
        launchAndLogIn();
        String orderId = payAndReturn();
        server.markOrderPaid(orderId);

        CommonSDKManager.newInstance().payHistory(game, payInfo());
        // The first history entry is this order, with status 1 once the server marks it paid.
        JSONObject order = new JSONObject(awaitCallback("payHistory")).getJSONArray("list").getJSONObject(0);
        assertEquals(orderId, order.getString("order_id"));
        assertEquals(1, order.getInt("status"));
    }

    @Test
    public void supplyOrderCodeOfAPaidOrderCompletesIt() throws Exception {
        launchAndLogIn();
        String orderId = payAndReturn();
        server.markOrderPaid(orderId);

        CommonSDKManager.newInstance().supplyOrder(game);
        Dialog dialog = awaitDialog("SupplyOrderDialog");
        // An unknown code is refused with the invalid toast; the order id itself then works as the
        // supply code and completes the order.
        type(dialog, "edit_serect_order", "123");
        view(dialog, "btn_confirm").performClick();
        await(() -> ShadowToast.showedToast("补单码无效"));
        assertNull(callback("payComplete"));

        Thread.sleep(1100);
        CommonSDKManager.newInstance().supplyOrder(game);
        dialog = awaitDialog("SupplyOrderDialog");
        type(dialog, "edit_serect_order", orderId);
        view(dialog, "btn_confirm").performClick();
        assertEquals(orderId, new JSONObject(awaitCallback("payComplete")).getString("order_id"));
    }

    @Test
    public void deliveryNoticeSendsTheGamesValues() {
        launchAndLogIn();
        CommonSDKManager.newInstance().deliveryNotice(game, "cp-001", "6");
        await(() -> ShadowToast.showedToast("服务器已接收到CP发货通知!"));
        // The notice goes to secret/secret_notify, with the first argument as order_id and the
        // second as secret_code.
        JSONObject params = server.getRequests("secret/secret_notify").get(0).params;
        assertEquals("cp-001", params.optString("order_id"));
        assertEquals("6", params.optString("secret_code"));
    }

    /**
     * Amount 6.5 with role r1 and server s1; payComplete's amount is compared against this value.
     */
    private static CommonPayInfoBean payInfo() {
        CommonPayInfoBean bean = new CommonPayInfoBean();
        bean.setAmount("6.5");
        bean.setAmountType("1");
        bean.setCpProductID("gem60");
        bean.setProductName("60钻石");
        bean.setRoleID("r1");
        bean.setServerID("s1");
        bean.setCallbackInfo("cb-1");
        return bean;
    }

    /**
     * Waits for the cashier, checks it is PayActivity with request code 1008 and a url containing
     * ct=wap, answers RESULT_OK, and returns the last order id the server issued.
     */
    private String payAndReturn() {
        CommonSDKManager.newInstance().pay(game, payInfo());
        await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        IntentForResult cashier = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1008, cashier.requestCode);
        assertEquals(PayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        assertTrue(cashier.intent.getStringExtra("url").contains("ct=wap"));
        shadowOf(game).receiveResult(cashier.intent, Activity.RESULT_OK, null);
        List<String> ids = server.getOrderIds();
        return ids.get(ids.size() - 1);
    }

    /**
     * Logs in as an online game by registering player01 through the login options.
     */
    private void logInOnline() {
        server.setResponseField("init", "is_online", 1);
        launch();
        register(awaitDialog("LoginTypeDialog"), "player01");
        awaitCallback("initFinish");
    }

    /**
     * Fills in the name and identity number, submits, and waits until the dialog closes, which
     * callers take to mean the player is verified.
     */
    private void verifyRealName() {
        Dialog dialog = awaitDialog("RealNameDialog2");
        type(dialog, "et_real_name", "张三");
        type(dialog, "et_identity", "110101199001011234");
        view(dialog, "btn_verification").performClick();
        await(() -> !dialog.isShowing());
    }

    /**
     * Scans the stored polling orders one by one; null means the order was removed or never
     * stored.
     */
    private PollingBean stored(String orderId) {
        for (PollingBean order : OrderDataStore.getInstance(game).queryAllOrders()) {
            if (order.getOrderId().equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * Moves the main looper's clock forward, running the tasks due in that span, without any real
     * waiting.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
