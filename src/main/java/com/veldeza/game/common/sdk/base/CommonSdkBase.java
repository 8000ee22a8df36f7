/*
 * Holds the shared state of the SDK layer and runs the account, payment-support, notice and timing
 * features built on it. init reads manifest flags, sets up logging and creates the periodic
 * runner. The parse methods turn server config into privacy URLs, update data and notices, and
 * login stores the activity and the API callback and runs the protocol check. handleLoginResult
 * saves userId and uuid and drives the real-name and anti-addiction flow, and uploadRole fills
 * roleBean. Gift, rebate, pay-history, event and timer requests copy userId and uuid from these
 * fields, so they send empty values until login has run, and server replies reach the game through
 * apiCallBack.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.activity.CommonFAQSActivity;
import com.veldeza.game.common.sdk.activity.CommonNoticeActivity;
import com.veldeza.game.common.sdk.activity.CommonProtocolActivity;
import com.veldeza.game.common.sdk.callback.CompleteCallback;
import com.veldeza.game.common.sdk.callback.GrantCallback;
import com.veldeza.game.common.sdk.callback.IndulgenceCallback;
import com.veldeza.game.common.sdk.callback.PayCallback;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.core.CommonSDKGameGradingCallBack;
import com.veldeza.game.common.sdk.request.EventRequest;
import com.veldeza.game.common.sdk.request.FaqRequest;
import com.veldeza.game.common.sdk.request.GameFirstLogRequest;
import com.veldeza.game.common.sdk.request.GamePreRequest;
import com.veldeza.game.common.sdk.request.GiftRequest;
import com.veldeza.game.common.sdk.request.OnlineTimeRequest;
import com.veldeza.game.common.sdk.request.PayHistoryRequest;
import com.veldeza.game.common.sdk.request.RebateRequest;
import com.veldeza.game.common.sdk.request.SecretNotifyRequest;
import com.veldeza.game.common.sdk.request.SecretRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.AuthFlow;
import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.common.sdk.util.ManifestMetaData;
import com.veldeza.game.common.sdk.util.PeriodicTaskRunner;
import com.veldeza.game.common.sdk.util.ProtocolPermissionHelper;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonNoticeBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.entity.CommonUpdateBean;
import com.veldeza.game.common.sdk.observer.CommonIndulgenceObserver;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.ui.CommonFloatTipView;
import com.veldeza.game.common.sdk.ui.GiftVerificationDialog;
import com.veldeza.game.common.sdk.ui.LoadingDialog;
import com.veldeza.game.common.sdk.ui.NoticeDialog;
import com.veldeza.game.common.sdk.ui.OnlineTimeTipsDialog;
import com.veldeza.game.common.sdk.ui.RealNameTipsDialog;
import com.veldeza.game.common.sdk.ui.SimpleNoticeDialog;
import com.veldeza.game.common.sdk.ui.SupplyOrderDialog;
import com.veldeza.game.common.sdk.ui.UpdateDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 游戏SDK基础类
 */
public class CommonSdkBase {

    /**
     * 游戏所在的Activity
     */
    public Activity activity;
    /**
     * 应用上下文
     */
    public Context appContext;
    /**
     * 用户uuid
     */
    public String uuid;
    /**
     * 渠道用户ID
     */
    public String userId;
    /**
     * 初始化数据配置
     */
    protected CommonInitBean initBean;
    /**
     * 适龄提示URL
     */
    protected String ageUrl;
    /**
     * API 回调
     */
    public CallBackLogger apiCallBack;
    //网游类型控制台SDK
    protected boolean onlineGame = true;
    /**
     * 是否开启版权
     */
    public boolean copyrightEnabled = false;
    protected int configSwitch;
    /**
     * 游戏类型开关（服务器is_online）：1网游模式，其他单机模式
     */
    protected int ageRemindFlag;
    /**
     * 实名模式
     * 0：正常模式；1：宽松模式
     */
    public int realNameMode;
    /**
     * 剩余游戏时长（分钟）
     */
    private int remainingMinutes = 0;
    /**
     * 后台角色配置开关
     */
    protected int roleConfigSwitch;
    /**
     * 角色域
     */
    protected CommonRoleBean roleBean;
    /**
     * 后台区服配置开关
     */
    protected int serverConfigSwitch;
    /**
     * 定时任务执行器
     */
    public PeriodicTaskRunner executor;
    /**
     * 加载loading对话框
     */
    protected LoadingDialog loadingDialog;
    /**
     * 单个公告
     */
    protected CommonNoticeBean singleNotice;
    /**
     * 公告
     */
    protected NoticeDialog noticeDialog;
    /**
     * 多个公告集合
     */
    protected ArrayList<CommonNoticeBean> noticeList;
    /**
     * 防沉迷标题
     */
    protected String indulgenceTitle;
    /**
     * 防沉迷内容
     */
    protected String indulgenceContent;
    /**
     * 显示防沉迷提示窗
     */
    protected SimpleNoticeDialog indulgenceDialog;
    /**
     * 版本更新bean对象
     */
    protected CommonUpdateBean updateBean;
    /**
     * 更新弹框
     */
    protected UpdateDialog updateDialog;
    /**
     * 服务器参数：上传在线时长间隔
     */
    protected int onlineReportInterval;
    /**
     * 隐私协议链接
     */
    protected String privacyUrl;
    /**
     * 隐私条款链接
     */
    protected String privacyNoticeUrl;

    /**
     * 获取控制台渠道ID
     *
     * @param activity
     */
    public int getChannelId(Activity activity) {
        // The channel ID comes from the app manifest's meta-data rather than from the server, so
        // it is fixed for a given build.
        return ManifestMetaData.getMetaInt(activity, "CONSOLE_GAME_CHANNEL_ID");
    }

    /**
     * 打开用户协议
     *
     * @param activity
     */
    public void openUserProtocol(Activity activity) {
        // Does nothing while privacyUrl is empty, which stays the case until parsePrivacyConfig
        // has read a xieyi_cfg block with a "private" value.
        if (activity == null || TextUtils.isEmpty(privacyUrl))
            return;
        Intent intent = new Intent(activity, CommonProtocolActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", privacyUrl);
        activity.startActivity(intent);
    }

    /**
     * 打开适龄提示
     *
     * @param activity
     */
    public void openMinorTips(Activity activity) {
        if (activity == null) {
            return;
        }
        // ageUrl is only assigned inside a successful queryAgeGrade reply, so before that reply
        // arrives the user gets a toast instead of the page.
        if (TextUtils.isEmpty(ageUrl)) {
            Toast.makeText(activity, "获取适龄提醒链接失败，请尝试重启游戏", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, CommonProtocolActivity.class);
            intent.putExtra("title", "用户提示");
            intent.putExtra("url", ageUrl);
            activity.startActivity(intent);
        }
    }

    /**
     * 首次进入游戏界面做打点
     *
     * @param activity
     */
    public void reportFirstEnterGame(Activity activity) {
        // Both outcomes of this report are only logged; no callback reaches the game whether it
        // succeeds or fails.
        GameFirstLogRequest gameFirstLogRequest = new GameFirstLogRequest();
        // Each request carries userId and uuid, so these are empty until handleLoginResult has
        // run.
        gameFirstLogRequest.setUserId(userId);
        gameFirstLogRequest.setUuid(uuid);
        // roleBean stays null until uploadRole has run, so an early call sends no role data.
        gameFirstLogRequest.setRoleInfo(roleBean);
        gameFirstLogRequest.sendRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("首次进入游戏画面打点打点失败：code = " + code + ", message = " + message);
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("首次进入游戏画面打点成功");
            }
        });
    }

    /**
     * 敬请期待
     *
     * @param activity
     */
    public void showComingSoon(Activity activity) {
        ToastUtils.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 基础FAQ
     *
     * @param activity
     */
    public void openFaq(Activity activity) {
        // When ClickFilter.isRepeatedCall reports true the whole action is skipped silently, so
        // rapid repeat taps open the page once.
        if (!ClickFilter.isRepeatedCall()) {
            FaqRequest request = new FaqRequest();
            request.setUserId(userId);
            request.setUuid(uuid);
            request.setRoleInfo(roleBean);
            // The URL is assembled locally from the user and role fields; no request is sent here,
            // and the FAQ activity loads the page itself.
            String url = request.buildUrl(activity);
            Intent intent = new Intent(activity, CommonFAQSActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    /**
     * “暂未开放”提示
     *
     * @param activity
     */
    public void showComingSoonHint(Activity activity) {
        // Behaves exactly like showComingSoon.
        ToastUtils.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取用户的uuid
     *
     * @param activity
     * @return
     */
    public String getUserId(Activity activity) {
        // Returns what handleLoginResult saved under common_user_id_key, which is the uuid field
        // and not userId; before any login has saved a value it returns "0".
        return (String) SPUtils.get(activity, "common_user_id_key", "0");
    }

    /**
     * 打开账号中心
     *
     * @param activity
     */
    public void openAccountCenter(Activity activity) {
        if (activity != null) {
            // Nothing opens when activity is null; the dialog receives the uuid, userId and
            // roleBean held at the moment of the call.
            GiftVerificationDialog.showReservationDialog(activity, uuid, userId, roleBean);
        }
    }

    /**
     * 获取控制台渠道名称
     *
     * @param activity
     * @return
     */
    public String getChannelName(Activity activity) {
        return ManifestMetaData.getMetaString(activity, "CONSOLE_GAME_CHANNEL_NAME");
    }

    /**
     * 输入补单码
     *
     * @param activity
     */
    public void supplyOrder(final Activity activity) {
        LogUtils.d("supplyOrder");
        // Repeated calls within ClickFilter's window are dropped, so only one supply-order dialog
        // is created per burst of taps.
        if (!ClickFilter.isRepeatedCall()) {
            // The dialog is built and shown through runOnUiThread, so callers may invoke
            // supplyOrder from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SupplyOrderDialog dialog = new SupplyOrderDialog(activity);
                    dialog.setCallback(new SupplyOrderDialog.OrderCodeCallback() {
                        @Override
                        public void onSubmit(String code) {
                            // The code the user typed is sent as the secret code in an encrypted
                            // request tied to the current userId and uuid.
                            SecretRequest request = new SecretRequest();
                            request.setUserId(userId);
                            request.setUuid(uuid);
                            request.setSecretCode(code);
                            request.sendEncryptedRequest(activity, new ResultCallback2() {
                                @Override
                                public void onFail(String code, String message) {
                                    LogUtils.e("code = " + code + ",message = " + message);
                                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(String code, String message) {
                                    LogUtils.d("code = " + code + ",message = " + message);
                                    // On success the server's message goes straight to
                                    // apiCallBack.payComplete, the same callback notifyPaySuccess
                                    // uses, so the game handles a redeemed order through its
                                    // payment-complete path.
                                    apiCallBack.payComplete(message);
                                }
                            });
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * 调试模式
     *
     * @param context
     * @param key
     */
    private void applyDebugMode(Context context, String key) {
        // The config ini is checked first and a true value there wins; otherwise the manifest
        // meta-data with the same key is read through appContext, so init must assign appContext
        // before calling this. LOG_ON and useEncypt are always set as a pair: debug turns logging
        // on with useEncypt off, and when neither source is true logging goes off with useEncypt
        // on.
        JSONObject jsonData = DeviceHelper.loadConfigIni(context);
        boolean isDebug = jsonData.optBoolean(key);
        if (isDebug) {
            LogUtils.LOG_ON = true;
            LogUtils.useEncypt = false;
        } else {
            isDebug = ManifestMetaData.getMetaBoolean(appContext, key);
            if (isDebug) {
                LogUtils.LOG_ON = true;
                LogUtils.useEncypt = false;
            } else {
                LogUtils.LOG_ON = false;
                LogUtils.useEncypt = true;
            }
        }
    }

    /**
     * 显示防沉迷或者公告
     */
    public void showIndulgenceOrNotice() {
        // Both title and content must be non-empty; parseIndulgenceNotice sets both to null when
        // the server reports no anti-addiction, which sends control to showNotice.
        if (!TextUtils.isEmpty(indulgenceTitle) && !TextUtils.isEmpty(indulgenceContent)) {
            indulgenceDialog = new SimpleNoticeDialog(activity, indulgenceTitle, indulgenceContent);
            indulgenceDialog.show();
        } else {
            showNotice();
        }
    }

    /**
     * 显示公告
     */
    protected void showNotice() {
        // A non-empty noticeList takes precedence over singleNotice. parseNoticeConfig fills only
        // one of the two per parse and never clears the other, so a value from an earlier parse
        // can remain.
        if (noticeList != null && noticeList.size() > 0) {   //多个公告
            // The multi-notice screen opens only after login has stored initBean; without it
            // nothing is shown, and singleNotice is not used as a fallback.
            if (initBean != null) {
                CommonNoticeActivity.startNotices(activity, noticeList);
            }
        } else { //单个公告显示
            if (singleNotice != null) {
                noticeDialog = new NoticeDialog(activity, singleNotice);
                noticeDialog.show();
            }
        }
    }

    /**
     * 记录activity
     *
     * @param activity
     */
    protected void setActivity(Activity activity) {
        // Only replaces the field; dialogs created later use whichever activity was set last,
        // whether through this method, attachActivity or login.
        this.activity = activity;
    }

    /**
     * 随机4个中文汉字
     *
     * @return
     */
    private String randomChineseText() {
        // Runs four rounds. Each round picks a high byte in 176..214 (176 plus nextInt(39)) and a
        // low byte in 161..253 (161 plus nextInt(93)), then decodes the two bytes with the GBK
        // charset. If GBK is unsupported, the fallback text is appended and returned at once,
        // after whatever the earlier rounds produced.
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            try {
                Random rd = new Random();
                int highPos = (176 + Math.abs(rd.nextInt(39)));
                int lowPos = (161 + Math.abs(rd.nextInt(93)));
                byte[] gbkBytes = new byte[2];
                // byteValue narrows the int to a signed byte. For example, 176 becomes -80, but
                // the bit pattern is unchanged, and that pattern is what the GBK decoder reads.
                gbkBytes[0] = Integer.valueOf(highPos).byteValue();
                gbkBytes[1] = Integer.valueOf(lowPos).byteValue();
                name.append(new String(gbkBytes, "GBK"));
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(e);
                name.append("默认值");
                return name.toString();
            }
        }
        return name.toString();
    }

    /**
     * 初始化
     *
     * @param application
     */
    protected void init(Application application) {
        // appContext is assigned first because the meta-data fallback in applyDebugMode reads
        // through it.
        appContext = application.getApplicationContext();
        //判断是单机还是网游类型
        onlineGame = (ManifestMetaData.getMetaInt(application, "CONSOLE_GAME_IS_ON_LINE") == 1);
        //判断是否开启版权 0：不开启版权 1：开启版权
        copyrightEnabled = ManifestMetaData.getMetaInt(application, "CONSOLE_GAME_COMMON_COPYRIGHT") == 1;
        //控制台版本:仅用于查看SDK版本
        Log.v("kkk_tools", "融合sdk版本：2.30.05");
        // These log lines go through android.util.Log directly, so they print whatever
        // LogUtils.LOG_ON is later set to.
        Log.v("kkk_tools", "渠道SDK类型：" + (onlineGame ? "网游类型" : "单机类型"));
        Log.v("kkk_tools", "copyright：" + copyrightEnabled);
        // Runs after appContext is set, since the meta-data fallback inside depends on it.
        applyDebugMode(application, "CONSOLE_GAME_DEBUG_MODE");
        // The executor exists only after init, so startOnlineTimer called before init would find a
        // null executor.
        executor = new PeriodicTaskRunner(10);
    }

    /**
     * 解析隐私协议数据(前置)
     *
     * @param jsonObject
     */
    protected void parsePrivacyConfig(JSONObject jsonObject) {
        // The block is optional. When it is missing, privacyUrl and privacyNoticeUrl keep their
        // previous values.
        JSONObject privacyCfg = jsonObject.optJSONObject("xieyi_cfg");
        if (privacyCfg != null) {
            int status = privacyCfg.optInt("xieyi_btn");
            privacyUrl = privacyCfg.optString("private");//隐私协议链接
            privacyNoticeUrl = privacyCfg.optString("notice");//隐私条款链接
            String privacyTipsTitle = privacyCfg.optString("tips");
            String permissionDesc = privacyCfg.optString("permission_desc");
            // The static URLs on ProtocolPermissionHelper are filled only while they are still
            // empty, so the first value stored there is kept, while the instance fields take each
            // new parse.
            if (TextUtils.isEmpty(ProtocolPermissionHelper.protocolUrl))
                ProtocolPermissionHelper.protocolUrl = privacyUrl;
            if (TextUtils.isEmpty(ProtocolPermissionHelper.privacyUrl))
                ProtocolPermissionHelper.privacyUrl = privacyNoticeUrl;
        }
    }

    /**
     * 解析版本更新接口数据
     *
     * @param jsonObject
     */
    protected void parseUpdateConfig(JSONObject jsonObject) {
        // An empty update_cfg counts as absent. In that case updateBean keeps whatever an earlier
        // parse left (initially null), and checkUpdate then completes without a dialog.
        JSONObject updateCfg = jsonObject.optJSONObject("update_cfg");
        if (updateCfg != null && updateCfg.length() > 0) {
            //更新配置
            updateBean = new CommonUpdateBean();
            String title = updateCfg.optString("title");
            String content = updateCfg.optString("content");
            String url = updateCfg.optString("url");
            // checkUpdate treats 0 as a soft update and every other value as forced.
            int isUpdate = updateCfg.optInt("is_update");
            //0：非强制更新；1：强制更新
            String sign = updateCfg.optString("sign");
            updateBean.setTitle(title);
            updateBean.setContent(content);
            updateBean.setUrl(url);
            updateBean.setIsUpdate(isUpdate);
            updateBean.setSign(sign);
        }
    }

    //--------------------- 版本更新 begin ---------------------------------

    /**
     * 显示更新弹窗
     */
    private void showUpdateDialog(final CompleteCallback callback) {
        // The dialog is built once and reused. Its dismiss callback and its updateBean are those
        // from the first call, and callbacks passed on later calls are not attached.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(activity, updateBean);
            //弹窗消失监听
            updateDialog.setDismissListener(callback);
        }
        updateDialog.show();
    }

    //--------------------- 版本更新 end ---------------------------------

    /**
     * 解析公告数据
     *
     * @param result
     */
    protected void parseNoticeConfig(JSONObject result) {
        // The array form is used whenever it is present and non-empty. In that case singleNotice
        // is left untouched; otherwise the single init_notice_cfg object is read.
        JSONArray noticeCfgs = result.optJSONArray("init_notice_cfgs");
        if (noticeCfgs != null && noticeCfgs.length() > 0) {
            LogUtils.d("2.24.00及以上版本使用公告数组（增加图文显示、链接跳转、可翻页）");
            noticeList = new ArrayList<CommonNoticeBean>();
            for (int i = 0; i < noticeCfgs.length(); i++) {
                // Each array element is read with optJSONObject and mapped field by field into a
                // new CommonNoticeBean, in server order.
                JSONObject noticeObject = noticeCfgs.optJSONObject(i);
                String noticeTitle = noticeObject.optString("title");
                String noticeContent = noticeObject.optString("content");
                String noticeImage = noticeObject.optString("image");
                // Only the array form reads image_land; the single-notice form sets no landscape
                // image.
                String noticeImageLand = noticeObject.optString("image_land");
                String noticeUrl = noticeObject.optString("url");
                String noticeUrlType = noticeObject.optString("url_type");
                CommonNoticeBean noticeBean = new CommonNoticeBean();
                noticeBean.setNoticeContent(noticeContent);
                noticeBean.setNoticeTitle(noticeTitle);
                noticeBean.setNoticeImage(noticeImage);
                noticeBean.setNoticeLandImage(noticeImageLand);
                noticeBean.setNoticeUrl(noticeUrl);
                noticeBean.setNoticeUrlType(noticeUrlType);
                noticeList.add(noticeBean);
            }
        } else {
            LogUtils.d("2.23.25及以下版本使用单个公告（只显示文字）");
            JSONObject noticeCfg = result.optJSONObject("init_notice_cfg");//服务器下发的数据
            if (noticeCfg != null && noticeCfg.length() > 0) {
                singleNotice = new CommonNoticeBean();
                String noticeTitle = noticeCfg.optString("title");
                String noticeContent = noticeCfg.optString("content");
                String noticeImage = noticeCfg.optString("image");
                String noticeUrl = noticeCfg.optString("url");
                String noticeUrlType = noticeCfg.optString("url_type");
                singleNotice.setNoticeContent(noticeContent);
                singleNotice.setNoticeTitle(noticeTitle);
                singleNotice.setNoticeImage(noticeImage);
                singleNotice.setNoticeUrl(noticeUrl);
                singleNotice.setNoticeUrlType(noticeUrlType);
            }
        }
    }

    /**
     * 显示/附加Activity
     *
     * @param activity
     */
    protected void attachActivity(Activity activity) {
        // Identical in effect to setActivity.
        this.activity = activity;
    }

    /**
     * 登陆
     *
     * @param activity
     * @param initBean    初始化数据
     * @param apiCallBack sdk内部回调api
     */
    protected void login(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack, final GrantCallback callback) {
        // initBean is stored here, and showNotice's multi-notice path checks it, so notices from
        // an array show only after login.
        this.initBean = initBean;
        //API回调
        if (apiCallBack instanceof CallBackLogger) {
            this.apiCallBack = (CallBackLogger) apiCallBack;
        } else {
            this.apiCallBack = new CallBackLogger(activity, apiCallBack);
        }
        //保存activity
        this.activity = activity;
        // initialized is a static flag on ProtocolPermissionHelper. When it is already true the
        // protocol check is skipped and the grant callback runs immediately; a null callback is
        // allowed in both branches.
        if (!ProtocolPermissionHelper.initialized) {
            ProtocolPermissionHelper.checkProtocol(activity, new ProtocolPermissionHelper.OnFinishedListener() {
                @Override
                public void onDone() {
                    if (callback != null)
                        callback.grante();
                }

            });
        } else {
            if (callback != null) {
                callback.grante();
            }
        }
    }

    /**
     * 上传角色信息
     *
     * @param activity
     * @param role
     */
    protected void uploadRole(Activity activity, CommonRoleBean role) {
        // A null role is replaced with an empty bean, so all four fields go through the fallback
        // chain below.
        if (role == null) {
            role = new CommonRoleBean();
        }
        //获取角色相关参数
        String roleId = role.getRoleId();
        String roleName = role.getRoleName();
        //角色配置开关状态
        if (roleConfigSwitch == 0) {
            // The switch only changes this log line; role ID and name are resolved the same way
            // either way.
            LogUtils.d("后台角色配置开关状态为：关");
        } else {
            LogUtils.d("后台角色配置开关状态为：开");
        }
        //判断角色id是否为空
        if (TextUtils.isEmpty(roleId)) {
            //从sp中获取角色id
            roleId = (String) SPUtils.get(activity, "common_role_id", "");
            // Fallback order is: the caller's value, then the value saved by a previous upload,
            // then a generated one.
            if (TextUtils.isEmpty(roleId)) {
                // Generated IDs are the first 16 characters of a random UUID string. That cut
                // keeps the first two hyphens, giving a form like eight hex digits, a hyphen, four
                // hex digits, a hyphen and two more.
                roleId = UUID.randomUUID().toString();
                roleId = roleId.substring(0, 16);
            }
            role.setRoleId(roleId);
        }
        // The resolved ID is saved even when the caller supplied it, so the last uploaded value
        // becomes the fallback for the next upload without one.
        LogUtils.d("roleId = " + roleId);
        //保存角色id
        SPUtils.put(activity, "common_role_id", roleId);
        //判断角色名称是否为空
        if (TextUtils.isEmpty(roleName)) {
            //从sp中获取角色名称
            roleName = (String) SPUtils.get(activity, "common_role_name", "");
            if (TextUtils.isEmpty(roleName)) {
                // With nothing supplied or saved, the name is four random GBK-decoded characters
                // from randomChineseText.
                roleName = randomChineseText();
            }
            role.setRoleName(roleName);
        }
        LogUtils.d("roleName = " + roleName);
        //保存角色名称
        SPUtils.put(activity, "common_role_name", roleName);

        //获取服务器相关参数
        String serverId = role.getServerId();
        String serverName = role.getServerName();
        //区服配置开关状态
        if (serverConfigSwitch == 0) {
            // Like the role switch, this only affects logging.
            LogUtils.d("后台区服配置开关状态为：关");
        } else {
            LogUtils.d("后台区服配置开关状态为：开");
        }
        //判断服务器id是否为空
        if (TextUtils.isEmpty(serverId)) {
            //从sp中获取服务器id
            serverId = (String) SPUtils.get(activity, "common_server_id", "");
            // Server IDs use the same saved-then-generated fallback and the 16-character UUID cut
            // as role IDs.
            if (TextUtils.isEmpty(serverId)) {
                serverId = UUID.randomUUID().toString();
                serverId = serverId.substring(0, 16);
            }
            role.setServerId(serverId);
        }
        LogUtils.d("serverId = " + serverId);
        //保存服务器id
        SPUtils.put(activity, "common_server_id", serverId);
        //判断服务器名称是否为空
        if (TextUtils.isEmpty(serverName)) {
            //从sp中获取服务器名称
            serverName = (String) SPUtils.get(activity, "common_server_name", "");
            if (TextUtils.isEmpty(serverName)) {
                // Server names fall back to randomChineseText in the same way.
                serverName = randomChineseText();
            }
            role.setServerName(serverName);
        }
        LogUtils.d("serverName = " + serverName);
        //保存服务器名称
        SPUtils.put(activity, "common_server_name", serverName);
        // The caller's bean is the one mutated by the setters above and stored, so the caller's
        // object also ends up with the filled-in fields. Later FAQ, event, gift and first-entry
        // requests read this roleBean.
        roleBean = role;
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoadingDialog() {
        // The dialog is cleared only when it is showing; a built but hidden dialog stays held and
        // is reused by showLoadingDialog.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * 查询支付记录
     *
     * @param activity
     */
    public void payHistory(Activity activity, CommonPayInfoBean payInfoBean) {
        // Repeat taps are dropped by ClickFilter before any request is built.
        if (!ClickFilter.isRepeatedCall()) {
            PayHistoryRequest request = new PayHistoryRequest();
            request.setPayInfo(payInfoBean);
            request.setUserId(userId);
            request.setUuid(uuid);
            request.sendEncryptedRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("code = " + code + ",message = " + message);
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("code = " + code + ",message = " + message);
                    // The raw server message is passed on unparsed; parsing the history is left to
                    // the game.
                    apiCallBack.payHistory(message);
                }
            });
        }
    }

    /**
     * 返利申请
     *
     * @param activity
     */
    public void rebate(Activity activity, CommonRebateBean rebateBean) {
        // Same repeat guard and encrypted request flow as payHistory, carrying the rebate bean
        // instead.
        if (!ClickFilter.isRepeatedCall()) {
            RebateRequest request = new RebateRequest();
            request.setRebateInfo(rebateBean);
            request.setUserId(userId);
            request.setUuid(uuid);
            request.sendEncryptedRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("code = " + code + ",message = " + message);
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("code = " + code + ",message = " + message);
                    // Success goes to apiCallBack.rebateComplete with the raw message; failures
                    // only toast and log.
                    apiCallBack.rebateComplete(message);
                }
            });
        }
    }

    /**
     * 打点
     */
    public void trackEvent(Activity activity, String event, String... extendInfo) {
        // Unlike the gift and rebate calls there is no repeat guard, so every call sends a
        // request.
        EventRequest eventRequest = new EventRequest();
        eventRequest.setEvent(event);
        eventRequest.setUserId(userId);
        eventRequest.setUuid(uuid);
        eventRequest.setRoleInfo(roleBean);
        // extendInfo is a varargs parameter, so a call with no extras passes an empty array rather
        // than null.
        eventRequest.setExtras(extendInfo);
        eventRequest.sendRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("事件上传失败：code = " + code + ", message = " + message);
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("事件上传成功");
            }
        });
    }

    /**
     * cp通知发货
     *
     * @param activity
     * @param cpOrderId
     * @param orderId
     */
    public void deliverNotice(Activity activity, String cpOrderId, String orderId) {
        LogUtils.d("deliveryNotice");
        if (!ClickFilter.isRepeatedCall()) {
            // cpOrderId is put in the request's order ID field, and orderId in its secret code
            // field.
            SecretNotifyRequest request = new SecretNotifyRequest();
            request.setUserId(userId);
            request.setUuid(uuid);
            request.setOrderId(cpOrderId);
            request.setSecretCode(orderId);
            // This request goes through sendRequest, not sendEncryptedRequest. Its outcome is only
            // shown as a toast, and the game is not called back.
            request.sendRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("code = " + code + ",message = " + message);
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String code, String message) {
                    ToastUtils.makeText(activity, "服务器已接收到CP发货通知!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * 激活礼包码
     *
     * @param activity
     * @param giftCode
     */
    public void useGift(Activity activity, String giftCode) {
        // The request carries roleBean, so it holds role data only after uploadRole has run.
        if (!ClickFilter.isRepeatedCall()) {
            GiftRequest request = new GiftRequest();
            request.setRole(roleBean);
            request.setUserId(userId);
            request.setUuid(uuid);
            request.setGiftCode(giftCode);
            request.sendEncryptedRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("code = " + code + ",message = " + message);
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("code = " + code + ",message = " + message);
                    ToastUtils.makeText(activity, "兑换成功", Toast.LENGTH_SHORT).show();
                    // A success toast is shown first, then the raw server message goes to
                    // apiCallBack.exchangeGift.
                    apiCallBack.exchangeGift(message);
                }
            });
        }
    }

    /**
     * 后台开启防沉迷信息时显示防沉迷提示，否则显示公告
     */
    public void showIndulgenceOrNotice(CommonIndulgenceBean indulgence) {
        // Falls back to notices when the bean is null, its flag is not 1, or either text is empty.
        // Unlike the no-argument overload, it leaves indulgenceTitle and indulgenceContent
        // untouched but still replaces indulgenceDialog.
        if (indulgence == null || indulgence.getIsIndulgence() != 1
                || TextUtils.isEmpty(indulgence.getIndulgenceTitle())
                || TextUtils.isEmpty(indulgence.getIndulgenceContent())) {
            showNotice();
        } else {
            indulgenceDialog = new SimpleNoticeDialog(activity, indulgence.getIndulgenceTitle(), indulgence.getIndulgenceContent());
            indulgenceDialog.show();
        }
    }

    /**
     * 版本更新(需要回调可以传CompleteCallback)
     */
    protected void checkUpdate(final CompleteCallback callback) {
        // With no updateBean the callback completes at once. A forced update (any is_update other
        // than 0) shows the dialog on every call, while a soft update is rate-limited below.
        if (updateBean != null) {
            if (updateBean.getIsUpdate() == 0) {
                // targetTime is 86,400,000 ms. The saved time defaults to 0, so the first soft
                // update always shows. If it last showed at time T, a call at T+23h completes the
                // callback without a dialog, and a call at T+24h shows it again. The time is saved
                // before showing, so a quickly dismissed dialog still counts.
                long currentTime = System.currentTimeMillis(); //当前时间（毫秒）
                //1天(24小时)的毫秒数
                long targetTime = 1 * 24 * 60 * 60 * 1000;
                //获取上次判断更新的时间
                long lastTime = (long) SPUtils.get(appContext, "update_last_time_key", 0L);
                if ((currentTime - lastTime) >= targetTime) {
                    //保存当前的时间
                    SPUtils.put(appContext, "update_last_time_key", currentTime);
                    //柔性更新,记录弹框时间
                    showUpdateDialog(callback);
                } else if (callback != null) {
                    callback.onComplete();
                }
            } else {
                //强制更新,每次都弹框
                showUpdateDialog(callback);
            }
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * 解析防沉迷提示信息
     */
    public void parseIndulgenceNotice(JSONObject jsonObject) {
        LogUtils.d("实名完成后解析防沉迷提示信息");
        // Any flag other than 1, or a missing or empty notice object, clears both texts, so stale
        // text from an earlier response is never shown.
        int isIndulgence = jsonObject.optInt("is_indulgence"); //0：无防沉迷；1：有防沉迷
        JSONObject indulgenceNotice = jsonObject.optJSONObject("indulgence_notice");//防沉迷相关数据
        if (isIndulgence == 1 && indulgenceNotice != null && indulgenceNotice.length() > 0) {
            indulgenceTitle = indulgenceNotice.optString("indulgence_title");
            indulgenceContent = indulgenceNotice.optString("indulgence_content");
        } else {
            indulgenceTitle = null;
            indulgenceContent = null;
        }
    }

    /**
     * 处理登录结果
     *
     * @param result
     */
    public void handleLoginResult(String result, final PayCallback callback) {
        // user_id and uuid are read with getString, so a missing key throws into the catch at the
        // end: only onMessage is called and the real-name flow never runs. If user_id is present
        // but uuid is missing, userId has already been updated while uuid keeps its old value.
        try {
            JSONObject body = new JSONObject(result);
            //保存渠道用户id
            userId = body.getString("user_id");
            SPUtils.put(appContext, "channel_user_id_key", userId);
            //uuid
            uuid = body.getString("uuid");
            SPUtils.put(appContext, "common_user_id_key", uuid);
            //防沉迷观察者
            CommonSubject.newInstance().attachIndulegenceObserver(new CommonIndulgenceObserver() {
                // This observer is attached on every call. Its notice path shows notices, and its
                // tips path parses the body it receives and then shows the anti-addiction dialog
                // or falls back to notices.
                @Override
                public void indulegenceGoNotice(String body) {
                    LogUtils.d("显示公告");
                    //显示公告
                    showNotice();
                }

                @Override
                public void showIndulgenceTips(String body) {
                    LogUtils.d("显示防沉迷提示");
                    //解析防沉迷提示信息
                    try {
                        parseIndulgenceNotice(new JSONObject(body));
                        //显示防沉迷提示弹窗
                        showIndulgenceOrNotice();
                    } catch (JSONException e) {
                        LogUtils.e(e);
                    }
                }
            });
            //解析实名相关字段
            int isIndulgence = body.optInt("is_indulgence");
            // optInt defaults to 0, so a reply without real_name_status is treated as unverified.
            int realNameStatus = body.optInt("real_name_status"); //0:未认证
            int remindStatus = body.optInt("remind_status");//实名提示
            String realName = body.optString("real_name");//实名名字
            String idCard = body.optString("id_card");//实名身份证
            //实名提示数据配置
            JSONObject realNameTips = body.optJSONObject("real_name_tips");
            // The tip texts are saved through activity as the context, which relies on login
            // having stored an activity first.
            if (realNameTips != null) {
                String realNameTipsTitle = realNameTips.optString("title");
                String realNameTipsContent = realNameTips.optString("content");
                String realNameTipsDesc = realNameTips.optString("desc");
                String realNameTipsBtn = realNameTips.optString("btn");
                SPUtils.put(activity, "common_real_name_tips_title", realNameTipsTitle);
                SPUtils.put(activity, "common_real_name_tips_content", realNameTipsContent);
                SPUtils.put(activity, "common_real_name_tips_desc", realNameTipsDesc);
                SPUtils.put(activity, "common_real_name_tips_btn", realNameTipsBtn);
            }
            // A prompt is considered only when realNameMode is not lenient (1) and the user is
            // unverified. realNameMode defaults to 0 unless something else sets it.
            if (realNameMode != 1 && realNameStatus == 0) {
                //实名模式 0：正常模式；1：宽松模式;实名状态 0:未认证
                if (remindStatus == 0) {
                    //不做提示
                    CommonSubject.newInstance().showIndulgenceTips(body.toString());
                    // The full login body goes to CommonSubject for the anti-addiction step, then
                    // the callback gets the real-name result directly.
                    callback.onPayResult(isIndulgence, realNameStatus, realName, idCard);
                } else {
                    //做实名提示
                    JSONObject realNameCfg = body.optJSONObject("real_name_cfg");//实名相关信息数据对象
                    // A missing real_name_cfg is replaced by an empty object, so each optString
                    // below returns its built-in default text.
                    if (realNameCfg == null) {
                        realNameCfg = new JSONObject();
                    }
                    String realNameTitle = realNameCfg.optString("title", "实名认证");
                    String realNameContent = realNameCfg.optString("content", "根据国家相关规定，游戏用户需使用有效身份证件进行实名认证。");
                    String btnConfirm = realNameCfg.optString("btn_confirm", "去认证");
                    String btnCancel = realNameCfg.optString("btn_cancel", "取消");
                    // remindStatus is passed through to the dialog, and the callback is handed to
                    // the dialog. In this branch the result reaches the game from the dialog, not
                    // from this method.
                    RealNameTipsDialog dialog = new RealNameTipsDialog(activity, realNameTitle, realNameContent, btnConfirm, btnCancel, remindStatus);
                    dialog.setCallback(callback);
                    dialog.show();
                }
            } else {
                // Lenient mode or an already verified user skips any prompt and reports the result
                // straight away.
                CommonSubject.newInstance().showIndulgenceTips(body.toString());
                callback.onPayResult(isIndulgence, realNameStatus, realName, idCard);
            }
        } catch (JSONException e) {
            LogUtils.e(e);
            // Any JSONException in the body, including a missing user_id or uuid, ends here with a
            // message instead of a result.
            callback.onMessage("融合服务器登录接口：实名认证相关数据异常！");
        }
    }

    //--------------------- 在线时长统计 begin -------------------------------

    /**
     * 服务器定时器请求
     */
    public void startOnlineTimer() {
        //定时请求服务器统计在线时长
        executor.schedule(new Runnable() {
            // The task is passed to schedule with an initial delay of 0 and a period of
            // onlineReportInterval seconds. It needs init (for executor) and login (for userId and
            // uuid) to have run first.
            @Override
            public void run() {
                LogUtils.d("触发在线时长统计接口!");
                // Each tick builds a fresh request with the current userId and uuid and reports
                // onlineReportInterval as the online time, so the value sent equals the configured
                // period.
                OnlineTimeRequest request = new OnlineTimeRequest();
                request.setUserId(userId);
                request.setUuid(uuid);
                request.setOnlineTime(onlineReportInterval);
                request.sendEncryptedRequest(appContext, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        LogUtils.e("通知服务器统计在线时长：code = " + code + ",message = " + message);
                        // Code 2001 cancels the runner and shows a tips dialog with the flag true,
                        // while 2100 updates the countdown and shows one with the flag false. Any
                        // other failure code is only logged.
                        if (code.equals("2001")) {
                            //停止定时统计
                            PeriodicTaskRunner executor = CommonSdkBase.this.executor;
                            if (executor != null) {
                                executor.cancel();
                            }
                            //显示提示
                            OnlineTimeTipsDialog dialog = new OnlineTimeTipsDialog(activity, "提示", message, true);
                            dialog.show();
                        } else if (code.equals("2100")) {
                            if (copyrightEnabled && remainingMinutes > 0) {
                                remainingMinutes = remainingMinutes - 1;
                                if (remainingMinutes == 0) {
                                    CommonFloatTipView.show(activity, "剩余游戏时长：不足1分钟");
                                } else {
                                    CommonFloatTipView.show(activity, "剩余游戏时长：" + remainingMinutes + " 分钟");
                                }
                            }
                            //显示提示
                            OnlineTimeTipsDialog dialog = new OnlineTimeTipsDialog(activity, "提示", message, false);
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("成功通知服务器统计在线时长：code = " + code + ",message = " + message);
                        if (copyrightEnabled) {
                            try {
                                JSONObject object = new JSONObject(message);
                                if (object.has("remaining_game_time")) {
                                    int seconds = object.getInt("remaining_game_time");
                                    // Seconds are rounded up to minutes: 125 gives 2 with
                                    // remainder 5, so 3; 60 gives exactly 1; 0 gives 0 and shows
                                    // the under-one-minute text. A negative value such as -30 also
                                    // gives 0, since -30 % 60 is -30 and is not above 0.
                                    remainingMinutes = seconds / 60;
                                    if (seconds % 60 > 0) {
                                        remainingMinutes = remainingMinutes + 1;
                                    }
                                    if (remainingMinutes == 0) {
                                        CommonFloatTipView.show(activity, "剩余游戏时长：不足1分钟");
                                    } else {
                                        CommonFloatTipView.show(activity, "剩余游戏时长：" + remainingMinutes + " 分钟");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }, 0, onlineReportInterval, TimeUnit.SECONDS);
    }

    //--------------------- 在线时长统计 end -------------------------------

    /**
     * 实名认证的请求操作
     */
    public void verifyRealName(Activity activity, boolean isPay, IndulgenceCallback callback) {
        //防沉迷观察者
        CommonSubject.newInstance().attachIndulegenceObserver(new CommonIndulgenceObserver() {
            // This is the same observer as in handleLoginResult, attached before
            // AuthFlow.checkRealName runs on each call.
            @Override
            public void indulegenceGoNotice(String body) {
                LogUtils.d("显示公告");
                //显示公告
                showNotice();
            }

            @Override
            public void showIndulgenceTips(String body) {
                LogUtils.d("显示防沉迷提示");
                //解析防沉迷提示信息
                try {
                    parseIndulgenceNotice(new JSONObject(body));
                    //显示防沉迷提示弹窗
                    showIndulgenceOrNotice();
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
        // The current userId and uuid are passed as they are, so verification before login sends
        // empty values.
        AuthFlow.checkRealName(activity, 1, isPay, userId, uuid, callback);
    }

    /**
     * 显示加载中提示框
     *
     * @param activity
     * @param msg
     */
    protected void showLoadingDialog(Context activity, String msg) {
        // A builder is made on every call but used only when no dialog is held, so a held dialog
        // keeps the message it was first built with. The dialog cannot be cancelled by the user.
        LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setCancelable(false);
        if (loadingDialog == null) {
            loadingDialog = builder.build();
        }
        loadingDialog.show();
    }

    /**
     * 获取游戏分级(适龄提示)
     *
     * @param activity
     * @param callBack
     */
    public void queryAgeGrade(Activity activity, final CommonSDKGameGradingCallBack callBack) {
        // This request carries no user fields, so it can run before login.
        GamePreRequest request = new GamePreRequest();
        request.sendEncryptedRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                // On failure only a log line is written and callBack is never invoked.
                LogUtils.d("获取游戏分级(适龄提示)失败：" + message);
            }

            @Override
            public void onSuccess(String code, String message) {
                try {
                    LogUtils.d("获取游戏分级(适龄提示)成功：" + message);
                    JSONObject jsonObject = new JSONObject(message);
                    // getInt and getString throw on missing keys, and the catch below then skips
                    // the callback. ageUrl is set after age is read, so a reply missing "age"
                    // leaves ageUrl unchanged, while a reply with all three keys stores it even
                    // when is_open_age is not 1.
                    int isOpenAge = jsonObject.getInt("is_open_age");
                    int age = jsonObject.getInt("age");
                    ageUrl = jsonObject.getString("age_url");
                    if (isOpenAge == 1) {
                        if (callBack != null) {
                            callBack.finish(true, age);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.finish(false, age);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d("获取游戏分级(适龄提示)成功，数据解析失败：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取sdk版本号
     *
     * @param activity
     * @return
     */
    public String getSdkVersion(Activity activity) {
        // Hard-coded, and kept equal to the version string logged in init.
        return "2.30.05";
    }

    /**
     * 获取渠道版本号(与ApiRequest一样先读3k_config.ini，再读meta-data)
     *
     * @param activity
     * @return
     */
    public String getChannelVersion(Activity activity) {
        // The config ini is read first, and manifest meta-data is used only when the ini has no
        // non-empty value.
        String channelVersion = DeviceHelper.loadConfigIni(activity).optString("CONSOLE_GAME_CHANNEL_VERSION");
        if (TextUtils.isEmpty(channelVersion)) {
            channelVersion = ManifestMetaData.getMetaString(activity, "CONSOLE_GAME_CHANNEL_VERSION");
        }
        return channelVersion;
    }

    /**
     * Empty in this class.
     */
    public void onStart(Activity activity) {
    }

    /**
     * Empty in this class.
     */
    public void onRestart(Activity activity) {
    }

    /**
     * 通知支付成功
     */
    protected void notifyPaySuccess(final String orderId, final String cpOrderId, final String ext) {
        // Posting to the main looper runs apiCallBack.payComplete on the UI thread whatever thread
        // calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("order_id", orderId);
                    // cpOrderId is stored under the key cp_product_id in the JSON sent to the
                    // game.
                    jsonObject.put("cp_product_id", cpOrderId);
                    jsonObject.put("callback_info", ext);
                    jsonObject.put("msg", "支付成功");
                    apiCallBack.payComplete(jsonObject.toString());
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * APP分享
     * @param activity
     * @param shareInfoBean
     */
    public void share(Activity activity, CommonShareInfoBean shareInfoBean){

    }
}
