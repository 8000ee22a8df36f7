/*
 * Queries the server for an account's real-name status and walks the user through the matching
 * dialogs. queryRealName sends an encrypted RealCheckRequest whose reply reaches
 * RealNameQueryCallback; that either reports the result, shows a tip dialog, or opens
 * RealNameDialog2, whose outcome arrives at RealNameDialogCallback. Tip-dialog listeners either
 * report the stored result or, on retry, reopen RealNameDialog2, so the flow can loop until the
 * user confirms or cancels. Outcomes go to the caller's IndulgenceCallback, which may be null and
 * is checked before each use.
 */
package com.veldeza.game.common.sdk.util;

import android.app.Activity;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.IndulgenceCallback;
import com.veldeza.game.common.sdk.callback.IndulgenceQueryCallback;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.request.RealCheckRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.ui.RealNameDialog2;
import com.veldeza.game.common.sdk.ui.RealNameTipDialog;
import com.veldeza.game.common.sdk.ui.RealNameTipDialog.RealNameTipListener;
import com.veldeza.game.kkk.ui.RealNameDialog;

import org.json.JSONObject;

public class RealNameVerifier {
    /**
     * requestCode picks the feedback for an already verified account: 1 shows a toast, 2 shows
     * RealNameDialog with the returned name and ID, and other values show nothing. hasToast only
     * affects status 2. A null activity returns without calling the callback at all.
     */
    public static void queryRealName(Activity activity, int requestCode, boolean hasToast, String oid, String token,
                              IndulgenceCallback indulgenceCallback) {
        if (activity == null) {
            return;
        }
        final RealCheckRequest request = new RealCheckRequest();
        request.setUserId(oid);
        request.setUuid(token);
        // The reply handler keeps the activity and callback because it may open dialogs later.
        request.sendEncryptedRequest(activity, new RealNameQueryCallback(activity,
                indulgenceCallback, requestCode, hasToast));
    }

    /**
     * Opens the verification dialog; whatever it reports is handled by RealNameDialogCallback,
     * which may start another round of tip dialogs.
     */
    static void showRealNameDialog(Activity activity, IndulgenceCallback indulgenceCallback) {
        RealNameDialog2.showDialog(activity, new RealNameDialogCallback(activity, indulgenceCallback));
    }

    /**
     * Handles the reply to the status query, mapping real_name_status onto dialogs and callback
     * calls.
     */
    static final class RealNameQueryCallback implements ResultCallback2 {

        final Activity activity;
        final int requestCode;
        final boolean hasToast;
        final IndulgenceCallback indulgenceCallback;

        RealNameQueryCallback(Activity activity, IndulgenceCallback indulgenceCallback, int requestCode,
                              boolean hasToast) {
            this.activity = activity;
            this.indulgenceCallback = indulgenceCallback;
            this.requestCode = requestCode;
            this.hasToast = hasToast;
        }

        @Override
        public void onFail(String code, String message) {
            // Request failures become onIndulgenceError with the server message appended.
            LogUtils.d("CommonZxbRealCheckRequest onFail. code = " + code + ",message = " + message);
            if (indulgenceCallback != null) {
                indulgenceCallback.onIndulgenceError("融合服务器中宣部实名认证查询接口：" + message);
            }
        }

        @Override
        public void onSuccess(String code, String message) {
            LogUtils.d("CommonZxbRealCheckRequest onSuccess. code = " + code + ",message = " + message);
            try {
                // message is parsed as a JSON object; a non-JSON body throws JSONException and
                // ends in the parse-failure error below.
                final JSONObject object = new JSONObject(message);
                // optInt yields 0 for a missing or non-numeric field, so a reply without
                // real_name_status opens the verification dialog.
                final int realNameStatus = object.optInt("real_name_status");
                final String idCard = object.optString("id_card");
                final String realName = object.optString("real_name");
                final int remainNum = object.optInt("remain_num");
                final int isIndulgence = object.optInt("is_indulgence");
                final JSONObject jsonIndulgence = object.optJSONObject("indulgence_notice");
                final CommonIndulgenceBean bean;
                // A notice bean is built only when is_indulgence is 1 and indulgence_notice is a
                // non-empty object; otherwise bean is null in every callback.
                if (isIndulgence == 1 && jsonIndulgence != null && jsonIndulgence.length() > 0) {
                    bean = new CommonIndulgenceBean();
                    bean.setIsIndulgence(1);
                    bean.setIndulgenceTitle(jsonIndulgence.optString("indulgence_title"));
                    bean.setIndulgenceContent(jsonIndulgence.optString("indulgence_content"));
                } else {
                    bean = null;
                }
                //实名认证状态 0：弹出实名认证窗口
                if (realNameStatus == 0) {
                    // Status 0 does not call the callback here; any result comes through
                    // RealNameDialogCallback.
                    showRealNameDialog(activity, indulgenceCallback);
                } else if (realNameStatus == 1) { //处于实名状态
                    if (requestCode == 1) {
                        ToastUtils.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                    } else if (requestCode == 2) {
                        RealNameDialog realNameDialog = new RealNameDialog(activity);
                        realNameDialog.setName(realName);
                        realNameDialog.setIdentity(idCard);
                        realNameDialog.setMessage("该账号已实名认证过");
                        realNameDialog.show();
                    }
                    // Status 1 reports the result after whichever toast or dialog requestCode
                    // selected has been shown.
                    if (indulgenceCallback != null) {
                        indulgenceCallback.onIndulgenceResult(realNameStatus, idCard, realName, bean);
                    }
                } else {
                    // The tip listener captures this reply's values so confirm or cancel can
                    // report them later; it is built before the status 2 and 3 branches that use
                    // it.
                    final IndulgenceDialogCallback callback = new IndulgenceDialogCallback(this, realNameStatus,
                            idCard, realName, bean);
                    if (realNameStatus == 2) {
                        // With hasToast false, status 2 is reported at once without a dialog.
                        if (hasToast) {
                            RealNameTipDialog.showTipDialog(activity, 0,
                                    0, callback);
                        } else {
                            if (indulgenceCallback != null) {
                                indulgenceCallback.onIndulgenceResult(realNameStatus, idCard, realName, bean);
                            }
                        }
                    } else if (realNameStatus == 3) {
                        // Status 3 passes remain_num to the tip dialog; for a reply with
                        // remain_num 2 the call is showTipDialog(activity, 1, 2, callback).
                        RealNameTipDialog.showTipDialog(activity, 1, remainNum, callback);
                    } else {
                        // Any status other than 0 to 3, for example 5, is reported as an error
                        // carrying that value.
                        if (indulgenceCallback != null) {
                            indulgenceCallback.onIndulgenceError("融合服务器中宣部实名认证查询接口：返回实名验证状态错误，real_name_status="
                                    + realNameStatus);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("CommonZxbRealCheckRequest onSuccess. 数据解析失败");
                if (indulgenceCallback != null) {
                    indulgenceCallback.onIndulgenceError("融合服务器中宣部实名认证查询接口：数据解析失败");
                }
            }
        }

        /**
         * Tip-dialog listener for the query path: confirm and cancel both report the server's
         * status, ID and name, while retry reopens the verification dialog.
         */
        class IndulgenceDialogCallback implements RealNameTipListener {

            final int realNameStatus;
            final String idCard;
            final String realName;
            final CommonIndulgenceBean bean;
            final RealNameQueryCallback queryCallback;

            IndulgenceDialogCallback(RealNameQueryCallback queryCallback, int realNameStatus,
                                     String idCard, String realName, CommonIndulgenceBean bean) {
                this.queryCallback = queryCallback;
                this.realNameStatus = realNameStatus;
                this.idCard = idCard;
                this.realName = realName;
                this.bean = bean;
            }

            @Override
            public void onConfirm() {
                if (queryCallback.indulgenceCallback != null) {
                    queryCallback.indulgenceCallback
                            .onIndulgenceResult(realNameStatus, idCard, realName, bean);
                }
            }

            @Override
            public void onRetry() {
                // Retry starts a new dialog round with a fresh RealNameDialogCallback; this
                // listener reports nothing itself.
                showRealNameDialog(queryCallback.activity, queryCallback.indulgenceCallback);
            }

            @Override
            public void cancel() {
                if (queryCallback.indulgenceCallback != null) {
                    queryCallback.indulgenceCallback
                            .onIndulgenceResult(realNameStatus, idCard, realName, bean);
                }
            }
        }
    }

    /**
     * Receives the outcome of RealNameDialog2 and repeats the status handling without requestCode
     * or hasToast, so status 2 always shows a tip dialog here.
     */
    static final class RealNameDialogCallback implements IndulgenceQueryCallback {

        final Activity activity;
        final IndulgenceCallback callback;

        RealNameDialogCallback(Activity activity, IndulgenceCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onIndulgenceQuery(int realNameStatus, int remainNum, String idCard, CommonIndulgenceBean bean) {
            if (realNameStatus == 1) {
                ToastUtils.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    // The real name is reported as an empty string, since onIndulgenceQuery
                    // supplies only the ID card.
                    callback.onIndulgenceResult(realNameStatus, idCard, "", bean);
                }
            } else {
                final IndulgenceDialogRetryCallback retryCallback = new IndulgenceDialogRetryCallback(this, realNameStatus, bean);
                if (realNameStatus == 2) {
                    RealNameTipDialog.showTipDialog(activity, 0,
                            0, retryCallback);
                } else if (realNameStatus == 3) {
                    RealNameTipDialog.showTipDialog(activity, 1,
                            remainNum, retryCallback);
                } else {
                    // Unlike the query path, an unknown status here is passed to
                    // onIndulgenceResult with empty ID and name, not reported as an error.
                    if (callback != null) {
                        callback.onIndulgenceResult(realNameStatus, "", "",
                                bean);
                    }
                }
            }
        }

        /**
         * Tip-dialog listener for the dialog path; it reports empty ID and name on confirm or
         * cancel, because only the status and bean are kept.
         */
        class IndulgenceDialogRetryCallback implements RealNameTipListener {

            final RealNameDialogCallback dialogCallback;
            final int realNameStatus;
            final CommonIndulgenceBean bean;

            IndulgenceDialogRetryCallback(RealNameDialogCallback dialogCallback, int realNameStatus,
                                          CommonIndulgenceBean bean) {
                this.dialogCallback = dialogCallback;
                this.realNameStatus = realNameStatus;
                this.bean = bean;
            }

            @Override
            public void onConfirm() {
                if (dialogCallback.callback != null) {
                    dialogCallback.callback.onIndulgenceResult(realNameStatus, "",
                            "", bean);
                }
            }

            @Override
            public void onRetry() {
                // Retry reopens the dialog with the same activity and callback, so the user may
                // loop through verification any number of times.
                showRealNameDialog(dialogCallback.activity, dialogCallback.callback);
            }

            @Override
            public void cancel() {
                if (dialogCallback.callback != null) {
                    dialogCallback.callback.onIndulgenceResult(realNameStatus, "",
                            "", bean);
                }
            }
        }
    }
}
