/*
 * Shows one ongoing download notification built from a custom RemoteViews layout and keeps it
 * current. The constructor builds and posts it. setLogo, setAppName and updateProgress each change
 * the shared remoteViews and post the same notification again under id 1, which replaces the one
 * shown, and cancelNotification removes it. setTotalSize must come before updateProgress, since
 * progress is measured against it.
 */
package com.veldeza.game.common.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RemoteViews;

import cn.kkk.tools.bitmap.BitmapCacheManager;

import java.util.UUID;

/**
 * 下载通知管理
 */
public class DownloadNotifier {

    private int totalSize;
    private Context context;
    private Notification notification;
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;

    public DownloadNotifier(Context context) {
        this.context = context;
        createNotification();
    }

    /**
     * 设置游戏图标
     */
    public void setLogo(String logoUrl) {
        ImageView view = new ImageView(context);
        new BitmapCacheManager(context).loadImage(view, logoUrl);
        // The drawable is there at once only when the logo is already cached; else the notice
        // keeps its default logo.
        if (view.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            remoteViews.setImageViewBitmap(ResourceUtils.getResourceId(context, "id", "iv_logo"), bitmap);
        }
        notificationManager.notify(1, notification);
    }

    /**
     * 设置游戏名
     */
    public void setAppName(String appName) {
        remoteViews.setTextViewText(ResourceUtils.getResourceId(context, "id", "tv_name"), appName);
        notificationManager.notify(1, notification);
    }

    /**
     * 创建通知
     */
    public void createNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // From Android 8 a notification needs a channel. Its id is the package name, its visible
        // name is five random UUID characters, and low importance keeps it from making sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(),
                    UUID.randomUUID().toString().substring(0, 5), NotificationManager.IMPORTANCE_LOW);
            builder.setChannelId(context.getPackageName());
            notificationManager.createNotificationChannel(channel);
        }
        // Only the first post alerts, so the frequent progress updates do not sound or pop up
        // again.
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);
        builder.setSmallIcon(ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_logo_kkk"));
        remoteViews = new RemoteViews(context.getPackageName(), ResourceUtils.getResourceId(context, "layout", "kkk_download_notification"));
        remoteViews.setProgressBar(ResourceUtils.getResourceId(context, "id", "progressbar"), 100, 0, false);
        remoteViews.setTextViewText(ResourceUtils.getResourceId(context, "id", "tv_message"), "下载中...");
        remoteViews.setImageViewResource(ResourceUtils.getResourceId(context, "id", "iv_logo"), ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_logo_kkk"));
        builder.setContent(remoteViews);
        builder.setTicker("开始下载...");
        notification = builder.build();
        // FLAG_NO_CLEAR together with setOngoing keeps the user from dismissing it;
        // cancelNotification removes it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(1, notification);
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        notificationManager.cancel(1);
    }


    private int bytesToKb(long bytes) {
        // bytes / 1024 is long division and already truncated, so 1536 bytes gives 1.
        return Math.round(bytes / 1024);
    }

    private float bytesToMb(long bytes) {
        float mb = (float) bytes / (1024 * 1024);
        // Rounds to two decimals, so 1572864 bytes gives 1.5.
        return (float) Math.round(mb * 100) / 100;
    }

    /**
     * Picks the unit by size: 512 shows as "512b", 512000 as "500k", and 1048576 as "1.0M".
     */
    private String formatSize(long size) {
        if (size >= 1024 * 1024) {
            return bytesToMb(size) + "M";
        } else if (size >= 1024) {
            return bytesToKb(size) + "k";
        } else {
            return size + "b";
        }
    }

    /**
     * 更新当前下载进度
     */
    public void updateProgress(long currentSize) {
        remoteViews.setTextViewText(ResourceUtils.getResourceId(context, "id", "tv_size"), formatSize(currentSize) + "/" + formatSize(getTotalSize()));
        // Percent of totalSize, rounded: 512000 of 1048576 bytes is 48.8, shown as 49% next to
        // "500k/1.0M".
        int progress = Math.round((float) currentSize / getTotalSize() * 100);
        remoteViews.setTextViewText(ResourceUtils.getResourceId(context, "id", "tv_progress"), progress + "%");
        remoteViews.setProgressBar(ResourceUtils.getResourceId(context, "id", "progressbar"), 100, progress, false);
        notificationManager.notify(1, notification);
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
