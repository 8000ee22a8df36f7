/*
 * Connects the game's common SDK interface to YSDK, running the channel's init, login, payment,
 * share, ad and anti-addiction flows and reporting results through the shared API callback. Login
 * starts in login: it fetches server config and runs the update check, then either offers the last
 * YSDK login record or a QQ/WeChat chooser. onLoginSuccess then logs in to the server, and
 * handleInitResult queries the balance and reports initFinish. Payment runs through pay and
 * startPay, which either opens a YSDK recharge or, when the cached balance covers the order, calls
 * sendPayNotify directly. Fields hold the YSDK session, server config and the current order,
 * shared by these asynchronous callbacks.
 */
package com.veldeza.game.common.channels.ysdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.channels.ysdk.model.UserLoginInfo;
import com.veldeza.game.common.channels.ysdk.listener.YsdkEventListener;
import com.veldeza.game.common.channels.ysdk.login.LoginChoiceDialog;
import com.veldeza.game.common.channels.ysdk.login.ProtocolAgreementDialog;
import com.veldeza.game.common.channels.ysdk.pay.BalanceQueryRequest;
import com.veldeza.game.common.channels.ysdk.pay.QqNotifyRequest;
import com.veldeza.game.common.sdk.base.CommonSDKApi;
import com.veldeza.game.common.sdk.base.CommonSdkBase;
import com.veldeza.game.common.sdk.callback.CompleteCallback;
import com.veldeza.game.common.sdk.callback.GrantCallback;
import com.veldeza.game.common.sdk.callback.IndulgenceCallback;
import com.veldeza.game.common.sdk.callback.PayCallback;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonNoticeBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.observer.CommonProtocolObserver;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.observer.CommonVideoAdObserver;
import com.veldeza.game.common.sdk.request.AdGetRequest;
import com.veldeza.game.common.sdk.request.InitRequest;
import com.veldeza.game.common.sdk.request.LoginRequest;
import com.veldeza.game.common.sdk.request.OrderRequest;
import com.veldeza.game.common.sdk.request.RoleLoginRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.ui.NoticeDialog;
import com.veldeza.game.common.sdk.ui.OnlineTimeTipsDialog;
import com.veldeza.game.common.sdk.ui.PayValidateDialog;
import com.veldeza.game.common.sdk.ui.TipsDialog;
import com.veldeza.game.common.sdk.ui.TipsDialog2;
import com.veldeza.game.common.sdk.util.AuthFlow;
import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.common.sdk.util.PayValidator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YsdkChannel extends CommonSdkBase implements CommonSDKApi {
    /**
     * Channel-side session data: open id, pf, pf key, login type, app id, pay token and zone id.
     * It is created once in attachActivity and kept across re-attaches, and both the balance query
     * and the pay notify send it.
     */
    private UserLoginInfo ysdkSession;
    /**
     * Ad scenes keyed by the raw cp_scene_id from init. It stays null unless ad_status was 1, and
     * showAd treats null or empty as "init failed".
     */
    private Map<String, CommonSceneBean> sceneMap;
    /**
     * Server ad switch from ad_status; only the value 1 makes init read the ad config and build
     * sceneMap and adManager.
     */
    private int adStatus;
    /**
     * Server "expand" value, read only when ads are on; it is passed both as the ad position and
     * as the expand field of the pre-play report.
     */
    private int adExpand;
    /**
     * Reward-video player, built in the same init block as sceneMap, so it is non-null whenever
     * ads were configured.
     */
    private GdtRewardVideo adManager;
    private LoginChoiceDialog reloginDialog;
    private ProtocolAgreementDialog loginTypeDialog;
    /**
     * Becomes true in handleInitResult just before initFinish is reported. While true,
     * onLoginSuccess ignores further login results; onExit clears it so a later login can run the
     * server login again.
     */
    private boolean initFinished;
    /**
     * ret field of the last balance query's ysdk_result. startPay recharges whenever it is
     * non-zero, without looking at balance.
     */
    private int ysdkRet;
    /**
     * Balance from the last balance query. It is refreshed after login and after a balance-paid
     * notify, and stays 0 until the first reply arrives.
     */
    private int balance;
    /**
     * Order data of the latest startPay response. sendPayNotify sends it and the poller reads it,
     * so a new order replaces what a pending notify will use.
     */
    private CommonPayValidateBean payValidate;
    /**
     * Payment result poller. startPay refuses to create a new order while it reports isPolling.
     */
    private PayValidator payProcessDialog;
    /**
     * Polling delays taken in order from pay_callback_rule.times at init, e.g. [3,5,10].
     */
    private List<Integer> payCallbackTimes;
    /**
     * Length of the times array, used as the poller's maximum retry count. With [3,5,10] it is 3.
     */
    private int payCallbackCount;
    /**
     * Set only when the protocol observer fires during login; until then onLoginSuccess drops
     * every YSDK login result.
     */
    private boolean protocolAgreed = false;

    @Override
    public void showComingSoon(Activity activity) {
        ToastUtils.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showComingSoonHint(Activity activity) {
        ToastUtils.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getSdkVersion(Activity activity) {
        return YSDKApi.getVersion();
    }

    /**
     * Clears the current YSDK login before the chooser opens, so the next login starts from a
     * logged-out state.
     */
    private void logoutAndRelogin() {
        YSDKApi.logout();
        // 弹出登录选择界面
        showLoginTypeDialog();
    }

    /**
     * Creates a new chooser dialog on every call and keeps it in loginTypeDialog so onExit can
     * dismiss it. Each button only starts YSDK login for its platform; the result arrives later
     * through the YSDK user listener.
     */
    private void showLoginTypeDialog() {
        loginTypeDialog = new ProtocolAgreementDialog(activity);
        loginTypeDialog.setListener(new ProtocolAgreementDialog.ProtocolListener() {
            @Override
            public void onQqLogin() {
                LogUtils.d("qq登录");
                YSDKApi.login(ePlatform.QQ);
            }

            @Override
            public void onWechatLogin() {
                LogUtils.d("wechat登录");
                YSDKApi.login(ePlatform.WX);
            }
        });
        loginTypeDialog.show();
    }

    /**
     * Guard so only one anti-addiction dialog is open at a time; it is set when a dialog is shown
     * and cleared when its button is pressed.
     */
    private boolean antiAddictShown = false;
    /**
     * Logs out of YSDK only; nothing in the channel's own state is reset.
     */
    public void logout() {
        YSDKApi.logout();
    }

    /**
     * Creates a server order, then spends the channel balance or opens a YSDK recharge, depending
     * on the cached ysdkRet and balance.
     */
    private void startPay(final Activity activity, CommonPayInfoBean payInfo) {
        // While a previous order is still being polled, no new order is created; the user only
        // sees a tips dialog.
        if (payProcessDialog != null && payProcessDialog.isPolling()) {
            TipsDialog2 tipsDialog2 = new TipsDialog2(activity, "提示", "系统检测到有订单未处理完成，需要重启游戏才能终止。");
            tipsDialog2.show();
        } else {
            // The order request carries the current server user id and uuid with the game's pay
            // info.
            OrderRequest request = new OrderRequest();
            request.setUserId(userId);
            request.setUuid(uuid);
            request.setPayInfo(payInfo);
            request.sendEncryptedRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("code = " + code + ",message = " + message);
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("code = " + code + ",message = " + message);

                    try {
                        // The response must be a JSON object; every field is read with optString,
                        // so a missing field becomes an empty string rather than an error.
                        JSONObject respObj = new JSONObject(message);
                        String orderId = respObj.optString("order_id");
                        String channelUserId = respObj.optString("user_id");
                        String cUuid = respObj.optString("uuid");
                        String cpProductId = respObj.optString("cp_product_id");
                        String productName = respObj.optString("product_name");
                        String productDesc = respObj.optString("product_desc");
                        String payAmount = respObj.optString("amount");
                        String payChannel = respObj.optString("amount_type");
                        String callbackInfo = respObj.optString("callback_info");
                        String current_role = respObj.optString("role_id");
                        String current_role_name = respObj.optString("role_name");
                        String current_server = respObj.optString("server_id");
                        String current_server_name = respObj.optString("server_name");
                        String sdkNotifyUrl = respObj.optString("sdk_notify_url");

                        // ext carries zone_id and yxb, the amount in channel units. When ext is
                        // missing both stay empty strings, and the zone id stored in the session
                        // is left unchanged.
                        JSONObject ext = respObj.optJSONObject("ext");

                        String ysdkAmount = "";
                        String extId = "";

                        // The zone id is stored in the session here because the balance and notify
                        // requests send the session, not this local value.
                        if (ext != null) {
                            extId = ext.optString("zone_id");
                            ysdkAmount = ext.optString("yxb");
                            ysdkSession.setZoneId(extId);
                        }

                        // payValidate is replaced for every successful order and is what
                        // sendPayNotify and the poller use later.
                        YsdkChannel.this.payValidate = new CommonPayValidateBean();
                        YsdkChannel.this.payValidate.setOrderId(orderId);
                        YsdkChannel.this.payValidate.setChannelUserId(channelUserId);
                        YsdkChannel.this.payValidate.setCommonUserId(cUuid);
                        YsdkChannel.this.payValidate.setCpProductId(cpProductId);
                        YsdkChannel.this.payValidate.setAmount(payAmount);
                        YsdkChannel.this.payValidate.setAmountType(payChannel);
                        YsdkChannel.this.payValidate.setCallbackInfo(callbackInfo);
                        YsdkChannel.this.payValidate.setRoleId(current_role);
                        YsdkChannel.this.payValidate.setRoleName(current_role_name);
                        YsdkChannel.this.payValidate.setServerId(current_server);
                        YsdkChannel.this.payValidate.setServerName(current_server_name);
                        YsdkChannel.this.payValidate.setNotifyUrl(sdkNotifyUrl);

                        // 余额足够时直接通知发货，否则拉起充值
                        if (ysdkRet != 0 || Integer.parseInt(ysdkAmount) > balance) {
                            // Reached when ysdkRet is non-zero or yxb exceeds balance; parseInt
                            // runs only when ysdkRet is 0. Example: with balance 100, yxb "150"
                            // recharges here and "60" calls sendPayNotify(60). A non-numeric or
                            // empty yxb throws NumberFormatException, which the catch below turns
                            // into a failure toast.
                            YSDKApi.recharge(extId, ysdkAmount, false, null, orderId, new YsdkEventListener(YsdkChannel.this));
                        } else {
                            sendPayNotify(Integer.parseInt(ysdkAmount));
                        }
                    } catch (JSONException | NumberFormatException e) {
                        // Parse failures end the payment with a toast only; payValidate may
                        // already hold the new order.
                        LogUtils.e("下单解析异常 " + e.getMessage());
                        ToastUtils.makeText(activity, "支付失败,数据解析异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    /**
     * Offers the recorded account: direct login reuses the cached login result, and switching logs
     * out and opens the platform chooser.
     */
    private void showReloginDialog(final UserLoginRet loginRet) {
        reloginDialog = new LoginChoiceDialog(activity);
        reloginDialog.setListener(new LoginChoiceDialog.LoginListener() {
            @Override
            public void onDirectLogin() {
                // onLoginSuccess still requires protocolAgreed and a false initFinished before it
                // does anything.
                onLoginSuccess(loginRet);
            }

            @Override
            public void onSwitchAccount() {
                YSDKApi.logout();

                showLoginTypeDialog();
            }
        });
        reloginDialog.show();
    }

    /**
     * Registers a separate YsdkEventListener instance as the YSDK bugly, user and anti-addiction
     * listener on each attach, and disables YSDK's anti-addiction logging.
     */
    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);

        // The session is created only once, so its login data survives a re-attach of a new
        // activity.
        if (this.ysdkSession == null) {
            this.ysdkSession = new UserLoginInfo();
        }
        YSDKApi.setBuglyListener(new YsdkEventListener(this));
        YSDKApi.setUserListener(new YsdkEventListener(this));
        YSDKApi.setAntiAddictListener(new YsdkEventListener(this));
        YSDKApi.setAntiAddictLogEnable(false);
        // When the anti-addiction registration window closes, the player is logged out and shown a
        // retry dialog whose button reruns login.
        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                // 注册窗口关闭时触发的逻辑，cp提供处理
                logout();
                showDialog("提示", "请点击重试按钮重新登录游戏！");
            }
        });
    }

    @Override
    public void init(Application application) {
        super.init(application);
    }

    /**
     * Runs after the base login grants permission: fetches init config from the server, applies it
     * to fields, runs the update check, and only then starts the YSDK login flow. Retry dialogs
     * call this method again, so the whole sequence, including the config fetch, can run more than
     * once.
     */
    @Override
    public void login(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack) {
        super.login(activity, initBean, apiCallBack, new GrantCallback() {
            @Override
            public void grante() {
                // Failure of the init request only shows a toast; login does not proceed until
                // something calls login again.
                new InitRequest().sendEncryptedRequest(appContext, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        LogUtils.e("code = " + code + ",message = " + message);
                        ToastUtils.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("code = " + code + ",message = " + message);
                        try {
                            // Required keys are read with getJSONObject and getInt, which throw
                            // JSONException when absent. That means missing package_cfg,
                            // pay_callback_rule, is_online, is_server, is_role, ad_status or
                            // online_time_rule aborts init into the catch toast. real_name_option
                            // uses optInt and defaults to 0.
                            JSONObject respObj = new JSONObject(message);
                            parseNoticeConfig(respObj);
                            parseUpdateConfig(respObj);
                            parsePrivacyConfig(respObj);
                            // 包体渠道配置
                            JSONObject packageCfg = respObj.getJSONObject("package_cfg");
                            // 支付结果轮询的时间间隔
                            JSONObject payCallbackRule = respObj.getJSONObject("pay_callback_rule");
                            // The times array must exist and hold integers; each entry becomes one
                            // polling delay, in order.
                            JSONArray payCallbackRuleTimes = payCallbackRule.getJSONArray("times");
                            // A new list is built on each init, so a repeated login replaces the
                            // previous polling rule instead of appending to it.
                            payCallbackTimes = new ArrayList<>();
                            payCallbackCount = payCallbackRuleTimes.length();
                            for (int i = 0; i < payCallbackRuleTimes.length(); i ++) {
                                int time = payCallbackRuleTimes.getInt(i);
                                payCallbackTimes.add(time);
                            }
                            // is_online decides later, in sendPayNotify, whether the order is
                            // polled or reported as paid at once.
                            ageRemindFlag = respObj.getInt("is_online");
                            serverConfigSwitch = respObj.getInt("is_server");
                            roleConfigSwitch = respObj.getInt("is_role");
                            adStatus = respObj.getInt("ad_status");
                            onlineReportInterval = respObj.getInt("online_time_rule");
                            // realNameMode 2 forces a real-name check both before payment and
                            // after server login.
                            realNameMode = respObj.optInt("real_name_option");

                            // Ad fields are read only when ad_status is 1. Otherwise sceneMap
                            // stays null and showAd refuses to play.
                            if (adStatus == 1) {
                                // Inside this block expand is required, and ad_cfg and scene_cfg
                                // must be present, or a NullPointerException escapes the
                                // JSONException catch.
                                adExpand = respObj.getInt("expand");
                                JSONObject adCfg = respObj.optJSONObject("ad_cfg");
                                // The ad app id comes from the server config, not from local
                                // config.
                                String adAppId = adCfg.optString("app_id");
                                JSONArray sceneJsonArr = respObj.optJSONArray("scene_cfg");
                                sceneMap = new HashMap<>();
                                List<String> rewardVideoScene = new ArrayList<>();
                                for (int i = 0; i < sceneJsonArr.length(); i ++) {
                                    JSONObject sceneJson = sceneJsonArr.getJSONObject(i);
                                    String cpSceneId = sceneJson.getString("cp_scene_id");
                                    String sceneId = sceneJson.getString("scene_id");
                                    String type = sceneJson.getString("ad_type");
                                    int orientation = sceneJson.getInt("orientation");
                                    CommonSceneBean scene = new CommonSceneBean();
                                    scene.setSceneId(sceneId.trim());
                                    scene.setType(type);
                                    scene.setCpSceneId(cpSceneId.trim());
                                    scene.setOrientation(orientation);
                                    // Only type "1" scenes are reward videos; their ids are
                                    // collected once each to clear the player's cache for exactly
                                    // those scenes.
                                    if (type.equals("1") && !rewardVideoScene.contains(sceneId)) {
                                        rewardVideoScene.add(sceneId);
                                    }
                                    // The key is cp_scene_id exactly as received. showAd
                                    // looks the scene up with the caller's id, while the bean
                                    // itself stores the trimmed copy.
                                    sceneMap.put(cpSceneId, scene);
                                }
                                // The player is built with the activity held at init time, and a
                                // new one replaces any earlier player on each init.
                                adManager = new GdtRewardVideo(YsdkChannel.this.activity, adAppId);
                                adManager.clearAdCache(rewardVideoScene);
                            }

                            // The login flow waits for the update check to complete, so no login
                            // UI appears before it.
                            checkUpdate(new CompleteCallback() {
                                @Override
                                public void onComplete() {
                                    // The observer is attached before protocolGoLogin is triggered
                                    // just below, so that synchronous trigger reaches it and runs
                                    // the login choice immediately.
                                    CommonSubject.newInstance().attachProtocolObserver(new CommonProtocolObserver() {
                                        @Override
                                        public void protocolGoLogin(String result) {
                                            // Agreement is saved in shared preferences and in
                                            // protocolAgreed, which onLoginSuccess checks.
                                            SPUtils.put(YsdkChannel.this.activity, "common_protocol_key", true);
                                            protocolAgreed = true;
                                            // 取上一次的登录记录
                                            UserLoginRet loginRet = new UserLoginRet();
                                            // getLoginRecord fills loginRet with the last YSDK
                                            // login and returns its platform value.
                                            int platform = YSDKApi.getLoginRecord(loginRet);
                                            LogUtils.d("loginRet.flag = " + loginRet.flag);
                                            LogUtils.d("platform = " + platform);
                                            // No recorded platform means there is no usable login,
                                            // so the chooser opens.
                                            if (platform == ePlatform.None.val()) {
                                                logoutAndRelogin();
                                            } else {
                                                LogUtils.d("登录缓存:" + loginRet.toString());
                                                // The record's own platform and its ret are checked
                                                // too; if either differs from the None value the
                                                // record is not reused.
                                                boolean firstLogin = loginRet.platform == ePlatform.None.val();
                                                LogUtils.d("是否初次登录: " + firstLogin);
                                                if (firstLogin || loginRet.ret != ePlatform.None.val()) {
                                                    logoutAndRelogin();
                                                } else {
                                                    // Only a record with a platform and a ret equal to
                                                    // the None value is offered for direct login.
                                                    showReloginDialog(loginRet);
                                                }
                                            }
                                        }
                                    });
                                    // Fires the protocol event with a null result; the observer
                                    // attached above does not read the argument.
                                    CommonSubject.newInstance().protocolGoLogin(null);
                                }
                            });
                        } catch (JSONException e) {
                            // Any missing required init field ends here with a toast, and the
                            // login UI never opens.
                            LogUtils.e(e);
                            ToastUtils.makeText(activity, "数据解析异常，请联系技术人员!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void uploadRole(Activity activity, CommonRoleBean bean) {
        // The role request below sends this.roleBean rather than the bean argument, so it relies
        // on the base call to update that field first.
        super.uploadRole(activity, bean);

        RoleLoginRequest request = new RoleLoginRequest();
        request.setRoleBean(this.roleBean);
        request.setUserId(userId);
        request.setUuid(uuid);
        request.sendRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("code = " + code + ",message = " + message);
                ToastUtils.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("code = " + code + ",message = " + message);
                LogUtils.d("角色登录打点成功");

                // The current time in seconds is passed to YSDK as the role's creation time, so
                // each upload reports a new value.
                long createTimestamp = System.currentTimeMillis() / 1000;
                 // roleLevel must be a numeric string for parseLong; the final arguments pass 0
                 // and null to YSDK.
                 YSDKApi.reportGameRoleInfo(roleBean.getServerId(), roleBean.getServerName(), roleBean.getRoleId(), roleBean.getRoleName(), createTimestamp, Long.parseLong(roleBean.getRoleLevel()), 0, null);

            }
        });
    }

    @Override
    public void pay(final Activity activity, final CommonPayInfoBean payInfo) {
        // Repeated taps inside ClickFilter's window are dropped before any request is made.
        if (ClickFilter.isRepeatedCall()) return;

        // Mode 2 requires verified real-name status before an order is created; realNameStatus 0
        // blocks payment.
        if (realNameMode == 2) {
            // Real-name status is checked against the current server user id and uuid before
            // startPay can run.
            AuthFlow.checkRealName(activity, 0, false, userId, uuid, new IndulgenceCallback() {
                @Override
                public void onIndulgenceResult(int realNameStatus, String idCard, String realName, CommonIndulgenceBean indulgenceBean) {
                    // A status of 0 stops the payment with a toast; any other status continues to
                    // order creation.
                    if (realNameStatus == 0) {
                        ToastUtils.makeText(activity, "未实名，无法进行充值", Toast.LENGTH_SHORT).show();
                    } else {
                        startPay(activity, payInfo);
                    }
                }

                @Override
                public void onIndulgenceError(String message) {
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            startPay(activity, payInfo);
        }
    }

    /**
     * Ends the YSDK anti-addiction game session and dismisses any open login dialogs; clearing
     * initFinished lets the next login result go through the server login again.
     */
    public void onExit(Activity activity) {
        initFinished = false;
        YSDKApi.setAntiAddictGameEnd();
        if (reloginDialog != null) {
            reloginDialog.dismiss();
            reloginDialog = null;
        }
        if (loginTypeDialog != null) {
            loginTypeDialog.dismiss();
            loginTypeDialog = null;
        }
    }

    /**
     * Shows the message both as a toast and as a tips dialog whose retry button reruns login. A
     * null message becomes empty only in the toast.
     */
    public void showTip(String message) {
        ToastUtils.makeText(appContext, DeviceHelper.orEmpty(message), Toast.LENGTH_SHORT).show();
        showDialog("提示", message);
    }

    @Override
    public void share(final Activity activity, CommonShareInfoBean shareInfo) {
        // A null share info is ignored silently; a null bitmap throws IllegalArgumentException
        // after the callback has been registered.
        if (shareInfo == null) return;

        // A new share callback is registered on every call, which replaces whatever callback YSDK
        // held before.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onCancel(ShareRet shareRet) {
                ToastUtils.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ShareRet shareRet) {
                ToastUtils.makeText(activity, "分享失败 错误码:" + shareRet.retCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ShareRet shareRet) {
                // A success callback with a non-zero retCode shows nothing.
                if (shareRet.retCode == 0) {
                    ToastUtils.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Channel codes: 1 WeChat friend, 2 WeChat timeline, 3 QQ friend, 4 unsupported toast. Any
        // other value does nothing.
        int shareChannel = shareInfo.getShareChannel();
        Bitmap bmp = shareInfo.getBitmap();
        String title = shareInfo.getTitle();
        String content = shareInfo.getContent();
        if (bmp == null) throw new IllegalArgumentException("bitmap can not be null");
        switch (shareChannel) {
            case 1:
                if (isWeChatInstalled(activity)) {
                    ShareApi.getInstance().shareToWXFriend(bmp, DeviceHelper.orEmpty(title), DeviceHelper.orEmpty(content), null);
                } else {
                    ToastUtils.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (isWeChatInstalled(activity)) {
                    ShareApi.getInstance().shareToWXTimeline(bmp, DeviceHelper.orEmpty(title), DeviceHelper.orEmpty(content), null);
                } else {
                    ToastUtils.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // QQ sharing is attempted without an install check; title and content are turned
                // to empty strings when null.
                ShareApi.getInstance().shareToQQFriend(bmp, DeviceHelper.orEmpty(title), DeviceHelper.orEmpty(content), null);
                break;
            case 4:
                ToastUtils.makeText(activity, "暂不支持该分享方式", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Null messages are shown as an empty toast.
     */
    public void showToast(String msg) {
        ToastUtils.makeText(appContext, DeviceHelper.orEmpty(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Error dialog with a retry button; retry dismisses it and reruns login with the initBean and
     * apiCallBack already stored, restarting the whole init and login sequence.
     */
    private void showDialog(String title, String content) {
        final TipsDialog tipsDialog = new TipsDialog(activity, title, content);
        tipsDialog.setTryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
                login(activity, initBean, apiCallBack);
            }
        });
        tipsDialog.show();
    }

    /**
     * Looks up the ad scene by the caller's id, sends a fire-and-forget pre-play report, and loads
     * a reward video for type "1" scenes. Other scene types only get the report.
     */
    @Override
    public void showAd(final Activity activity, String sceneId, int screenOrientation, int videoWidth, int videoHeight, int orientationWidth) {
        if (ClickFilter.isRepeatedCall()) return;
        // A null or empty sceneMap means ads were off or init failed before the ad block ran.
        if (sceneMap == null || sceneMap.size() <= 0) {
            ToastUtils.makeText(activity, "初始化失败，无法播放广告，请联系技术人员!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Lookup uses the id exactly as passed; keys are the untrimmed cp_scene_id values from
        // init.
        CommonSceneBean scene = sceneMap.get(sceneId);
        if (scene == null) {
            ToastUtils.makeText(activity, "播放失败，" + sceneId + "对应的广告不存在，请联系ZQ技术人员!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The player is configured with the current user, role, expand value and callback before
        // each play, so it reports against the latest login.
        if (adManager != null) {
            adManager.setScene(scene);
            adManager.setUserId(userId);
            adManager.setUuid(uuid);
            adManager.setAdPosition(adExpand);
            adManager.setRole(roleBean);
            adManager.setCallBack(apiCallBack);
        }
        // The report result only goes to the log and does not block playback.
        AdGetRequest request = new AdGetRequest();
        request.setUserId(userId);
        request.setUuid(uuid);
        request.setRole(roleBean);
        request.setExpand(adExpand);
        request.setScene(scene);
        request.sendRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("广告播放前打点失败：code = " + code + ", message = " + message);
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("广告播放前打点成功");
            }
        });
        // A new video observer is attached on every type "1" play.
        if (scene.getType().equals("1")) {
            CommonSubject.newInstance().attachVideoAdObserver(new CommonVideoAdObserver() {
                @Override
                public void playFail(String message) {
                    LogUtils.e(message);
                    ToastUtils.makeText(YsdkChannel.this.activity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void playSuccess(String message) {
                    LogUtils.d(message);
                }
            });
            // Loads using the trimmed scene_id stored in the bean, not the caller's cp_scene_id.
            adManager.loadAd(scene.getSceneId());
        }
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to YSDK unchanged.
        YSDKApi.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Handles a YSDK login result: fills the session from it, logs in to the server, then runs the
     * real-name or indulgence step and finally handleInitResult.
     */
    public void onLoginSuccess(UserLoginRet ret) {
        // Login results that arrive before the protocol step has run are dropped without a server
        // login.
        if (protocolAgreed == false) {
            // 说明用户在未同意协议，就进行了登录操作，则不请求initSdk
            LogUtils.d("initSdk接口未被调用，不执行letUserLogin方法登录");
            return;
        }

        LogUtils.d("登录成功-> " + ret.toString());
        LogUtils.d("SDK版本-> " + YSDKApi.getVersion());

        // After a successful init, further login results are ignored until onExit resets the flag.
        if (initFinished) return;

        // userId temporarily holds the YSDK open id; the server response replaces it with the
        // server user id.
        userId = ret.open_id;
        // The uuid saved by a previous login is reused, with "0" when none is stored.
        uuid = (String) SPUtils.get(appContext, "common_user_id_key", "0");
        final LoginRequest request = new LoginRequest();
        request.setUserId(userId);
        request.setUuid(uuid);
        request.setToken(ret.token.toString());
        // Config.init runs before readConfig so the QQ and WeChat app ids can be read; a missing
        // key gives an empty string.
        Config.init();
        String QQ_APPID = Config.readConfig("QQ_APP_ID", "");
        String WX_APPID = Config.readConfig("WX_APP_ID", "");
        request.setOpenId(ret.open_id);
        request.setOpenKey(ret.getAccessToken());
        // The session keeps the open id, pf and pf key for later balance and notify requests.
        ysdkSession.setOpenId(ret.open_id);
        ysdkSession.setPlatform(ret.pf);
        ysdkSession.setPfKey(ret.pf_key);
        // platform 1 is QQ and 2 is WeChat; anything else is treated as a guest. QQ sends its pay
        // token, while WeChat sends its access token as the pay token. The platform app id is
        // sent as appid.
        if (ret.platform == ePlatform.QQ.val()) {//手Q
            request.setLoginType("qq");
            request.setAppId(QQ_APPID);
            ysdkSession.setLoginType("qq");
            ysdkSession.setPayToken(ret.getPayToken());
            ysdkSession.setAppId(QQ_APPID);
        } else if (ret.platform == ePlatform.WX.val()) {//微信
            request.setLoginType("wx");
            request.setAppId(WX_APPID);
            ysdkSession.setAppId(WX_APPID);
            ysdkSession.setLoginType("wx");
            ysdkSession.setPayToken(ret.getAccessToken());
        } else {//游客
            request.setLoginType("guest");
            ysdkSession.setLoginType("guest");
        }
        // 到sdk服务器进行登录
        request.sendEncryptedRequest(appContext, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("login fail code = " + code + ",message = " + message);
                // Code "2001" stops the base executor and shows an online-time dialog instead of
                // the retry dialog; every other failure offers retry.
                if (TextUtils.equals("2001", code)) {
                    if (executor != null) {
                        executor.cancel();
                    }
                    new OnlineTimeTipsDialog(activity, "提示", message, true).show();
                } else {
                    showDialog("登录失败", "融合服务器初始化接口：" + message);
                }
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("code = " + code + ",账号登录 message = " + message);
                try {

                    JSONObject respObj = new JSONObject(message);
                    // getString throws when user_id or uuid is missing; the outer catch then shows
                    // a parse-failure dialog.
                    userId = respObj.getString("user_id");
                    SPUtils.put(appContext, "channel_user_id_key", userId);

                    uuid = respObj.getString("uuid");
                    SPUtils.put(appContext, "common_user_id_key", uuid);

                    // Both ids are persisted and recorded in the account history before the
                    // real-name branch runs.
                    AccountHistoryCache.saveAccountHistory(activity, userId, uuid);
                    // Mode 2 runs real-name verification first; other modes use the login
                    // response's own indulgence data through handleLoginResult.
                    if (realNameMode == 2) {
                        verifyRealName(activity, true, new IndulgenceCallback() {
                            @Override
                            public void onIndulgenceResult(int realNameStatus, String idCard, String realName, CommonIndulgenceBean indulgenceBean) {
                                // The online timer starts for every verified result in mode 2,
                                // before the notice is chosen.
                                startOnlineTimer();
                                try {
                                    // The response is parsed again here; indulgence data from
                                    // verification wins, otherwise the notice comes from the login
                                    // response.
                                    JSONObject respObj = new JSONObject(message);
                                    if (indulgenceBean != null) {
                                        LogUtils.d("中宣实名认证接口有返回防沉迷提示框信息，则直接弹出");
                                        showIndulgenceOrNotice(indulgenceBean);
                                    } else {
                                        LogUtils.d("中宣实名认证接口无返回防沉迷提示框信息，则使用融合登录接口返回的防沉迷提示框信息");
                                        parseIndulgenceNotice(respObj);
                                        showIndulgenceOrNotice();
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                    showDialog("提示", "ZQ服务器数据异常,缺少uuid字段或user_id字段，请联系技术人员!");
                                    // On a parse error the method returns early, so
                                    // handleInitResult and initFinish never run for this login.
                                    return;
                                }
                                handleInitResult(code, message);
                            }

                            @Override
                            public void onIndulgenceError(String message) {
                                showDialog("提示", message);
                            }
                        });
                    } else {
                        // Without mode 2 the online timer starts only for isIndulgence 1, but the
                        // init result is reported either way.
                        handleLoginResult(message, new PayCallback() {
                            @Override
                            public void onPayResult(int isIndulgence, int realNameStatus, String realName, String idCard) {
                                // Without mode 2 the timer starts only for isIndulgence 1, while
                                // initFinish is reported for any value.
                                if (isIndulgence == 1) {
                                    startOnlineTimer();
                                }
                                handleInitResult(code, message);
                            }

                            @Override
                            public void onMessage(String message) {
                                showDialog("提示", message);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog("登录失败", "融合服务登录返回数据解析失败");
                }
            }
        });
    }

    /**
     * Parses the server login response again, re-saves the ids, starts a balance query, starts the
     * YSDK anti-addiction session and reports initFinish with the result JSON.
     */
    private void handleInitResult(String code, String message) {
        try {
            JSONObject respObj = new JSONObject(message);
            userId = respObj.getString("user_id");
            SPUtils.put(appContext, "channel_user_id_key", userId);

            uuid = respObj.getString("uuid");
            SPUtils.put(appContext, "common_user_id_key", uuid);

            // The result sent to the game is {code, message, data}, where data is the full server
            // login response.
            JSONObject resultObj = new JSONObject();
            resultObj.put("code", code);
            resultObj.put("message", "初始化成功");
            resultObj.put("data", respObj);

            // The balance query is asynchronous; initFinish below does not wait for it, so a
            // payment started earlier still uses the previous ysdkRet and balance.
            BalanceQueryRequest request = new BalanceQueryRequest();
            request.setUserId(userId);
            request.setUuid(uuid);
            request.setLoginInfo(ysdkSession);
            request.sendEncryptedRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("查询余额：code = " + code + ",message = " + message);
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("查询余额：code = " + code + ",message = " + message);
                    try {
                        JSONObject respObj = new JSONObject(message);
                        // Only a present ysdk_result updates ysdkRet and balance; without it the
                        // cached values stay.
                        JSONObject ysdkResult = respObj.optJSONObject("ysdk_result");
                        if (ysdkResult != null) {
                            ysdkRet = ysdkResult.optInt("ret");
                            balance = ysdkResult.optInt("balance");
                            LogUtils.d("余额：" + balance);
                            JSONObject tips = respObj.optJSONObject("tips");
                            // The balance notice is shown only when balance is above 0 and tips
                            // exist. Its button text comes from the first element of button_tips,
                            // and any error here is only logged.
                            if (balance > 0 && tips != null) {
                                String noticeTitle = tips.optString("title");
                                String noticeContent = tips.optString("content");
                                JSONArray btnArr = tips.optJSONArray("button_tips");
                                JSONObject btn = btnArr.optJSONObject(0);
                                String btnTxt = btn.optString("text");
                                CommonNoticeBean notice = new CommonNoticeBean();
                                notice.setNoticeTitle(noticeTitle);
                                notice.setNoticeContent(noticeContent);
                                notice.setBtnText(btnTxt);
                                NoticeDialog dialog = new NoticeDialog(activity, notice);
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            });

            // Started right before initFinished is set, and ended again by onExit.
            YSDKApi.setAntiAddictGameStart();


            // Set before initFinish so a login result arriving during the game's callback is
            // already ignored.
            initFinished = true;
            apiCallBack.initFinish(resultObj.toString());

        } catch (Exception e) {
            LogUtils.e(e);
            showDialog("提示", "ZQ服务器数据异常,缺少uuid字段或user_id字段，请联系技术人员!");
        }

    }

    /**
     * Shows YSDK anti-addiction instructions of type 1, 2 or 3 as a non-cancelable dialog and
     * reports their execution; other types are ignored.
     */
    public void showAntiAddictDialog(AntiAddictRet ret) {
        final int modal = ret.modal;
        int type = ret.type;
        if (type == 1 || type == 2 || type == 3) {
            // While a dialog is open, later instructions are dropped instead of queued.
            if (!antiAddictShown) {
                antiAddictShown = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(ret.title);
                builder.setMessage(ret.content);
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Modal 1 forces logout and the platform chooser when the button is
                        // pressed; otherwise the dialog just closes.
                        if (modal == 1) {
                            YSDKApi.logout();
                            logoutAndRelogin();
                        }
                        setAntiAddictShown(false);
                    }
                });
                builder.setCancelable(false);
                builder.show();
                // The report uses the time the dialog was shown, not when it is dismissed.
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
        }
    }

    /**
     * Used by the dialog's button listener to reopen the guard.
     */
    private void setAntiAddictShown(boolean flag) {
        antiAddictShown = flag;
    }

    /**
     * Sends the delivery notify for the current payValidate order with the amount actually spent,
     * then either polls the server for the result or reports success, depending on ageRemindFlag
     * from init.
     */
    public void sendPayNotify(int saveNum) {
        // The request carries the order, the session with its zone id, and saveNum as the actual
        // amount; e.g. sendPayNotify(60) sends 60.
        final QqNotifyRequest qqNotifyRequest = new QqNotifyRequest();
        qqNotifyRequest.setPayValidateBean(payValidate);
        qqNotifyRequest.setLoginInfo(ysdkSession);
        qqNotifyRequest.setActualAmount(saveNum);
        qqNotifyRequest.sendRequest(appContext, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e(String.format("sendNotify fail: code: %1s, message: %2s", code, message));
                ToastUtils.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d(String.format("sendNotify: code: %1s, message: %2s", code, message));
                // ageRemindFlag comes from is_online; any value other than 1 makes the player
                // confirm in a dialog before polling starts.
                if (ageRemindFlag != 1) {
                    if (payValidate != null) {
                        final PayValidateDialog payValidateDialog = new PayValidateDialog(activity);
                        payValidateDialog.setConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payValidateDialog.dismiss();
                                // A new poller replaces payProcessDialog, and its result string
                                // goes straight to apiCallBack.payComplete.
                                payProcessDialog = new PayValidator(activity, new PayValidator.Callback() {
                                    @Override
                                    public void onResult(String message) {
                                        apiCallBack.payComplete(message);
                                    }
                                });
                                payProcessDialog.setPayInfo(payValidate);
                                payProcessDialog.setIntervals(payCallbackTimes);
                                payProcessDialog.setDialogMessage("订单正在处理...");
                                // Retries match the number of configured delays; with times
                                // [3,5,10] the poller gets intervals 3, 5, 10 and 3 retries.
                                payProcessDialog.setMaxRetries(payCallbackCount);
                                payProcessDialog.startPolling();
                            }
                        });
                        payValidateDialog.show();
                    }
                } else {
                    // In the is_online 1 branch the balance is refreshed so the next startPay
                    // compares against what remains after this payment.
                    BalanceQueryRequest request = new BalanceQueryRequest();
                    request.setUserId(userId);
                    request.setUuid(uuid);
                    request.setLoginInfo(ysdkSession);
                    request.sendEncryptedRequest(activity, new ResultCallback2() {
                        @Override
                        public void onFail(String code, String message) {
                            LogUtils.e("查询余额：code = " + code + ",message = " + message);
                        }

                        @Override
                        public void onSuccess(String code, String message) {
                            LogUtils.d("查询余额：code = " + code + ",message = " + message);
                            try {
                                JSONObject respObj = new JSONObject(message);
                                JSONObject ysdkResult = respObj.optJSONObject("ysdk_result");
                                if (ysdkResult != null) {
                                    ysdkRet = ysdkResult.optInt("ret");
                                    balance = ysdkResult.optInt("balance");
                                    LogUtils.d("消费之后剩余余额：" + balance);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }
                    });
                    // Success is reported at once without waiting for the balance refresh above.
                    notifyPaySuccess(payValidate.getOrderId(), payValidate.getCpProductId(), payValidate.getCallbackInfo());
                }
            }
        });
    }

    /**
     * Only logs and shows a toast; the game callback is not told about the failure here.
     */
    public void onPayFail(String message) {
        LogUtils.e(String.format("payFail  message: %1s", message));
        ToastUtils.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lifecycle hooks from here down to onDestroy are empty; the channel needs no work on these
     * events.
     */
    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    /**
     * Always returns false, so no channel exit view is shown here.
     */
    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }


    /**
     * Checks for WeChat first through the WeChat API and then by scanning installed packages for
     * one fixed package name, compared without case.
     */
    public static boolean isWeChatInstalled(Context context) {
        boolean isWeChatInstalled = false;

        // The API is created with WX_APP_ID from Config, which is an empty string when unset.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Config.readConfig("WX_APP_ID", ""));
        if (api.isWXAppInstalled()) {
            return true;
        } else {
            // Fallback scan when the API says no; the list may be null, in which case the result
            // is false.
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mm")) {
                        isWeChatInstalled = true;
                        break;
                    }
                }
            }
        }
        return isWeChatInstalled;
    }

}
