/*
 * Shows a dialog with a title, content, a retry button and an exit button. The exit button and a
 * second back press within two seconds both kill the app's own process. The retry button does
 * nothing until the caller passes a handler to setTryListener. lastBackPressTime carries state
 * between back presses.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;

public class TipsDialog extends Dialog {
	private Context context;
	private TextView titleView;
	private TextView contentView;
	private Button tryButton;
	private Button exitButton;
	private String title;
	private String content;
	/**
	 * It starts at 0, so the first back press is far more than 2000 ms after it and only shows the
	 * hint.
	 */
	private long lastBackPressTime = 0L;

	public TipsDialog(Context context, String title, String content) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		initViews();
	}

	private void initViews() {
		// Cancel is not turned off, but onKeyDown below takes the back key before the default
		// handling sees it.
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(context).inflate(
				ResourceUtils.getResourceId(context, "layout", "console_game_common_tips_dialog"), null);
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE){
			view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth()*0.5));
		}else if (orientation == Configuration.ORIENTATION_PORTRAIT){
			view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth()*0.8));
		}
		setContentView(view);


		titleView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
		titleView.setText(title);
		contentView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
		contentView.setText(content);

		tryButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_try"));
		exitButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_exit"));

		exitButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// killProcess on myPid ends the whole app process at once, not just this dialog.
				Process.killProcess(Process.myPid());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the back key's down event is consumed here; any other key goes to the default
		// Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 2秒内再次按返回键则退出游戏
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				// A press at 10000 ms stores 10000. A next press at 11500 ms differs by 1500 and
				// exits, while one at 12500 ms differs by 2500, shows this hint again and restarts
				// the two-second window.
				ToastUtils.makeText(context, "再按一次退出游戏。", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Process.killProcess(Process.myPid());
			}
			// Back presses are not passed to Dialog.onKeyDown, so its default back handling is
			// skipped for the down event.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * The retry button needs this to do anything, because this class sets no handler on it.
	 */
	public void setTryListener(android.view.View.OnClickListener listener) {
		tryButton.setOnClickListener(listener);
	}
}
