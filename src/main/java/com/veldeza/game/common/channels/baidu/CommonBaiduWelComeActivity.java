/*
 * Splash screen that first requests every permission the app declares, then calls the server init
 * request, reads the app id and key from its package_cfg, and initializes the Baidu game SDK in
 * the current screen orientation. When the SDK reports success, the server reply is stored in
 * BaiduConfigHolder, the package's ".MAIN" activity is started and this activity finishes. A
 * server error, a bad reply or an SDK error shows a retry dialog that reruns initSdk from the
 * server request. A permission denial shows a dialog that reruns applyPermissions. The callbacks
 * share the activity and sdkConfig fields.
 */
package com.veldeza.game.common.channels.baidu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.permission.PermissionGrantedListener;
import cn.kkk.tools.permission.PermissionsGrantActivity;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.veldeza.game.common.channels.baidu.config.BaiduConfigHolder;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.request.InitRequest;
import com.veldeza.game.common.sdk.ui.TipsDialog;
import com.veldeza.game.common.sdk.util.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonBaiduWelComeActivity extends Activity {
    /**
     * Holds this instance so the anonymous callbacks can pass it as the Context.
     */
    private Activity activity;
    /**
     * Server reply as JSON text, set before the SDK init and handed to BaiduConfigHolder only when
     * that init returns code 0.
     */
    private String sdkConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in ActivityStack, the stack that finishAllActivities acts on
        // after a successful init.
        ActivityStack.addActivity(this);
        activity = this;
        // Permissions come first; initSdk is reached only from the permission callback.
        applyPermissions();
    }

    private void initSdk() {
        InitRequest request = new InitRequest();
        request.sendEncryptedRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("初始化失败code = " + code + ",message = " + message);
                showRetryDialog("提示", "融合服务器初始化接口：" + message);
            }
            
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("初始化结果 code = " + code + ",message = " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    // Re-serializing the parsed object keeps only valid JSON text for the later
                    // config hand-off.
                    sdkConfig = json.toString();
                    JSONObject packageCfg = json.getJSONObject("package_cfg");
                    int app_id = packageCfg.getInt("app_id");
                    String appKey = packageCfg.getString("app_key");
                    /**
                     *  获取当前屏幕方向
                     */
                    int direction = getResources().getConfiguration().orientation;
                    BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
                    mBDGameSDKSetting.setAppKey(appKey);
                    mBDGameSDKSetting.setAppID(app_id);
                    // Any orientation other than portrait, including an undefined one, is passed
                    // to the SDK as LANDSCAPE.
                    if (direction == Configuration.ORIENTATION_PORTRAIT) {
                        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
                    } else {
                        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
                    }
                    BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
                        @Override
                        public void onResponse(int code, String msg, Void extra) {
                            LogUtils.d("百度SDK初始化结果: code: " + code + "\tresult: " + msg);
                            // Only code 0 counts as success; any other code offers a retry of the
                            // whole sequence, including the server request.
                            if (code == 0) {
                                BaiduConfigHolder.getInstance().setConfig(sdkConfig);
                                // The main screen is reached by an implicit intent whose action is
                                // the package name plus ".MAIN", for example
                                // "com.example.game.MAIN".
                                String mainAction = getPackageName() + ".MAIN";
                                Intent intent = new Intent(mainAction);
                                startActivity(intent);
                                // The new activity is started before this one finishes and
                                // ActivityStack.finishAllActivities is called.
                                CommonBaiduWelComeActivity.this.finish();
                                ActivityStack.finishAllActivities();
                            } else {
                                //初始化失败，弹出重试提示框
                                showRetryDialog("提示", "百度SDK初始化失败：code = " + code + "，message = " + msg);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A malformed reply or missing package_cfg, app_id or app_key offers a retry
                    // of the server init.
                    LogUtils.e(e);
                    showRetryDialog("提示", "融合服务器初始化接口数据异常，请联系技术人员!");
                }
            }
        });
    }

    /**
     * 初始化失败重试
     *
     * @param title 弹窗标题
     * @param text  弹窗内容
     */
    private void showRetryDialog(String title, String text) {
        // Declared final so the click listener can dismiss this same dialog.
        final TipsDialog dialog = new TipsDialog(activity, title, text);
        dialog.setTryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A retry always restarts from the server request, even when only the Baidu SDK
                // step failed.
                initSdk();
            }
        });
        dialog.show();
    }

    private void applyPermissions() {
        try {
            // The flag is written on each call, so permission retries write it again.
            SPUtils.put(this, "common_has_flash", true);
            // requestedPermissions is null when the manifest declares none, so an empty array is
            // passed in that case.
            String[] permissions = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            PermissionsGrantActivity.grantPermissions(this, permissions != null ? permissions : new String[0], new PermissionGrantedListener() {
                @Override
                public void onPermissionsResult(String[] granted, String[] denied) {
                    // Init starts only after every permission is granted; a denial asks again
                    // from the dialog's retry button.
                    if (denied == null || denied.length == 0) {
                        initSdk();
                    } else {
                        final TipsDialog dialog = new TipsDialog(activity, "权限申请", "您禁止了部分必要权限，无法进入游戏，需要打开权限才能继续游戏！");
                        dialog.setTryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                applyPermissions();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only logged; no init or dialog follows, so the flow stops
            // here.
            LogUtils.e(e);
        }
    }
}
