/*
 * Shows a non-cancelable dialog that collects a real name and an ID number, sends them with two
 * stored user ids through RealNameAuthRequest, and hands the parsed reply to a
 * RealNameResultListener. showDialog builds the view in the constructor, attaches the listener and
 * shows it. A click on the verify button validates the input, opens a loading dialog and sends the
 * request. Each callback closes the loading dialog. Only a reply that parses as JSON leads to
 * onIndulgenceQuery and dismisses this dialog. The realName and identityNumber fields carry the
 * input from the click into the success callback.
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

import com.veldeza.game.common.sdk.callback.RealNameResultListener;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.request.RealNameAuthRequest;
import com.veldeza.game.common.sdk.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名窗口
 *
 */
public class RealNameDialog2 extends Dialog {
    private Context context;
    private RealNameResultListener resultListener;
    //输入框
    private EditText realNameInput, identityInput;
    /**
     * Underlines under the two inputs; the focus listeners keep the focused field's line visible
     * and hide the other.
     */
    private View nameLine, identityLine;
    private Button verifyButton;
    /**
     * Set on each verify click and read later by the success callback, which passes identityNumber
     * to the listener.
     */
    private String realName;
    private String identityNumber;
    /**
     * Null until the first showLoading, and reset to null by dismissLoading, so each submission
     * builds a fresh loading dialog.
     */
    private LoadingDialog loadingDialog;

    public RealNameDialog2(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The listener is attached before show; without one, a successful reply still closes the
     * dialog but reports nothing.
     */
    public static void showDialog(Context context, RealNameResultListener resultListener) {
        RealNameDialog2 dialog = new RealNameDialog2(context);
        dialog.setResultListener(resultListener);
        dialog.show();
    }

    private void initView() {
        // With both flags off, neither an outside tap nor the back key closes the dialog. In this
        // class only a parsed success reply calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires requestWindowFeature to run before setContentView, so this must stay
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "console_game_common_zxb_real_name_dialog"), null);
        int orientation = context.getResources().getConfiguration().orientation;
        // The minimum width is half the display in landscape and 80% in portrait, so a 1920px
        // landscape display gives 960. Any other orientation value leaves the layout's own width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8));
        }
        setContentView(view);

        // Each stored text replaces the layout default only when it is non-empty. The title is
        // wrapped in markers, so "X" becomes "· X ·".
        String title = (String) SPUtils.get(context, "common_real_name_tips_title", "");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"))).setText("· " + title + " ·");
        }
        String content = (String) SPUtils.get(context, "common_real_name_tips_content", "");
        if (!TextUtils.isEmpty(content)) {
            ((TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"))).setText(content);
        }
        String desc = (String) SPUtils.get(context, "common_real_name_tips_desc", "");
        if (!TextUtils.isEmpty(desc)) {
            ((TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_desc"))).setText(desc);
        }

        // This id is the same view later bound to verifyButton, so the stored text relabels the
        // submit button.
        String btn = (String) SPUtils.get(context, "common_real_name_tips_btn", "");
        if (!TextUtils.isEmpty(btn)) {
            ((TextView) findViewById(ResourceUtils.getResourceId(context, "id", "btn_verification"))).setText(btn);
        }

        nameLine = findViewById(ResourceUtils.getResourceId(context, "id", "line_real_name"));
        identityLine = findViewById(ResourceUtils.getResourceId(context, "id", "line_identity"));

        realNameInput = (EditText) findViewById(ResourceUtils.getResourceId(context, "id", "et_real_name"));
        realNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    nameLine.setVisibility(View.VISIBLE);
                    identityLine.setVisibility(View.INVISIBLE);
                }
            }
        });
        realNameInput.setFocusable(true);
        realNameInput.setFocusableInTouchMode(true);
        // The name field starts with focus, matching the name underline being the active one.
        realNameInput.requestFocus();

        identityInput = (EditText) findViewById(ResourceUtils.getResourceId(context, "id", "et_identity"));
        identityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    identityLine.setVisibility(View.VISIBLE);
                    nameLine.setVisibility(View.INVISIBLE);
                }
            }
        });

        verifyButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_verification"));
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so a field holding only spaces counts as empty and is rejected
                // below.
                realName = realNameInput.getText().toString().trim();
                identityNumber = identityInput.getText().toString().trim();

                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(identityNumber)) {
                    Toast.makeText(context, "请输入正确的姓名和身份证!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both ids must be non-empty, or the request is never built and the dialog stays
                // open.
                String chUserId = (String) SPUtils.get(context, "channel_user_id_key", "");
                String comUserId = (String) SPUtils.get(context, "common_user_id_key", "");
                if (TextUtils.isEmpty(chUserId) || TextUtils.isEmpty(comUserId)) {
                    Toast.makeText(context, "获取用户信息失败，无法进行实名验证!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loading dialog opens before the request; each callback path below dismisses
                // it first.
                showLoading(context, "正在提交中，请稍等！");
                RealNameAuthRequest request = new RealNameAuthRequest();
                // The channel user id and the common user id identify the account. Both must be
                // set before sendEncryptedRequest.
                request.setUserId(chUserId);
                request.setUuid(comUserId);
                request.setIdCard(identityNumber);
                request.setRealName(realName);
                request.sendEncryptedRequest(context, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        // On failure the dialog stays open with the typed input kept, so the user
                        // can submit again.
                        dismissLoading();
                        LogUtils.e("中宣部实名认证：code = " + code + ",message = " + message);
                        Toast.makeText(context, "实名认证：" + message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        dismissLoading();
                        LogUtils.d("中宣部实名认证：code = " + code + ",message = " + message);
                        try {
                            // message holds the JSON body. optInt yields 0 for a missing key, so
                            // an absent real_name_status is reported as 0.
                            JSONObject jsonObject = new JSONObject(message);
                            int real_name_status = jsonObject.optInt("real_name_status");
                            int remain_num = jsonObject.optInt("remain_num");//剩余次数
                            int is_indulgence = jsonObject.optInt("is_indulgence");
                            CommonIndulgenceBean indulgenceBean = null;
                            JSONObject indulgence_notice = jsonObject.optJSONObject("indulgence_notice");
                            // A bean is built only when is_indulgence is 1 and the notice object
                            // has at least one key; otherwise the listener receives null.
                            if (is_indulgence == 1 && indulgence_notice != null && indulgence_notice.length() > 0) {
                                indulgenceBean = new CommonIndulgenceBean();
                                indulgenceBean.setIsIndulgence(1);
                                indulgenceBean.setIndulgenceTitle(indulgence_notice.optString("indulgence_title"));
                                indulgenceBean.setIndulgenceContent(indulgence_notice.optString("indulgence_content"));
                            }
                            if (resultListener != null) {
                                resultListener.onIndulgenceQuery(real_name_status, remain_num, identityNumber, indulgenceBean);
                            }
                            // Dismissal happens only after the listener call and only when parsing
                            // succeeded.
                            dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "实名认证：返回数据解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    public void setResultListener(RealNameResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * A builder is made on every call but used only when no loading dialog exists yet.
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
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
