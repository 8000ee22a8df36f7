/*
 * Decides whether to demand an invite code. It either shows a dialog where the typed code is
 * checked by a network request, or skips straight to the listener's success callback. The
 * constructor builds the whole view at once, and fluent setters configure mode, state, title,
 * content and listener before show. On confirm, the code and two user ids stored in shared
 * preferences go out through an AlphaTestCodeRequest. A successful reply dismisses the dialog and
 * calls success; a failure leaves it open for another try.
 */
package com.veldeza.game.kkk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.net.AlphaTestCodeRequest;

public class InviteCodeDialog extends Dialog {

    private Context context;

    private EditText inviteCodeInput;

    private Button confirmButton;

    private OnInviteSuccessListener listener;

    private TextView titleView;

    private TextView contentView;

    private String title;

    private String content;

    /**
     * Defaults to 0, so unless setMode(1) is called, show skips the dialog and reports success at
     * once.
     */
    private int mode;

    private int state;// 0:弹出激活内测窗口

    public InviteCodeDialog(Context context) {
        super(context);
        this.context = context;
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
        // Decision table: mode 1 with state 0 displays the dialog. Mode 1 with any other state, or
        // any mode other than 1, calls listener.success() straight away. In those skip paths the
        // listener must already be set, because it is called without a null check.
        if (1 == mode) {
            if (state == 0) {
                super.show();
            } else {
                listener.success();
            }
        } else {
            listener.success();
        }
    }

    private void initViews() {
        this.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView, as Android rejects feature requests once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "kkk_console_game_alpha_test_dialog"), null);
        int orientation = context.getResources().getConfiguration().orientation;
        // Sets a minimum width, not a fixed one. Example: a 1280-pixel-wide landscape display
        // gives 640, and a 720-pixel-wide portrait display gives 576; other orientations get no
        // minimum.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖直
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8));
        }
        setContentView(view);
        inviteCodeInput = findViewById(ResourceUtils.getResourceId(context, "id", "edit_serect_order"));
        titleView = findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(Html.fromHtml(title));
        }
        contentView = findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(Html.fromHtml(content));
        }

        confirmButton = findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap that ClickFilter reports as repeated is ignored entirely, so quick double
                // taps send at most one request.
                if (ClickFilter.isRepeatedCall()) {
                    return;
                }
                String inviteCode = inviteCodeInput.getText().toString();
                if (!TextUtils.isEmpty(inviteCode)) {
                    // Both ids are read with an empty-string default. If either is missing, the
                    // check below shows a toast and no request is sent.
                    String channelUserId = (String) SPUtils.get(context, "channel_user_id_key", "");
                    String commonUserId = (String) SPUtils.get(context, "common_user_id_key", "");
                    if (!TextUtils.isEmpty(channelUserId) && !TextUtils.isEmpty(commonUserId)) {
                        // The request receives the common id through setUuid, then the channel id
                        // through deriveAesKey, then the typed code through shortenKey, in that
                        // order, before it is sent.
                        AlphaTestCodeRequest request = new AlphaTestCodeRequest();
                        request.setUuid(commonUserId);
                        request.deriveAesKey(channelUserId);
                        request.shortenKey(inviteCode);
                        request.sendEncryptedRequest(context, new ResultCallback2() {
                            @Override
                            public void onFail(String code, String message) {
                                LogUtils.e("激活内测邀请码：code = " + code + ",message = " + message);
                                // On failure the server message is shown and the dialog stays
                                // open, so the user can edit the code and try again.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(String code, String message) {
                                LogUtils.d("激活内测邀请码：code = " + code + ",message = " + message);
                                // On success the dialog is dismissed before success() runs, so the
                                // next step starts with it already closed.
                                dismiss();
                                listener.success();
                            }
                        });
                    } else {
                        Toast.makeText(context, "获取用户信息失败，无法进行验证!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached only for empty input. Any non-empty text, even whitespace, is sent
                    // to the server to be judged.
                    ToastUtils.makeText(context, "请输入正确的邀请码!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * @param mode 1:弹窗，其他:直接进入下一个流程
     */
    public InviteCodeDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * The view exists from the constructor on, so the title is shown right away as HTML. A null or
     * empty title leaves the current text unchanged but is still stored.
     */
    public InviteCodeDialog setTitle(String title) {
        this.title = title;
        if (null != titleView && !TextUtils.isEmpty(title)) {
            titleView.setText(Html.fromHtml(title));
        }
        return this;
    }

    public InviteCodeDialog setListener(OnInviteSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param state 0:弹出激活内测窗口，其他:直接进入下一个流程
     */
    public InviteCodeDialog setState(int state) {
        this.state = state;
        return this;
    }

    /**
     * Works like setTitle: content is rendered as HTML at once, and empty values leave the view's
     * text as it was.
     */
    public InviteCodeDialog setContent(String content) {
        this.content = content;
        if (null != contentView && !TextUtils.isEmpty(content)) {
            contentView.setText(Html.fromHtml(this.content));
        }
        return this;
    }

    public interface OnInviteSuccessListener {
        void success();
    }

}
