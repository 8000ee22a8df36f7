/*
 * Runs a phone-verification form for a reservation reward. A static entry point checks its inputs,
 * builds the dialog, fills the activity id, account and role through the setters, and sizes the
 * window before showing it. Tapping send code starts a 60-second resend countdown and issues a
 * SendCodeRequest, whose JSON reply supplies codeSign and timeout. Confirm goes ahead only once
 * both values are present; a ReserveRewardSendRequest then carries them with the phone, code,
 * role, account and activity id. One lazily built LoadingDialog covers each request and is
 * dismissed first in both callbacks of both requests.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.request.ReserveRewardSendRequest;
import com.veldeza.game.common.sdk.request.SendCodeRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约发奖验证弹框
 */
public class GiftVerificationDialog extends Dialog {

    /**
     * The handlers use it for resource lookups, toasts and the loading dialog.
     */
    private Context context;
    /**
     * showLoading builds it on demand, and dismissLoading sets it back to null once it has been
     * dismissed while showing.
     */
    private LoadingDialog loadingDialog;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    private Button resetButton;
    private Button confirmButton;
    /**
     * activityId, account and roleBean are filled by showReservationDialog before show, and they
     * go into the requests as uuid, userId and role.
     */
    private String activityId;
    private String account;
    private CommonRoleBean roleBean;
    /**
     * The running resend countdown; the failure paths set it to null after cancelling it, so the
     * button can be re-enabled at once.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * codeSign and timeout come from the send-code reply. Each send tap clears both, so confirm
     * refuses until a new reply has been parsed.
     */
    private String codeSign;
    private String timeout;


    public GiftVerificationDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With cancel and outside touch both off, the close icon is the way the user leaves the
        // form.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This must run before setContentView below, because the framework only accepts window
        // features before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(
                ResourceUtils.getResourceId(context, "layout", "console_game_common_gift_verification_dialog"), null);
        setContentView(view);

        phoneEdit = (EditText) findViewById(ResourceUtils.getResourceId(context, "id", "edt_tel"));
        codeEdit = (EditText) findViewById(ResourceUtils.getResourceId(context, "id", "edt_verify_code"));
        sendCodeButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_verify_code"));
        resetButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_reset"));
        confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));

        findViewById(ResourceUtils.getResourceId(context, "id", "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftVerificationDialog.this.dismiss();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text fields are cleared; codeSign and timeout from an earlier send stay
                // set.
                phoneEdit.setText("");
                codeEdit.setText("");
                phoneEdit.requestFocus();
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are cleared even when the phone then fails validation, so confirm stays
                // blocked until a later send succeeds.
                codeSign = null;
                timeout = null;
                String phone = phoneEdit.getText().toString();
                // Only the length is checked: the input must be exactly 11 characters, so 10 or 12
                // are rejected with a toast and no request is sent.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled and the timer started before the request, which keeps
                    // further taps from sending again during the 60 seconds.
                    setSendButtonEnabled(false);
                    // The timer runs 60000 ms in total and ticks every 1000 ms. onFinish
                    // re-enables the button unless a failure has cancelled the timer first.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onFinish() {
                            setSendButtonEnabled(true);
                            sendCodeButton.setText("重新获取验证码");
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds left, truncated: 45300 ms remaining shows 45.
                            String leftTime = String.valueOf((int) (millisUntilFinished / 1000)) + "秒重新获取";
                            sendCodeButton.setText(leftTime);
                        }
                    };
                    countDownTimer.start();
                    // The position value "4" is passed through unchanged to the request.
                    requestVerifyCode(context, phone, "4");
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // Unlike the send button, this check only requires a non-empty phone, not 11
                // characters.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    phoneEdit.requestFocus();
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.makeText(context, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
                    codeEdit.requestFocus();
                } else if (TextUtils.isEmpty(codeSign) || TextUtils.isEmpty(timeout)) {
                    ToastUtils.makeText(context, "不是合法的验证码！", Toast.LENGTH_SHORT).show();
                    codeEdit.requestFocus();
                } else {
                    submitReservation(phone, code);
                }
            }
        });
    }

    /**
     * The checks run in order: a null context, then an empty activity id or account, then a
     * missing role. Each of these ends with a toast and no dialog.
     */
    public static void showReservationDialog(Context mContext, String mActivityId, String mAccount, CommonRoleBean mRoleBean) {
        if (mContext != null) {
            if (!TextUtils.isEmpty(mActivityId) && !TextUtils.isEmpty(mAccount)) {
                if (mRoleBean == null) {
                    ToastUtils.makeText(mContext, "请登录角色再进行手机预约验证！", Toast.LENGTH_SHORT).show();
                } else {
                    final GiftVerificationDialog mDialog = new GiftVerificationDialog(mContext);
                    // The setters run before show, so the click handlers see these fields filled.
                    mDialog.setActivityId(mActivityId);
                    mDialog.setAccount(mAccount);
                    mDialog.setRoleBean(mRoleBean);
                    Window dialogWindow = mDialog.getWindow();
                    //获取屏幕宽、高用
                    Display display = dialogWindow.getWindowManager().getDefaultDisplay();
                    //获取对话框当前的参数值
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    // Landscape takes 60% of the display width and other orientations 90%, e.g.
                    // 1920 pixels wide gives 1152 and 1080 gives 972.
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        lp.width = (int) (display.getWidth() * 0.6);
                    } else {
                        lp.width = (int) (display.getWidth() * 0.9);
                    }
                    mDialog.getWindow().setAttributes(lp);
                    mDialog.show();
                }
            } else {
                ToastUtils.makeText(mContext, "请登录账号再进行手机预约验证！", Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.makeText(mContext, "手机预约验证接口调用失败，context参数不能为空！", Toast.LENGTH_SHORT).show();
        }
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRoleBean(CommonRoleBean roleBean) {
        this.roleBean = roleBean;
    }

    /**
     * The position argument is passed on to the request. activityId and account come from the
     * setters called before show.
     */
    private void requestVerifyCode(Context context, String phone, String position) {

        // The field context is used for the loading dialog, while the request, toasts and
        // callbacks use the parameter; the send button passes the field as that parameter.
        showLoading(this.context, "正在请求获取验证码...");


        SendCodeRequest sendCodeRequest = new SendCodeRequest();
        sendCodeRequest.setPhone(phone);
        sendCodeRequest.setPosition(position);
        sendCodeRequest.setUuid(activityId);
        sendCodeRequest.setUserId(account);
        sendCodeRequest.sendRequest(context, new ResultCallback2() {
            @Override
            public void onFail(final String code, final String message) {
                LogUtils.e("code = " + code + ",message = " + message);
                dismissLoading();
                ToastUtils.makeText(context, message, Toast.LENGTH_LONG).show();
                // Stopping the countdown and restoring the button lets the user ask for a new code
                // right away instead of waiting out the 60 seconds.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    setSendButtonEnabled(true);
                    sendCodeButton.setText("重新获取验证码");
                }
            }

            @Override
            public void onSuccess(final String code, final String message) {
                LogUtils.d("获取验证码请求结果：code = " + code + ",message = " + message);
                dismissLoading();
                try {
                    // The reply body is parsed as JSON. getString throws when code_sign or timeout
                    // is absent, and the catch handles that like a failed send.
                    JSONObject object = new JSONObject(message);
                    // If code_sign parses but timeout is missing, codeSign stays set while timeout
                    // remains null from the send tap, so confirm is still refused.
                    codeSign = object.getString("code_sign");
                    timeout = object.getString("timeout");
                    codeEdit.requestFocus();
                    // The countdown keeps running on success, so the send button comes back only
                    // when onFinish fires.
                    ToastUtils.makeText(context, "验证码已发送，请注意查收!", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    LogUtils.e(e);
                    ToastUtils.makeText(context, "获取手机验证码失败，请重新获取!", Toast.LENGTH_LONG).show();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        setSendButtonEnabled(true);
                        sendCodeButton.setText("重新获取验证码");
                    }
                }
            }
        });

    }

    /**
     * Changes the enabled flag and the background together, switching between the two round-rect
     * drawables.
     */
    private void setSendButtonEnabled(boolean enabled) {
        if (sendCodeButton != null) {
            sendCodeButton.setEnabled(enabled);
            if (enabled) {
                sendCodeButton.setBackgroundResource(
                        ResourceUtils.getResourceId(context, "drawable", "console_game_common_btn_round_rect_blue"));
            } else {
                sendCodeButton.setBackgroundResource(
                        ResourceUtils.getResourceId(context, "drawable", "console_game_common_btn_round_rect_dark"));
            }
        }
    }


    /**
     * Sends everything the confirm check required, plus the role, account and activity id that
     * were set before show.
     */
    private void submitReservation(String phone, String code) {
        showLoading(context, "正在请求预约发奖...");


        ReserveRewardSendRequest reserveSendRequest = new ReserveRewardSendRequest();
        reserveSendRequest.setRole(roleBean);
        reserveSendRequest.setUserId(account);
        reserveSendRequest.setUuid(activityId);
        reserveSendRequest.setPhone(phone);
        reserveSendRequest.setCode(code);
        reserveSendRequest.setCodeSign(codeSign);
        reserveSendRequest.setCodeTimeout(timeout);
        reserveSendRequest.sendRequest(context, new ResultCallback2() {
            @Override
            public void onFail(final String code, final String message) {
                LogUtils.e("code = " + code + ", message = " + message);
                dismissLoading();
                ToastUtils.makeText(context, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(final String code, final String message) {
                LogUtils.d("预约发奖请求结果：code = " + code + ", message = " + message);
                dismissLoading();
                try {
                    JSONObject result = new JSONObject(message);
                    // getInt and getString throw when status or msg is missing or of the wrong
                    // type. The catch below turns that into a parse-failure toast and leaves the
                    // form open.
                    int status = result.getInt("status");
                    String msg = result.getString("msg");
                    switch (status) {
                        // Statuses 1, 2, 3 and 5 close this form, and then msg is shown in
                        // GiftVerificationTipsDialog.
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            dismiss();
                            GiftVerificationTipsDialog.showTips(context,msg);
                            break;
                        default:
                            // Any other status, e.g. 0 or 4, shows msg as a toast and keeps the
                            // form open for another try.
                            ToastUtils.makeText(context, msg, Toast.LENGTH_LONG).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeText(context, "数据解析失败", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * The builder is configured on every call but only used when no loading dialog exists. After
     * dismissLoading has cleared the field, the next call builds a fresh dialog with the new
     * message.
     */
    protected void showLoading(Context context, String msg) {

        LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(false);
        if (loadingDialog == null) {
            loadingDialog = builder.build();
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // The dialog is dismissed and the reference dropped only when it is showing.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog=null;
            }
        }
    }
}
