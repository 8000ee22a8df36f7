/*
 * Shows a blocking tip with a title, a message and two choices. One button is relabelled and only
 * closes the dialog; the other kills the process at once. setupViews fills every view in the
 * constructor, and onKeyDown makes the back key a double-press exit rather than a close.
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
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 提示弹窗
 */
public class TipsDialog2 extends Dialog {
	private Context context;
	private String title;
	private String content;

	private TextView titleView;
	private TextView contentView;

	private Button tryButton;
	private Button exitButton;

	/**
	 * Zero makes the first back press always show the toast.
	 */
	private long lastBackPressTime = 0;

	public TipsDialog2(Context context, String title, String content) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		setupViews();
	}

	private void setupViews() {
		setCanceledOnTouchOutside(false); // 外部点击取消, false为禁止外部点击关闭

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", 
				"console_game_common_tips_dialog"),  null);
		
		// 获得当前手机横屏或者竖屏
		int orientation = context.getResources().getConfiguration().orientation;
		// The minimum width is 50 percent of the display in landscape and 80 percent in portrait;
		// for example, 1080 px in portrait gives 864 px.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			int width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5);
			view.setMinimumWidth(width);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			int width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
			view.setMinimumWidth(width);
		}
		
		setContentView(view);

		titleView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
		titleView.setText(this.title);

		contentView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
		contentView.setText(this.content);

		tryButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_try"));
		// Replaces whatever label the layout gives this button.
		tryButton.setText("忽略");
		tryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TipsDialog2.this.dismiss();
			}
		});

		exitButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_exit"));
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kills the process directly, without dismissing the dialog or finishing any
				// activity.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获返回按键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // Presses at 0 ms and 2000 ms kill the process, since 2000 is not over 2000. At 0 ms
            // and 2001 ms the second press only shows the toast again and restarts the window.
            if ((now - lastBackPressTime) > 2*1000) {
                ToastUtils.makeText(context, "再按一次退出游戏。", Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Consuming the key keeps back from closing the dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}
}
