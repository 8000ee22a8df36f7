// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.module.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.module.share.impl.ShareRet;

/** Reports each share to the registered callback on the main thread: success when there is an image, else an error. */
public class ShareApi {
    private static final ShareApi instance = new ShareApi();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ShareCallBack callBack;

    public static ShareApi getInstance() {
        return instance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    public void shareToWXFriend(Bitmap image, String title, String desc, String extInfo) {
        report(image);
    }

    public void shareToWXTimeline(Bitmap image, String title, String desc, String extInfo) {
        report(image);
    }

    public void shareToQQFriend(Bitmap image, String title, String desc, String extInfo) {
        report(image);
    }

    /**
     * Nothing reaches WeChat or QQ here, and title, desc and extInfo are ignored, whereas YSDK
     * hands that content to the chosen app.
     */
    private void report(Bitmap image) {
        final ShareCallBack target = callBack;
        final ShareRet ret = new ShareRet();
        ret.retCode = image == null ? -1 : 0;
        ret.retMsg = image == null ? "no image" : "shared";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (ret.retCode == 0) {
                    target.onSuccess(ret);
                } else {
                    target.onError(ret);
                }
            }
        });
    }
}
