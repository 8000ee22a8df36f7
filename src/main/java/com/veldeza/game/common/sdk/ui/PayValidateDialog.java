/*
 * Shows a modal payment-verification prompt whose cancel button closes it and whose confirm action
 * is supplied by the caller. setupViews inflates and sizes the layout in the constructor, so
 * setConfirmClickListener can be called any time after construction. The back key needs two
 * presses within two seconds to close the dialog; the first press only shows a toast.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 支付验证弹窗
 */
public class PayValidateDialog extends Dialog {
	private Context context;
	private Button confirmButton;
	private Button cancelButton;
	
	/**
	 * Starts at zero so the first back press always lands outside the window and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;

	public PayValidateDialog(Context context) {
		super(context);
		this.context = context;
		setupViews();
	}

	private void setupViews() {
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "console_game_common_pay_validate_dialog"), null);
		
		// 获得当前手机横屏或者竖屏
		int orientation = context.getResources().getConfiguration().orientation;
		// Half the display width in landscape and 80 percent in portrait; other orientation values
		// set no minimum.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			int width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5);
			view.setMinimumWidth(width);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			int width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
			view.setMinimumWidth(width);
		}
		setContentView(view);
		confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));
		cancelButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_cancel"));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayValidateDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * Until this is called the confirm button has no click handler, so tapping it does nothing.
	 */
	public void setConfirmClickListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获返回按键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // A gap of at most 2000 ms dismisses, e.g. presses at 0 and 1800 ms. Here the second
            // press only closes the dialog and does not kill the process.
            if ((now - lastBackPressTime) > 2*1000) {
            	// 再按一次退出支付验证界面，进入后台验证。
                ToastUtils.makeText(context,"再按一次退出支付验证界面，进入后台验证。", Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
            } else {
            	PayValidateDialog.this.dismiss();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}
}
