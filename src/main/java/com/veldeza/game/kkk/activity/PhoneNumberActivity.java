/*
 * Logs a player in with a phone number and an SMS code. The send button checks the number,
 * disables itself behind a 60-second countdown and asks the server for a code; that reply supplies
 * codeSign and timeout. The confirm button validates the fields and sends both values with the
 * code in the login request. A successful login closes the screen and hands the server reply to
 * CallbackManager, while failures are shown as toasts.
 */
package com.veldeza.game.kkk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.manager.CallbackManager;
import com.veldeza.game.kkk.net.PhoneLoginRequest;
import com.veldeza.game.kkk.net.SendCodeRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号+短信验证码登录，登录结果交给KkkChannelSdk的融合登录
 */
public class PhoneNumberActivity extends Activity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    /**
     * Non-null only while a countdown runs; resetSendButton and onDestroy cancel and clear it.
     */
    private CountDownTimer countDownTimer;
    /**
     * From the send-code reply; the login is refused until both are set.
     */
    private String codeSign;
    private String timeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close the screen; the close icon finishes it.
        setFinishOnTouchOutside(false);
        setContentView(ResourceUtils.getResourceId(this, "layout", "kkk_console_game_phone_login_layout"));

        phoneEdit = (EditText) findViewById(ResourceUtils.getResourceId(this, "id", "edit_phone_number"));
        // An optional tel extra pre-fills the number field.
        String tel = getIntent().getStringExtra("tel");
        if (!TextUtils.isEmpty(tel)) {
            phoneEdit.setText(tel);
        }
        codeEdit = (EditText) findViewById(ResourceUtils.getResourceId(this, "id", "edit_write_verification_code"));

        findViewById(ResourceUtils.getResourceId(this, "id", "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendCodeButton = (Button) findViewById(ResourceUtils.getResourceId(this, "id", "btn_get_verification_code"));
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every tap, before the number check, so a code sign from an earlier
                // request cannot pair with the next code; confirming before the new reply arrives
                // shows 请先获取验证码.
                codeSign = null;
                timeout = null;
                String phone = phoneEdit.getText().toString().trim();
                // Only the trimmed length is checked: any 11 characters pass, and anything else
                // shows the toast and starts no countdown.
                if (phone.length() != 11) {
                    ToastUtils.makeText(PhoneNumberActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    setSendButtonEnabled(false);
                    // Counts 60 seconds in 1-second ticks; a tick with 42,300 ms left shows
                    // 42秒重新获取, and finishing re-enables the button.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onFinish() {
                            resetSendButton();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            sendCodeButton.setText((int) (millisUntilFinished / 1000) + "秒重新获取");
                        }
                    };
                    countDownTimer.start();
                    // The countdown starts before the request, so a failing reply cancels it
                    // through resetSendButton.
                    requestVerifyCode(phone);
                }
            }
        });

        Button confirmButton = (Button) findViewById(ResourceUtils.getResourceId(this, "id", "btn_confirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when ClickFilter reports a repeated call.
                if (ClickFilter.isRepeatedCall()) {
                    return;
                }
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // The checks run in order, so only the first problem is reported: the number, then
                // the code, then a reply from the send request.
                if (phone.length() != 11) {
                    ToastUtils.makeText(PhoneNumberActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.makeText(PhoneNumberActivity.this, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(codeSign) || TextUtils.isEmpty(timeout)) {
                    ToastUtils.makeText(PhoneNumberActivity.this, "请先获取验证码！", Toast.LENGTH_SHORT).show();
                } else {
                    phoneLogin(phone, code);
                }
            }
        });
    }

    private void requestVerifyCode(String phone) {
        SendCodeRequest request = new SendCodeRequest();
        request.setPhone(phone);
        // Position 1: the code is sent for login.
        request.setPos("1");
        // A failed request shows the server message and frees the button at once instead of
        // waiting out the countdown.
        request.sendEncryptedRequest(this, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("获取验证码失败：code = " + code + ",message = " + message);
                ToastUtils.makeText(PhoneNumberActivity.this, message, Toast.LENGTH_SHORT).show();
                resetSendButton();
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("获取验证码成功：code = " + code + ",message = " + message);
                try {
                    JSONObject object = new JSONObject(message);
                    // getString throws when either key is absent, which lands in the catch and
                    // frees the button; if only timeout is missing, codeSign stays set while
                    // timeout stays null, which still blocks the login.
                    codeSign = object.getString("code_sign");
                    timeout = object.getString("timeout");
                    codeEdit.requestFocus();
                    ToastUtils.makeText(PhoneNumberActivity.this, "验证码已发送，请注意查收!", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    LogUtils.e(e);
                    ToastUtils.makeText(PhoneNumberActivity.this, "获取手机验证码失败，请重新获取!", Toast.LENGTH_SHORT).show();
                    resetSendButton();
                }
            }
        });
    }

    private void phoneLogin(String phone, String code) {
        PhoneLoginRequest request = new PhoneLoginRequest();
        // The phone number goes in as both the bind uid and the bind user, with bind type 3, the
        // same value AccountBean's type comment gives for phone logins.
        request.setBindUid(phone);
        request.setBindType("3");
        request.setBindUser(phone);
        request.setCode(code);
        request.setCodeSign(codeSign);
        request.setCodeTimeout(timeout);
        request.sendEncryptedRequest(this, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("手机号登录失败：code = " + code + ",message = " + message);
                ToastUtils.makeText(PhoneNumberActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("手机号登录成功：code = " + code + ",message = " + message);
                // The screen closes first, then the raw success reply is handed on.
                finish();
                // Same hand-off as the account, QQ and WeChat logins.
                CallbackManager.getInstance().notifyKkkLogin(message);
            }
        });
    }

    /**
     * Used when the countdown ends and when a code request fails; it stops any running timer
     * before the button text is reset.
     */
    private void resetSendButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        setSendButtonEnabled(true);
        sendCodeButton.setText("重新获取验证码");
    }

    private void setSendButtonEnabled(boolean enabled) {
        sendCodeButton.setEnabled(enabled);
        // The background is switched by name between the blue and dark drawables, so the enabled
        // state and the look change together.
        sendCodeButton.setBackgroundResource(ResourceUtils.getResourceId(this, "drawable",
                enabled ? "console_game_common_btn_round_rect_blue" : "console_game_common_btn_round_rect_dark"));
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick touches the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
