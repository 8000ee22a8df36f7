/*
 * Runs an SDK's real-name verification, permission requests and privacy-consent steps through
 * dialogs and callbacks. checkRealName sends a request, and RealNameCheckCallback parses the reply
 * into a status. Depending on that status it either reports straight to the caller's
 * IndulgenceCallback or shows a tip dialog whose listener reports later. A retry reopens the
 * real-name entry dialog, and IndulgenceResultCallback routes that dialog's outcome the same way.
 * Three Runnable tasks show an explanation or protocol dialog, then request permissions, storing
 * each denied permission name as a true flag in shared preferences so later requests can detect
 * earlier refusals.
 */
package com.veldeza.game.common.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.permission.PermissionGrantedListener;
import cn.kkk.tools.permission.PermissionsGrantActivity;

import com.veldeza.game.common.sdk.callback.IndulgenceCallback;
import com.veldeza.game.common.sdk.callback.IndulgenceQueryCallback;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.core.CommonPermissionCallBack;
import com.veldeza.game.common.sdk.core.CommonSDKManager;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.request.ApiRequest;
import com.veldeza.game.common.sdk.request.RealCheckRequest;
import com.veldeza.game.common.sdk.ui.PermissionDescDialog;
import com.veldeza.game.common.sdk.ui.ProtocolDialog;
import com.veldeza.game.common.sdk.ui.RealNameDialog2;
import com.veldeza.game.common.sdk.ui.RealNameTipDialog;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.kkk.ui.RealNameDialog;

import org.json.JSONObject;

public class AuthFlow {

    /**
     * Signals the end of a consent or permission step; requestPermissions and
     * PermissionExplainTask call it after refusal and after a grant result alike, and
     * PermissionExplainTask also calls it when the grant call throws.
     */
    public interface ContinueCallback {
        void onComplete();
    }

    static void showRealNameDialog(Activity activity, IndulgenceCallback callback) {
        // Wrapping the caller's callback in IndulgenceResultCallback means a manually entered
        // identity can still lead to the status 2 or 3 tip dialogs before the caller hears the
        // result.
        RealNameDialog2.showDialog(activity, new IndulgenceResultCallback(activity, callback));
    }

    static void showPermissionDenied(Activity activity) {
        ProtocolPermissionHelper.showPermissionDeniedDialog(activity);
    }

    static String getProtocolVersion() {
        return ProtocolPermissionHelper.protocolVersion;
    }

    static String getPrivacyVersion() {
        return ProtocolPermissionHelper.privacyVersion;
    }

    static void requestPermissions(Activity activity, final ContinueCallback continueCallback) {
        ProtocolPermissionHelper.requestAutoPermissions(activity, new ProtocolPermissionHelper.OnFinishedListener() {
            @Override
            public void onDone() {
                // continueCallback may be null; the helper's finish is then simply dropped.
                if (continueCallback != null) {
                    continueCallback.onComplete();
                }
            }
        });
    }

    static void exitApp(Context context) {
        // All activities tracked by ActivityStack are finished before the process kills itself;
        // the context argument is not used.
        ActivityStack.finishAllActivities();
        Process.killProcess(Process.myPid());
    }

    /**
     * userId is the channel user id and uuid the common user id; the request carries both when it
     * goes out.
     */
    public static void checkRealName(Activity activity, int mode, boolean showTip, String userId, String uuid, IndulgenceCallback callback) {
        // With a null activity no request is sent and the callback is never invoked.
        if (activity != null) {
            RealCheckRequest request = new RealCheckRequest();
            request.setUserId(userId);
            request.setUuid(uuid);
            // mode and showTip only affect what is shown: mode 1 toasts and mode 2 shows the
            // verified name and id card, both for status 1 only; showTip only matters for status
            // 2.
            request.sendEncryptedRequest(activity, new RealNameCheckCallback(activity, callback, mode, showTip));
        }
    }

    /**
     * Carries checkRealName's arguments to the point where the server reply arrives, so the reply
     * can pick a dialog and report to the same callback.
     */
    static final class RealNameCheckCallback implements ResultCallback2 {

        final Activity activity;

        final IndulgenceCallback callback;

        final int mode;

        final boolean showTip;

        RealNameCheckCallback(Activity activity, IndulgenceCallback callback, int mode, boolean showTip) {
            this.activity = activity;
            this.callback = callback;
            this.mode = mode;
            this.showTip = showTip;
        }

        @Override
        public void onFail(String code, String message) {
            LogUtils.d("CommonZxbRealCheckRequest onFail. code = " + code + ",message = " + message);
            // The error code is only logged; the caller receives the server message behind a fixed
            // prefix.
            if (this.callback != null) {
                this.callback.onIndulgenceError("融合服务器中宣部实名认证查询接口：" + message);
            }

        }

        @Override
        public void onSuccess(String code, String message) {
            LogUtils.d("CommonZxbRealCheckRequest onSuccess. code = " + code + ",message = " + message);

            try {
                // The success body is JSON. The optXxx readers return 0 or "" for missing keys, so
                // a reply lacking real_name_status is read as status 0 and opens the real-name
                // entry dialog.
                JSONObject json = new JSONObject(message);
                int realNameStatus = json.optInt("real_name_status");
                String idCard = json.optString("id_card");
                String realName = json.optString("real_name");
                int remainNum = json.optInt("remain_num");
                int isIndulgence = json.optInt("is_indulgence");
                JSONObject indulgenceNotice = json.optJSONObject("indulgence_notice");
                CommonIndulgenceBean indulgenceBean = null;
                // The bean is built only when is_indulgence is 1 and the notice object has at
                // least one key; for example, is_indulgence 1 with an empty notice {} leaves it
                // null, and null is what every callback receives.
                if (isIndulgence == 1 && indulgenceNotice != null && indulgenceNotice.length() > 0) {
                    indulgenceBean = new CommonIndulgenceBean();
                    indulgenceBean.setIsIndulgence(1);
                    indulgenceBean.setIndulgenceTitle(indulgenceNotice.optString("indulgence_title"));
                    indulgenceBean.setIndulgenceContent(indulgenceNotice.optString("indulgence_content"));
                }

                // Status 0 asks for identity entry, 1 is reported as verified, 2 and 3 go through
                // tip dialogs, and any other value becomes an error.
                if (realNameStatus == 0) {
                    AuthFlow.showRealNameDialog(this.activity, this.callback);
                } else if (realNameStatus == 1) {
                    // A mode other than 1 or 2 shows nothing but the result is still reported
                    // below.
                    if (this.mode == 1) {
                        ToastUtils.makeText(this.activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                    } else if (this.mode == 2) {
                        RealNameDialog dialog = new RealNameDialog(this.activity);
                        dialog.setName(realName);
                        dialog.setIdentity(idCard);
                        dialog.setMessage("该账号已实名认证过");
                        dialog.show();
                    }

                    if (this.callback != null) {
                        this.callback.onIndulgenceResult(realNameStatus, idCard, realName, indulgenceBean);
                    }
                } else {
                    // Built once so both tip branches share the captured values; for an unknown
                    // status it goes unused.
                    RealNameDialogCallback dialogCallback = new RealNameDialogCallback(this, realNameStatus, idCard, realName, indulgenceBean);
                    if (realNameStatus == 2) {
                        // Only status 2 honours showTip: without it the result is reported at
                        // once, whereas status 3 always shows the tip with remainNum.
                        if (this.showTip) {
                            RealNameTipDialog.showTipDialog(this.activity, 0, 0, dialogCallback);
                        } else if (this.callback != null) {
                            this.callback.onIndulgenceResult(realNameStatus, idCard, realName, indulgenceBean);
                        }
                    } else if (realNameStatus == 3) {
                        RealNameTipDialog.showTipDialog(this.activity, 1, remainNum, dialogCallback);
                    } else if (this.callback != null) {
                        this.callback.onIndulgenceError("融合服务器中宣部实名认证查询接口：返回实名验证状态错误，real_name_status=" + realNameStatus);
                    }
                }
            } catch (Exception e) {
                // Any exception in the try block, including one raised while building or showing a
                // dialog, lands here and is reported as a parse failure.
                e.printStackTrace();
                LogUtils.d("CommonZxbRealCheckRequest onSuccess. 数据解析失败");
                if (this.callback != null) {
                    this.callback.onIndulgenceError("融合服务器中宣部实名认证查询接口：数据解析失败");
                }
            }

        }

        /**
         * Confirm and cancel both report the values captured when the reply was parsed; retry
         * reports nothing and reopens the entry dialog, so the caller hears the final result
         * through IndulgenceResultCallback instead.
         */
        static final class RealNameDialogCallback implements RealNameTipDialog.RealNameTipListener {

            final AuthFlow.RealNameCheckCallback owner;

            final int realNameStatus;

            final String idCard;

            final String realName;

            final CommonIndulgenceBean bean;

            RealNameDialogCallback(AuthFlow.RealNameCheckCallback owner, int realNameStatus, String idCard, String realName, CommonIndulgenceBean bean) {
                this.owner = owner;
                this.realNameStatus = realNameStatus;
                this.idCard = idCard;
                this.realName = realName;
                this.bean = bean;
            }

            @Override
            public void onConfirm() {
                if (this.owner.callback != null) {
                    this.owner.callback.onIndulgenceResult(this.realNameStatus, this.idCard, this.realName, this.bean);
                }

            }

            @Override
            public void onRetry() {
                AuthFlow.showRealNameDialog(this.owner.activity, this.owner.callback);
            }

            @Override
            public void cancel() {
                if (this.owner.callback != null) {
                    this.owner.callback.onIndulgenceResult(this.realNameStatus, this.idCard, this.realName, this.bean);
                }

            }
        }
    }

    /**
     * Handles the outcome of the real-name entry dialog. The real name is not available here and
     * is always passed as "". Statuses other than 1, 2 and 3 still go to onIndulgenceResult with
     * empty strings, not to onIndulgenceError as in RealNameCheckCallback.
     */
    static final class IndulgenceResultCallback implements IndulgenceQueryCallback {

        final Activity activity;

        final IndulgenceCallback callback;

        IndulgenceResultCallback(Activity activity, IndulgenceCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onIndulgenceQuery(int status, int remainNum, String idCard, CommonIndulgenceBean bean) {
            // Status 1 shows the success toast regardless of the mode given to checkRealName.
            if (status == 1) {
                ToastUtils.makeText(this.activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                if (this.callback != null) {
                    this.callback.onIndulgenceResult(status, idCard, "", bean);
                }
            } else {
                IndulgenceDialogCallback dialogCallback = new IndulgenceDialogCallback(this, status, bean);
                if (status == 2) {
                    // Same tip-dialog arguments as RealNameCheckCallback: type 0 with count 0 for
                    // status 2, type 1 with remainNum for status 3.
                    RealNameTipDialog.showTipDialog(this.activity, 0, 0, dialogCallback);
                } else if (status == 3) {
                    RealNameTipDialog.showTipDialog(this.activity, 1, remainNum, dialogCallback);
                } else if (this.callback != null) {
                    this.callback.onIndulgenceResult(status, "", "", bean);
                }
            }

        }

        /**
         * Mirrors RealNameDialogCallback but has only the status and bean to report, so idCard and
         * realName are empty strings.
         */
        static final class IndulgenceDialogCallback implements RealNameTipDialog.RealNameTipListener {

            final IndulgenceResultCallback owner;

            final int status;

            final CommonIndulgenceBean bean;

            IndulgenceDialogCallback(IndulgenceResultCallback owner, int status, CommonIndulgenceBean bean) {
                this.owner = owner;
                this.status = status;
                this.bean = bean;
            }

            @Override
            public void onConfirm() {
                if (this.owner.callback != null) {
                    this.owner.callback.onIndulgenceResult(this.status, "", "", this.bean);
                }

            }

            @Override
            public void onRetry() {
                AuthFlow.showRealNameDialog(this.owner.activity, this.owner.callback);
            }

            @Override
            public void cancel() {
                if (this.owner.callback != null) {
                    this.owner.callback.onIndulgenceResult(this.status, "", "", this.bean);
                }

            }
        }
    }

    /**
     * Explains two permissions, then requests them. Both buttons store the current time under
     * common_last_auto_permissions_time, and continueCallback runs on refusal, after the grant
     * result, and when the grant call throws.
     */
    static final class PermissionExplainTask implements Runnable {

        final Activity activity;

        final ContinueCallback continueCallback;
        final String[] permissions;

        PermissionExplainTask(Activity activity, ContinueCallback continueCallback, String[] permissions) {
            this.activity = activity;
            this.continueCallback = continueCallback;
            this.permissions = permissions;
        }

        @Override
        public void run() {
            PermissionDescDialog.showDialog(this.activity, "请求权限提示", "我们将请求以下权限，为您提供服务  <br><br>1.设备IMEI权限：将用于标识您使用的设备，用于防止异常登录和账号找回，以保障您的账号安全<br>2.存储权限：将用于储存和恢复游戏数据", "不同意", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same timestamp key is written whichever button is pressed.
                    SPUtils.put(PermissionExplainTask.this.activity, "common_last_auto_permissions_time", System.currentTimeMillis());
                    Log.v(LogUtils.TAG, "不同意自动申请电话和读写外储权限说明");
                    if (PermissionExplainTask.this.continueCallback != null) {
                        PermissionExplainTask.this.continueCallback.onComplete();
                    }

                }
            }, "同意", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPUtils.put(PermissionExplainTask.this.activity, "common_last_auto_permissions_time", System.currentTimeMillis());
                    Log.v(LogUtils.TAG, "同意自动申请电话和读写外储权限说明");

                    try {
                        PermissionsGrantActivity.grantPermissions(PermissionExplainTask.this.activity, PermissionExplainTask.this.permissions, new PermissionGrantedListener() {
                            @Override
                            public void onPermissionsResult(String[] granted, String[] denied) {
                                int i;
                                // Null or empty result arrays are skipped, so logging never
                                // indexes a missing array.
                                if (granted != null && granted.length > 0) {
                                    for (i = 0; i < granted.length; ++i) {
                                        Log.v(LogUtils.TAG, "已授权自动申请的" + granted[i]);
                                    }
                                }

                                if (denied != null && denied.length > 0) {
                                    for (i = 0; i < denied.length; ++i) {
                                        Log.v(LogUtils.TAG, "拒绝授权自动申请的" + denied[i]);
                                        // Each denied permission name becomes its own preference
                                        // key set to true; PermissionRequestTask reads these keys
                                        // to detect an earlier refusal.
                                        SPUtils.put(PermissionExplainTask.this.activity, denied[i], true);
                                    }
                                }

                                if (PermissionExplainTask.this.continueCallback != null) {
                                    PermissionExplainTask.this.continueCallback.onComplete();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.v(LogUtils.TAG, "自动申请的电话和读写外储授权异常");
                        // The flow is still continued when the grant call fails, so the caller is
                        // not left waiting on a result that will never come.
                        if (PermissionExplainTask.this.continueCallback != null) {
                            PermissionExplainTask.this.continueCallback.onComplete();
                        }
                    }

                }
            });
        }
    }

    /**
     * Shows caller-supplied explanation text and reports through CommonPermissionCallBack as a
     * (granted, denied) pair, skipping the system request when earlier refusals mean it would be
     * denied anyway.
     */
    static final class PermissionRequestTask implements Runnable {

        final Activity activity;

        final String content;

        final CommonPermissionCallBack permissionCallback;

        final String[] permissions;

        PermissionRequestTask(Activity activity, String content, CommonPermissionCallBack permissionCallback, String[] permissions) {
            this.activity = activity;
            this.content = content;
            this.permissionCallback = permissionCallback;
            this.permissions = permissions;
        }

        @Override
        public void run() {
            PermissionDescDialog.showDialog(this.activity, "请求权限提示", this.content, "不同意", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.v(LogUtils.TAG, "用户不同意权限说明");
                    if (PermissionRequestTask.this.permissionCallback != null) {
                        // Declining the explanation reports a null granted list with every
                        // requested permission as denied, without asking the system.
                        PermissionRequestTask.this.permissionCallback.checkPermissionResult(null, PermissionRequestTask.this.permissions);
                    }

                }
            }, "同意", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.v(LogUtils.TAG, "用户同意权限说明");
                    boolean previouslyDenied = false;

                    int i;
                    // The loop stops at the first stored refusal flag; for permissions [A, B] with
                    // only B flagged, it sets the flag on the second pass.
                    for (i = 0; i < PermissionRequestTask.this.permissions.length; ++i) {
                        if ((Boolean) SPUtils.get(PermissionRequestTask.this.activity, PermissionRequestTask.this.permissions[i], false)) {
                            previouslyDenied = true;
                            break;
                        }
                    }

                    if (previouslyDenied) {
                        // A stored flag alone is not enough: shouldAllPermissionAutoDenied must
                        // also return true for the set, otherwise the normal request below runs.
                        previouslyDenied = PermissionsGrantActivity.shouldAllPermissionAutoDenied(PermissionRequestTask.this.activity, PermissionRequestTask.this.permissions);
                    }

                    if (previouslyDenied) {
                        // In this branch no grant call is made; every permission is reported as
                        // denied while the denied-permission screen is shown.
                        AuthFlow.showPermissionDenied(PermissionRequestTask.this.activity);
                        if (PermissionRequestTask.this.permissionCallback != null) {
                            PermissionRequestTask.this.permissionCallback.checkPermissionResult(null, PermissionRequestTask.this.permissions);
                        }
                    } else {
                        try {
                            PermissionsGrantActivity.grantPermissions(PermissionRequestTask.this.activity, PermissionRequestTask.this.permissions, new PermissionGrantedListener() {
                                @Override
                                public void onPermissionsResult(String[] granted, String[] denied) {
                                    if (granted != null && granted.length > 0) {
                                        for (int j = 0; j < granted.length; ++j) {
                                            Log.v(LogUtils.TAG, "用户同意授权" + granted[j]);
                                        }
                                    }

                                    if (denied != null && denied.length > 0) {
                                        for (int j = 0; j < denied.length; ++j) {
                                            Log.v(LogUtils.TAG, "用户拒绝授权" + denied[j]);
                                            // Writes the same per-permission keys as
                                            // PermissionExplainTask, so automatic and explicit
                                            // requests share one refusal history.
                                            SPUtils.put(PermissionRequestTask.this.activity, denied[j], true);
                                        }
                                    }

                                    if (PermissionRequestTask.this.permissionCallback != null) {
                                        // The arrays from the grant result are passed on as
                                        // received, so either may be null.
                                        PermissionRequestTask.this.permissionCallback.checkPermissionResult(granted, denied);
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.v(LogUtils.TAG, "用户授权异常");
                        }
                    }

                }
            });
        }
    }

    /**
     * Shows the protocol page at url and, only when the user agrees, records consent and moves on
     * to the permission step; no other button listener is passed.
     */
    static final class PrivacyAgreeTask implements Runnable {

        final Activity activity;

        final String url;

        final ContinueCallback continueCallback;

        PrivacyAgreeTask(Activity activity, String url, ContinueCallback continueCallback) {
            this.activity = activity;
            this.url = url;
            this.continueCallback = continueCallback;
        }

        @Override
        public void run() {
            // This event goes out before the dialog appears, so it is sent whether or not the user
            // later agrees.
            CommonSDKManager.newInstance().eventUpload(this.activity, "PRIVACY_AUTHORIZATION");
            ProtocolDialog.showProtocol(this.activity, this.url, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current protocol and privacy versions are stored first.
                    // Application-level setup runs next, then device-info collection is enabled
                    // and the agreement event uploaded. The permission step comes last and
                    // receives continueCallback, so the caller continues only once that step
                    // finishes.
                    SPUtils.put(PrivacyAgreeTask.this.activity, "common_protocol_version", AuthFlow.getProtocolVersion());
                    SPUtils.put(PrivacyAgreeTask.this.activity, "common_private_version", AuthFlow.getPrivacyVersion());
                    CommonSubject.newInstance().applicationOncreate(PrivacyAgreeTask.this.activity.getApplication());
                    ApiRequest.setCollectDeviceInfoEnabled(true);
                    CommonSDKManager.newInstance().eventUpload(PrivacyAgreeTask.this.activity, "AGREE_TO_PRIVACY_AUTHORIZATION");
                    AuthFlow.requestPermissions(PrivacyAgreeTask.this.activity, PrivacyAgreeTask.this.continueCallback);
                }
            });
        }
    }

    /**
     * Any button on the dialog that uses this listener exits the app; which is ignored.
     */
    static final class ExitDialogListener implements DialogInterface.OnClickListener {

        final Context context;

        ExitDialogListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AuthFlow.exitApp(this.context);
        }
    }
}
