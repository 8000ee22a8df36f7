/*
 * Shows a non-cancelable message dialog whose title, content and button text all come from the
 * constructor. initViews inflates the layout, gives it a minimum width based on screen
 * orientation, and fills its views. The confirm button gets no handler here; callers attach one
 * through setConfirmListener.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;

public class NoNetDialog extends Dialog {
	private Context context;
	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	private String title;
	private String content;
	private String buttonText;

	public NoNetDialog(Context context, String title, String content, String buttonText) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		this.buttonText = buttonText;
		initViews();
	}

	private void initViews() {
		setCanceledOnTouchOutside(false);
		// The back key and outside touches are ignored, so closing is left to the handler the
		// caller supplies for confirm.
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(context).inflate(
				ResourceUtils.getResourceId(context, "layout", "console_game_common_no_net_dialog"), null);
		// Landscape sets a minimum of half the display width and portrait 80%, e.g. 1920 becomes
		// 960 and 1080 becomes 864; any other orientation value leaves no minimum.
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
		confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));
		confirmButton.setText(buttonText);
	}

	/**
	 * Replaces any earlier listener on the button that initViews looked up.
	 */
	public void setConfirmListener(android.view.View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
}
