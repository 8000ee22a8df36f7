/*
 * Keeps at most one text tip pinned to the top centre of an activity's content view. A static
 * field holds the current tip: show reuses it when it belongs to the same activity, and otherwise
 * removes it and adds a fresh one, while dismiss detaches it. Every view change goes through
 * runOnMain, so both entry points may be called from any thread.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 悬浮提示（剩余游戏时长），同一时间只显示一个
 */
public class CommonFloatTipView extends TextView {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Shared by show, dismiss and removeTip, and only read or written inside tasks run through
     * runOnMain.
     */
    private static CommonFloatTipView tipView;

    private CommonFloatTipView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 12dp on the sides and 6dp on top and bottom; at density 3.0 that is 36 and 18 pixels.
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        setBackgroundResource(ResourceUtils.getResourceId(context, "drawable", "console_game_common_ui_float_tip_bg"));
    }

    /**
     * Shows the text at the top of the activity, replacing the tip of an earlier activity.
     */
    public static void show(final Activity activity, final String text) {
        // Checked on the calling thread before the task is queued.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Compares the view's context with this activity, so a tip left on another
                // activity is removed first and a new one is built here.
                if (tipView == null || tipView.getContext() != activity) {
                    removeTip();
                    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                    // If the content view is missing, the old tip is already removed and tipView
                    // stays null, so the next call tries again.
                    if (content == null) {
                        return;
                    }
                    tipView = new CommonFloatTipView(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    params.topMargin = (int) (10 * activity.getResources().getDisplayMetrics().density);
                    content.addView(tipView, params);
                }
                tipView.setText(text);
            }
        });
    }

    public static void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                removeTip();
            }
        });
    }

    private static void removeTip() {
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        // Cleared even when the view had no parent, so the next show builds a new tip.
        tipView = null;
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
