/*
 * Shows the user agreement and privacy policy page in a WebView inside a dialog that neither the
 * back key nor outside taps can close. showProtocol checks its arguments, builds the dialog, sizes
 * its window by orientation and shows it, while the constructor's setupViews wires the WebView and
 * both buttons. Agreeing closes the dialog and calls the caller's listener. Disagreeing opens
 * ProtocolTipDialog: its agree path does the same as agreeing here, and its exit path ends the
 * app.
 */
package com.veldeza.game.common.sdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.kkk.tools.CustomWebView;
import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.activity.CommonProtocolActivity;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 用户协议与隐私政策弹窗
 */
public class ProtocolDialog extends Dialog {
	private String url;
	/**
	 * Called with a null view on agreement, so it must not use its argument.
	 */
	private View.OnClickListener listener;
	private Activity activity;

	public ProtocolDialog(Activity activity, String url, View.OnClickListener listener) {
		super(activity);
		this.activity = activity;
		this.url = url;
		this.listener = listener;
		setupViews();
	}
	
	public static void showProtocol(final Activity activity, String url, final View.OnClickListener listener) {
		if(activity == null) {
			return;
		}
		// An empty or null url is logged and nothing is shown, so the listener is never called on
		// this path.
		if (TextUtils.isEmpty(url)) {
			LogUtils.e("用户协议和隐私政策URL为空");
			return;
		}
		Dialog dialog = new ProtocolDialog(activity, url, listener);
		Window win = dialog.getWindow();  
		Display display = win.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = win.getAttributes();
	 	lp.gravity = Gravity.CENTER;
	 	// 设置屏幕比例
	 	if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
	 		// Example on a 1920 x 1080 landscape display: 1152 x 972.
	 		lp.width  = (int)(display.getWidth() * 0.6); // 宽度设置为屏幕的0.6
	 		lp.height = (int)(display.getHeight() * 0.9); // 高度设置为屏幕的0.9
	 	} else { // 竖屏
	 		lp.width  = (int)(display.getWidth() * 0.9); // 宽度设置为屏幕的0.9
	 		lp.height = (int)(display.getHeight() * 0.6); // 高度设置为屏幕的0.6
	 	}
		// The size is applied before show(), so the dialog first appears at this size.
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	private void setupViews() {
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(activity).inflate(ResourceUtils.getResourceId(activity, "layout", 
				"console_game_common_protocol_dialog"), null);
		setContentView(view);
		CustomWebView webview = (CustomWebView) findViewById(ResourceUtils.getResourceId(activity, "id", "webview"));
		WebSettings webSettings = webview.getSettings();
		// Stops the WebView from offering to store passwords typed into the page.
		webSettings.setSavePassword(false);
		webview.setWebViewClient(new WebViewClient() { 
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
			}

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The url parameter here is the link being opened and shadows the url field.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if(null != hitTestResult) {
                	// 点击链接(文字或图片)时在协议页面中打开，重定向和脚本跳转在本页加载
                	if(hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                			|| hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                		Intent intent = new Intent(activity, CommonProtocolActivity.class);
                		intent.putExtra("url", url);
                		intent.putExtra("title", "");
                    	activity.startActivity(intent);
                	} else {
                		view.loadUrl(url);
                	}
                } else {
                	view.loadUrl(url);
                }
                // Returning true tells the WebView the load is handled here, so every navigation
                // goes through the branches above.
                return true;
            }
        });
		
		webview.setWebChromeClient(new WebChromeClient() {
			// The openFileChooser overloads funnel into the three-argument one, which does nothing
			// with the callback.
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				openFileChooser(valueCallback, "*/*");
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
				openFileChooser(valueCallback, acceptType, null);
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {}

			// For Android 5.0+
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				// Returns true without invoking filePathCallback, so no chooser opens.
				return true;
			}
		});
		webview.loadUrl(url);
		
		findViewById(ResourceUtils.getResourceId(activity, "id", "btn_disgree")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping disagree does not close this dialog. It stays open behind the tip until
				// the tip's agree button runs this callback.
				ProtocolTipDialog.showTip(activity, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ProtocolDialog.this.dismiss();
						if(listener != null) {
							listener.onClick(null);
						}
					}
				});
			}
		});
		findViewById(ResourceUtils.getResourceId(activity, "id", "btn_agree")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProtocolDialog.this.dismiss();
				if(listener != null) {
					listener.onClick(null);
				}
			}
		});
	}
}
