/*
 * Builds a themed progress dialog. The Builder collects a message and a cancelable flag. build
 * inflates the loading layout, sets the tip text and applies the flags to a LoadingDialog created
 * with the ConsoleGameCommonLoaddingDialog style.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private boolean showMessage = true;
		/**
		 * These defaults keep the dialog open against the back key and outside touches unless
		 * setCancelable(true) is called.
		 */
		private boolean cancelable = false;
		private boolean canceledOnTouchOutside = false;
		private Context context;
		private String message;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Each call inflates a new layout and returns a new dialog, so the same builder can build
		 * more than once.
		 */
		public LoadingDialog build() {
			View layout = LayoutInflater.from(context).inflate(
					ResourceUtils.getResourceId(context, "layout", "console_game_common_loading_dialog_layout"), null);
			LoadingDialog dialog = new LoadingDialog(context,ResourceUtils.getResourceId(context, "style", "ConsoleGameCommonLoaddingDialog"));// 创建自定义样式dialog
			TextView tv = (TextView) layout.findViewById(ResourceUtils.getResourceId(context, "id", "tipTextView"));

			if (showMessage) {
				tv.setText(message);
			} else {
				tv.setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

			return dialog;
		}
	}
}
