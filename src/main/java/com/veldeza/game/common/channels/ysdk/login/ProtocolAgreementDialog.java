/*
 * Shows an untitled dialog, inflated from a layout found by name, where the user picks WeChat or
 * QQ login after ticking an agreement box, and can open the user agreement or privacy policy
 * pages. onCreate sets up the window and the content view, then calls bindViews, which finds five
 * views by resource name and attaches their click handlers. The login handlers need the checkbox
 * ticked and a ProtocolListener set; they then dismiss the dialog and report the choice. The two
 * text views start CommonProtocolActivity with a URL read from ProtocolPermissionHelper.
 */
package com.veldeza.game.common.channels.ysdk.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.game.common.sdk.activity.CommonProtocolActivity;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.common.sdk.util.ProtocolPermissionHelper;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 协议同意对话框
 */

public class ProtocolAgreementDialog extends Dialog {

	private Context context;

	/**
	 * Found by resource name in bindViews; these fields stay null until onCreate has run.
	 */
	private LinearLayout wechatLoginLayout;
	private LinearLayout qqLoginLayout;
	private CheckBox agreeCheckBox;
	private TextView userAgreementText, privacyPolicyText;

	private ProtocolListener listener;

	public ProtocolAgreementDialog(Context context) {
		super(context);

		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Outside taps do not close the dialog; the Back key is handled separately in onKeyDown.
		setCanceledOnTouchOutside(false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setBackgroundDrawableResource(ResourceUtils.getResourceId(context, "drawable", "com_tencent_ysdk_login_dialog_bg"));

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(ResourceUtils.getResourceId(context, "layout", "com_tencent_ysdk_login"), null);

		// bindViews must run after this line, because findViewById searches only the content view
		// set here.
		setContentView(view);

		bindViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the Back key-down without passing it to Dialog's own handling;
		// every other key goes to the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void bindViews() {
		// Each id is resolved by name, so the inflated layout must contain views with these names
		// and matching types, or the casts and listener calls below fail.
		wechatLoginLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(context, "id", "ll_wechat_login"));
		qqLoginLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(context, "id", "ll_qq_login"));
		agreeCheckBox = (CheckBox) findViewById(ResourceUtils.getResourceId(context, "id", "chk_agree"));
		userAgreementText = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_user_agreement"));
		privacyPolicyText = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_privacy_policy"));

		wechatLoginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls that ClickFilter reports as repeated are dropped before the checkbox is
				// even checked.
				if (ClickFilter.isRepeatedCall()) {
					return;
				}
				// Without the tick, only a toast is shown and the dialog stays open; with the tick
				// but no listener, nothing happens and the dialog also stays.
				if (agreeCheckBox.isChecked()) {

					if (listener != null) {
						dismiss();
						listener.onWechatLogin();
					}

				} else {
					ToastUtils.makeText(context, "请先阅读并同意游戏用户服务协议和隐私政策", Toast.LENGTH_LONG).show();
				}
			}
		});

		qqLoginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickFilter.isRepeatedCall()) {
					return;
				}
				if (agreeCheckBox.isChecked()) {
					if (listener != null) {
						dismiss();
						listener.onQqLogin();
					}

				} else {
					ToastUtils.makeText(context, "请先阅读并同意游戏用户服务协议和隐私政策", Toast.LENGTH_LONG).show();
				}
			}
		});

		userAgreementText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URL is read from the static field at click time, so a value set after the
				// dialog opened is still used; TextUtils.isEmpty treats null as empty, which leads
				// to the toast.
				if (!TextUtils.isEmpty(ProtocolPermissionHelper.protocolUrl)) {
					// The activity receives the page address in the "url" extra and the header
					// text in "title".
					Intent intent = new Intent(context, CommonProtocolActivity.class);
					intent.putExtra("url", ProtocolPermissionHelper.protocolUrl);
					intent.putExtra("title", "游戏使用许可及服务协议");
					context.startActivity(intent);
				} else {
					ToastUtils.makeText(context, "获取用户协议链接失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

		privacyPolicyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the same steps as the agreement link, with the privacy URL and its own
				// title and failure message.
				if (!TextUtils.isEmpty(ProtocolPermissionHelper.privacyUrl)) {
					Intent intent = new Intent(context, CommonProtocolActivity.class);
					intent.putExtra("url", ProtocolPermissionHelper.privacyUrl);
					intent.putExtra("title", "隐私政策");
					context.startActivity(intent);
				} else {
					ToastUtils.makeText(context, "获取隐私政策链接失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void setListener(ProtocolListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the chosen login type only after the dialog has been dismissed.
	 */
	public interface ProtocolListener {
		void onWechatLogin();

		void onQqLogin();
	}
}
