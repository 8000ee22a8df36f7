/*
 * Connects the common game SDK API to the UCGameSdk channel SDK and drives startup as one chain.
 * First init(Application) stores the channel SDK singleton. Then login() waits for the base grant,
 * sends the server init request, stores the config fields and runs checkUpdate, and only then
 * calls initUcSdk, which registers an event receiver and starts channel init. The init-success
 * event leads, directly or through a channel login event, to loginChannel, which posts the server
 * login and hands the result to the game through apiCallBack.initFinish. Pay, role upload and ads
 * all read the userId, uuid, ageRemindFlag and ad fields that this chain leaves behind, so they
 * assume it has finished.
 */
package com.veldeza.game.common.channels.uc.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.sirius.nga.NGASDK;
import cn.uc.gamesdk.UCGameSdk;

import com.veldeza.game.common.sdk.base.CommonSDKApi;
import com.veldeza.game.common.sdk.base.CommonSdkBase;
import com.veldeza.game.common.sdk.callback.CompleteCallback;
import com.veldeza.game.common.sdk.callback.GrantCallback;
import com.veldeza.game.common.sdk.callback.PayCallback;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.request.AdGetRequest;
import com.veldeza.game.common.sdk.request.InitRequest;
import com.veldeza.game.common.sdk.request.LoginRequest;
import com.veldeza.game.common.sdk.request.OrderRequest;
import com.veldeza.game.common.sdk.request.RoleLoginRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.ui.TipsDialog;
import com.veldeza.game.common.sdk.util.ClickFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网游SDK接口实现
 */
public class CommonSDKApiImplUc extends CommonSdkBase implements CommonSDKApi {

    /**
     * Channel SDK singleton, assigned in init(Application). Receiver registration, initSdk, pay,
     * exit and submitRoleData all go through it, so each of those calls needs init(Application) to
     * have run first.
     */
    private UCGameSdk ucGameSdk;

    /**
     * Kept as a field so that onDestroy and a repeated initUcSdk can unregister the receiver that
     * was registered last.
     */
    private SDKEventReceiver sdkEventReceiver;

    /**
     * Read from package_cfg.game_id in the server init response and passed to ParamInfo in
     * initUcSdk. It stays 0 until that response has been parsed.
     */
    private int gameId;//游戏ID

    /**
     * ad_status from the init response. Only the value 1 makes login read expand and ad_cfg and
     * build adHelper.
     */
    private int adStatus;//是否开启广告

    /**
     * The expand value from the init response, read only when adStatus is 1. showAd copies it into
     * both AdHelper and AdGetRequest.
     */
    private int adExpand;

    /**
     * Built in login only when adStatus is 1, and null otherwise, which is why onDestroy checks it
     * before calling destroy.
     */
    private AdHelper adHelper;

    /**
     * Keyed by cp_scene_id, the id the game passes to showAd as adId. If scene_cfg lists the same
     * cp_scene_id twice, the later entry replaces the earlier one.
     */
    private Map<String, CommonSceneBean> sceneBeans;//广告位

    /**
     * Only shows a "not yet open" toast. No channel logout is made and no login state is cleared.
     */
    public void logout(Activity activity) {
        ToastUtils.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getUserId(Activity activity) {
        // Returns the server uuid that loginChannel saves under common_user_id_key, or "0" before
        // any login has succeeded on this device.
        return (String) SPUtils.get(activity, "common_user_id_key", "0");
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // The receiver is unregistered only if init got far enough to create it. ucGameSdk is
        // assigned in init(Application).
        if (sdkEventReceiver != null) {
            ucGameSdk.unregisterSDKEventReceiver(sdkEventReceiver);
        }
        if (adHelper != null) {
            adHelper.destroy();
        }
    }


    /**
     * Runs only from checkUpdate's callback, so gameId and ageRemindFlag already hold server
     * values here. Any exception while registering or starting init ends in showDialog, whose
     * button reruns the whole login chain.
     */
    private void initUcSdk() {
        try {
            // A retried init replaces the receiver, so each event is handled once.
            if (sdkEventReceiver != null) {
                ucGameSdk.unregisterSDKEventReceiver(sdkEventReceiver);
            }
            // Each private handler below is bound to its event through the @Subscribe number. Its
            // parameter type, String or Bundle, is the payload that event delivers.
            sdkEventReceiver = new SDKEventReceiver() {

                /**
                 * 初始化成功回调
                 */
                @Subscribe(event = 1)
                private void onInitSucc() {
                    LogUtils.d("初始化成功！");
                    try {
                        // When is_online gave 1, the channel account login runs and its result
                        // comes back as the login success or failure event. Any other value skips
                        // the channel login and goes straight to loginChannel with a local id.
                        if (ageRemindFlag == 1) {//网游模式
                            UCGameSdk.defaultSdk().login(activity, null);
                        } else {//单机模式
                            // Offline id: the value stored under channel_user_id_key is reused.
                            // When only the default "0" comes back, a new random UUID is used as
                            // the id for this login.
                            String uid = (String) SPUtils.get(appContext, "channel_user_id_key", "0");
                            if (uid.equals("0")) {
                                uid = UUID.randomUUID().toString();
                            }
                            loginChannel(uid);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }

                /**
                 * 初始化失败回调
                 */
                @Subscribe(event = 2)
                private void onInitFailed(String data) {
                    // The failure message goes into a dialog posted with runOnUiThread. Its button
                    // reruns login, which unregisters this receiver and registers a new one.
                    String msg = "init fail >>> " + data;
                    LogUtils.e(msg);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog("提示", "UC渠道初始化失败回调：" + msg);
                        }
                    });
                }

                /**
                 * 登陆成功回调
                 */
                @Subscribe(event = 4)
                private void onLoginSucc(String sid) {
                    LogUtils.d("网游SDK登录成功");
                    // The sid from the channel login becomes userId inside loginChannel and is
                    // sent to the server login request.
                    loginChannel(sid);
                }

                /**
                 * 登陆失败回调
                 */
                @Subscribe(event = 5)
                private void onLoginFailed(String data) {
                    String msg = "login fail >>> " + data;
                    LogUtils.e(msg);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog("提示", "UC渠道登录失败回调:" + msg);
                        }
                    });
                }

                /**
                 * 充值成功回调
                 */
                @Subscribe(event = 7)
                private void onPaySucc(Bundle orderInfo) {
                    // Only logs the response string from the bundle. This handler passes no result
                    // to the game.
                    LogUtils.d("onPaySucc ====>");
                    if(orderInfo != null){
                        LogUtils.d("response ====>" + orderInfo.getString("response"));
                    }
                }

                /**
                 * 充值失败回调
                 */
                @Subscribe(event = 8)
                private void onPayFail(final String resultMsg) {
                    // Shows the failure reason as a toast on the UI thread. No result is sent to
                    // the game from here.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = "支付失败：resultMsg = " + resultMsg;
                            LogUtils.e(msg);
                            ToastUtils.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                /**
                 * 退出回调
                 */
                @Subscribe(event = 15)
                private void onExit(String data) {
                    //退出游戏,终止进程
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            };

            // The receiver is registered before initSdk is called, so it is already in place when
            // the init result events arrive.
            ucGameSdk.registerSDKEventReceiver(sdkEventReceiver);

            ParamInfo info = new ParamInfo();
            info.setGameId(gameId);
            // Orientation is read from the current resource configuration. Any value other than
            // portrait, including undefined, is sent as landscape.
            if (appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                info.setOrientation(UCOrientation.PORTRAIT);
            } else {
                info.setOrientation(UCOrientation.LANDSCAPE);
            }
            SDKParams params = new SDKParams();
            // The ParamInfo travels to initSdk under the gameParams key of SDKParams.
            params.put("gameParams", info);
            ucGameSdk.initSdk(activity, params);
        } catch (Exception e) {
            // Covers failures while registering or building params. The dialog's confirm button
            // restarts the login chain.
            LogUtils.e(e);
            showDialog("提示", "UC渠道网游SDK初始化失败!");
        }
    }

    /**
     * 账户切换接口
     */
    public void switchAccount(Activity activity) {
        // Account switching is not implemented for this channel. Callers get only a toast.
        ToastUtils.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onResume(Activity activity) {
    }

    /**
     * 退出游戏接口
     */
    @Override
    public boolean showExitView(final Activity activity) {
        // A call that the click filter treats as a repeat does nothing. The method returns true on
        // every path, whether or not exit was started.
        if (!ClickFilter.isRepeatedCall()) {
            try {
                // On success the receiver's exit handler finishes the activity and kills the
                // process. On an exception the catch below does the same thing directly.
                ucGameSdk.exit(activity, new SDKParams());
            } catch (Exception e) {
                LogUtils.e(e);
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        return true;
    }

    /**
     * 支付接口
     */
    @Override
    public void pay(final Activity activity, CommonPayInfoBean info) {
        // Two steps: a server order request first, then the channel cashier opens with fields from
        // the order response's ext object. A call that the click filter treats as a repeat places
        // no order.
        if (!ClickFilter.isRepeatedCall()) {
            OrderRequest req = new OrderRequest();
            req.setUserId(userId);
            req.setUuid(uuid);
            req.setPayInfo(info);
            req.sendEncryptedRequest(activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("code = " + code + ",message = " + message);
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("code = " + code + ",message = " + message);
                    try {
                        // Every field is read with getString/getJSONObject, which throw on a
                        // missing key. The catch below then shows the parse-error toast, and
                        // ucGameSdk.pay is never reached with a partial parameter set.
                        JSONObject json = new JSONObject(message);
                        JSONObject ext = json.getJSONObject("ext");
                        SDKParams sdkParams = new SDKParams();
                        // The same flag that chose the login path in onInitSucc picks the
                        // parameter set here. With 1 the server-signed values go through as they
                        // are; otherwise the offline snake_case set is built.
                        if (ageRemindFlag == 1) {//网游模式
                            String accountId = ext.getString("accountId");
                            String sign = ext.getString("SIGN");
                            String signType = ext.getString("SIGN_TYPE");
                            String notifyUrl = ext.getString("notifyUrl");
                            String cpOrderId = ext.getString("cpOrderId");
                            String callbackInfo = ext.getString("callbackInfo");
                            String amount = ext.getString("amount");

                            Map<String, String> payMap = new HashMap<>();
                            payMap.put("cpOrderId", cpOrderId);
                            payMap.put("amount", amount);
                            payMap.put("callbackInfo", callbackInfo);
                            payMap.put("notifyUrl", notifyUrl);
                            payMap.put("accountId", accountId);
                            payMap.put("signType", signType);
                            payMap.put("sign", sign);

                            // In online mode the map keys are camelCase, whereas offline mode uses
                            // snake_case names. The set passed to pay depends on ageRemindFlag.
                            sdkParams.putAll(payMap);
                        } else {//单机模式
                            String notifyUrl = ext.getString("notifyUrl");
                            String cpOrderId = ext.getString("cpOrderId");
                            json.getString("order_id");
                            String callbackInfo = ext.getString("callbackInfo");
                            String amount = ext.getString("amount");
                            String productName = ext.getString("productName");

                            // app_name comes from the installed app rather than from the order
                            // response. The other five values are copied from ext.
                            sdkParams.put("app_name", AppUtils.getAppName(activity));
                            sdkParams.put("product_name", productName);
                            sdkParams.put("order_amount", amount);
                            sdkParams.put("notify_url", notifyUrl);
                            sdkParams.put("attach_info", callbackInfo);
                            sdkParams.put("cp_order_id", cpOrderId);
                        }
                        // The outcome comes back through the receiver's pay success and pay
                        // failure events, not through this callback.
                        ucGameSdk.pay(activity, sdkParams);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        ToastUtils.makeText(activity, "数据解析错误，无法唤起支付收银台!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Uses the activity, initBean and apiCallBack fields that are not declared in this class.
     * Whatever they hold at click time is what the retried login uses.
     */
    private void showDialog(String title, String content) {
        final TipsDialog dialog = new TipsDialog(activity, title, content);
        dialog.setTryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The confirm button reruns the whole init chain, so every dialog raised through
                // this method acts as a retry. That covers the init, login and data-error dialogs.
                // A repeated init unregisters the earlier event receiver before it registers a
                // fresh one.
                login(activity, initBean, apiCallBack);
            }
        });
        dialog.show();
    }


    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    /**
     * SDK初始化
     */
    @Override
    public void init(Application application) {
        // Only stores the channel SDK singleton. Channel init waits until login() has fetched the
        // server config.
        super.init(application);
        ucGameSdk = UCGameSdk.defaultSdk();
    }

    /**
     * SDK初始化
     */
    @Override
    public void login(final Activity activity, final CommonInitBean initBean, CommonSDKApiCallBack callback) {
        // Order matters. Base init finishes first, then the server init request, then checkUpdate(),
        // and only then the UC SDK init. The UC callbacks read ageRemindFlag, gameId and similar
        // fields, and those are assigned in the response handler before initUcSdk() runs.
        super.login(activity, initBean, callback, new GrantCallback() {
            @Override
            public void grante() {
                // Runs once the base grant step calls grante. A network or server failure shows a
                // dialog whose button repeats the grant, request and init steps.
                new InitRequest().sendEncryptedRequest(activity, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        LogUtils.e("code = " + code + ",message = " + message);
                        showDialog("提示", "融合服务器初始化接口：" + message);
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("code = " + code + ",message = " + message);
                        try {
                            // The notice, privacy and update sections are parsed first.
                            // checkUpdate below then works from what parseUpdateConfig read.
                            JSONObject object = new JSONObject(message);
                            parseNoticeConfig(object);
                            parsePrivacyConfig(object);
                            parseUpdateConfig(object);
                            // getJSONObject and getInt throw when a key is missing. The catch
                            // below then shows the data-error dialog, and initUcSdk does not run.
                            JSONObject gameCfg = object.getJSONObject("package_cfg");
                            gameId = gameCfg.getInt("game_id");
                            adStatus = object.getInt("ad_status");
                            // ageRemindFlag decides the login path in onInitSucc, the pay parameter set
                            // and the role reporting branch. A missing key throws here, so none of
                            // those paths is reached.
                            ageRemindFlag = object.getInt("is_online");
                            // These switches and the online report interval are stored here for
                            // use by the base class.
                            serverConfigSwitch = object.getInt("is_server");
                            roleConfigSwitch = object.getInt("is_role");
                            onlineReportInterval = object.getInt("online_time_rule");
                            // optInt gives 0 when real_name_option is absent, so unlike the getInt
                            // reads above, a missing key does not abort init.
                            realNameMode = object.optInt("real_name_option");

                            // expand, ad_cfg and the AdHelper are read and built only when ads are
                            // on. Otherwise adExpand stays 0, adHelper stays null, and showAd
                            // stops at its sceneBeans check.
                            if (adStatus == 1) {
                                // With ads on, expand and ad_cfg are required. If either is
                                // missing, the whole init ends in the data-error dialog.
                                adExpand = object.getInt("expand");
                                JSONObject adCfg = object.getJSONObject("ad_cfg");
                                // optString is used here, so a missing app_id does not abort init.
                                String appId = adCfg.optString("app_id");
                                // The init response object is captured by the success callback
                                // below, which builds sceneBeans from it later.
                                adHelper = new AdHelper(activity, appId, new NGASDK.InitCallback() {
                                    @Override
                                    public void fail(Throwable throwable) {
                                        LogUtils.e("广告初始化失败:" + throwable.getMessage());
                                    }

                                    @Override
                                    public void success() {
                                        LogUtils.d("广告初始化成功");
                                        // The scene map is built only after the ad SDK reports
                                        // success, from the init response captured above. Until
                                        // then, or if the ad init fails, sceneBeans stays null and
                                        // showAd shows the init-failure toast.
                                        if (object.has("scene_cfg")) {
                                            try {
                                                // Each entry needs cp_scene_id, scene_id and
                                                // ad_type. A bad entry throws and stops the loop, so
                                                // the entries before it are kept. For example, with
                                                // [{valid "a"}, {no scene_id}, {valid "c"}] the map
                                                // holds only "a".
                                                JSONArray sceneCfg = object.getJSONArray("scene_cfg");
                                                // The map is created before the loop. An empty
                                                // scene_cfg array therefore leaves a non-null empty
                                                // map, which showAd handles through its size check.
                                                sceneBeans = new HashMap<>();
                                                for (int i = 0; i < sceneCfg.length(); i++) {
                                                    JSONObject scene = sceneCfg.getJSONObject(i);
                                                    String cpSceneId = scene.getString("cp_scene_id");
                                                    String sceneId = scene.getString("scene_id");
                                                    String adType = scene.getString("ad_type");
                                                    CommonSceneBean bean = new CommonSceneBean();
                                                    bean.setSceneId(sceneId);
                                                    bean.setType(adType);
                                                    bean.setCpSceneId(cpSceneId);
                                                    sceneBeans.put(cpSceneId, bean);
                                                }
                                            } catch (JSONException e) {
                                                LogUtils.e(e);
                                            }
                                        }
                                    }
                                });
                            }

                            // initUcSdk runs only after checkUpdate() calls back. If it never does,
                            // the channel SDK is never initialised and no login happens.
                            checkUpdate(new CompleteCallback() {
                                @Override
                                public void onComplete() {
                                    if (ageRemindFlag == 0) {
                                        LogUtils.d("后台配置游戏类型开关为：单机模式");
                                    } else {
                                        LogUtils.d("后台配置游戏类型开关为：网游模式");
                                    }
                                    // Reached only after checkUpdate completes. This is the single
                                    // place in this class where channel init starts.
                                    initUcSdk();
                                }
                            });
                        } catch (JSONException e) {
                            LogUtils.e(e);
                            // The dialog's confirm button repeats the init request, so a fixed
                            // server config can be picked up without restarting the app.
                            showDialog("提示", "融合服务器初始化接口数据异常，请联系技术人员!");
                        }
                    }
                });
            }
        });
    }


    @Override
    public void attachActivity(Activity activity) {
        // Adds nothing to the base class behaviour.
        super.attachActivity(activity);
    }

    @Override
    public String getSdkVersion(Activity activity) {
        // Fixed version strings. Neither depends on the activity passed in.
        return "net-sdk-8.0.4";
    }

    /**
     * 获取渠道SDK版本号
     */
    @Override
    public String getChannelVersion(Activity activity) {
        return "2.17.23";
    }


    /**
     * The sid and the stored uuid ("0" on first launch) are sent first. On success both are
     * replaced by the server's uuid and user_id, and the new uuid is stored. Example: the first
     * login sends uuid "0", the server answers with uuid "X", and the next login sends "X".
     */
    private void loginChannel(String sid) {
        userId = sid;
        uuid = (String) SPUtils.get(appContext, "common_user_id_key", "0");
        // A new random ext value is generated for each login attempt.
        final String ext = UUID.randomUUID().toString();
        LoginRequest req = new LoginRequest();
        req.setUserId(userId);
        req.setUuid(uuid);
        req.setExt(ext);
        req.sendEncryptedRequest(appContext, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("code = " + code + ",message = " + message);
                showDialog("提示", "融合服务器登录接口：" + message);
            }

            @Override
            public void onSuccess(final String code, final String message) {
                LogUtils.d("code = " + code + ",message = " + message);
                // handleLoginResult, from the base class, either calls onPayResult with the
                // compliance results or calls onMessage with a message to show.
                handleLoginResult(message, new PayCallback() {
                    @Override
                    public void onPayResult(int isIndulgence, int realNameStatus, String realName, String idCard) {
                        try {
                            // The online timer starts only when isIndulgence is 1. The init
                            // result is delivered to the game in every case.
                            if (isIndulgence == 1) {
                                startOnlineTimer();
                            }
                            JSONObject object = new JSONObject(message);
                            uuid = object.getString("uuid");
                            userId = object.getString("user_id");
                            // Stored so that getUserId and the next loginChannel call read the
                            // server uuid.
                            SPUtils.put(appContext, "common_user_id_key", uuid);
                            // The game receives {"code": server code, "message": "初始化成功", "data":
                            // the full login response} through initFinish. Here, login success
                            // counts as init success.
                            JSONObject res = new JSONObject();
                            res.put("code", code);
                            res.put("message", "初始化成功");
                            res.put("data", object);
                            apiCallBack.initFinish(res.toString());
                        } catch (Exception e) {
                            LogUtils.e(e);
                            // A missing uuid or user_id in the response ends here, and initFinish
                            // is not called.
                            showDialog("提示", "融合服务器登录接口数据异常，请联系技术人员!");
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        // The message dialog's button reruns the whole login chain, like the
                        // failure dialogs do.
                        showDialog("提示", message);
                    }
                });

            }
        });
    }

    @Override
    public void uploadRole(final Activity activity, final CommonRoleBean role) {
        // The base handling runs before the click filter, so it also runs for calls that the
        // filter drops.
        super.uploadRole(activity, role);
        if (!ClickFilter.isRepeatedCall()) {
            if (ageRemindFlag == 1) {//网游模式
                RoleLoginRequest req = new RoleLoginRequest();
                // The request uses roleBean rather than the role parameter. That parameter
                // is only handed to super.
                req.setRoleBean(roleBean);
                req.setUserId(userId);
                req.setUuid(uuid);
                // Online mode: the server records the role first. The reg_time from its response
                // is then sent to the channel as roleCTime.
                req.sendEncryptedRequest(activity, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        LogUtils.e("code = " + code + ",message = " + message);
                        ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("角色登录打点成功 : code = " + code + ",message = " + message);
                        try {
                            JSONObject object = new JSONObject(message);
                            // If reg_time is missing, the exception is only logged and the channel
                            // role submit is skipped.
                            String timestamp = object.getString("reg_time");

                            SDKParams roleParams = new SDKParams();
                            roleParams.put("roleId", roleBean.getRoleId());
                            roleParams.put("roleName", roleBean.getRoleName());
                            roleParams.put("roleLevel", roleBean.getRoleLevel());
                            roleParams.put("roleCTime", timestamp);
                            // The server id and name are sent to the channel as its zone id and
                            // name.
                            roleParams.put("zoneId", roleBean.getServerId());
                            roleParams.put("zoneName", roleBean.getServerName());
                            ucGameSdk.submitRoleData(activity, roleParams);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }
                });

            } else {//单机模式
                RoleLoginRequest req = new RoleLoginRequest();
                req.setRoleBean(roleBean);
                req.setUserId(userId);
                req.setUuid(uuid);
                // Offline mode uses the plain sendRequest and makes no channel role submit.
                req.sendRequest(activity, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        LogUtils.e("code = " + code + ",message = " + message);
                        ToastUtils.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("code = " + code + ",message = " + message);
                        LogUtils.d("角色登录打点成功");
                    }
                });
            }
        }
    }

    @Override
    public void rebate(Activity activity,CommonRebateBean rebateBean) {
        // Adds nothing to the base rebate handling.
        super.rebate(activity, rebateBean);
    }


    /**
     * 播放广告接口
     */
    @Override
    public void showAd(final Activity activity, final String adId, final int minAge, final int monetary, int isWeek, int monthCard) {
        // adId is looked up as a cp_scene_id. A null or empty sceneBeans gives the init-failure
        // toast, and a key that is not in the map gives the not-found toast.
        if (sceneBeans != null && sceneBeans.size() > 0) {
            CommonSceneBean sceneBean = sceneBeans.get(adId);
            if (sceneBean != null) {
                // The one shared AdHelper is updated with the current user, role, expand, callback
                // and limits before every show. Values from the latest call replace those from any
                // earlier call.
                adHelper.setSceneBean(sceneBean);
                adHelper.setUserId(userId);//渠道用户id
                adHelper.setUuid(uuid);
                adHelper.setExpand(adExpand);
                adHelper.setRoleBean(roleBean);
                adHelper.setCallBack(apiCallBack);
                adHelper.setMinAge(minAge);
                adHelper.setMonetary(monetary);
                // The pre-play report is sent, but its result is only logged. The ad is shown
                // straight after the send, without waiting for the report and whatever its
                // outcome.
                AdGetRequest req = new AdGetRequest();
                req.setUserId(userId);//渠道用户id
                req.setUuid(uuid);
                req.setRole(roleBean);
                req.setExpand(adExpand);
                req.setScene(sceneBean);
                req.sendRequest(activity, new ResultCallback2() {
                    @Override
                    public void onFail(String code, String message) {
                        LogUtils.e("广告播放前打点失败：code = " + code + ", message = " + message);
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("广告播放前打点成功");
                    }
                });
                // ad_type "1" shows an interstitial, "2" a reward video and "4" a splash ad. Any
                // other value, such as "3", falls through to a banner.
                if (sceneBean.getType().equals("1")) {
                    adHelper.showInterstitialAd(sceneBean.getSceneId());
                } else if (sceneBean.getType().equals("2")) {
                    adHelper.showRewardVideoAd(sceneBean.getSceneId());
                } else if (sceneBean.getType().equals("4")) {
                    adHelper.showSplashAd(sceneBean.getSceneId());
                } else {
                    adHelper.showBannerAd(sceneBean.getSceneId());
                }
            } else {
                // The toast repeats the requested adId, so a game id that is not in scene_cfg can
                // be spotted.
                ToastUtils.makeText(activity, "播放失败，" + adId + "对应的广告不存在，请联系Nova技术人员!", Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.makeText(activity, "初始化失败，无法播放广告，请联系技术人员!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享
     */
    @Override
    public void share(Activity activity, CommonShareInfoBean shareInfoBean) {

    }


    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
