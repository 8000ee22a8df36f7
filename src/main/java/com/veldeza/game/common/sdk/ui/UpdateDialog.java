/*
 * Presents an update notice from a CommonUpdateBean and either opens an app-store page or
 * downloads the package into the external directory under a fixed file name, then compares its MD5
 * with the bean's sign before installing. The app ID read from SPUtils at construction decides
 * between those two paths. initView also hashes any package already on disk, so a matching file
 * shows the install controls at once. Download results go through a Handler that either reveals
 * the install controls or opens a retry prompt, and an isUpdate value of 1 hides the later and
 * continue buttons.
 */
package com.veldeza.game.common.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.okhttp.DownloadFileCallback;
import cn.kkk.tools.okhttp.OkHttpUtil;

import com.veldeza.game.common.sdk.callback.CompleteCallback;
import com.veldeza.game.common.sdk.entity.CommonUpdateBean;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.common.sdk.util.ManifestMetaData;
import com.veldeza.game.common.sdk.util.ResourceUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class UpdateDialog extends Dialog {
    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private Button laterButton;
    private Button updateButton;
    private View updateDivider;
    private View installDivider;
    private Button continueButton;
    private Button installButton;
    private LinearLayout layoutButtons;
    private LinearLayout installLayout;
    private LinearLayout progressLayout;
    /**
     * Notified after the continue or later button has dismissed the dialog; it is not called on
     * other exits.
     */
    private CompleteCallback dismissListener;
    private CommonProgressBar progressBar;

    private CommonUpdateBean updateBean;
    /**
     * An empty value sends the update button down the download path; any other value opens the
     * store page instead.
     */
    private String appId;
    /**
     * The directory and fixed name together form the one path used by the download, the startup
     * hash check and the install button.
     */
    private String saveDir;
    private String apkName;

    /**
     * 处理安装包下载结果
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Success reveals the install controls; the install button still re-hashes the
                    // file before installing.
                    installLayout.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    // Failure opens a TipsDialog whose retry action calls downloadUpdate again.
                    showTips("提示", "文件下载失败，请检查是否连接WIFI下载，检查后请点击重试！");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 退出应用时间
     */
    private long lastBackTime = 0;

    /**
     * @param context {@link Activity}
     * @param bean    更新包描述信息
     */
    public UpdateDialog(Activity context, CommonUpdateBean bean) {
        super(context);
        this.activity = context;
        this.updateBean = bean;

        getConfigValue(context, "CONSOLE_GAME_CHANNEL_NAME");
        appId = (String) SPUtils.get(context, "common_app_id_key", "");
        saveDir = DeviceHelper.getExternalDir(activity);
        apkName = "GameUpdate.apk";

        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second press within 2000 ms ends the process; for example presses at 10000 and 11500
        // ms quit, while a press at 12500 ms after 10000 shows the toast again and restarts the
        // window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                ToastUtils.makeText(activity, "再按一次退出游戏。", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            // Consuming the back event keeps the dialog's default cancel from running, so back
            // never just closes it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化下载页面
     */
    private void initView() {
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = ResourceUtils.getResourceId(activity, "layout", "console_game_common_update_dialog");
        View view = LayoutInflater.from(activity).inflate(layoutId, null);

        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8));
        }

        setContentView(view);


        progressBar = findViewById(ResourceUtils.getResourceId(activity, "id", "progressbar"));

        layoutButtons = findViewById(ResourceUtils.getResourceId(activity, "id", "ll_btn"));
        installLayout = findViewById(ResourceUtils.getResourceId(activity, "id", "ll_install"));
        progressLayout = findViewById(ResourceUtils.getResourceId(activity, "id", "ll_progress"));

        titleView = findViewById(ResourceUtils.getResourceId(activity, "id", "tv_title"));
        contentView = findViewById(ResourceUtils.getResourceId(activity, "id", "tv_content"));
        updateButton = findViewById(ResourceUtils.getResourceId(activity, "id", "btn_update"));
        updateDivider = findViewById(ResourceUtils.getResourceId(activity, "id", "view_update_middle_line"));
        installDivider = findViewById(ResourceUtils.getResourceId(activity, "id", "view_install_middle_line"));

        continueButton = findViewById(ResourceUtils.getResourceId(activity, "id", "btn_continue"));


        installButton = findViewById(ResourceUtils.getResourceId(activity, "id", "btn_install"));
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hash is recomputed at click time, so a file changed since the download is
                // still caught before installation.
                String apkSign = updateBean.getSign().toLowerCase();
                String localSign = computeMd5(new File(
                                saveDir + File.separator + apkName))
                        .toLowerCase();
                LogUtils.d("线上签名：" + apkSign);
                LogUtils.d("本地签名：" + localSign);
                // Both hashes are lowercased first, so a sign sent in uppercase hex still matches
                // the lowercase output of toHexString.
                if (apkSign.equals(localSign)) {
                    AppUtils.installPackage(getContext(), new File(saveDir + File.separator + apkName));
                } else {
                    ToastUtils.makeText(activity, "包体损坏，无法安装，请退出重试!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTapTap();
            }
        });

        laterButton = findViewById(ResourceUtils.getResourceId(activity, "id", "btn_later"));

        int isUpdate = updateBean.getIsUpdate();
        // Forced update: hiding the later and continue buttons and their dividers removes both
        // paths that dismiss the dialog and call dismissListener.
        if (isUpdate == 1) {//强制更新
            laterButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            updateDivider.setVisibility(View.GONE);
            installDivider.setVisibility(View.GONE);
        } else {
            laterButton.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.VISIBLE);
            updateDivider.setVisibility(View.VISIBLE);
            installDivider.setVisibility(View.VISIBLE);
        }

        // Continue and later behave identically: both dismiss and then notify the listener if one
        // is set.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onComplete();
                }
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onComplete();
                }
            }
        });

        titleView.setText(" · " + updateBean.getTitle() + " · ");
        contentView.setText(updateBean.getContent());

        // Startup check for a package left by an earlier download; computeMd5 returns null when no
        // file exists at the path.
        String apkSign = updateBean.getSign().toLowerCase();
        String localSign = computeMd5(new File(
                saveDir + File.separator + apkName));
        // When either hash is empty, neither layout's visibility is changed, so the layout's own
        // defaults decide what shows.
        if (!TextUtils.isEmpty(localSign) && !TextUtils.isEmpty(apkSign)) {
            if (apkSign.equals(localSign.toLowerCase())) {
                installLayout.setVisibility(View.VISIBLE);
                layoutButtons.setVisibility(View.GONE);
            } else {
                installLayout.setVisibility(View.GONE);
                layoutButtons.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 打开TapTap应用
     */
    private void openTapTap() {
        // A non-empty app ID means the update is taken from the store page rather than downloaded
        // by this dialog.
        if (!TextUtils.isEmpty(appId)) {
            String url;
            if (isTapTapInstalled()) {
                // When the store app is present, the URI carries this app's package name and the
                // stored app ID so the store can open the matching page.
                url = "taptap://taptap.com/app?"
                        + "identifier=" + AppUtils.getPackageName(activity)
                        + "&app_id=" + appId
                        + "&tab_name=review" + "&source=outer";
            } else {
                // Without the store app, a web page is opened instead and a toast asks the user to
                // install the store app.
                url = "https://www.taptap.com/mobile";
                ToastUtils.makeText(activity, "检测到手机没有安装TapTap应用，请下载进行安装!", Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);

            activity.startActivity(intent);
        } else {
            // Download path: the description and buttons are hidden and the progress bar shown
            // before the download starts.
            contentView.setVisibility(View.GONE);
            layoutButtons.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            downloadUpdate();
        }
    }

    /**
     * 验证手机上是否安装TapTap应用
     *
     * @return true:安装; false:未安装
     */
    private boolean isTapTapInstalled() {
        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which leaves info
            // null and yields false.
            info = activity.getPackageManager().getPackageInfo("com.taptap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * 下载远程安装包
     */
    private void downloadUpdate() {
        LogUtils.d("存储目录：" + saveDir);
        // The download runs asynchronously into saveDir under apkName, the same path later hashed
        // by the install button.
        OkHttpUtil.downloadAsynFile(updateBean.getUrl(), saveDir, apkName, new DownloadFileCallback() {
            @Override
            public void onDownloadFailed(final Exception e) {
                LogUtils.e(e);
                // Results are posted to the handler instead of touching the install layout or
                // opening a dialog from inside the callback.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloadStart(final long fileSize) {
                LogUtils.d("onDownloadStart  fileSize = " + fileSize);
            }

            @Override
            public void onDownloadSuccess(final File file) {
                LogUtils.d("onDownloadSuccess  = " + file.getName());
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloading(final int progress) {
                LogUtils.d("onDownloading  progress= " + progress);
                // Progress values go straight to the progress bar as they arrive, without passing
                // through the handler.
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * 弹出提示Dialog
     */
    private void showTips(String title, String content) {
        // Retry closes the prompt and restarts the download into the same directory and file name.
        final TipsDialog tipsDialog = new TipsDialog(activity, title, content);
        tipsDialog.setTryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                downloadUpdate();
            }
        });
        tipsDialog.show();
    }

    public void setDismissListener(CompleteCallback listener) {
        this.dismissListener = listener;
    }

    /**
     * Looks up the key in the config file's JSON first and falls back to the manifest meta-data
     * only when that value is empty.
     */
    private String getConfigValue(Context context, String key) {
        JSONObject configObj = DeviceHelper.loadConfigIni(context);
        String value = configObj.optString(key);
        if (TextUtils.isEmpty(value)) {
            value = ManifestMetaData.getMetaString(context, key);
        }

        return value;
    }

    /**
     * Returns null both when the path is not a regular file and when reading or hashing throws, so
     * callers get null rather than an exception.
     */
    private String computeMd5(File file) {
        String value = null;
        if (file.isFile()) {
            try {
                byte[] cache = new byte[1024];
                int length;
                MessageDigest digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                // The file is read in chunks of 1024 bytes, and only the bytes actually read in
                // each pass are fed to the digest.
                while ((length = in.read(cache, 0, cache.length)) != -1) {
                    digest.update(cache, 0, length);
                }
                in.close();
                value = toHexString(digest.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /* 字节码转换成16进制字符串 */
    private static String toHexString(byte[] bytes) {
        String str = null;
        StringBuilder sb = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff stops sign extension; byte -16 becomes 240 and gives f0
                // instead of fffffff0.
                String hex = Integer.toHexString(bytes[i] & 0xff);
                // Single-digit values get a leading zero, so byte 0x0a gives 0a and every byte
                // adds exactly two characters.
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            // An MD5 digest of 16 bytes yields 32 lowercase hex characters; null or empty input
            // yields null.
            str = sb.toString();
        }
        return str;
    }
}
