/*
 * Horizontal ProgressBar usable from XML; it forces the platform's horizontal style through the
 * default-style attribute.
 */
package com.veldeza.game.common.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条（水平样式，进度 0-100）
 */
public class CommonProgressBar extends ProgressBar {

    public CommonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
