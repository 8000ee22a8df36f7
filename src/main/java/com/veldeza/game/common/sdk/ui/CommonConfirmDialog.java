/*
 * Shows a web page inside a non-cancelable dialog with an optional title and a single confirm
 * button, and reports the close through ConfirmCallback. The static show builds the dialog, sizes
 * its window to a share of the screen chosen by orientation, then displays it. The constructor
 * inflates the layout by resource name, loads the url and wires the button to dismiss, which in
 * turn fires the callback.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 网页确认弹窗（适龄提示、防沉迷提示），关闭后回调
 */
public class CommonConfirmDialog extends Dialog {

    /**
     * Called from the dismiss listener, so it runs on every dismissal, not only on a confirm tap.
     */
    public interface ConfirmCallback {
        void onDismiss();
    }

    private CommonConfirmDialog(Activity activity, String title, String url, final ConfirmCallback callback) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are both disabled, so the confirm button is the only
        // control in the dialog that closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtils.getResourceId(activity, "layout", "console_game_common_ui_confirm_dialog"));

        TextView titleView = (TextView) findViewById(ResourceUtils.getResourceId(activity, "id", "tv_title"));
        // A null or empty title hides the title view entirely, which is what showUrl relies on by
        // passing null.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        WebView webView = (WebView) findViewById(ResourceUtils.getResourceId(activity, "id", "webview"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        webView.loadUrl(url);

        findViewById(ResourceUtils.getResourceId(activity, "id", "btn_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    public static void show(Activity activity, String title, String url, ConfirmCallback callback) {
        // Returns without showing anything or calling the callback when there is no live activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonConfirmDialog dialog = new CommonConfirmDialog(activity, title, url, callback);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Landscape takes 60% width by 90% height, portrait 90% by 60%; on a 1920x1080 landscape
        // screen that is 1152x972 pixels, and the int cast drops any fraction.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (metrics.widthPixels * 0.6);
            lp.height = (int) (metrics.heightPixels * 0.9);
        } else {
            lp.width = (int) (metrics.widthPixels * 0.9);
            lp.height = (int) (metrics.heightPixels * 0.6);
        }
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    public static void showUrl(Activity activity, String url, ConfirmCallback callback) {
        show(activity, null, url, callback);
    }
}
