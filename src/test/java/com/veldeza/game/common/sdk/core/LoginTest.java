/*
 * Tests the login flows of an online game: account input checks, automatic relogin of a saved
 * account, the account history after a code-1000 refusal, phone-code login, invite codes, a
 * refused login and the filtering of login options. Each flow launches with is_online set where
 * needed, drives dialog views, and waits on toasts or on the initFinish callback, whose data holds
 * the logged-in user.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veldeza.game.example.ExampleActivity;
import com.veldeza.game.kkk.activity.PhoneNumberActivity;
import com.veldeza.game.kkk.ui.LoginTypeDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkHarness {

    @Test
    public void accountDialogSendsOnlyWellFormedInput() {
        view(openLoginOptions(), "ll_account_login").performClick();
        Dialog account = awaitDialog("LoginDialog");
        // Each bad input gets its own refusal toast at once: an empty account, an account shorter
        // than 6, an account not starting with a letter, a password shorter than 8.
        // btn_verification adds a second password field, which must then be filled and must match.
        submit(account, "", "secret123", "请输入您的账号!");
        submit(account, "abc12", "secret123", "账号的长度不低于6位!");
        submit(account, "1player", "secret123", "首位需以字母开头!");
        submit(account, "player01", "secret1", "密码的长度不低于8位!");
        view(account, "btn_verification").performClick();
        submit(account, "player01", "secret123", "请再次输入您的密码!");
        type(account, "edit_secon_pwd", "secret124");
        submit(account, "player01", "secret123", "请您检查下两次输入的密码是否一致!");
        view(account, "ll_back").performClick();

        // The last well-formed values go to the server, which refuses them; a single accountLogin
        // request proves none of the malformed attempts were sent.
        view(account, "btn_confirm").performClick();
        awaitToast("账号或密码错误");
        assertEquals(1, server.getRequests("user/accountLogin").size());
        assertTrue(account.isShowing());
        assertNull(callback("initFinish"));
    }

    @Test
    public void laterLaunchLogsTheSavedAccountInByItself() throws Exception {
        String uuid = registerAndLogIn();

        // Clearing the callback log lets awaitCallback find the second launch's initFinish instead
        // of the first one.
        ExampleActivity.CALLBACKS.clear();
        launch();
        // The saved account logs in by itself with the same uuid, and neither the login options
        // nor the account history is shown.
        assertEquals(uuid, new JSONObject(awaitCallback("initFinish")).getJSONObject("data").getString("uuid"));
        assertNull(showing("LoginTypeDialog"));
        assertNull(showing("AccountHistoryDialog"));
    }

    @Test
    public void loginRefusedWithCode1000OffersTheAccountHistory() throws Exception {
        String uuid = registerAndLogIn();
        // A code of 1000 on user/login makes the relaunch open the account history instead of the
        // retry dialog, and its close icon is hidden.
        server.setFailure("user/login", 1000, "登录已失效");

        ExampleActivity.CALLBACKS.clear();
        launch();
        Dialog history = awaitDialog("AccountHistoryDialog");
        assertEquals(View.GONE, view(history, "iv_close").getVisibility());
        // The failure is cleared before an account is picked, so the password logins that follow
        // reach a working endpoint.
        server.clearFailure("user/login");
        RecyclerView accounts = (RecyclerView) view(history, "recyclerview");
        await(() -> accounts.getChildCount() == 1);
        accounts.getChildAt(0).performClick();

        Dialog account = awaitDialog("LoginDialog");
        // Picking the saved entry fills in player01; the wrong password is refused, and the right
        // one returns the original uuid.
        assertEquals("player01", ((EditText) view(account, "edit_phone_number")).getText().toString());
        type(account, "edit_pwd", "secret999");
        view(account, "btn_confirm").performClick();
        awaitToast("账号或密码错误");
        assertNull(callback("initFinish"));

        type(account, "edit_pwd", "secret123");
        view(account, "btn_confirm").performClick();
        assertEquals(uuid, new JSONObject(awaitCallback("initFinish")).getJSONObject("data").getString("uuid"));
    }

    @Test
    public void phoneLoginNeedsTheCodeTheServerSent() throws Exception {
        view(openLoginOptions(), "ll_phone_login").performClick();
        // Builds PhoneNumberActivity from the intent the login option started, since Robolectric
        // records that intent but does not launch the activity.
        PhoneNumberActivity phone = Robolectric.buildActivity(PhoneNumberActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) view(phone, "edit_phone_number")).setText("13800138000");
        view(phone, "btn_get_verification_code").performClick();
        awaitToast("验证码已发送，请注意查收!");
        String code = server.getSentCode("13800138000");
        EditText codeInput = (EditText) view(phone, "edit_write_verification_code");

        // Appending a digit makes sure the code is wrong.
        codeInput.setText(code + "0");
        view(phone, "btn_confirm").performClick();
        awaitToast("验证码错误");
        assertNull(callback("initFinish"));

        Thread.sleep(1100);
        codeInput.setText(code);
        view(phone, "btn_confirm").performClick();
        JSONObject user = new JSONObject(awaitCallback("initFinish")).getJSONObject("data");
        assertEquals("3", user.getString("bind_type"));
        assertEquals("13800138000", user.getString("bind_user"));
        // The phone login returns bind_type "3" with the number as bind_user and finishes the
        // activity.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void inviteCodeGatesTheLogin() throws Exception {
        // alpha_test 1 puts an invite-code dialog in front of login; a rejected code keeps it
        // open, and only an accepted code lets init finish.
        server.setResponseField("init", "alpha_test", 1);
        launch();
        Dialog invite = awaitDialog("InviteCodeDialog");
        type(invite, "edit_serect_order", "WRONG01");
        view(invite, "btn_confirm").performClick();
        awaitToast("邀请码无效");
        assertTrue(invite.isShowing());
        assertNull(callback("initFinish"));

        Thread.sleep(1100);
        type(invite, "edit_serect_order", "KKK2024");
        view(invite, "btn_confirm").performClick();
        assertNotNull(awaitCallback("initFinish"));
    }

    @Test
    public void refusedLoginShowsTheFailureDialog() {
        server.setFailure("user/login", 1, "账号已被封禁");
        launch();
        Dialog tips = awaitDialog("TipsDialog");
        // The dialog shows both the login-failure title and the server's message.
        assertNotNull(find(tips.getWindow().getDecorView(), "登录失败"));
        assertNotNull(find(tips.getWindow().getDecorView(), "账号已被封禁"));
        assertNull(callback("initFinish"));
    }

    @Test
    public void unknownLoginTypeIsLeftOutOfTheOptions() {
        launch();
        // Given weibo, wx and account, only two rows are built and the first is ll_wechat_login,
        // so the unknown "weibo" is left out.
        Dialog options = new LoginTypeDialog(game, Arrays.asList("weibo", "wx", "account"), null, false, true, true);
        options.show();
        ViewGroup list = (ViewGroup) view(options, "ll_login_parent");
        assertEquals(2, list.getChildCount());
        assertEquals(id(game, "ll_wechat_login"), list.getChildAt(0).getId());
    }

    /**
     * Makes the game online, launches it and ticks the agreement box in the login options so that
     * any option can be tapped.
     */
    private Dialog openLoginOptions() {
        server.setResponseField("init", "is_online", 1);
        launch();
        Dialog options = awaitDialog("LoginTypeDialog");
        ((CheckBox) view(options, "chk_agree")).setChecked(true);
        return options;
    }

    private String registerAndLogIn() throws Exception {
        register(openLoginOptions(), "player01");
        return new JSONObject(awaitCallback("initFinish")).getJSONObject("data").getString("uuid");
    }

    /**
     * Fills both fields and confirms; when a refusal is given, the latest toast must already equal
     * it, so these checks need no server round trip.
     */
    private static void submit(Dialog account, String name, String password, String refusal) {
        type(account, "edit_phone_number", name);
        type(account, "edit_pwd", password);
        view(account, "btn_confirm").performClick();
        if (refusal != null) {
            assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Waits until the newest toast equals text; an older matching toast does not count.
     */
    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
