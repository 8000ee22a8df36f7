/*
 * Collects an account name and password and sends either a login or a registration request,
 * switching between the two forms in place. The mode field holds that state: 2 (the default) for
 * login, 1 for registration. The verification button switches to registration and reveals the
 * confirm-password, back and rule views; the back layout reverses this. Confirm checks the inputs
 * in a fixed order, then sends an AccountLoginRequest using mode as its type. Success dismisses
 * the dialog and hands the server message to the listener.
 */
package com.veldeza.game.kkk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.net.AccountLoginRequest;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginDialog extends Dialog {

    private Window window;

    private WindowManager windowManager;

    private Activity activity;

    /**
     * Drives both which checks the confirm handler runs and the type sent with the request, so the
     * two always match the form on screen.
     */
    private int mode = 2; // 1:注册模式，2；登录模式

    private LinearLayout ruleLayout;

    private LinearLayout backLayout;

    private LinearLayout closeLayout;

    private TextView titleView;

    private EditText phoneInput;

    private EditText passwordInput;

    private EditText confirmPasswordInput;

    private LinearLayout confirmPasswordLayout;

    private Button confirmButton;

    private Button verificationButton;

    private OnLoginSuccessListener listener;

    /**
     * Copied into the account field only once, inside initViews during onCreate, which Dialog runs
     * on the first show. It must therefore be set before the dialog is first shown.
     */
    private String presetAccount;

    public LoginDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        window = getWindow();
        windowManager = window.getWindowManager();
        window.setBackgroundDrawableResource(ResourceUtils.getResourceId(activity, "drawable", "kkk_console_game_dialog_border"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        setContentView(inflater.inflate(ResourceUtils.getResourceId(activity, "layout", "kkk_console_game_acount_login_layout"), null));
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void show() {
        // After showing, landscape sets both dimensions and portrait only the width. Example: a
        // 1920x1080 landscape display gives a window of 960 by 864; a 1080-wide portrait display
        // gives width 864 with the layout's own height.
        super.show();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横向
            layoutParams.width = (int) (display.getWidth() * 0.5);
            layoutParams.height = (int) (display.getHeight() * 0.8);
        } else {
            layoutParams.width = (int) (display.getWidth() * 0.8);
        }
        window.setAttributes(layoutParams);
    }

    /**
     * 判断是否是数字
     */
    private boolean isAllDigits(String str) {
        // The pattern "[0-9]*" also matches an empty string. It is called here only on a
        // one-character head, so it returns true exactly when that character is an ASCII digit.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private void initViews() {
        ruleLayout = findViewById(ResourceUtils.getResourceId(activity, "id", "ll_rule_layout"));
        backLayout = findViewById(ResourceUtils.getResourceId(activity, "id", "ll_back"));
        // Hidden at start because the dialog opens in login mode, where there is nothing to go
        // back to.
        backLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching back to login leaves any text in the confirm field, but it is ignored,
                // because every check on it is gated on mode 1.
                mode = 2;
                titleView.setText("账号登录");
                confirmPasswordLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                verificationButton.setVisibility(View.VISIBLE);
                ruleLayout.setVisibility(View.GONE);
            }
        });
        closeLayout = findViewById(ResourceUtils.getResourceId(activity, "id", "ll_close"));
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleView = findViewById(ResourceUtils.getResourceId(activity, "id", "tv_title"));
        titleView.setText("账号登录");
        phoneInput = findViewById(ResourceUtils.getResourceId(activity, "id", "edit_phone_number"));
        phoneInput.setOnTouchListener(new EditTextScrollListener(phoneInput));
        // Fills the account field with presetAccount; a null value leaves it empty.
        phoneInput.setText(presetAccount);
        passwordInput = findViewById(ResourceUtils.getResourceId(activity, "id", "edit_pwd"));
        passwordInput.setOnTouchListener(new EditTextScrollListener(passwordInput));
        confirmPasswordInput = findViewById(ResourceUtils.getResourceId(activity, "id", "edit_secon_pwd"));
        confirmPasswordInput.setOnTouchListener(new EditTextScrollListener(confirmPasswordInput));
        confirmPasswordLayout = findViewById(ResourceUtils.getResourceId(activity, "id", "ll_edit_secon_pwd_layout"));
        confirmButton = findViewById(ResourceUtils.getResourceId(activity, "id", "btn_confirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: empty account, account
                // shorter than 6, first character a digit, empty password, empty confirmation
                // (registration only), password shorter than 8, mismatched passwords (registration
                // only). Example: "abc12" fails on length, and "1abcdef" fails on its first
                // character.
                String phoneNumber = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.makeText(activity, "请输入您的账号!", Toast.LENGTH_SHORT).show();
                } else if (phoneNumber.length() < 6) {
                    ToastUtils.makeText(activity, "账号的长度不低于6位!", Toast.LENGTH_SHORT).show();
                } else {
                    // Safe to take the first character, because the account is already known to be
                    // at least 6 characters long.
                    String head = phoneNumber.substring(0, 1);
                    if (isAllDigits(head)) {
                        ToastUtils.makeText(activity, "首位需以字母开头!", Toast.LENGTH_SHORT).show();
                    } else {
                        String password = passwordInput.getText().toString().trim();
                        String confirmPassword = confirmPasswordInput.getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtils.makeText(activity, "请输入您的密码!", Toast.LENGTH_SHORT).show();
                        } else if (mode == 1 && TextUtils.isEmpty(confirmPassword)) {
                            ToastUtils.makeText(activity, "请再次输入您的密码!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (password.length() < 8) {
                                ToastUtils.makeText(activity, "密码的长度不低于8位!", Toast.LENGTH_SHORT).show();
                            } else if (mode == 1 && !password.equals(confirmPassword)) {
                                ToastUtils.makeText(activity, "请您检查下两次输入的密码是否一致!", Toast.LENGTH_SHORT).show();
                            } else {
                                // A new random UUID is made for every submission and passed to
                                // setPasswordTimeout along with the account, password and mode.
                                String uuid = UUID.randomUUID().toString();
                                AccountLoginRequest accountLoginRequest = new AccountLoginRequest();
                                accountLoginRequest.setAccount(phoneNumber)
                                        .setPassword(password)
                                        .setPasswordTimeout(uuid).setType(mode).sendEncryptedRequest(activity, new ResultCallback2() {
                                    @Override
                                    public void onFail(String code, String message) {
                                        LogUtils.e("账号登录失败：code = " + code + ",message = " + message);
                                        // On failure the server message is shown and the form
                                        // stays open with its inputs intact.
                                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(String code, String message) {
                                        LogUtils.d("账号登录成功：code = " + code + ",message = " + message);
                                        dismiss();
                                        // The listener is called without a null check, so
                                        // setListener must be called before a request can succeed.
                                        listener.onLoginSuccess(message);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
        verificationButton = findViewById(ResourceUtils.getResourceId(activity, "id", "btn_verification"));
        verificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to registration. The verification button hides itself, and the back
                // layout brings it back.
                mode = 1;
                titleView.setText("账号注册");
                view.setVisibility(View.GONE);
                confirmPasswordLayout.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.VISIBLE);
                ruleLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Must be called before the user can submit, since a successful reply calls the listener
     * directly.
     */
    public void setListener(OnLoginSuccessListener listener) {
        this.listener = listener;
    }

    public void setPresetAccount(String presetAccount) {
        this.presetAccount = presetAccount;
    }

    public interface OnLoginSuccessListener {
        void onLoginSuccess(String message);
    }
}
