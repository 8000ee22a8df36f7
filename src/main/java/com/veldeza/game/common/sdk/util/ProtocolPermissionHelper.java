/*
 * Gates startup on acceptance of the user protocol and privacy policy, then on an optional
 * runtime-permission prompt, and also serves feature permission requests. checkProtocol fetches
 * the document data, compares its versions with those stored in SPUtils, and either shows the
 * dialog through PrivacyDialogTask or finishes at once; acceptance runs through
 * PrivacyAgreeListener into requestAutoPermissions, which ends in OnFinishedListener.onDone.
 * checkPermission drives PermissionDialogTask for a caller's permissions. Static fields carry
 * fetched document data and flags between these classes, and openPermissionSettings picks a device
 * settings screen after a denial.
 */
package com.veldeza.game.common.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.permission.PermissionGrantedListener;
import cn.kkk.tools.permission.PermissionsGrantActivity;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.core.CommonPermissionCallBack;
import com.veldeza.game.common.sdk.core.CommonSDKManager;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.request.ApiRequest;
import com.veldeza.game.common.sdk.request.DocumentRequest;
import com.veldeza.game.common.sdk.ui.PermissionDescDialog;
import com.veldeza.game.common.sdk.ui.TipsDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户协议和隐私政策、权限处理
 */
public class ProtocolPermissionHelper {
    /**
     * Makes APP_LAUNCH upload once per process, so retries through showAgreementDialog do not send
     * it again.
     */
    private static boolean appLaunchReported = false;
    /**
     * Filled from the latest successful document response; summary is the text handed to the
     * protocol dialog.
     */
    public static String summary;
    public static String protocolUrl;
    public static String privacyUrl;

    /**
     * Server versions from the latest response, kept here until PrivacyAgreeListener persists them
     * on acceptance.
     */
    static String protocolVersion;
    static String privacyVersion;
    /**
     * Set true when the protocol is accepted or the dialog is skipped; nothing here resets it.
     */
    public static boolean initialized;

    /**
     * Marks the end of the startup flow, whether permissions were granted, refused or not asked
     * for.
     */
    public interface OnFinishedListener {
        void onDone();
    }

    /**
     * Fetches the document data and decides whether the user must accept it. A request or parse
     * failure shows a retry dialog that calls this method again with the same listener, so
     * listener.onDone is reached only through the skip branch or the acceptance path.
     */
    public static void checkProtocol(final Activity activity, final OnFinishedListener listener) {

        Log.v(LogUtils.TAG, "handleProtocol");
        //上报应用启动
        if (!appLaunchReported) {
            appLaunchReported = true;
            CommonSDKManager.newInstance().eventUpload(activity, "APP_LAUNCH");
        }
        final DocumentRequest request = new DocumentRequest();
        request.sendEncryptedRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                Log.e(LogUtils.TAG, "获取用户协议和隐私政策失败 code = " + code + ",message = " + message);
                showAgreementDialog(activity, "获取用户协议和隐私政策失败，请检查网络是否正常", listener);
            }

            @Override
            public void onSuccess(String code, String message) {
                Log.e(LogUtils.TAG, " code = " + code + ",message = " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    summary = jsonObject.optString("summary");
                    protocolUrl = jsonObject.optString("protocol");
                    privacyUrl = jsonObject.optString("privacy");
                    // A missing key counts as true, so the dialog is suppressed only when the
                    // server sends false.
                    boolean privacySwitch = jsonObject.optBoolean("privacy_switch", true);
                    protocolVersion = jsonObject.optString("protocol_version");
                    privacyVersion = jsonObject.optString("privacy_version");

                    // Versions accepted earlier, as written by PrivacyAgreeListener.
                    String localProtocolVersion = (String) SPUtils.get(activity, "common_protocol_version", "");
                    String localPrivacyVersion = (String) SPUtils.get(activity, "common_private_version", "");

                    Log.v(LogUtils.TAG, "localProtocolVersion=" + localProtocolVersion + ", localPrivacyVersion=" + localPrivacyVersion);
                    // The dialog appears when either version differs from the stored one.
                    if (privacySwitch && ((!TextUtils.equals(protocolVersion, localProtocolVersion)) || (!TextUtils.equals(privacyVersion, localPrivacyVersion)))) {

                        Log.v(LogUtils.TAG, "用户协议和隐私政策弹框");
                        // Passes summary, not protocolUrl, as the dialog content.
                        showProtocolDialog(activity, summary, listener);

                    } else {
                        Log.v(LogUtils.TAG, "跳过用户协议和隐私政策弹框");
                        // Same startup steps PrivacyAgreeListener runs on acceptance, but without
                        // storing versions or prompting for permissions.
                        initialized = true;
                        CommonSubject.newInstance().applicationOncreate(activity.getApplication());
                        ApiRequest.setCollectDeviceInfoEnabled(true);
                        if (listener != null) {
                            listener.onDone();
                        }
                    }

                } catch (Exception e) {
                    Log.e(LogUtils.TAG, "解析用户协议和隐私政策异常：" + e.getMessage());
                    e.printStackTrace();
                    showAgreementDialog(activity, "解析用户协议和隐私政策数据异常，无法进入游戏", listener);
                }
            }
        });
    }

    /**
     * Shows a tips dialog whose retry button dismisses it and restarts checkProtocol.
     */
    private static void showAgreementDialog(final Activity activity, String msg, final OnFinishedListener listener) {

        final TipsDialog dialog = new TipsDialog(activity, "提示", msg);
        dialog.setTryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkProtocol(activity, listener);
            }
        });
        dialog.show();
    }

    private static void showProtocolDialog(final Activity activity, final String url, final OnFinishedListener listener) {
        Log.v(LogUtils.TAG, "showProtocolDialog");
        // runOnUiThread lets this be called from the request callback whatever thread that
        // callback uses.
        activity.runOnUiThread(new PrivacyDialogTask(activity,url,listener));
    }

    /**
     * Requests feature permissions behind an explanation dialog. It returns with no callback when
     * activity is null, permissions are empty, or no description is found, and reports all as
     * granted without a dialog when they already are.
     */
    public static void checkPermission(final Activity activity, final String[] permissions, String desc, final CommonPermissionCallBack callback) {
        if (activity == null) {
            Log.e(LogUtils.TAG, "checkPermission -> activity=null");
            return;
        }

        if (permissions == null || permissions.length <= 0) {
            Log.e(LogUtils.TAG, "checkPermission -> permissions为空");
            return;
        }

        if (PermissionsGrantActivity.checkAllPermissionsGranted(activity, permissions)) {
            if (callback != null) {
                callback.checkPermissionResult(permissions, null);
            }
            return;
        }

        // Only permissions[0] picks the default text; e.g. {CAMERA, RECORD_AUDIO} with no desc
        // gets the camera text.
        if (TextUtils.isEmpty(desc)) {
            switch (permissions[0]) {
                case Manifest.permission.CAMERA:
                    desc = "请求权限：摄像头、相册。将为您提供拍摄功能，在游戏内进行图片上传。";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    desc = "请求权限：麦克风。将为您提供游戏内语音聊天和频道语音功能。";
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    desc = "请求权限：地理位置信息。用于在朋友圈功能中显示您的位置，便于您匹配附近玩家互动交流。";
                    break;

                default:
                    // Clearing desc makes the next check reject permissions that have no built-in
                    // text.
                    desc = null;
                    break;
            }
        }

        if (TextUtils.isEmpty(desc)) {
            Log.e(LogUtils.TAG, "checkPermission -> SDK没有" + permissions[0] + "权限说明，请传递desc值");
            return;
        }

        // The dialog and all later result handling run through PermissionDialogTask on the UI
        // thread.
        activity.runOnUiThread(new PermissionDialogTask(activity, desc, callback, permissions));
    }

    /**
     * Chooses a settings screen by the exact, case-sensitive Build.MANUFACTURER string; any value
     * not listed goes straight to the app details screen. Most branches fall back to that screen
     * when their own target cannot be started.
     */
    public static void openPermissionSettings(Context context) {
        switch (Build.MANUFACTURER) {
            case "HUAWEI":
                openHuaweiPermissions(context);
                break;

            case "vivo":
                openVivoPermissions(context);
                break;

            case "OPPO":
                openOppoSafeCenter(context);
                break;

            case "Coolpad":
                openYulongSecurity(context);
                break;

            case "Meizu":
                openMeizuSecurity(context);
                break;

            case "Xiaomi":
                openXiaomiPermissions(context);
                break;

            case "samsung":
                openSamsungSettings(context);
                break;

            case "Sony":
                openSonyCta(context);
                break;

            case "LG":
                openSettingsActivity(context);
                break;

            default:
                openAppSettings(context);
                break;
        }
    }

    private static void openHuaweiPermissions(Context context) {
        try {
            // The action is the app's package name; the explicit component decides which activity
            // starts.
            Intent intent = new Intent(context.getPackageName());
            // NEW_TASK allows starting from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as a missing component, falls back to the app details screen.
            openAppSettings(context);
        }
    }

    private static void openVivoPermissions(Context context) {
        // Launches that package's first launcher activity through openManufacturerApp.
        openManufacturerApp(context, "com.bairenkeji.icaller");
    }

    private static void openOppoSafeCenter(Context context) {
        openManufacturerApp(context, "com.coloros.safecenter");
    }

    private static void openYulongSecurity(Context context) {
        openManufacturerApp(context, "com.yulong.android.security:remote");
    }

    private static void openMeizuSecurity(Context context) {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", context.getPackageName());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppSettings(context);
        }
    }

    private static void openXiaomiPermissions(Context context) {
        try {
            String rom = getMiuiVersion(context);
            Intent intent = new Intent();
            // V8 and V9 use PermissionsEditorActivity, V6 and V7 AppPermissionsEditorActivity; any
            // other value, including null from getMiuiVersion, opens app details instead.
            if ("V8".equals(rom) || "V9".equals(rom)) {
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else if ("V6".equals(rom) || "V7".equals(rom)) {
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else {
                openAppSettings(context);
                return;
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppSettings(context);
        }
    }

    /**
     * Runs getprop for the named property and returns the first output line, or null on an
     * IOException; readLine also gives null when there is no output.
     */
    private static String getMiuiVersion(Context context) {
        String line;
        String propName = "ro.miui.ui.version.name";
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    private static void openSamsungSettings(Context context) {
        // Goes straight to the app details screen.
        openAppSettings(context);
    }

    private static void openSonyCta(Context context) {
        try {
            Intent intent = new Intent(context.getPackageName());
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception falls back to the app details screen.
            openAppSettings(context);
        }
    }

    private static void openSettingsActivity(Context context) {
        try {
            Intent intent = new Intent(context.getPackageName());
            ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception falls back to the app details screen.
            openAppSettings(context);
        }
    }

    /**
     * Last fallback for the other openers: opens this app's details page in system Settings
     * through a package: URI and swallows any failure, since nothing further is tried.
     */
    private static void openAppSettings(final Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the first launcher activity of the given package. getPackageInfo throws when the
     * package is absent and next() throws on an empty list; both land in the catch and open app
     * details instead.
     */
    private static void openManufacturerApp(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (null != info) {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                final ResolveInfo mApp;
                intent.setPackage(info.packageName);
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
                Iterator<ResolveInfo> iterator = infos.iterator();
                mApp = iterator.next();
                if (mApp != null) {
                    String pkg = mApp.activityInfo.packageName;
                    String cls = mApp.activityInfo.name;
                    ComponentName componentName = new ComponentName(pkg, cls);
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setComponent(componentName);
                    context.startActivity(launchIntent);
                }
            }
        } catch (Exception e) {
            openAppSettings(context);
        }
    }

    /**
     * Non-cancelable dialog whose single button opens permission settings; it reports nothing
     * back, so callers invoke their own callback, as PermissionAgreeListener does right after
     * showing it.
     */
    public static void showPermissionDeniedDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("设置权限");
        builder.setCancelable(false);
        builder.setMessage("权限被拒绝，可能影响功能使用，请前往手机设置后，在权限内开启");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPermissionSettings(context);
            }
        });
        builder.show();
    }

    /**
     * Prompts at most once per 48 hours for phone state and external storage. Each branch calls
     * listener.onDone: when the interval has not passed, when all three are already granted, on
     * disagree, after the system result, and when the request throws.
     */
    static void requestAutoPermissions(final Activity activity, final OnFinishedListener listener) {
        Log.v(LogUtils.TAG, "handlePermissions");

        // The default of 0 lets a first run pass the interval check.
        long lastAutoPermissionsTime = (long) SPUtils.get(activity, "common_last_auto_permissions_time", 0L);
        // 1000*60*60*48 = 172,800,000 ms, well within int range. Example: a prompt 47 hours ago
        // gives a smaller difference, so this run skips; one 49 hours ago proceeds.
        if (System.currentTimeMillis()-lastAutoPermissionsTime <= 1000 * 60 * 60 * 48) {
            Log.v(LogUtils.TAG, "自动申请权限间隔小于48小时，不可以自动申请");
            if (listener != null) {
                listener.onDone();
            }
            return;
        }

        final String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Already granted permissions end the flow without updating the stored time.
        if (PermissionsGrantActivity.checkAllPermissionsGranted(activity, permissions)) {
            Log.v(LogUtils.TAG, "已授权自动申请的电话和读写外储");
            if (listener != null) {
                listener.onDone();
            }
            return;
        }

        Log.v(LogUtils.TAG, "自动申请权限间隔大于48小时，且并未授权，可再次自动申请");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionDescDialog.showDialog(activity, "请求权限提示", "我们将请求以下权限，为您提供服务  <br><br>1.设备IMEI权限：将用于标识您使用的设备，用于防止异常登录和账号找回，以保障您的账号安全<br>2.存储权限：将用于储存和恢复游戏数据", "不同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons store the time, so either answer starts a new 48-hour wait.
                        SPUtils.put(activity, "common_last_auto_permissions_time", System.currentTimeMillis());
                        Log.v(LogUtils.TAG, "不同意自动申请电话和读写外储权限说明");
                        if (listener != null) {
                            listener.onDone();
                        }
                    }
                }, "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.put(activity, "common_last_auto_permissions_time", System.currentTimeMillis());
                        Log.v(LogUtils.TAG, "同意自动申请电话和读写外储权限说明");

                        try {
                            PermissionsGrantActivity.grantPermissions(activity, permissions, new PermissionGrantedListener() {

                                @Override
                                public void onPermissionsResult(String[] grantedPermissions, String[] deniedPermission) {
                                    if (grantedPermissions != null && grantedPermissions.length > 0) {
                                        for (int i = 0; i < grantedPermissions.length; i++) {
                                            Log.v(LogUtils.TAG, "已授权自动申请的" + grantedPermissions[i]);
                                        }
                                    }

                                    if (deniedPermission != null && deniedPermission.length > 0) {
                                        for (int j = 0; j < deniedPermission.length; j++) {
                                            Log.v(LogUtils.TAG, "拒绝授权自动申请的" + deniedPermission[j]);
                                            // Same denial flag as PermissionResultListener, so a
                                            // later checkPermission for this permission sees it.
                                            SPUtils.put(activity, deniedPermission[j], true);
                                        }
                                    }

                                    if (listener != null) {
                                        listener.onDone();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.v(LogUtils.TAG, "自动申请的电话和读写外储授权异常");
                            // onDone still runs when the request throws, so startup does not stall
                            // here.
                            if (listener != null) {
                                listener.onDone();
                            }
                        }
                    }
                });
            }
        });
    }
}
