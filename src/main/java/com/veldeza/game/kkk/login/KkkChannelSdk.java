/*
 * Runs the channel SDK's life cycle around one Activity. login hands a GrantCallback to the base
 * login; its grante() sends the fused init request, stores switches and configs, and continues
 * through showAgeTip or straight to initAfterProtocol, which runs the KKK init and
 * applyLoginState. A KKK login event reaches doLogin through the GiftListener set in
 * attachActivity, and LoginCallback with its follow-on callbacks sends the result to apiCallBack.
 * Pay requests an order, opens PayActivity with request code 1008 and settles in onActivityResult.
 * Online-time reporting through executor stops on pause and restarts on resume once
 * startOnlineTimer has run.
 */
package com.veldeza.game.kkk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.device.DeviceInfoUtils;

import com.veldeza.game.common.sdk.base.CommonSDKApi;
import com.veldeza.game.common.sdk.base.CommonSdkBase;
import com.veldeza.game.common.sdk.callback.CompleteCallback;
import com.veldeza.game.common.sdk.callback.GrantCallback;
import com.veldeza.game.common.sdk.callback.IndulgenceCallback;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.core.CommonApplicationCallBack;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.observer.CommonProtocolObserver;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.request.GamePreRequest;
import com.veldeza.game.common.sdk.request.InitRequest;
import com.veldeza.game.common.sdk.request.LoginRequest;
import com.veldeza.game.common.sdk.request.NotifyFailOrderRequest;
import com.veldeza.game.common.sdk.request.OrderRequest;
import com.veldeza.game.common.sdk.request.RoleLoginRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.ui.CommonConfirmDialog;
import com.veldeza.game.common.sdk.ui.PayValidateDialog;
import com.veldeza.game.common.sdk.ui.TipsDialog;
import com.veldeza.game.common.sdk.util.AuthFlow;
import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.common.sdk.util.ManifestMetaData;
import com.veldeza.game.common.sdk.util.PayValidator;
import com.veldeza.game.kkk.activity.KkkAccountManagerActivity;
import com.veldeza.game.kkk.activity.KkkMainActivity;
import com.veldeza.game.kkk.activity.PayActivity;
import com.veldeza.game.kkk.ad.AdManager;
import com.veldeza.game.kkk.cache.OrderDataStore;
import com.veldeza.game.kkk.entity.PayInfoBean;
import com.veldeza.game.kkk.entity.PollingBean;
import com.veldeza.game.kkk.entity.RoleInfoBean;
import com.veldeza.game.kkk.entity.UserBean;
import com.veldeza.game.kkk.manager.AccountChangeListener;
import com.veldeza.game.kkk.manager.CallbackManager;
import com.veldeza.game.kkk.manager.GiftListener;
import com.veldeza.game.kkk.net.PayCheckRequest;
import com.veldeza.game.kkk.net.PayRequest;
import com.veldeza.game.kkk.util.OrderRetryManager;
import com.veldeza.game.kkk.util.ReyunTracker;
import com.veldeza.game.kkk.util.ShareManager;
import com.taptap.sdk.TapTapSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel SDK adapter: runs init, login, pay, share and ad flows and forwards results to
 * apiCallBack. Most flows are async callbacks, so fields set in one callback (menu configs,
 * loginManager, shareManager, payCallbackTimes) may still be null when another entry point runs.
 */
public class KkkChannelSdk extends CommonSdkBase implements CommonSDKApi {

    /**
     * showComingSoonHint needs all three of these to be non-null before it opens KkkMainActivity,
     * and passes them on as JSON strings.
     */
    private JSONArray oneMenuCfg;
    private JSONArray twoMenuCfg;
    private JSONArray shareMenuCfg;
    /**
     * Handed to ThirdPartyLoginManager when initAfterProtocol builds it.
     */
    private JSONArray bindCfg;
    /**
     * Page links from the KKK init response, passed to KkkMainActivity as extras.
     */
    private String userNoticeUrl;
    private String attentionUrl;
    private String evaluateUrl;
    /**
     * Read from package_cfg of the fused init response, saved under common_app_id_key and used to
     * open the TapTap forum.
     */
    private String taptapAppId;
    /**
     * Last login_type seen: 1 makes the next KKK login an account switch, and 2 makes
     * applyLoginState show the login options even when a UserBean is saved.
     */
    private int loginType;
    private ShareManager shareManager;
    private AdManager adManager;
    /**
     * The visitor value of the fused init response, passed on to ThirdPartyLoginManager.
     */
    private int visitorFlag;

    /**
     * Polling object for the current pay check, built in onActivityResult when the validate dialog
     * is confirmed.
     */
    private PayValidator payFlow;

    /**
     * Order details from the last successful order request; onActivityResult does nothing for
     * request code 1008 while this is null.
     */
    private CommonPayValidateBean payValidateInfo;

    /**
     * Set by startOnlineTimer and never reset in this class; onResume restarts the timer only when
     * it is true.
     */
    private boolean onlineTimerStarted;

    /**
     * Filled by parsePayCallbackRule from pay_callback_rule.times; used as PayValidator intervals
     * and as the polling rules of queued PollingBean orders.
     */
    private List<Integer> payCallbackTimes;
    /**
     * Number of entries in that array, used as the retry count; times [5, 10, 30] gives 3.
     */
    private int payCallbackCount;

    /**
     * Built in initAfterProtocol and read directly by the login callbacks of this package.
     */
    ThirdPartyLoginManager loginManager;

    /**
     * alpha_test fields of the fused init response, read by LoginCallback to set up the
     * invite-code dialog; optInt and optString leave 0 and empty text when the keys are missing.
     */
    int alphaTest;
    String alphaTitle;
    String alphaContent;


    /**
     * Replaces the account-change listener and opens the account manager screen; a later change
     * stores its login_type and reopens the login options with true.
     */
    @Override
    public void openAccountCenter(Activity activity) {
        //设置帐号变更回调
        CallbackManager.getInstance().setAccountChangeListener(new AccountChangeListener() {
            @Override
            public void changeAccount(String msg) {
                LogUtils.d(msg);
                try {
                    JSONObject obj = new JSONObject(msg);
                    // getInt throws when login_type is missing, so loginType keeps its old value
                    // and no options are shown.
                    loginType = obj.getInt("login_type");
                    if (loginManager != null) {
                        loginManager.showLoginOptions(true);
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
        // The listener is set before the screen starts, so a change made there finds it in place.
        activity.startActivity(new Intent(activity, KkkAccountManagerActivity.class));
    }

    /**
     * Opens KkkMainActivity with the menus and page links, after installing the same
     * account-change listener as openAccountCenter.
     */
    @Override
    public void showComingSoonHint(Activity activity) {
        // A repeated call returns before the listener is replaced, so the listener already
        // installed stays in place.
        if (ClickFilter.isRepeatedCall()) {
            return;
        }
        //设置帐号变更回调
        CallbackManager.getInstance().setAccountChangeListener(new AccountChangeListener() {
            @Override
            public void changeAccount(String msg) {
                LogUtils.d(msg);
                try {
                    JSONObject obj = new JSONObject(msg);
                    loginType = obj.getInt("login_type");
                    if (loginManager != null) {
                        loginManager.showLoginOptions(true);
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
        // The menu configs come with the KKK init response.
        if (oneMenuCfg == null || twoMenuCfg == null || shareMenuCfg == null) {
            // The listener set above stays installed even when this check fails.
            ToastUtils.makeText(activity, "功能尚未初始化或初始化失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, KkkMainActivity.class);
        intent.putExtra("one_menus_key", oneMenuCfg.toString());
        intent.putExtra("two_menus_key", twoMenuCfg.toString());
        intent.putExtra("share_menus_key", shareMenuCfg.toString());
        intent.putExtra("user_know_key", userNoticeUrl);
        intent.putExtra("follow_key", attentionUrl);
        intent.putExtra("comment_us_key", evaluateUrl);
        activity.startActivity(intent);
    }

    /**
     * Shows the age tip, then the indulgence tip page, then runs initAfterProtocol; ageUrl is
     * fetched with GamePreRequest only when it is empty.
     */
    private void showAgeTip() {
        if (TextUtils.isEmpty(ageUrl)) {
            GamePreRequest request = new GamePreRequest();
            request.sendEncryptedRequest(activity, new ResultCallback2() {

                @Override
                public void onFail(String code, String message) {
                    LogUtils.d("获取游戏分级(适龄提示)失败：" + message);
                    // On failure the same two dialogs still follow with the current ageUrl, so
                    // init goes on without a fetched rating.
                    CommonConfirmDialog.show(activity, "适龄提示", ageUrl, new CommonConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onDismiss() {
                            // The tip page is loaded from the app's assets, so it does not depend
                            // on the network.
                            CommonConfirmDialog.showUrl(activity, "file:///android_asset/common_web/indulegence_tip.html", new CommonConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onDismiss() {
                                    initAfterProtocol();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onSuccess(String code, String message) {
                    try {
                        LogUtils.d("获取游戏分级(适龄提示)成功：" + message);
                        JSONObject obj = new JSONObject(message);
                        // A parse failure leaves ageUrl as it was, and the dialogs below run
                        // either way.
                        ageUrl = obj.getString("age_url");
                    } catch (Exception e) {
                        LogUtils.d("获取游戏分级(适龄提示)成功，数据解析失败：" + e.getMessage());
                        e.printStackTrace();
                    }
                    CommonConfirmDialog.show(activity, "适龄提示", ageUrl, new CommonConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onDismiss() {
                            CommonConfirmDialog.showUrl(activity, "file:///android_asset/common_web/indulegence_tip.html", new CommonConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onDismiss() {
                                    initAfterProtocol();
                                }
                            });
                        }
                    });
                }
            });
        } else {
            CommonConfirmDialog.show(activity, "适龄提示", ageUrl, new CommonConfirmDialog.ConfirmCallback() {
                @Override
                public void onDismiss() {
                    CommonConfirmDialog.showUrl(activity, "file:///android_asset/common_web/indulegence_tip.html", new CommonConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onDismiss() {
                            initAfterProtocol();
                        }
                    });
                }
            });
        }
    }


    /**
     * Decides from login_type and the UserBean saved under user_bean_key whether to send a login
     * straight to CallbackManager or to show the login options. initAfterProtocol calls it with
     * type 0, and LoginCallback with type 2 on code 1000.
     */
    void applyLoginState(JSONObject obj) {
        try {
            loginType = obj.getInt("login_type");
            UserBean userBean = (UserBean) SPUtils.getBean(appContext, "user_bean_key");
            JSONObject jsonLogin = new JSONObject();
            // No saved user: ageRemindFlag 0 logs in offline with user_id and bind_uid "0" and
            // bind type 5; any other value, such as 1, shows the login options.
            if (userBean == null) {//未登录
                if (ageRemindFlag == 0) {
                    jsonLogin.put("user_id", "0");
                    jsonLogin.put("bind_uid", "0");
                    jsonLogin.put("bind_user", "单机登录");
                    jsonLogin.put("bind_type", 5);
                    CallbackManager.getInstance().notifyKkkLogin(jsonLogin.toString());
                } else {
                    dismissLoadingDialog();
                    //首弹登录窗
                    if (loginManager != null) {
                        loginManager.showLoginOptions(false);
                    }
                }
            } else {
                // A saved user with login_type 2 still gets the login options; with any other
                // type, such as 0, its ids are sent on under the field names doLogin reads.
                if (loginType == 2) {
                    dismissLoadingDialog();
                    //首弹登录窗
                    if (loginManager != null) {
                        loginManager.showLoginOptions(false);
                    }
                } else {
                    jsonLogin.put("user_id", userBean.getUserId());
                    jsonLogin.put("bind_uid", userBean.getBindUid());
                    jsonLogin.put("bind_user", userBean.getBindUser());
                    jsonLogin.put("bind_type", userBean.getBindType());
                    CallbackManager.getInstance().notifyKkkLogin(jsonLogin.toString());
                }
            }
        } catch (JSONException e) {
            // A missing login_type lands here; the spinner closes and no login follows.
            LogUtils.e(e);
            dismissLoadingDialog();
        }
    }

    /**
     * Order after the protocol: check for updates, save the protocol flag, run KKK init, store the
     * menu and share configs, build loginManager, then start login with login_type 0.
     */
    private void initAfterProtocol() {
        //检查更新
        checkUpdate(new CompleteCallback() {
            @Override
            public void onComplete() {
                CommonSubject.newInstance().attachProtocolObserver(new CommonProtocolObserver() {

                    @Override
                    public void protocolGoLogin(String message) {
                        //保存协议标记
                        SPUtils.put(appContext, "common_protocol_key", true);

                        // This is the KKK InitRequest of the net package, not the common
                        // InitRequest that login sends.
                        com.veldeza.game.kkk.net.InitRequest request = new com.veldeza.game.kkk.net.InitRequest();
                        request.sendEncryptedRequest(activity, new ResultCallback2() {
                            @Override
                            public void onFail(String code, String message) {
                                LogUtils.e("KKK初始化失败：code = "+code+",message = " + message);
                                // showErrorDialog's retry button starts again from login, so the
                                // fused init is repeated too.
                                showErrorDialog("KKK初始化失败", message);
                            }

                            @Override
                            public void onSuccess(String code, String message) {
                                LogUtils.d("KKK初始化成功：code = "+code+",message = " + message);

                                try {
                                    JSONObject obj = new JSONObject(message);
                                    // getJSONArray and getString throw on a missing key, so all
                                    // seven values must be present before shareManager and
                                    // loginManager are built.
                                    oneMenuCfg = obj.getJSONArray("one_menu_cfg");
                                    twoMenuCfg = obj.getJSONArray("two_menu_cfg");
                                    shareMenuCfg = obj.getJSONArray("share_cfg");
                                    bindCfg = obj.getJSONArray("bind_cfg");
                                    userNoticeUrl = obj.getString("player_notes_url");
                                    attentionUrl = obj.getString("attention_url");
                                    evaluateUrl = obj.getString("evaluate_url");
                                    //初始化分享
                                    shareManager = new ShareManager();
                                    shareManager.configure(activity, obj);
                                    // bindCfg comes from just above and visitorFlag from the fused
                                    // init in login, so both are set before this constructor runs.
                                    loginManager = new ThirdPartyLoginManager(activity, bindCfg, visitorFlag);

                                    JSONObject json = new JSONObject();
                                    // login_type 0 lets applyLoginState use the saved user if
                                    // there is one, or else decide by ageRemindFlag.
                                    json.put("login_type", 0);
                                    json.put("login_msg", "正常登录");
                                    applyLoginState(json);
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                    showErrorDialog("KKK初始化失败", "接口数据异常，请联系技术人员!");
                                }
                            }
                        });
                    }
                });
                CommonSubject.newInstance().protocolGoLogin(null);
            }
        });

    }

    /**
     * Asks the server for an order and fills payValidateInfo and a PayInfoBean from the reply. It
     * then reports the order and opens PayActivity on the built pay URL with request code 1008,
     * which onActivityResult matches.
     */
    private void requestPayOrder(final Activity activity, final CommonPayInfoBean payInfoBean) {
        //订单接口
        OrderRequest request = new OrderRequest();
        // Sends the current userId and uuid, so this must run after login has set both.
        request.setUserId(userId);
        request.setUuid(uuid);
        request.setPayInfo(payInfoBean);
        request.sendEncryptedRequest(activity, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("code = " + code + ",message = " + message);
                ToastUtils.makeText(activity, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("code = " + code + ",message = " + message);
                try {
                    JSONObject obj = new JSONObject(message);
                    // Every field is read with getString, so one missing key sends the order to
                    // the catch below and its toast.
                    String rhOrderId = obj.getString("order_id");
                    String channelUserId = obj.getString("user_id");
                    String commonUserId = obj.getString("uuid");
                    String productId = obj.getString("cp_product_id");
                    String productName = obj.getString("product_name");
                    String amount = obj.getString("amount");
                    String amountType = obj.getString("amount_type");
                    String callbackInfo = obj.getString("callback_info");
                    String roleId = obj.getString("role_id");
                    String roleName = obj.getString("role_name");
                    String serverId = obj.getString("server_id");
                    String serverName = obj.getString("server_name");
                    String notifyUrl = obj.getString("sdk_notify_url");
                    // The timestamp is taken on the device when the reply arrives, not from the
                    // server.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    //在app应用内进行支付验证,设置订单匹对信息;
                    payValidateInfo = new CommonPayValidateBean();
                    payValidateInfo.setOrderId(rhOrderId);
                    payValidateInfo.setChannelUserId(channelUserId);
                    payValidateInfo.setCommonUserId(commonUserId);
                    payValidateInfo.setCpProductId(productId);
                    payValidateInfo.setAmount(amount);
                    payValidateInfo.setAmountType(amountType);
                    payValidateInfo.setCallbackInfo(callbackInfo);
                    payValidateInfo.setRoleId(roleId);
                    payValidateInfo.setRoleName(roleName);
                    payValidateInfo.setServerId(serverId);
                    payValidateInfo.setServerName(serverName);
                    payValidateInfo.setNotifyUrl(notifyUrl);
                    PayInfoBean info = new PayInfoBean();
                    info.setRhOrderId(rhOrderId);
                    info.setAmount(amount);
                    info.setAmountType(amountType);
                    info.setProductId(productId);
                    info.setProductName(productName);
                    info.setRoleId(roleId);
                    info.setRoleName(roleName);
                    info.setServerId(serverId);
                    info.setServerName(serverName);
                    info.setNotifyUrl(notifyUrl);
                    info.setTimestamp(timestamp);
                    info.setUserId(channelUserId);
                    info.setUuid(commonUserId);
                    //热云统计下单成功
                    ReyunTracker.onOrder(rhOrderId, "CNY", Float.parseFloat(amount) * 100);
                    //通知支付事件
                    Map<String, Object> payInfo = new HashMap<>();
                    payInfo.put("order_id", rhOrderId);
                    payInfo.put("amount", amount);
                    // CommonSubject's order hook gets the amount as the server's text, not the
                    // scaled float.
                    CommonSubject.newInstance().onTrackOrder(appContext, payInfo);
                    //open h5 pay page
                    PayRequest payRequest = new PayRequest();
                    payRequest.setPayInfo(info);
                    //支付请求公参初始化
                    String payUrl = payRequest.buildPayUrl(activity);
                    Intent intent = new Intent(activity, PayActivity.class);
                    intent.putExtra("url", payUrl);
                    // Only RESULT_OK for this request code starts the checks in onActivityResult.
                    activity.startActivityForResult(intent, 1008);
                } catch (Exception e) {
                    LogUtils.e(e);
                    // A failure here also skips PayActivity, so no 1008 result follows.
                    ToastUtils.makeText(activity, "服务器返回数据异常，下单失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * In realNameMode 2 the order is requested only after AuthFlow reports a status other than 0;
     * other modes order at once.
     */
    @Override
    public void pay(final Activity activity, final CommonPayInfoBean payInfoBean) {
        //验证实名+防沉迷
        if (realNameMode == 2) {
            AuthFlow.checkRealName(activity, 0, false, userId, uuid, new IndulgenceCallback() {

                @Override
                public void onIndulgenceResult(int status, String idcard, String name, CommonIndulgenceBean ci) {
                    // Status 0 stops with a toast; any other status, such as 1, goes on to
                    // requestPayOrder.
                    if (status == 0) {
                        ToastUtils.makeText(activity, "未实名，无法进行充值", Toast.LENGTH_SHORT).show();
                    } else {
                        requestPayOrder(activity, payInfoBean);
                    }
                }

                @Override
                public void onIndulgenceError(String message) {
                    // A check error only shows a toast, and no order is sent.
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            requestPayOrder(activity, payInfoBean);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    /**
     * Reads pay_callback_rule.times into a new list; a missing object or array throws
     * JSONException, which sends login's init to its error dialog.
     */
    private void parsePayCallbackRule(JSONObject obj) throws JSONException {
        JSONObject callRuleObj = obj.getJSONObject("pay_callback_rule");
        JSONArray array = callRuleObj.getJSONArray("times");
        payCallbackTimes = new ArrayList<>();
        payCallbackCount = array.length();
        for (int i = 0; i < array.length(); i++) {
            int num = array.getInt(i);
            payCallbackTimes.add(num);
        }
    }

    /**
     * Installs the listener for KKK events: login, forum, gift code and share. onKkkLogin is the
     * one caller of doLogin in this class, so this must run before any KKK login event.
     */
    @Override
    public void attachActivity(final Activity activity) {
        super.attachActivity(activity);
        LogUtils.d("设置KkkObserver");
        //KKK SDK 事件回调
        CallbackManager.getInstance().setGiftListener(new GiftListener() {
            @Override
            public void onKkkLogin(String msg) {
                LogUtils.d("3K登录成功 json = " + msg);
                if (loginManager != null) {
                    loginManager.dismissDialogs();
                }
                // loginType 1, stored by the account-change listener, marks this login as an
                // account switch.
                if (loginType == 1) {
                    doLogin(KkkChannelSdk.this.activity, msg, true);
                } else {
                    doLogin(KkkChannelSdk.this.activity, msg, false);
                }
            }

            @Override
            public void onOpenForum(String msg) {
                try {
                    // Class.forName checks that the TapTap SDK is packaged; without it the
                    // ClassNotFoundException branch shows a toast instead.
                    Class.forName("com.taptap.sdk.TapTapSdk");
                    String channelName = ManifestMetaData.getMetaString(appContext, "CONSOLE_GAME_CHANNEL_NAME");
                    // Only the manifest channel name "taptap" opens the forum; a missing name gets
                    // the same toast as any other.
                    if (TextUtils.isEmpty(channelName) || !channelName.equals("taptap")) {
                        ToastUtils.makeText(appContext, "该渠道功能暂未开放!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The forum opens in the app's current orientation.
                        if (appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            TapTapSdk.openTapTapForum(KkkChannelSdk.this.activity, taptapAppId, TapTapSdk.ORIENTATION_PORTRAIT);
                        } else {
                            TapTapSdk.openTapTapForum(KkkChannelSdk.this.activity, taptapAppId, TapTapSdk.ORIENTATION_LANDSCAPE);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    ToastUtils.makeText(appContext, "该功能暂未开放，请检查包体是否包含TapTap!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exchangeGift(String msg) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    String giftCode = obj.getString("gift_code");
                    // A message without gift_code is only logged.
                    useGift(KkkChannelSdk.this.activity, giftCode);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }

            @Override
            public void shareSuccess(String shareMsg) {
                // Share results go to the game unchanged.
                apiCallBack.shareSuccess(shareMsg);
            }
        });
    }

    /**
     * Registers an application onCreate hook that starts ReyunTracker, then calls the base init
     * and drops any role saved under role_bean_key, so a role stored by uploadRole does not carry
     * over.
     */
    @Override
    public void init(Application application) {
        CommonSubject.newInstance().addCommonApplicationCallBack(new CommonApplicationCallBack() {

            @Override
            public void onCreate(Application application) {
                Log.v(LogUtils.TAG, "initWithKeyAndChannelId");
                ReyunTracker.init(application);
            }
        });
        super.init(application);
        SPUtils.remove(appContext, "role_bean_key");
    }

    /**
     * Hands a GrantCallback to the base login. Its grante() sends the fused init request, stores
     * the switches and configs in fields, and then goes on to showAgeTip or initAfterProtocol.
     */
    @Override
    public void login(final Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack) {
        super.login(activity, initBean, apiCallBack, new GrantCallback() {

            @Override
            public void grante() {
                //初始化融合SDK
                showLoadingDialog(activity, "正在初始化...");
                InitRequest initRequest = new InitRequest();
                initRequest.sendEncryptedRequest(appContext, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        LogUtils.e("初始化失败 code = " + code + ",message = " + message);
                        showErrorDialog("提示", message);
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("融合初始化成功 code = " + code + ",message = " + message);
                        try {
                            JSONObject json = new JSONObject(message);
                            //游戏类型开关：1网游模式，其他单机模式
                            ageRemindFlag = json.getInt("is_online");
                            //是否开启区服上报功能
                            serverConfigSwitch = json.getInt("is_server");
                            roleConfigSwitch = json.getInt("is_role");
                            // Fields read with getInt throw when missing and end at the error
                            // dialog; optInt and optString fields fall back to 0 or empty text.
                            visitorFlag = json.getInt("visitor");
                            alphaTest = json.optInt("alpha_test");
                            alphaTitle = json.optString("alpha_title");
                            alphaContent = json.optString("alpha_content");
                            onlineReportInterval = json.getInt("online_time_rule");
                            //实名认证模式
                            realNameMode = json.optInt("real_name_option");
                            SPUtils.put(appContext, "common_real_name_option_key", realNameMode);
                            //游戏是否单机模式
                            if (ageRemindFlag != 1) {
                                LogUtils.d("后台配置游戏类型开关为：单机模式");
                            } else {
                                LogUtils.d("后台配置游戏类型开关为：网游模式");
                            }
                            parsePrivacyConfig(json);

                            // package_cfg is required: getJSONObject throws if it is missing,
                            // unlike the optString inside it.
                            JSONObject packageConfig = json.getJSONObject("package_cfg");
                            //taptap app id
                            taptapAppId = packageConfig.optString("taptap_app_id");
                            SPUtils.put(appContext, "common_app_id_key", taptapAppId);
                            parseNoticeConfig(json);
                            parseUpdateConfig(json);
                            // adManager stays null until this point, so showAd shows its
                            // not-initialized toast before init succeeds.
                            adManager = new AdManager();
                            adManager.initAdConfig(activity, json);
                            parsePayCallbackRule(json);
                            if (copyrightEnabled) {//展示中间页提示
                                showAgeTip();
                            } else {
                                initAfterProtocol();
                            }
                        } catch (JSONException e) {
                            // Retrying from this dialog runs login again from the start.
                            LogUtils.e(e);
                            showErrorDialog("初始化失败", "接口数据异常，请联系技术人员!");
                        }
                    }
                });
            }
        });
    }

    /**
     * Lets the base class take roleBean first, then sends this.roleBean, not the argument, with
     * the current userId and uuid; on success the role is copied into a RoleInfoBean under
     * role_bean_key.
     */
    @Override
    public void uploadRole(final Activity activity, CommonRoleBean roleBean) {
        super.uploadRole(activity, roleBean);
        //提交角色接口
        RoleLoginRequest request = new RoleLoginRequest();
        request.setRoleBean(this.roleBean);
        request.setUserId(userId);
        request.setUuid(uuid);
        request.sendRequest(activity, new ResultCallback2() {

            @Override
            public void onFail(String code, String message) {
                LogUtils.e("code = " + code + ",message = " + message);
                ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("code = " + code + ",message = " + message);
                RoleInfoBean roleBean = new RoleInfoBean();
                roleBean.setRoleId(KkkChannelSdk.this.roleBean.getRoleId());
                roleBean.setRoleName(KkkChannelSdk.this.roleBean.getRoleName());
                roleBean.setRoleLevel(KkkChannelSdk.this.roleBean.getRoleLevel());
                roleBean.setServerId(KkkChannelSdk.this.roleBean.getServerId());
                roleBean.setServerName(KkkChannelSdk.this.roleBean.getServerName());
                roleBean.setBalance(KkkChannelSdk.this.roleBean.getBalance());
                // init removes this key again, so the saved role lasts until the next init.
                SPUtils.putBean(activity, "role_bean_key", roleBean);
                LogUtils.d("角色登录打点成功");
            }
        });
    }

    @Override
    public void share(Activity activity, CommonShareInfoBean shareInfoBean) {
        // Channels 1 and 2 map to target 0 and 1 of ShareManager's text, image and webpage calls;
        // channel 3 uses the QQ calls and has no text share. Unknown channels or types do nothing,
        // and shareManager is used without a null check, so sharing needs the KKK init to have
        // succeeded.
        int shareChannel = shareInfoBean.getShareChannel();
        switch (shareChannel) {
            case 1:
                switch (shareInfoBean.getShareType()) {
                    case 1:
                        shareManager.shareText(activity, 0, shareInfoBean.getContent());
                        break;
                    case 2://本地URL图片，非网络地址
                        shareManager.shareImage(activity, 0, shareInfoBean.getLocalImgUrl());
                        break;
                    case 3:
                        shareManager.shareWebpage(activity, 0, shareInfoBean.getTitle(), shareInfoBean.getContent(), shareInfoBean.getUrl(), shareInfoBean.getLocalImgUrl());
                        break;
                }
                break;
            case 2:
                switch (shareInfoBean.getShareType()) {
                    case 1:
                        shareManager.shareText(activity, 1, shareInfoBean.getContent());
                        break;
                    case 2:
                        shareManager.shareImage(activity, 1, shareInfoBean.getLocalImgUrl());
                        break;
                    case 3:
                        shareManager.shareWebpage(activity, 1, shareInfoBean.getTitle(), shareInfoBean.getContent(), shareInfoBean.getUrl(), shareInfoBean.getLocalImgUrl());
                        break;

                }
                break;
            case 3:
                switch (shareInfoBean.getShareType()) {
                    case 1:
                        ToastUtils.makeText(activity, "QQ暂不支持纯文本分享", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        shareManager.shareImageToQQ(activity, shareInfoBean.getLocalImgUrl());
                        break;
                    case 3:
                        shareManager.shareWebpageToQQ(activity, shareInfoBean.getTitle(), shareInfoBean.getContent(), shareInfoBean.getUrl(), shareInfoBean.getLocalImgUrl());
                        break;
                }
                break;
        }
    }

    /**
     * Runs only outside online mode (ageRemindFlag not 1). It fetches the ids of orders whose
     * delivery failed and sends a PayCheckRequest for each; each paid order goes to
     * apiCallBack.payComplete. Both finishing login callbacks call it.
     */
    final void checkFailedOrders() {
        //单机模式下查询发货失败的订单
        if (ageRemindFlag != 1) {
            NotifyFailOrderRequest request = new NotifyFailOrderRequest();
            request.setUserId(userId);
            request.setUuid(uuid);
            request.sendEncryptedRequest(appContext, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("查询发货失败订单：code = " + code + ",message = " + message);
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("查询发货失败订单：code = " + code + ",message = " + message);
                    try {
                        JSONObject obj = new JSONObject(message);
                        // order_id holds an array of ids; an empty array sends no checks.
                        JSONArray orders = obj.getJSONArray("order_id");
                        for (int i = 0; i < orders.length(); i++) {
                            String orderId = orders.getString(i);
                            PayCheckRequest request = new PayCheckRequest();
                            request.setUuid(uuid);
                            request.deriveAesKey(userId);
                            request.shortenKey(orderId);
                            // Encrypted like the other pay checks, so payComplete gets the order data.
                            request.sendEncryptedRequest(appContext, new ResultCallback2() {
                                @Override
                                public void onFail(String code, String message) {
                                    // orderId is captured once per loop pass, so each log line
                                    // names its own order.
                                    LogUtils.e(orderId + " ==> ：code = " + code + ",message = " + message);
                                }

                                @Override
                                public void onSuccess(String code, String message) {
                                    LogUtils.d(orderId + " ==> 订单已支付完成： code = " + code + ",message = " + message);
                                    // Each paid order produces its own payComplete call.
                                    apiCallBack.payComplete(message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        LogUtils.e(e);
                    }
                }
            });
        }
    }


    @Override
    public void onResume(Activity activity) {
        // Restarts the online-time reports that onPause stopped.
        if (onlineTimerStarted && executor != null) {
            executor.cancel();
            super.startOnlineTimer();
        }
    }

    /**
     * Marks the timer as started before starting it, so each later pause and resume restarts it.
     */
    @Override
    public void startOnlineTimer() {
        onlineTimerStarted = true;
        super.startOnlineTimer();
    }

    @Override
    public void onPause(Activity activity) {
        if (adManager != null) {
            adManager.onPause(activity);
        }
        // The online timer stops on every pause; onResume restarts it.
        if (executor != null) {
            executor.cancel();
        }
    }

    /**
     * Each call first pushes the current uuid, userId, apiCallBack and roleBean into adManager, so
     * playAd works with the latest login and role.
     */
    @Override
    public void showAd(Activity activity, String adId, int gainType, int minute, int width, int height) {
        if (ClickFilter.isRepeatedCall()) {
            return;
        }
        // The network check comes before the adManager check, so an offline player sees the
        // network toast even before init.
        if (DeviceInfoUtils.isNetworkConnected(activity)) {
            if (adManager != null) {
                adManager.setUuid(uuid);
                adManager.setUserId(userId);
                adManager.setCallback(apiCallBack);
                adManager.setRoleBean(roleBean);
                adManager.playAd(adId, gainType, minute, width, height);
            } else {
                ToastUtils.makeText(activity, "广告功能尚未初始化或初始化失败!", Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.makeText(activity, "当前网络环境较差，请稍后再试!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Passes every result to loginManager and shareManager first, then handles request code 1008
     * from requestPayOrder.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (loginManager != null) {
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
        if (shareManager != null) {
            shareManager.onActivityResult(requestCode, resultCode, data);
        }
        // Online mode (ageRemindFlag 1) stores and retries the order through OrderRetryManager,
        // but only when ReyunTracker is available; otherwise nothing follows, since the else-if
        // below needs this condition to be false.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK && payValidateInfo != null && ageRemindFlag == 1) {
            if (ReyunTracker.isSdkAvailable()) {
                //热云统计订单完成
                PollingBean todo = new PollingBean();
                todo.setOrderId(payValidateInfo.getOrderId());
                // The new entry starts at current index 1 with a total of payCallbackCount, both
                // taken from pay_callback_rule.
                todo.setCurrentIndex(1);
                todo.setTotalNum(payCallbackCount);
                todo.setPollingRules(payCallbackTimes);
                todo.setUuid(uuid);
                todo.setUserId(userId);
                //插入未处理订单
                OrderDataStore.getInstance(activity).insertOrder(todo);
                //检查未兑换的订单
                OrderRetryManager.getInstance().scheduleOrderRetry(activity, todo);
            }
        } else if (requestCode == 1008 && resultCode == Activity.RESULT_OK && payValidateInfo != null) {
            PayValidateDialog dialog = new PayValidateDialog(activity);
            dialog.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //开启支付流程：订单校验轮询
                    payFlow = new PayValidator(activity, new PayValidator.Callback() {
                        @Override
                        public void onResult(String raw) {
                            //发送支付通知
                            try {
                                JSONObject json = new JSONObject(raw);
                                String orderId = json.getString("order_id");
                                String paymentType = json.getString("type");
                                String amount = json.getString("amount");
                                String amountType = json.getString("amount_type");
                                LogUtils.d("单机充值成功热云打点成功!");
                                // All four fields above must be present, or the JSONException also
                                // skips payComplete.
                                apiCallBack.payComplete(raw);
                                //热云统计订单完成
                                ReyunTracker.onPayment(orderId, paymentType, amountType, Float.parseFloat(amount) * 100);
                                Map<String, Object> payInfo = new HashMap<>();
                                payInfo.put("order_id", orderId);
                                payInfo.put("amount", amount);
                                CommonSubject.newInstance().onTrackOrderSuccess(appContext, payInfo);
                            } catch (JSONException e) {
                                LogUtils.e(e);
                            }
                        }
                    });
                    payFlow.setPayInfo(payValidateInfo);
                    payFlow.setIntervals(payCallbackTimes);
                    payFlow.setDialogMessage("订单正在处理...");
                    // payCallbackCount is still 0 and payCallbackTimes null if
                    // parsePayCallbackRule never ran.
                    payFlow.setMaxRetries(payCallbackCount);
                    payFlow.startPolling();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Stops tracking, cancels every scheduled order retry and releases the share manager.
        ReyunTracker.exitSdk();
        OrderRetryManager.getInstance().cancelAll();
        if (shareManager != null) {
            shareManager.release();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }

    @Override
    public String getSdkVersion(Activity activity) {
        return "2.30.05";
    }


    /**
     * Reads the KKK login JSON, sets userId, loads the uuid saved by the last successful login
     * (default "0"), and sends the fused LoginRequest; LoginCallback takes over from there.
     */
    private void doLogin(Activity activity, String msg, final boolean accountSwitch) {
        try {
            JSONObject json = new JSONObject(msg);
            // optString gives empty text for missing keys, so a partial message still produces a
            // request.
            final String unicodeId = json.optString("bind_uid");
            final String unionId = json.optString("unionid");
            final String bindUser = json.optString("bind_user");
            final String bindType = json.optString("bind_type");
            userId = json.optString("user_id");
            uuid = (String) SPUtils.get(activity, "common_user_id_key", "0");
            if (TextUtils.isEmpty(uuid) || TextUtils.equals(uuid, "0")) {
                ReyunTracker.setRegisterAccountId(uuid);
            }
            //融合登录接口
            LoginRequest request = new LoginRequest();
            request.setUnicodeId(unicodeId);
            request.setUnionId(unionId);
            request.setBindType(bindType);
            request.setBindUser(bindUser);
            // bind_uid is sent both as the unicode id and as the bind uid.
            request.setBindUid(unicodeId);
            request.setUserId(userId);
            request.setUuid(uuid);
            request.sendEncryptedRequest(activity, new LoginCallback(this, activity, accountSwitch));
        } catch (Exception e) {
            LogUtils.e(e);
            showErrorDialog("3K登录失败", "接口数据异常，请联系技术人员!");
        }
    }

    /**
     * Shared error path for init and login: closes the spinner, then shows a TipsDialog whose
     * retry button dismisses it and calls login again with the stored initBean and apiCallBack.
     */
    void showErrorDialog(String title, String msg) {
        //关闭加载进度条
        dismissLoadingDialog();
        TipsDialog dialog = new TipsDialog(activity, title, msg);
        dialog.setTryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //重新初始化
                login(activity, initBean, apiCallBack);
            }
        });
        dialog.show();
    }
}
