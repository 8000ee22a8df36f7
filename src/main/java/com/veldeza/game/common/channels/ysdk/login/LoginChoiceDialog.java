/*
 * Shows an untitled dialog that cannot be cancelled, with a countdown row above two buttons, and
 * reports the user's choice through LoginListener. onCreate sets up the window and calls
 * buildLayout. buildLayout builds the countdown row first, and that step creates and starts the
 * four-second CountDownTimer kept in countDownTimer, which both button handlers later cancel. The
 * switch-account button ends in onSwitchAccount. The direct-login button and the timer's finish
 * both end in onDirectLogin. setListener must be called before any choice is made, because every
 * path does nothing while listener is null.
 */
package com.veldeza.game.common.channels.ysdk.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kkk.tools.DensityUtils;

import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 登录选择对话框
 */

public class LoginChoiceDialog extends Dialog {

	/**
	 * Context from the constructor, used to create every child view, convert the dip margins and
	 * look up the background drawable.
	 */
	private Context context;
	private LoginListener listener;
	/**
	 * Set only when createCountdownView runs during onCreate; the button handlers read it to stop
	 * the countdown and skip all their work while it is still null.
	 */
	private CountDownTimer countDownTimer;

	public LoginChoiceDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 创建倒计时View
	 */
	private LinearLayout createCountdownView() {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		LinearLayout linearLayout = new LinearLayout(context);
		final TextView tv = new TextView(context);
		tv.setTextColor(Color.BLACK);
		tv.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Runs 4000 ms with a tick every 1000 ms, and starts as soon as the row is built, so the
		// countdown begins when the dialog is created rather than when a listener is set.
		countDownTimer = new CountDownTimer(4000, 1000) {

			@Override
			public void onFinish() {
				// When no listener is set, both the dismiss and the login are skipped, and the
				// dialog stays open after the countdown ends.
				if (listener != null) {
					dismiss();
					listener.onDirectLogin();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, so 2999 ms remaining displays as 2.
				tv.setText((millisUntilFinished / 1000) + "秒后自动登录");
			}
		};

		countDownTimer.start();

		linearLayout.addView(tv, params);

		return linearLayout;
	}

	private void buildLayout() {

		// 创建主容器
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// 创建倒计时View
		LinearLayout countdownLayout = createCountdownView();

		// 创建切换账号view
		LinearLayout switchLayout = createSwitchAccountView();

		// 创建直接登录view
		LinearLayout directLoginLayout = createDirectLoginView();

		// Zero height with weight 1 makes the row take a share of the vertical space instead of
		// its measured height; the copy made below keeps this weight and the centring.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
		params.gravity = Gravity.CENTER;
		mainLayout.addView(countdownLayout, params);

		// The button rows get their own copy, so their margins leave the countdown row alone.
		params = new LinearLayout.LayoutParams(params);
		params.setMargins(DensityUtils.dip2px(context, 30), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 30),
				DensityUtils.dip2px(context, 10));
		mainLayout.addView(switchLayout, params);

		// Reuses the same params object as the switch row, so both button rows get identical
		// margins, weight and gravity.
		mainLayout.addView(directLoginLayout, params);

		setContentView(mainLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Back and outside taps cannot dismiss the dialog, so it closes only through a button or
		// the end of the countdown.
		setCancelable(false);

		// Must come before buildLayout calls setContentView, since window features cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getWindow();
		// The background is resolved by name through ResourceUtils, so a drawable with exactly
		// this name has to exist at run time.
		window.setBackgroundDrawableResource(ResourceUtils.getResourceId(context, "drawable", "com_tencent_ysdk_login_dialog_bg"));

		buildLayout();

	}

	public LinearLayout createDirectLoginView() {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		final Button button = new Button(context);
		button.setTextColor(Color.BLACK);
		button.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		button.setText("直接登录");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && countDownTimer != null) {
					dismiss();
					// Cancelling the timer stops onFinish from firing later and reporting a second
					// direct login after this click.
					countDownTimer.cancel();
					listener.onDirectLogin();
				}
			}
		});
		linearLayout.addView(button, params);

		return linearLayout;
	}

	public LinearLayout createSwitchAccountView() {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		final Button button = new Button(context);
		button.setTextColor(Color.BLACK);
		button.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		button.setText("切换账号");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && countDownTimer != null) {
					dismiss();
					listener.onSwitchAccount();
					// Here the timer is cancelled only after onSwitchAccount returns; without the
					// cancel, the countdown's finish would still report a direct login.
					countDownTimer.cancel();
				}
			}
		});
		linearLayout.addView(button, params);

		return linearLayout;
	}

	public void setListener(LoginListener listener) {
		this.listener = listener;
	}

	/**
	 * Each path in the dialog calls dismiss first and only then one of these methods.
	 */
	public interface LoginListener {
		void onDirectLogin();

		void onSwitchAccount();
	}
}
