/*
 * Shows a non-cancelable notice with a caller-supplied title and HTML content, using the same
 * layout that NoticeDialog uses. The content is rendered from HTML to plain text and trimmed.
 * Confirm first dismisses the dialog, then calls indulegenceGoNotice(null) on the object returned
 * by CommonSubject.newInstance().
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 通知弹窗，确认后关闭弹窗并发出通知
 */
public class SimpleNoticeDialog extends Dialog {
	private Context context;
	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	private String title;
	private String content;

	public SimpleNoticeDialog(Context context, String title, String content) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		initViews();
	}

	private void initViews() {
		setCanceledOnTouchOutside(false);
		// The back key and outside touches are ignored, so within this class the confirm button is
		// what closes it.
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(context).inflate(
				ResourceUtils.getResourceId(context, "layout", "console_game_common_notice_dialog"), null);
		int orientation = context.getResources().getConfiguration().orientation;
		// The minimum is half the display width in landscape and 80% in portrait, e.g. 1280 gives
		// 640 or 1024; other orientation values leave none.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE){
			view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth()*0.5));
		}else if (orientation == Configuration.ORIENTATION_PORTRAIT){
			view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth()*0.8));
		}
		setContentView(view);

		titleView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
		titleView.setText(title);
		contentView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
		// 去除头尾的换行符
		contentView.setText(Html.fromHtml(content).toString().trim());

		confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));

		confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The notification goes out after dismiss, once for each confirm tap.
				CommonSubject.newInstance().indulegenceGoNotice(null);
			}
		});
	}
}
