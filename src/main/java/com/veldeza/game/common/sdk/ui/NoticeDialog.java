/*
 * Shows a notice taken from a CommonNoticeBean: its title, its HTML content rendered to plain
 * text, and an optional button label. The layout is sized by orientation before setContentView,
 * and confirm simply dismisses the dialog.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldeza.game.common.sdk.entity.CommonNoticeBean;
import com.veldeza.game.common.sdk.util.ResourceUtils;

public class NoticeDialog extends Dialog {
	private Context context;
	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	/**
	 * initViews dereferences this, so it must be non-null when the constructor runs.
	 */
	private CommonNoticeBean notice;

	public NoticeDialog(Context context, CommonNoticeBean notice) {
		super(context);
		this.context = context;
		this.notice = notice;
		initViews();
	}

	private void initViews() {
		// Cancel stays enabled, so the back key also closes the notice.
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(context).inflate(
				ResourceUtils.getResourceId(context, "layout", "console_game_common_notice_dialog"), null);
		
		int orientation = context.getResources().getConfiguration().orientation;
		// The minimum width is half the display in landscape and 80% in portrait, e.g. 1280 gives
		// 640 or 1024; other orientation values set none.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE){
			view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth()*0.5));
		}else if (orientation == Configuration.ORIENTATION_PORTRAIT){
			view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth()*0.8));
		}
		setContentView(view);

		
		titleView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
		titleView.setText(notice.getNoticeTitle());
		contentView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
		// fromHtml drops the markup, toString keeps only the text, and trim strips leading and
		// trailing whitespace such as line breaks.
		contentView.setText(Html.fromHtml(notice.getNoticeContent()).toString().trim());

		confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));
		
		// A null or empty label keeps the button text from the layout.
		if(!TextUtils.isEmpty(notice.getBtnText())){
			confirmButton.setText(notice.getBtnText());
		}

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
