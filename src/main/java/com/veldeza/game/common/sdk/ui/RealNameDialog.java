/*
 * Collects a real name and identity number in a dialog the user cannot dismiss, sends them with
 * two stored user IDs through RealNameAuthRequest2, and reports the outcome to a RealNameCallback.
 * The constructor builds the whole view and wires the listeners, so setCallback must run before a
 * successful reply arrives, because onSuccess calls the callback directly. A loading dialog covers
 * the request and is removed on both reply paths. Only a successful reply closes this dialog, so
 * after a failure the form stays open for another try. Non-empty tip texts read from SPUtils
 * replace the layout's default title, content, description and button labels.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.callback.RealNameCallback;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.request.RealNameAuthRequest2;
import com.veldeza.game.common.sdk.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证信息输入界面
 */
public class RealNameDialog extends Dialog {
    /**
     * Kept for resource lookups, SPUtils reads, toasts and building the loading dialog, all of
     * which need a Context after the constructor returns.
     */
    private Context context;
    private RealNameCallback callback;

    private EditText realNameInput;
    private EditText identityInput;
    private Button verifyButton;
    private View nameLine;
    private View identityLine;

    /**
     * Both values are overwritten on every click; identityNumber from the click that sent the
     * request is the one handed to the callback on success.
     */
    private String realName;
    private String identityNumber;

    /**
     * Built lazily by showLoading and reset to null by dismissLoading, so each new request after a
     * dismissal gets a freshly built dialog.
     */
    private LoadingDialog loadingDialog;

    public RealNameDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // With outside touches and the back key both disabled, a successful verification is the
        // only path in this class that dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The feature request has to come before setContentView below, because Android rejects
        // feature requests once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Resources are resolved by name at runtime through ResourceUtils rather than through
        // generated R constants.
        int layoutId = ResourceUtils.getResourceId(context, "layout", "console_game_common_real_name_dialog");
        View view = LayoutInflater.from(context).inflate(layoutId, null);

        // The minimum width is a fraction of the display width, for example 1200 of 2400 pixels in
        // landscape or 864 of 1080 in portrait; any other orientation value sets no minimum.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8));
        }

        setContentView(view);

        // Each tip text is used only when SPUtils holds a non-empty value; otherwise the layout's
        // own text stays.
        String titleTips = (String) SPUtils.get(context, "common_real_name_tips_title", "");
        if (!TextUtils.isEmpty(titleTips)) {
            TextView tvTitle = findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
            tvTitle.setText("· " + titleTips + " ·");
        }

        String contentTips = (String) SPUtils.get(context, "common_real_name_tips_content", "");
        if (!TextUtils.isEmpty(contentTips)) {
            TextView tvContent = findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
            tvContent.setText(contentTips);
        }

        String descTips = (String) SPUtils.get(context, "common_real_name_tips_desc", "");
        if (!TextUtils.isEmpty(descTips)) {
            TextView tvDesc = findViewById(ResourceUtils.getResourceId(context, "id", "tv_desc"));
            tvDesc.setText(descTips);
        }

        String btnTips = (String) SPUtils.get(context, "common_real_name_tips_btn", "");
        if (!TextUtils.isEmpty(btnTips)) {
            TextView button = findViewById(ResourceUtils.getResourceId(context, "id", "btn_verification"));
            button.setText(btnTips);
        }

        nameLine = findViewById(ResourceUtils.getResourceId(context, "id", "line_real_name"));
        identityLine = findViewById(ResourceUtils.getResourceId(context, "id", "line_identity"));

        realNameInput = findViewById(ResourceUtils.getResourceId(context, "id", "et_real_name"));
        // Only the focused field's underline is visible; INVISIBLE rather than GONE keeps the
        // hidden line's space so the form does not shift when focus moves.
        realNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nameLine.setVisibility(View.VISIBLE);
                    identityLine.setVisibility(View.INVISIBLE);
                }
            }
        });
        realNameInput.setFocusable(true);
        realNameInput.setFocusableInTouchMode(true);
        // The listener is registered before this focus request, so the name underline is already
        // shown when the dialog first appears.
        realNameInput.requestFocus();

        identityInput = findViewById(ResourceUtils.getResourceId(context, "id", "et_identity"));
        identityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    identityLine.setVisibility(View.VISIBLE);
                    nameLine.setVisibility(View.INVISIBLE);
                }
            }
        });


        verifyButton = findViewById(ResourceUtils.getResourceId(context, "id", "btn_verification"));
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed and only checked for emptiness; no format check is made on
                // either value here.
                realName = realNameInput.getText().toString().trim();
                identityNumber = identityInput.getText().toString().trim();

                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(identityNumber)) {
                    Toast.makeText(context, "请输入正确的姓名和身份证!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both stored IDs must be non-empty before anything is sent; if either is missing
                // the user gets a toast and no request or loading dialog starts.
                String channelUserId = (String) SPUtils.get(context, "channel_user_id_key", "");
                String commonUserId = (String) SPUtils.get(context, "common_user_id_key", "");
                if (TextUtils.isEmpty(channelUserId) || TextUtils.isEmpty(commonUserId)) {
                    Toast.makeText(context, "获取用户信息失败，无法进行验证!", Toast.LENGTH_SHORT).show();
                    return;
                }

                showLoading(context, "正在验证中，请稍等!");

                RealNameAuthRequest2 request = new RealNameAuthRequest2();
                request.setUserId(channelUserId);
                request.setUuid(commonUserId);
                request.setIdCard(identityNumber);
                request.setRealName(realName);
                request.sendEncryptedRequest(context, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        // On failure the loading dialog goes away and the message is shown, but
                        // this dialog stays open so the user can correct the input and press
                        // again.
                        dismissLoading();
                        LogUtils.e("实名认证：code = " + code + ",message = " + message);
                        Toast.makeText(context, "实名认证：" + message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        dismissLoading();
                        // The reply holds the real name and identity number, so only the code is logged.
                        LogUtils.d("实名认证：code = " + code);
                        // The dialog closes before the reply is parsed, so it is already gone even
                        // when parsing fails below.
                        dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            // optInt yields 0 and optString yields an empty string when a key is
                            // absent, so a reply without is_indulgence counts as 0 and skips the
                            // tips.
                            int isIndulgence = jsonObject.optInt("is_indulgence");
                            String name = jsonObject.optString("real_name");
                            if (isIndulgence == 1) { // 防沉迷提示
                                CommonSubject.newInstance().showIndulgenceTips(message);
                            }

                            // The second argument is 1 here, while the cancel path in
                            // RealNameTipsDialog passes 0 to the same callback method.
                            callback.onRealNameResult(isIndulgence, 1, name, identityNumber);
                        } catch (JSONException e) {
                            // If the reply is not valid JSON, the error is logged and the callback
                            // is not called.
                            LogUtils.e(e);
                        }
                    }
                });

            }

        });
    }

    public void setCallback(RealNameCallback callback) {
        this.callback = callback;
    }

    /**
     * The builder is always created but only used when no dialog exists; a second call without a
     * dismissal reuses the existing dialog and its original message.
     */
    protected void showLoading(Context context, String message) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        if (loadingDialog == null) {
            loadingDialog = builder.build();
        }

        loadingDialog.show();
    }

    /**
     * Clearing the field after dismissing is what lets the next showLoading build a new dialog
     * with the new message.
     */
    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }
}
