/*
 * Shows a modal notice about online play time and controls how the game exits from it. The
 * constructor runs setupViews, which inflates the layout, sizes it by orientation and wires the
 * confirm button. When autoExit is set, setupViews also starts a ten-second countdown that
 * rewrites the title each second and exits the app when it ends. In either mode, onKeyDown turns
 * the back key into a double-press exit that kills the process.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.game.common.sdk.util.ActivityStack;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 时长提示弹窗
 */
public class OnlineTimeTipsDialog extends Dialog {
	private Context context;
	private String title;
	private String content;

	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	
	private long lastBackPressTime = 0;
	
	private CountDownTimer countDownTimer;
	private boolean autoExit;

	/**
	 * The layout is built here, and with autoExit the countdown also starts here, so the ten
	 * seconds run from construction, not from show().
	 */
	public OnlineTimeTipsDialog(Context context, String title, String content, boolean autoExit) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		this.autoExit = autoExit;
		setupViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // Starting from lastBackPressTime 0, the first press always shows the toast. Example:
            // presses at 0 ms and 1500 ms kill the process, because 1500 is not over 2000. Presses
            // at 0 ms and 2500 ms each show the toast, and the second one restarts the window.
            if ((now - lastBackPressTime) > 2*1000) {
                Toast.makeText(context, "再按一次退出游戏。", Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Consuming the back key means it never closes the dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}
	
	private void setupViews() {
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This must come before setContentView, as the platform requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "console_game_common_online_time_tips_dialog"),  null);
		
		// 获得当前手机横屏或者竖屏
		int orientation = context.getResources().getConfiguration().orientation;
		// The minimum width is half the display width in landscape and 80 percent in portrait; for
		// example, 1920 px wide gives 960 px. Any other orientation value sets no minimum.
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
		confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));
		
		if(autoExit) {
			countDownTimer = new CountDownTimer(10000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division floors the remaining time, so 9400 ms shows 9. From the
					// first tick on, the countdown replaces the title set above.
					String tips = millisUntilFinished / 1000 + "秒后自动退出游戏!"; 
					titleView.setText(tips);
				}
				
				@Override
				public void onFinish() {
					// Dismisses the dialog, calls ActivityStack.finishAllActivities and then exits
					// the VM; the confirm button below takes the same path at once.
					OnlineTimeTipsDialog.this.dismiss();
					ActivityStack.finishAllActivities();
					System.exit(0);
				}
			};
			countDownTimer.start();
			contentView.setText(this.content);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnlineTimeTipsDialog.this.dismiss();
					ActivityStack.finishAllActivities();
					System.exit(0);
				}
			});
		} else {
			// Without autoExit the title stays as passed in and confirm only closes the dialog,
			// but the back key still kills the process through onKeyDown.
			contentView.setText(this.content);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnlineTimeTipsDialog.this.dismiss();
				}
			});
		}
	}
}
