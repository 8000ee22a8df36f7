/*
 * Shows a list of notices one page at a time in a window sized to part of the screen. startNotices
 * parks the list in a static field and starts the activity, and onCreate picks that same list up;
 * it finishes at once if the list is missing or empty, and otherwise binds the views and buttons.
 * showNotice draws one entry and keeps the shared index in step with the pager buttons. The jump
 * button opens the current entry's link in CommonProtocolActivity.
 */
package com.veldeza.game.common.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.kkk.tools.bitmap.BitmapCacheManager;

import com.veldeza.game.common.sdk.entity.CommonNoticeBean;
import com.veldeza.game.common.sdk.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 公告列表：逐页显示每条公告的标题、图片、文字和链接
 */
public class CommonNoticeActivity extends Activity {

    /**
     * The list is handed over in memory, so the beans need not be serializable.
     */
    private static ArrayList<CommonNoticeBean> pendingNotices;

    /**
     * The list being paged, read from pendingNotices once in onCreate.
     */
    private ArrayList<CommonNoticeBean> notices;
    /**
     * Position of the notice on screen; only showNotice sets it, and the jump button reads it to
     * pick which link to open.
     */
    private int index;

    private TextView titleView;
    private TextView contentView;
    private TextView pageView;
    private ImageView imageView;
    private View prevButton;
    private View nextButton;
    private View jumpButton;

    /**
     * Returns without doing anything for a null activity or a null or empty list, so the activity
     * is only started with at least one notice. The caller's list object itself is kept, not a
     * copy.
     */
    public static void startNotices(Activity activity, ArrayList<CommonNoticeBean> notices) {
        if (activity == null || notices == null || notices.isEmpty()) {
            return;
        }
        pendingNotices = notices;
        activity.startActivity(new Intent(activity, CommonNoticeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the static field is null or empty, for example when the activity was started without
        // startNotices, the screen closes before any layout is set.
        notices = pendingNotices;
        if (notices == null || notices.isEmpty()) {
            finish();
            return;
        }
        // Has to run before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the window do not close it; the close button or back does.
        setFinishOnTouchOutside(false);
        setContentView(ResourceUtils.getResourceId(this, "layout", "console_game_common_ui_notices"));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The window takes 60% of the width and 90% of the height in landscape, and the reverse in
        // portrait; a 2400x1080 landscape screen gives a 1440x972 window.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setLayout((int) (metrics.widthPixels * 0.6), (int) (metrics.heightPixels * 0.9));
        } else {
            getWindow().setLayout((int) (metrics.widthPixels * 0.9), (int) (metrics.heightPixels * 0.6));
        }

        titleView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "tv_title"));
        contentView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "tv_content"));
        pageView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "tv_page"));
        imageView = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id", "iv_image"));
        prevButton = findViewById(ResourceUtils.getResourceId(this, "id", "btn_prev"));
        nextButton = findViewById(ResourceUtils.getResourceId(this, "id", "btn_next"));
        jumpButton = findViewById(ResourceUtils.getResourceId(this, "id", "btn_jump"));

        findViewById(ResourceUtils.getResourceId(this, "id", "btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Has no bounds check of its own; showNotice disables this button on the first page, which
        // keeps the index from going below 0.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotice(index - 1);
            }
        });
        // Has no bounds check of its own; showNotice disables this button on the last page, which
        // keeps the index inside the list.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotice(index + 1);
            }
        });
        // Opens the current notice's link with the notice title as the page title; showNotice
        // hides this button when the link is empty.
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonNoticeBean notice = notices.get(index);
                Intent intent = new Intent(CommonNoticeActivity.this, CommonProtocolActivity.class);
                intent.putExtra("url", notice.getNoticeUrl());
                intent.putExtra("title", notice.getNoticeTitle());
                startActivity(intent);
            }
        });
        // Always starts at the first notice, which exists because the list was checked as
        // non-empty above.
        showNotice(0);
    }

    /**
     * Draws the notice at position and updates the pager state; position must lie inside the list,
     * since get throws otherwise.
     */
    private void showNotice(int position) {
        index = position;
        CommonNoticeBean notice = notices.get(position);
        titleView.setText(notice.getNoticeTitle());
        String content = notice.getNoticeContent();
        // The HTML content is turned into plain text with the tags dropped and the ends trimmed;
        // null or empty content shows as an empty string.
        contentView.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content).toString().trim());

        // The landscape image is used in landscape when the notice has one.
        String image = notice.getNoticeImage();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !TextUtils.isEmpty(notice.getNoticeLandImage())) {
            image = notice.getNoticeLandImage();
        }
        // Clears the previous page's picture first, so it is not shown while the new image loads.
        imageView.setImageDrawable(null);
        if (TextUtils.isEmpty(image)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            new BitmapCacheManager(this).loadImage(imageView, image);
        }

        jumpButton.setVisibility(TextUtils.isEmpty(notice.getNoticeUrl()) ? View.GONE : View.VISIBLE);
        // The page label counts from 1: the third of five notices shows 3/5.
        pageView.setText((position + 1) + "/" + notices.size());
        // With a single notice both pager buttons end up disabled.
        prevButton.setEnabled(position > 0);
        nextButton.setEnabled(position < notices.size() - 1);
    }
}
