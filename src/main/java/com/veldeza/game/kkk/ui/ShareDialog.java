/*
 * Shows a share dialog with up to three buttons, WeChat chat, WeChat timeline and QQ, chosen by
 * the menu ids passed to setMenus. setMenus must run before the dialog is first created, because
 * onCreate builds the buttons from that list. loadShareContent must run before any button is
 * tapped: it reads the saved user, sets up both SDK clients, fetches the share payload and starts
 * downloading its image into the external directory as share.png. The click handlers read the
 * payload or error message that the request callback left behind. The QQ result comes back through
 * onActivityResult into qqListener, which shows a toast, reports statistics and, on success,
 * passes role data to CallbackManager; releaseTencent frees the QQ client.
 */
package com.veldeza.game.kkk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.bitmap.BitmapUtils;
import cn.kkk.tools.download.DownloadManager;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.kkk.util.FileSizeUtils;
import com.veldeza.game.kkk.manager.CallbackManager;
import com.veldeza.game.kkk.net.ShareLogRequest;
import com.veldeza.game.kkk.net.ShareRequest;
import com.veldeza.game.kkk.entity.MenuBean;
import com.veldeza.game.kkk.entity.RoleInfoBean;
import com.veldeza.game.kkk.entity.ShareBean;
import com.veldeza.game.kkk.entity.UserBean;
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
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state shared between the asynchronous content request, the SDK clients and the click
 * handlers.
 */
public class ShareDialog extends Dialog {

    private Activity activity;
    private WindowManager windowManager;
    private Window window;
    private ImageView closeButton;
    private ArrayList<MenuBean> menus;
    private TextView noChoiceText;

    // 微信
    private LinearLayout wechatShareLayout;
    private LinearLayout wechatFriendsLayout;
    // QQ
    private LinearLayout qqShareLayout;
    /**
     * Stays null until the content request succeeds, and goes back to null when the request or
     * parsing fails; while it is null, every button only toasts errorMessage.
     */
    private ShareBean shareContent;
    private String errorMessage;
    // 图片目录
    private String imageDir;
    // 图片文件名
    private String imageFileName;

    private IWXAPI wxApi;

    private UserBean user;
    private String userId;
    /**
     * Replaced with a new request on each QQ result, so it only ever refers to the latest report.
     */
    private ShareLogRequest statsReporter;
    //分享QQ
    private Tencent tencent;
    /**
     * Handles QQ share results. Success and error each send a statistics request with type 3, with
     * status 1 for success and 2 for error. A cancel only shows a toast and reports nothing.
     */
    private IUiListener qqListener = new IUiListener() {

        @Override
        public void onCancel() {
            ToastUtils.makeText(activity, "取消QQ分享", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.makeText(activity, "QQ分享成功", Toast.LENGTH_SHORT).show();
            statsReporter = new ShareLogRequest();
            statsReporter.setUserId(userId);
            statsReporter.setType(3);
            statsReporter.setStatus(1);
            statsReporter.sendRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e(message + "QQ分享打点失败");
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("QQ分享打点成功");
                }
            });
            // Uses the role saved under this key; with no saved role, the success statistics are
            // still sent but CallbackManager is never notified.
            RoleInfoBean roleInfoBean = (RoleInfoBean) SPUtils.getBean(activity, "role_bean_key");
            if (roleInfoBean != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("serverId", roleInfoBean.getServerId());
                    jsonObject.put("serverName", roleInfoBean.getServerName());
                    jsonObject.put("roleId", roleInfoBean.getRoleId());
                    jsonObject.put("roleName", roleInfoBean.getRoleName());
                    jsonObject.put("roleLevel", roleInfoBean.getRoleLevel());
                    jsonObject.put("balance", roleInfoBean.getBalance());
                    // Sends the game side one JSON string holding the server and role fields and
                    // the balance.
                    CallbackManager.getInstance().notifyShareSuccess(jsonObject.toString());
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        }

        @Override
        public void onError(UiError e) {
            LogUtils.e(e.errorMessage);
            ToastUtils.makeText(activity, "QQ分享失败：" + e.errorMessage, Toast.LENGTH_SHORT).show();
            statsReporter = new ShareLogRequest();
            statsReporter.setUserId(userId);
            statsReporter.setType(3);
            statsReporter.setStatus(2);
            statsReporter.sendRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e(message + "打点失败");
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d(message + "打点成功");
                }
            });
        }
    };

    public ShareDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        window = getWindow();
        windowManager = window.getWindowManager();
        window.setBackgroundDrawableResource(ResourceUtils.getResourceId(activity, "drawable", "kkk_console_game_dialog_border"));
        // Has to be requested before setContentView, which initViews calls next, so the order of
        // these two lines matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    @Override
    public void show() {
        // The width is applied after super.show(), once the window exists. For example, a 1920 px
        // landscape screen gives 960 px and a 1080 px portrait screen gives 864 px.
        super.show();

        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams wp = window.getAttributes();

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            wp.width = (int) (display.getWidth() * 0.5); // 宽度设置为屏幕的0.5
        } else {
            // 竖屏
            wp.width = (int) (display.getWidth() * 0.80); // 宽度设置为屏幕的0.80
        }
        window.setAttributes(wp);
    }

    /**
     * Sends the text to an explicit QQ activity through a plain ACTION_SEND intent instead of the
     * QQ SDK; startActivity throws if no such activity is installed.
     */
    private void shareTextToQQ(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setComponent(new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"));
        activity.startActivity(shareIntent);
    }

    //初始化微信、QQ sdk
    private void initSdks() {
        // Both app IDs come from SharedPreferences with an empty default. Any exception is logged
        // and swallowed, which can leave wxApi or tencent unset for the share methods that use
        // them later.
        try {
            // 微信
            String wxAppId = (String) SPUtils.get(activity, "wechat_app_id_key", "");
            // 微信分享
            //实例化IWXAPI对象接口，对象用来将应用的AppID注册到微信终端中
            //context：当前传递进入的Context对象
            //AppID：微信分配开发者的ID.
            //checkSignature：是否校验签名的开关（true=开启校验，false=关闭校验）.
            wxApi = WXAPIFactory.createWXAPI(activity, wxAppId, false);
            //注册appID到微信终端
            wxApi.registerApp(wxAppId);

            // QQ
            String qqAppId = (String) SPUtils.get(activity, "qq_app_id_key", "");
            tencent = Tencent.createInstance(qqAppId, activity);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Inflates the layout and sets up the close button. Each menu id 1, 2 or 3 reveals and wires
     * one button, and other ids are skipped. A repeated id finds the same view again and replaces
     * its listener. A null or empty list shows the no-choice text and leaves every share button in
     * its layout state.
     */
    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getResourceId(activity, "layout", "kkk_console_game_share_dialog"), null);
        setContentView(view);

        closeButton = (ImageView) findViewById(ResourceUtils.getResourceId(activity, "id", "iv_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout layout = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id", "ll_share_parent"));
        if (menus != null && menus.size() > 0) {
            for (MenuBean menu : menus) {
                int id = menu.getId();
                switch (id) {
                    case 1:
                        wechatShareLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id",
                                "ll_wechat_share"));
                        wechatShareLayout.setVisibility(View.VISIBLE);

                        wechatShareLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saves the scene as 1 for chat shares, while the timeline button
                                // saves 2, so whatever reads this key later can tell the two
                                // apart.
                                SPUtils.put(activity, "wxentryactivity_result_type", 1);
                                shareToWechat(SendMessageToWX.Req.WXSceneSession);
                            }
                        });
                        break;

                    case 2:
                        wechatFriendsLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id",
                                "ll_wechat_friends_share"));
                        wechatFriendsLayout.setVisibility(View.VISIBLE);

                        wechatFriendsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 分别标识微信好友和朋友圈
                                SPUtils.put(activity, "wxentryactivity_result_type", 2);
                                shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                            }
                        });
                        break;

                    case 3:
                        qqShareLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(activity, "id",
                                "ll_qq_share"));
                        qqShareLayout.setVisibility(View.VISIBLE);

                        qqShareLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // QQ has one entry point; the content type decides inside between
                                // an image share and a link share.
                                shareImageOrWebToQQ();
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        } else {
            noChoiceText = (TextView) findViewById(ResourceUtils.getResourceId(activity, "id", "tv_no_choice"));
            noChoiceText.setVisibility(View.VISIBLE);
        }

    }

    //判断QQ内容，选择分享类型
    private void shareImageOrWebToQQ() {
        // Checks run in this order: missing payload, then QQ not installed, then plain text, which
        // QQ rejects; each one toasts and stops.
        if (shareContent == null) {
            ToastUtils.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            boolean qqInstalled = tencent.isQQInstalled(activity);
            if (!qqInstalled) {
                ToastUtils.makeText(activity, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                return;
            }

            // 分享类型
            int shareType = shareContent.getType();
            if (shareType == 2) {
                ToastUtils.makeText(activity, "QQ分享不支持该分享纯文本！", Toast.LENGTH_SHORT).show();
                return;
            }

            String title = shareContent.getTitle();
            String targetUrl = shareContent.getUrl();
            String summary = shareContent.getContent();
            String imageUrl = shareContent.getImage();

            Bundle params = new Bundle();
            LogUtils.d("分享内容：" + shareContent.toString());
            switch (shareType) {
                case 1: // 图片  只支持本地图片
                    // Builds the same path the download in loadShareContent writes to. Its
                    // existence is not checked here, so the QQ SDK gets the path even if the
                    // download has not finished.
                    String imgPath = imageDir + File.separator + imageFileName;
                    LogUtils.d("分享图片 imgPath = " + imgPath);
                    //分享图片时，该参数为图片的本地路径。
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgPath);
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, AppUtils.getAppName(activity));
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                    //分享额外选项，0为默认选项
                    params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
                    tencent.shareToQQ(activity, params, qqListener);
                    break;
                case 2: // 纯文本
                    LogUtils.d("分享纯文本");
                    shareTextToQQ(summary);
                    break;
                case 3: // 图文
                    LogUtils.d("分享图文");
                    //分享类型，默认分享普通消息。
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                    //这条分享消息被好友点击后的跳转URL。
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
                    // 摘要,内容
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
                    //图片显示在预览界面上的链接
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, AppUtils.getAppName(activity));
                    tencent.shareToQQ(activity, params, qqListener);
                    break;
            }
        }
    }

    /**
     * Runs asynchronously: it returns before the payload arrives, and shareContent stays null
     * until onSuccess parses it, so a button tapped early sees the missing-payload path.
     */
    public void loadShareContent() {
        // 用户数据
        user = (UserBean) SPUtils.getBean(activity, "user_bean_key");
        if (user != null) {
            userId = user.getUserId();
        }

        // 图片目录
        imageDir = DeviceHelper.getExternalDir(activity);
        // 图片文件名
        imageFileName = "share.png";

        // 分享所需数据配置
        initSdks();
        // 初始化参数数据
        ShareRequest request = new ShareRequest();
        request.sendEncryptedRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.d("code = " + code + ",message = " + message);
                // Clearing the payload makes the buttons toast this message instead of sharing
                // stale content.
                shareContent = null;
                errorMessage = "分享失败：" + message;
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("code = " + code + ",message = " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // Each getInt or getString throws JSONException when its key is missing, so
                    // any absent field sends control to the catch and no partial payload is kept.
                    int contentType = jsonObject.getInt("content_type");
                    String image = jsonObject.getString("image");
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    String url = jsonObject.getString("url");

                    shareContent = new ShareBean();
                    shareContent.setType(contentType);
                    shareContent.setImage(image);
                    // Html.fromHtml removes markup and decodes entities, and trim then drops edge
                    // whitespace; for example, a title of "<b>Hi</b> " becomes "Hi".
                    shareContent.setTitle(Html.fromHtml(title).toString().trim());
                    shareContent.setContent(Html.fromHtml(content).toString().trim());
                    shareContent.setUrl(url);

                    // 图片数据
                    if (!TextUtils.isEmpty(image)) {
                        // 下载图片
                        DownloadManager downloadManager = new DownloadManager(activity, 3, imageDir, imageFileName, image);
                        // The download is started and not awaited. An image or link share tapped
                        // before it completes finds no file, and the WeChat path then toasts that
                        // the image is missing.
                        downloadManager.multiparThreadDownload();
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                    shareContent = null;
                    errorMessage = "分享失败：服务器接口数据异常!";
                }
            }
        });
    }

    /**
     * Does nothing if initSdks never ran or failed before creating the QQ client.
     */
    public void releaseTencent() {
        if (tencent != null) {
            tencent.releaseResource();
        }
    }

    public void setMenus(ArrayList<MenuBean> menus) {
        this.menus = menus;
    }

    /**
     * The parameter picks WeChat chat or timeline, and the payload type picks the message body.
     * Image and link shares both need the downloaded file for the thumbnail.
     */
    private void shareToWechat(int weChatSceneType) {
        if (shareContent == null) {
            ToastUtils.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            // 判断是否安装微信客户端
            boolean isWXInstalled = wxApi.isWXAppInstalled();
            if (!isWXInstalled) {
                ToastUtils.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }

            String description = shareContent.getContent();
            String title = shareContent.getTitle();
            String url = shareContent.getUrl();
            // An empty URL is replaced with a fixed default so the link object always has an
            // address.
            if (TextUtils.isEmpty(url)) {
                url = "http://www.share.example";
            }
            String imgPath = imageDir + File.separator + imageFileName;

            //WXMediaMessage：微信消息体的封装
            WXMediaMessage msg = new WXMediaMessage();
            //分享类型
            int shareType = shareContent.getType();
            String transaction;
            switch (shareType) {
                case 1:// 图片
                    //判断文件是否存在
                    if (TextUtils.isEmpty(imgPath) || !(new File(imgPath)).exists()) {
                        ToastUtils.makeText(activity, "分享失败，没有找到图片资源!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //判断文件大小
                    double imgSize = FileSizeUtils.getFileSize(imgPath, 3); // MB
                    // Files of 10 MB or more are rejected, so 9.9 passes and 10.0 fails.
                    if (imgSize >= 10) {
                        ToastUtils.makeText(activity, "分享失败，图片内容大小不能超过10MB!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //初始化一个WXImageObject对象，填写图片参数
                    WXImageObject imageObject = new WXImageObject();
                    //设置图片的绝对路径
                    imageObject.setImagePath(imgPath);
                    msg.mediaObject = imageObject;

                    //设置缩略图
                    Bitmap imgBite = BitmapFactory.decodeFile(imgPath);
                    // 150*150
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(imgBite, 150, 150, true);
                    imgBite.recycle();
                    msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp);

                    transaction = "img";
                    break;
                case 2:// 纯文本
                    //初始化一个WXTextObject对象
                    WXTextObject textObj = new WXTextObject();
                    //填写文本
                    textObj.text = description;
                    //用WXTextObject对象初始化一个WXMediaMessage对象
                    msg.mediaObject = textObj;
                    // Text shares set only the text object and description, with no title and no
                    // thumbnail.
                    msg.description = description;
                    transaction = "text";
                    break;

                case 3:// 图文
                    //初始化一个WXWebPageObject对象
                    WXWebpageObject webPage = new WXWebpageObject();
                    //填写url地址
                    webPage.webpageUrl = url;
                    //用WXWebPageObject对象初始化一个WXMediaMessage对象
                    msg.mediaObject = webPage;
                    //填写网页标题、描述。
                    msg.title = title;
                    msg.description = description;

                    //判断文件是否存在
                    if (TextUtils.isEmpty(imgPath) || !(new File(imgPath)).exists()) {
                        ToastUtils.makeText(activity, "分享失败，没有找到图片资源!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //设置缩略图
                    imgBite = BitmapFactory.decodeFile(imgPath);
                    // 150*150
                    thumbBmp = Bitmap.createScaledBitmap(imgBite, 150, 150, true);
                    imgBite.recycle();
                    msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp);

                    transaction = "webpage";
                    break;

                default:
                    // An unknown type sends a message with no media object, and its transaction is
                    // only the timestamp.
                    transaction = "";
                    break;
            }

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            //transaction字段用于唯一标识一个请求
            req.transaction = buildTransaction(transaction);
            //上面的mediaObject对象
            req.message = msg;
            //WXSceneSession：表示聊天界面，实质是发送给朋友
            //WXSceneTimeline：朋友圈
            req.scene = weChatSceneType;

            //调用api接口，发送数据到微信
            wxApi.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" becomes "img" followed by
        // the millis; a null type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The host activity must forward its results here, or qqListener never hears the QQ outcome.
     * Only the QQ share request code is passed on, and other codes are only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("QQ分享onActivityResult回调 requestCode = " + requestCode + "，resultCode = " + resultCode);
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

}
