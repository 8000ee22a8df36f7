/*
 * Shares text, webpages and images to WeChat, and webpages and images to QQ, through clients that
 * configure builds from the app ids in package_cfg. Each share method first checks that its client
 * exists, then that the app is installed, then that its inputs are present, and shows a toast and
 * returns on the first check that fails. WeChat shares write a scene-based result type to SPUtils
 * before sending. QQ shares report back through qqShareListener, which logs the outcome to the
 * server and, on success, passes stored role info to CallbackManager. The host activity must
 * forward onActivityResult so QQ results arrive.
 */
package com.veldeza.game.kkk.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.bitmap.BitmapUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.kkk.net.ShareLogRequest;
import com.veldeza.game.kkk.entity.RoleInfoBean;
import com.veldeza.game.kkk.entity.UserBean;
import com.veldeza.game.kkk.manager.CallbackManager;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {
    
    /**
     * Set by configure; the QQ listener uses it for toasts and SPUtils reads rather than the
     * context given to a share call.
     */
    private Activity activity;
    /**
     * Stays null until configure finds a non-empty WeChat app id; every WeChat share method checks
     * it first.
     */
    private IWXAPI wxApi;
    /**
     * Stays null until configure finds a non-empty QQ app id; both QQ share methods check it
     * first.
     */
    private Tencent tencent;
    
    /**
     * One listener serves both QQ share methods and onActivityResult; cancelling only shows a
     * toast and sends no log request.
     */
    private IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.makeText(activity, "取消QQ分享", Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onComplete(Object obj) {
            ToastUtils.makeText(activity, "QQ分享成功", Toast.LENGTH_SHORT).show();

            // With no user stored under user_bean_key, no share log is sent, but the success
            // callback below still fires.
            UserBean userBean = (UserBean) SPUtils.getBean(activity, "user_bean_key");
            if (userBean != null) {
                String userId = userBean.getUserId();
                ShareLogRequest request = new ShareLogRequest();
                request.setUserId(userId);
                // Type 3 is sent for both outcomes; status is 1 here and 2 in onError.
                request.setType(3);
                request.setStatus(1);
                request.sendRequest(activity, new ResultCallback2() {
                    @Override public void onSuccess(String code, String message) {
                        LogUtils.d("QQ分享打点成功");
                    }

                    @Override public void onFail(String code, String message) {
                        LogUtils.e(message + "QQ分享打点失败");
                    }
                });
            }

            // With no stored role the callback still fires, carrying an empty JSON object "{}".
            RoleInfoBean roleInfoBean = (RoleInfoBean) SPUtils.getBean(activity, "role_bean_key");
            JSONObject jsonObject = new JSONObject();
            if (roleInfoBean != null) {
                try {
                    jsonObject.put("serverId", roleInfoBean.getServerId());
                    jsonObject.put("serverName", roleInfoBean.getServerName());
                    jsonObject.put("roleId", roleInfoBean.getRoleId());
                    jsonObject.put("roleName", roleInfoBean.getRoleName());
                    jsonObject.put("roleLevel", roleInfoBean.getRoleLevel());
                    jsonObject.put("balance", roleInfoBean.getBalance());
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }

            //分享成功的回调
            CallbackManager.getInstance().notifyShareSuccess(jsonObject.toString());
        }
        
        @Override
        public void onError(UiError e) {
            // An error sends a status-2 log but never reaches CallbackManager.
            LogUtils.e(e.errorMessage);
            ToastUtils.makeText(activity, "QQ分享失败：" + e.errorMessage, Toast.LENGTH_SHORT).show();

            UserBean userBean = (UserBean) SPUtils.getBean(activity, "user_bean_key");
            if (userBean != null) {
                String userId = userBean.getUserId();
                ShareLogRequest request = new ShareLogRequest();
                request.setUserId(userId);
                request.setType(3);
                request.setStatus(2);
                request.sendRequest(activity, new ResultCallback2() {
                    @Override public void onSuccess(String code, String message) {
                        LogUtils.d("QQ分享打点成功");
                    }

                    @Override public void onFail(String code, String message) {
                        LogUtils.e(message + "QQ分享打点失败");
                    }
                });
            }
        }
    };
    
    /**
     * 分享文本
     * @param scene 0表示分享到会话；1表示分享到朋友圈
     * @param text 文本内容
     */
    public void shareText(Activity context, int scene, String text) {
        if (wxApi == null) {
            ToastUtils.makeText(context, "请检查后台是否配置微信相关参数!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // The context null check comes after the WeChat checks, which already pass this context to
        // their toasts.
        if (context == null || TextUtils.isEmpty(text)) {
            ToastUtils.makeText(context, "分享失败，缺少参数", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any scene outside 0..1 falls back to 0, so 5 or -1 shares to a session.
        if (scene > 1 || scene < 0) {
            scene = 0;
        }
        // Scene 1 stores result type 2 and any other scene stores 1; the same mapping is repeated
        // in the other WeChat share methods.
        if (scene == 1) {
            SPUtils.put(context, "wxentryactivity_result_type", 2);
        } else {
            SPUtils.put(context, "wxentryactivity_result_type", 1);
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        
        // The text also serves as the message description.
        msg.description = text;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is a type prefix followed by the current time in milliseconds, matching
        // the pattern of the other WeChat shares.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        
        wxApi.sendReq(req);
    }
    
    /**
     * Must run before any share; if package_cfg is present but lacks any of the three keys,
     * getString throws before anything is stored, and with no package_cfg both clients stay unset.
     */
    public void configure(Activity activity, JSONObject data) throws JSONException {
        this.activity = activity;
        JSONObject packageCfg = data.optJSONObject("package_cfg");
        if (null != packageCfg) {
            String qqAppId = packageCfg.getString("QQ_APP_ID");
            String wechatAppId = packageCfg.getString("WECHAT_APP_ID");
            String wechatAppSecret = packageCfg.getString("WECHAT_APP_SECRET");
            // WeChat values are stored even when empty, while the QQ id is stored only when
            // non-empty.
            SPUtils.put(activity, "wechat_app_id_key", wechatAppId);
            SPUtils.put(activity, "wechat_app_secret_key", wechatAppSecret);
            
            if (!TextUtils.isEmpty(qqAppId)) {
                SPUtils.put(activity, "qq_app_id_key", qqAppId);
                tencent = Tencent.createInstance(qqAppId, activity);
            }
            if (!TextUtils.isEmpty(wechatAppId)) {
                // The client is built without signature checking and then registered with the same
                // app id.
                wxApi = WXAPIFactory.createWXAPI(activity, wechatAppId, false);
                wxApi.registerApp(wechatAppId);
            }
        }
    }
    
    /**
     * 分享网页
     * @param scene 0表示分享到会话；1表示分享到朋友圈
     * @param title 标题
     * @param description 描述
     * @param webpageUrl 网页地址
     * @param imagePath 图片地址
     */
    public void shareWebpage(Activity context, int scene, String title, String description, String webpageUrl, String imagePath) {
        if (wxApi == null) {
            ToastUtils.makeText(context, "请检查后台是否配置微信相关参数!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // All four text inputs must be non-empty, so the empty-path test on the next line can no
        // longer fail on its own.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || TextUtils.isEmpty(webpageUrl) || TextUtils.isEmpty(imagePath)) {
            ToastUtils.makeText(context, "分享失败，缺少参数", Toast.LENGTH_SHORT).show();
            return;
        }
        // An image path that doesn't exist on disk stops the share before any bitmap work.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            ToastUtils.makeText(context, "分享失败，没有找到图片资源!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (scene > 1 || scene < 0) {
            scene = 0;
        }
        if (scene == 1) {
            SPUtils.put(context, "wxentryactivity_result_type", 2);
        } else {
            SPUtils.put(context, "wxentryactivity_result_type", 1);
        }
        // decodeFile returns null for a file that holds no readable image; the share stops there.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        if (bmp == null) {
            ToastUtils.makeText(context, "分享失败，无法读取图片资源!", Toast.LENGTH_SHORT).show();
            return;
        }
        
        WXMediaMessage msg = new WXMediaMessage();
        
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;
        
        // The thumbnail is forced to 150×150 whatever the source shape, so a 600×300 image is
        // squashed horizontally.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb);
        
        // 释放资源
        bmp.recycle();
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        
        wxApi.sendReq(req);
    }
    
    /**
     * 分享图片
     * @param scene 0表示分享到会话；1表示分享到朋友圈
     * @param imagePath 图片地址    不超过10M
     */
    public void shareImage(Activity context, int scene, String imagePath) {
        
        if (wxApi == null) {
            ToastUtils.makeText(context, "请检查后台是否配置微信相关参数!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            ToastUtils.makeText(context, "分享失败，没有找到图片资源!", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Sizes of 10 or more are refused with the 10MB toast; the second argument selects the
        // unit of the returned size.
        double fileSize = FileSizeUtils.getFileSize(imagePath, 3);
        
        if (fileSize >= 10) {
            ToastUtils.makeText(context, "分享失败，图片内容大小不能超过10MB!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Out-of-range scenes again fall back to 0 after the size check has passed.
        if (scene > 1 || scene < 0) {
            scene = 0;
        }
        if (scene == 1) {
            SPUtils.put(context, "wxentryactivity_result_type", 2);
        } else {
            SPUtils.put(context, "wxentryactivity_result_type", 1);
        }
        
        WXMediaMessage msg = new WXMediaMessage();
        
        WXImageObject imageObject = new WXImageObject();
        // WeChat receives the file path, while the local decode below only builds the thumbnail.
        imageObject.setImagePath(imagePath);
        msg.mediaObject = imageObject;
        
        // 设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        // If the file can't be decoded, the share stops here even though the image object is
        // already set.
        if (bmp == null) {
            ToastUtils.makeText(context, "分享失败，无法读取图片资源!", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb);
        
        // 释放资源
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }
    
    /**
     * 分享web页面到QQ
     *
     * @param title         网页标题
     * @param summary       网页摘要
     * @param targetUrl     点击跳转地址
     * @param imageLocalUrl 网页图片
     */
    public void shareWebpageToQQ(Activity context, String title, String summary, String targetUrl, String imageLocalUrl) {
        if (tencent == null) {
            ToastUtils.makeText(context, "请检查后台是否配置QQ相关参数!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!tencent.isQQInstalled(context)) {
            ToastUtils.makeText(context, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // All four inputs must be non-empty; imageLocalUrl is passed through as given, without a
        // file existence check.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(summary) || TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(imageLocalUrl)) {
            ToastUtils.makeText(context, "分享失败，缺少参数", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Unlike shareImageToQQ, no req_type is set here, so the QQ SDK uses its default share
        // type.
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putString("imageLocalUrl", imageLocalUrl);
        tencent.shareToQQ(context, params, qqShareListener);
    }
    
    /**
     * 分享图片到QQ
     *
     * @param imageLocalUrl 网页图片
     */
    public void shareImageToQQ(Activity context, String imageLocalUrl) {
        if (tencent == null) {
            ToastUtils.makeText(context, "请检查后台是否配置QQ相关参数！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!tencent.isQQInstalled(context)) {
            ToastUtils.makeText(context, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        if (context == null || TextUtils.isEmpty(imageLocalUrl)) {
            ToastUtils.makeText(context, "分享失败，缺少参数", Toast.LENGTH_SHORT).show();
            return;
        }
        
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imageLocalUrl);
        // 5: 纯图片分享类型
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        tencent.shareToQQ(context, params, qqShareListener);
    }
    
    /**
     * Frees QQ client resources; the WeChat client is left untouched.
     */
    public void release() {
        if (tencent != null) {
            tencent.releaseResource();
        }
    }
    
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        LogUtils.d("QQ分享onActivityResult回调 requestCode = " + requestCode + "，" + "resultCode = " + responseCode);
        // Only QQ share results are forwarded, and Tencent then dispatches them to
        // qqShareListener.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, responseCode, data, qqShareListener);
        }
    }
    
    /**
     * Fields stay empty until configure is called.
     */
    public ShareManager() {
    
    }
}
