/*
 * Shows one web page in its own activity, taking the address and an optional title from the intent
 * extras "url" and "title". When the title extra is empty, the header is filled with the page's
 * own title once it arrives. Back steps through the page history before closing the screen, and
 * the web view is destroyed along with the activity.
 */
package com.veldeza.game.common.sdk.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 网页页面（用户协议、隐私政策、适龄提示等），显示 url 页面，标题为 title；
 * title 为空时显示网页自己的标题
 */
public class CommonProtocolActivity extends Activity {

    private WebView webView;
    private TextView titleView;
    /**
     * The title from the intent, kept so the chrome client can tell whether the page title should
     * replace it.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getResourceId(this, "layout", "console_game_common_ui_web_page"));

        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        LogUtils.d("打开网页：" + url);

        titleView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "tv_title"));
        titleView.setText(title);
        findViewById(ResourceUtils.getResourceId(this, "id", "btn_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(ResourceUtils.getResourceId(this, "id", "webview"));
        WebSettings settings = webView.getSettings();
        // Turns on scripts and DOM storage for the page and turns off password saving.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page title is shown only when no title extra was given; a given title stays
                // fixed.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history and closes the activity only when there is no earlier
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the web view frees its resources; nulling the field makes the check in
        // onBackPressed skip it afterwards.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
