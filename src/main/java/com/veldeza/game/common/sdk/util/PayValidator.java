/*
 * Polls the server with a payment check at set intervals while a non-cancelable loading dialog is
 * shown, and passes the server's message to Callback when a check succeeds. setPayInfo,
 * setMaxRetries, setIntervals and setDialogMessage must be called before startPolling. pollTask
 * schedules the checks on handler, and the request's callbacks stop polling on success or when the
 * last check fails, all through fields these callbacks share.
 */
package com.veldeza.game.common.sdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.request.PayCheckRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.ui.LoadingDialog;

import java.util.List;

public class PayValidator {
    private Handler handler;
    private Runnable pollTask;
    /**
     * Starts at 1, so after the first delay of intervals[0] the next delays use intervals[1]
     * onward; intervals needs at least maxRetries entries.
     */
    private int retryCount = 1;
    private String dialogMessage;
    private LoadingDialog dialog;
    private List<Integer> intervals;
    private int maxRetries,currentDelay;
    private CommonPayValidateBean payInfo;
    private Activity activity;
    private Callback callback;

    public interface Callback{
        void onResult(String message);
    }

    public PayValidator(Activity activity, Callback callback){
        this.activity = activity;
        this.callback = callback;
    }

    private void dismissDialog(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog(){
        LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
        builder.setMessage(dialogMessage);
        builder.setCancelable(false);
        if (dialog == null) {
            dialog = builder.build();
        }
        dialog.show();
    }

    /**
     * True from startPolling until a success clears handler and pollTask.
     */
    public boolean isPolling(){
        return pollTask != null && handler != null;
    }

    public void startPolling(){
        final PayCheckRequest request = new PayCheckRequest();
        request.setPayValidateBean(payInfo);
        showDialog();
        // A Handler with no arguments binds to the calling thread's looper, so startPolling must
        // run on a thread with a looper, such as the main thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                request.sendEncryptedRequest(activity, new ResultCallback2() {
                        @Override
                        public void onFail(String code, final String message) {
                            LogUtils.e("code = " + code + ",message = " + message);
                            // retryCount is read when the response arrives. A failure of the first
                            // check reported before the next check sees 2, which closes the dialog
                            // and tells the user the order moved to background handling while
                            // polling goes on.
                            if(retryCount == 2){
                                dismissDialog();
                                ToastUtils.makeText(activity,"订单已转为后台处理...",Toast.LENGTH_SHORT).show();
                            }else{
                                // A failure seen once retryCount equals maxRetries shows the
                                // server message and removes any pending pollTask.
                                if(retryCount == maxRetries){
                                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                    currentDelay = 0;
                                    retryCount = 0;
                                    handler.removeCallbacks(pollTask);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String code, String message) {
                            LogUtils.d("code = " + code + ",message = " + message);
                            callback.onResult(message);
                            dismissDialog();
                            currentDelay = 0;
                            retryCount = 0;
                            handler.removeCallbacks(pollTask);
                            pollTask = null;
                            handler = null;
                        }
                    });
                }
        };

        pollTask = new Runnable() {
            @Override
            public void run() {
                // With intervals [2, 3, 5] and maxRetries 3, checks run at 2 s and 5 s; at 10 s
                // retryCount is 3, so nothing more is scheduled.
                if (retryCount < maxRetries) {
                    currentDelay = intervals.get(retryCount) * 1000;
                    retryCount++;
                    // 执行轮询操作
                    handler.sendEmptyMessage(0);
                    handler.postDelayed(this, currentDelay);
                }
            }
        };
        currentDelay = intervals.get(0) * 1000;
        handler.postDelayed(pollTask, currentDelay);
    }


    public void setPayInfo(CommonPayValidateBean payInfo) {
        this.payInfo = payInfo;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setIntervals(List<Integer> intervals) {
        this.intervals = intervals;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }
}
