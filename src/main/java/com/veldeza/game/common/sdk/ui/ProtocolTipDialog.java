/*
 * Shows the follow-up prompt after a user declines the agreement, offering to close, exit or
 * agree. showTip builds and shows it for a non-null activity. The close icon only dismisses it.
 * The exit button reports a disagreement event and ends the app after 800 ms, and the agree button
 * dismisses it and calls the listener passed in.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.veldeza.game.common.sdk.core.CommonSDKManager;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 用户协议与隐私政策提示弹窗
 */
public class ProtocolTipDialog extends Dialog {
	private View.OnClickListener agreeListener;
	private Activity activity;

	public ProtocolTipDialog(Activity activity, View.OnClickListener agreeListener) {
		super(activity);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.activity = activity;
		this.agreeListener = agreeListener;
		setupViews();
	}
	
	public static void showTip(Activity activity, View.OnClickListener agreeListener) {
		// A null activity means nothing is shown and the listener is never called.
		if(activity == null) {
			return;
		}
		ProtocolTipDialog dialog = new ProtocolTipDialog(activity, agreeListener);
		dialog.show();
	}

	private void setupViews() {
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(activity).inflate(ResourceUtils.getResourceId(activity, "layout", 
				"console_game_common_protocol_tip_dialog"), null);
		setContentView(view);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		if(lp != null) {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
		}
		// Only dismisses this tip; the agree listener is not called.
		findViewById(ResourceUtils.getResourceId(activity, "id", "iv_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProtocolTipDialog.this.dismiss();
			}
		});
		findViewById(ResourceUtils.getResourceId(activity, "id", "btn_exit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonSDKManager.newInstance().eventUpload(activity, "DISAGREE_TO_PRIVACY_AUTHORIZATION");
				// 延迟一定时间后结束当前页面
		        new Handler().postDelayed(new Runnable() {
		            @Override
		            public void run() {
		                activity.finish();
		                System.exit(0);
		            }
		        }, 800);
			}
		});
		findViewById(ResourceUtils.getResourceId(activity, "id", "btn_agree")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProtocolTipDialog.this.dismiss();
				if(agreeListener != null) {
					// The listener receives a null view, so it must not use its argument.
					agreeListener.onClick(null);
				}
			}
		});
	}
}
