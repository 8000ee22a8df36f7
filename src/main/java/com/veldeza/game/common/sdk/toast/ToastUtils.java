/*
 * Builds a Toast lazily. makeText only stores the text, the duration and an optional gravity. show
 * creates and displays the real Toast on the main thread: it runs at once when the caller is
 * already there, and otherwise posts to a main-looper Handler.
 */
package com.veldeza.game.common.sdk.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具，用法同 {@link Toast}；可在任意线程调用，总在主线程显示
 */
public class ToastUtils {

    private final Context context;
    private final CharSequence text;
    private final int duration;
    /**
     * Set only by setGravity; while it is false, the Toast keeps its default placement.
     */
    private boolean hasGravity;
    private int gravity;
    private int xOffset;
    private int yOffset;

    private ToastUtils(Context context, CharSequence text, int duration) {
        // Keeps the application context when one exists, so a stored Activity is not referenced by
        // a pending toast; otherwise falls back to the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.text = text;
        this.duration = duration;
    }

    public static ToastUtils makeText(Context context, CharSequence text, int duration) {
        return new ToastUtils(context, text, duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.hasGravity = true;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNow();
                }
            });
        }
    }

    private void showNow() {
        Toast toast = Toast.makeText(context, text, duration);
        if (hasGravity) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
