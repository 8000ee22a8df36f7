/*
 * Shows a dialog of login choices and reports the user's pick through LoginActionListener. The
 * constructor only stores its arguments; onCreate, which Dialog runs on the first show, inflates
 * the layout, and initViews wires the listeners and fills the option list in the order given by
 * loginTypes. Each login option first requires the agreement box to be ticked, and the two
 * agreement links open CommonProtocolActivity with a URL read from ProtocolPermissionHelper.
 * showQrcode swaps the option panel for a QR image, and the QR close button swaps it back.
 */
package com.veldeza.game.kkk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.game.common.sdk.activity.CommonProtocolActivity;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.common.sdk.util.ProtocolPermissionHelper;
import com.veldeza.game.common.sdk.util.ResourceUtils;

import java.util.List;

/**
 * 登录方式选择dialog
 */
public class LoginTypeDialog extends Dialog {

    /**
     * Used for resource lookups, inflation, reading the screen orientation in show, starting the
     * protocol screens and posting to the UI thread.
     */
    private Activity activity;

    /**
     * 管理Window
     */
    private Window window;

    /**
     * 管理window窗口，改变其大小
     */
    private WindowManager windowManager;

    /**
     * The codes "wx", "phone", "qq" and "account" pick the options and set their order; other
     * strings are skipped, and a null list would throw in initViews.
     */
    private List<String> loginTypes;

    /**
     * May be null; each callback site checks it before calling.
     */
    private LoginActionListener listener;

    private ImageView closeImage;

    private LinearLayout wechatLoginView;

    private LinearLayout phoneLoginView;

    private LinearLayout qqLoginView;

    private LinearLayout accountLoginView;

    private LinearLayout loginListLayout;

    /**
     * Applied to the history button's visibility in initViews.
     */
    private boolean showHistory;

    private boolean showClose;

    private Button historyButton;

    private TextView userAgreementView;

    private TextView privacyPolicyView;

    private ImageView qrcodeImage;

    private LinearLayout qrcodeLayout;

    private ImageView qrcodeCloseImage;

    private RelativeLayout loginTypeLayout;

    private CheckBox agreeCheckBox;

    /**
     * Only stores the arguments. Views do not exist until onCreate, so a showQrcode call made
     * before then finds null fields and skips each step.
     */
    public LoginTypeDialog(Activity context, List<String> loginTypes, LoginActionListener listener, boolean showHistory, boolean showClose, boolean qrcodeShow) {
        super(context);
        this.activity = context;
        this.loginTypes = loginTypes;
        this.listener = listener;
        this.showHistory = showHistory;
        this.showClose = showClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the dialog. With the back key swallowed in onKeyDown,
        // the close image and the history button are the only views whose clicks dismiss it.
        setCanceledOnTouchOutside(false);
        window = getWindow();
        // 设置窗口背景
        windowManager = window.getWindowManager();
        int drawableDialogBorder = ResourceUtils.getResourceId(activity, "drawable", "kkk_console_game_dialog_border");
        window.setBackgroundDrawableResource(drawableDialogBorder);
        // The no-title feature is requested before setContentView, because Android rejects feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutOtherLoginDialog = ResourceUtils.getResourceId(activity, "layout", "kkk_console_game_other_login_dialog");
        setContentView(LayoutInflater.from(activity).inflate(layoutOtherLoginDialog, null));

        // initViews needs the inflated content in place to find its views.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so it neither cancels nor dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // windowManager is assigned in onCreate, which Dialog runs inside the first super.show(),
        // so the sizing has to come after that call.
        super.show();
        // 设置显示大小
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        int orientation = activity.getResources().getConfiguration().orientation;
        //横屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: a display 1920 pixels wide gives a 960-pixel window in landscape, and one
            // 1080 pixels wide gives 864 in portrait; the height keeps the window's own value.
            lp.width = (int) (display.getWidth() * 0.5);
        } else {
            lp.width = (int) (display.getWidth() * 0.8);
        }
        window.setAttributes(lp);
    }

    private void initViews() {

        qrcodeLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id", "ll_qrcode"));
        qrcodeImage = (ImageView) findViewById(ResourceUtils.getResourceId(activity, "id", "iv_qrcode"));
        qrcodeCloseImage = (ImageView) findViewById(ResourceUtils.getResourceId(activity, "id", "iv_qrcode_close"));
        // This listener reads loginTypeLayout, which is assigned further down; that works because
        // the listener only runs on a later click.
        qrcodeCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTypeLayout.setVisibility(View.VISIBLE);
                qrcodeLayout.setVisibility(View.GONE);
            }
        });

        loginTypeLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(activity, "id", "rlay_login_type"));
        loginListLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id", "ll_login_parent"));
        wechatLoginView = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id", "ll_wechat_login"));
        phoneLoginView = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id", "ll_phone_login"));
        qqLoginView = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id", "ll_qq_login"));
        accountLoginView = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id", "ll_account_login"));
        closeImage = (ImageView) findViewById(ResourceUtils.getResourceId(activity, "id", "iv_close"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (showClose) {
            closeImage.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.GONE);
        }

        agreeCheckBox = (CheckBox) findViewById(ResourceUtils.getResourceId(activity, "id", "chk_agree"));
        userAgreementView = (TextView) findViewById(ResourceUtils.getResourceId(activity, "id", "tv_user_agreement"));
        privacyPolicyView = (TextView) findViewById(ResourceUtils.getResourceId(activity, "id", "tv_privacy_policy"));

        historyButton = (Button) findViewById(ResourceUtils.getResourceId(activity, "id", "btn_history"));
        // Dismisses before notifying the listener and, unlike the login options, needs no
        // agreement tick.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click acts only when ClickFilter.isRepeatedCall returns false; the same gate
                // guards each login option.
                if (!ClickFilter.isRepeatedCall()) {
                    dismiss();
                    if (listener != null) {
                        listener.onHistoryClick();
                    }
                }
            }
        });
        if (showHistory) {
            historyButton.setVisibility(View.VISIBLE);
        } else {
            historyButton.setVisibility(View.GONE);
        }

        // If the agreement box is unticked, a long toast asks the user to accept the terms and no
        // callback runs. The dialog is not dismissed here; the other three options follow the same
        // pattern.
        wechatLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickFilter.isRepeatedCall()) {
                    if (agreeCheckBox.isChecked()) {
                        if (listener != null) {
                            listener.onWechatLogin();
                        }
                    } else {
                        ToastUtils.makeText(activity, "请先阅读并同意游戏用户服务协议和隐私政策", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        phoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickFilter.isRepeatedCall()) {
                    if (agreeCheckBox.isChecked()) {
                        if (listener != null) {
                            listener.onPhoneLogin();
                        }
                    } else {
                        ToastUtils.makeText(activity, "请先阅读并同意游戏用户服务协议和隐私政策", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        qqLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickFilter.isRepeatedCall()) {
                    if (agreeCheckBox.isChecked()) {
                        if (listener != null) {
                            listener.onQqLogin();
                        }
                    } else {
                        ToastUtils.makeText(activity, "请先阅读并同意游戏用户服务协议和隐私政策", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        accountLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickFilter.isRepeatedCall()) {
                    if (agreeCheckBox.isChecked()) {
                        if (listener != null) {
                            listener.onAccountLogin();
                        }
                    } else {
                        ToastUtils.makeText(activity, "请先阅读并同意游戏用户服务协议和隐私政策", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and an empty string alike, so an unset URL shows a
                // short failure toast instead of opening the protocol screen.
                if (!TextUtils.isEmpty(ProtocolPermissionHelper.protocolUrl)) {
                    Intent intent = new Intent(activity, CommonProtocolActivity.class);
                    intent.putExtra("url", ProtocolPermissionHelper.protocolUrl);
                    intent.putExtra("title", "游戏使用许可及服务协议");
                    activity.startActivity(intent);
                } else {
                    ToastUtils.makeText(activity, "获取用户协议链接失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ProtocolPermissionHelper.privacyUrl)) {
                    Intent intent = new Intent(activity, CommonProtocolActivity.class);
                    intent.putExtra("url", ProtocolPermissionHelper.privacyUrl);
                    intent.putExtra("title", "隐私政策");
                    activity.startActivity(intent);
                } else {
                    ToastUtils.makeText(activity, "获取隐私政策链接失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Clears the container so that it holds only what the loop below adds, in loginTypes
        // order.
        loginListLayout.removeAllViews();

        // Example: ["qq", "wx", "x", "account"] places qq at 0, wx at 1, skips "x" and places
        // account at 2. A code listed twice would add the same view twice, and addView throws for
        // a view that already has a parent.
        int actualIndex = 0;
        for (int i = 0; i < loginTypes.size(); i++) {
            switch (loginTypes.get(i)) {
                case "wx":
                    // Each entry inserts at the count of views already added, so it lands right
                    // after the entries placed so far; unknown types add nothing.
                    loginListLayout.addView(wechatLoginView, actualIndex);
                    actualIndex++;
                    break;
                case "phone":
                    loginListLayout.addView(phoneLoginView, actualIndex);
                    actualIndex++;
                    break;
                case "qq":
                    loginListLayout.addView(qqLoginView, actualIndex);
                    actualIndex++;
                    break;
                case "account":
                    loginListLayout.addView(accountLoginView, actualIndex);
                    actualIndex++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only onHistoryClick is called after a dismissal; the four login callbacks leave the dialog
     * showing.
     */
    public interface LoginActionListener {
        void onWechatLogin();

        void onPhoneLogin();

        void onQqLogin();

        void onAccountLogin();

        void onHistoryClick();
    }

    /**
     * Posts its work to the UI thread, so it can be called from any thread. The null checks turn
     * it into a no-op until onCreate has built the views.
     */
    public void showQrcode(final Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loginTypeLayout != null) {
                    loginTypeLayout.setVisibility(View.GONE);
                }
                if (qrcodeLayout != null) {
                    qrcodeLayout.setVisibility(View.VISIBLE);
                }
                if (qrcodeImage != null) {
                    qrcodeImage.setImageBitmap(bitmap);
                }
            }
        });
    }
}
