/*
 * Acts as a process-wide facade that picks one channel SDK implementation from manifest metadata
 * and forwards game calls and activity lifecycle events to it. Calls must follow a fixed order:
 * initApplication creates and initialises sdkApi, and every method that reads sdkApi throws
 * NullPointerException if it runs first. initApplication also registers an application callback
 * with CommonSubject, and that callback builds the PluginProxy. Until it has run, mCommonPluginApi
 * stays null and the plugin half of each lifecycle, role and callback forward is skipped.
 * checkPermission and is3KChannelSDK are the only public methods that do not read sdkApi.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.channels.baidu.impl.CommonSDKApiImplBaiduOffline;
import com.veldeza.game.common.channels.baidu.impl.CommonSDKApiImplBaiduOnline;
import com.veldeza.game.common.channels.bilibili.impl.CommonSDKApiImplBilibili;
import com.veldeza.game.common.channels.guopan.impl.CommonSDKApiImplGuopan;
import com.veldeza.game.common.channels.huawei.impl.CommonSDKApiImplHuawei;
import com.veldeza.game.common.channels.leidian.impl.CommonSDKApiImplLeidian;
import com.veldeza.game.common.channels.lenovo.impl.CommonSDKApiImplLenovo;
import com.veldeza.game.common.channels.m4399.impl.CommonSDKApiImpl4399;
import com.veldeza.game.common.channels.meizu.impl.CommonSDKApiImplMeizu;
import com.veldeza.game.common.channels.mumu.impl.CommonSDKApiImplMumu;
import com.veldeza.game.common.channels.oppo.impl.CommonSDKApiImplOppo;
import com.veldeza.game.common.channels.qihoo.impl.CommonSDKApiImpl360;
import com.veldeza.game.common.channels.samsung.impl.CommonSDKApiImplSamsung;
import com.veldeza.game.common.channels.uc.core.CommonSDKApiImplUc;
import com.veldeza.game.common.channels.vivo.impl.CommonSDKApiImplVivo;
import com.veldeza.game.common.channels.xiaomi.impl.CommonSDKApiImplMi;
import com.veldeza.game.common.channels.ysdk.impl.YsdkChannel;
import com.veldeza.game.common.sdk.base.CommonSDKApi;
import com.veldeza.game.common.sdk.base.PluginProxy;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.util.ActivityStack;
import com.veldeza.game.common.sdk.util.CrashReporter;
import com.veldeza.game.common.sdk.util.ManifestMetaData;
import com.veldeza.game.common.sdk.util.ProtocolPermissionHelper;
import com.veldeza.game.common.sdk.realname.oaid.OaidHelper;
import com.veldeza.game.kkk.login.KkkChannelSdk;

public class CommonSDKManager {
    /**
     * Set only by the application callback registered in initApplication, so it may still be null
     * when activity callbacks arrive; every use checks it first.
     */
    protected PluginProxy mCommonPluginApi = null;
    /**
     * Written as a side effect of getSdkApi and read by is3KChannelSDK, which reports false until
     * initApplication has run.
     */
    private String mChannelName = null;
    private CommonSDKApi sdkApi;//预设值为空，内部使用此对象时，务必使用该getSdkApi(Context context)方法获取，最后切记保存该值
    /**
     * Builds a fresh implementation on each call with no caching, so callers keep the result in
     * sdkApi.
     */
    private CommonSDKApi getSdkApi(final Context context) {
        // The manifest must define this key, because a switch on a null String throws
        // NullPointerException.
        mChannelName = ManifestMetaData.getMetaString(context, "CONSOLE_GAME_CHANNEL_NAME");

        // Only the value 1 counts as online; a missing key or any other number selects the Baidu
        // offline build.
        boolean isOnLine = ManifestMetaData.getMetaInt(context,"CONSOLE_GAME_IS_ON_LINE")==1;

        switch (mChannelName){
            case "qq":
                return new YsdkChannel();
            case "uc":
                return new CommonSDKApiImplUc();
            case "oppo":
                return new CommonSDKApiImplOppo();
            case "vivo":
                return new CommonSDKApiImplVivo();
            case "360":
                return new CommonSDKApiImpl360();
            case "bilibili":
                return new CommonSDKApiImplBilibili();
            case "4399":
                return new CommonSDKApiImpl4399();
            case "mi":
                return new CommonSDKApiImplMi();
            case "meizu":
                return new CommonSDKApiImplMeizu();
            case "baidu":
                if(isOnLine){
                    return new CommonSDKApiImplBaiduOnline();
                }else {
                    return new CommonSDKApiImplBaiduOffline();
                }

            case "huawei":
                return new CommonSDKApiImplHuawei();
            case "lenovo":
                return new CommonSDKApiImplLenovo();
            case "guopan":
                return new CommonSDKApiImplGuopan();
            case "samsung":
                return new CommonSDKApiImplSamsung();

            case "leidian":
                return new CommonSDKApiImplLeidian();
            case "mumu":
                return new CommonSDKApiImplMumu();
            case "3k":
            case "taptap":
                return new KkkChannelSdk();
            // Any unrecognised name, and the "3k" and "taptap" cases above, get the same
            // KkkChannelSdk; for example "abc" yields KkkChannelSdk, yet is3KChannelSDK still
            // returns false for it.
            default:
                return new KkkChannelSdk();
        }
    }

    /**
     * The holder class is initialised only on first access to newInstance, and the JVM's
     * class-initialisation locking makes that single construction thread-safe.
     */
    private static class SingletonHolder {
        public static CommonSDKManager instance = new CommonSDKManager();
    }

    /**
     * Despite its name, this returns the same shared instance on every call.
     */
    public static CommonSDKManager newInstance() {
        return CommonSDKManager.SingletonHolder.instance;
    }

    private CommonSDKManager() {
    }

    public void initApplication(final Application application) {
        Log.v(LogUtils.TAG, "initApplication");
        // Passing null means only the internal plugin callback is registered.
        initApplication(application, null);
    }

    /**
     * 注册回调与插件初始化，然后创建并初始化当前渠道的SDK实现。
     *
     * @param application         应用实例
     * @param commonSDKProxyBack 可为空，非空时注册到{@link CommonSubject}
     */
    public void initApplication(final Application application,
                                CommonApplicationCallBack commonSDKProxyBack) {

        Log.v(LogUtils.TAG, "initApplication 2");
        // The caller's callback, when given, is registered before the internal one.
        if (commonSDKProxyBack != null) {
            CommonSubject.newInstance().addCommonApplicationCallBack(commonSDKProxyBack);
        }

        // Calling initApplication again adds another copy of this callback and replaces sdkApi
        // with a new instance.
        CommonSubject.newInstance().addCommonApplicationCallBack(new CommonApplicationCallBack() {
            @Override
            public void onCreate(Application application) {

                // Reads the channel name again from the Application passed to the callback rather
                // than reusing mChannelName.
                String channelName = ManifestMetaData.getMetaString(application, "CONSOLE_GAME_CHANNEL_NAME");

                OaidHelper.init(application, channelName);
                CrashReporter.initBugly(application, channelName);
                mCommonPluginApi = new PluginProxy();
                mCommonPluginApi.initAppLog(application);
                // Plugin lifecycle forwarding in this class starts working only once this
                // assignment has happened.
                CommonSubject.newInstance().attachCommonPluginApiImpl(mCommonPluginApi);
            }

        });

        // Lifecycle tracking is registered before the channel SDK is created and initialised, so
        // it is already active while sdkApi.init runs.
        ActivityStack.registerActivityLifecycle(application);
        sdkApi = getSdkApi(application);
        sdkApi.init(application);
    }


    public String getChannelSDKVersion(Activity activity) {
        Log.v(LogUtils.TAG, "getChannelSDKVersion");
        return sdkApi.getChannelVersion(activity);
    }

    public String getCommonSDKVersion(Activity activity) {
        Log.v(LogUtils.TAG, "getCommonSDKVersion");
        return sdkApi.getSdkVersion(activity);
    }

    public int getChannelSDKID(Activity activity) {
        Log.v(LogUtils.TAG, "getChannelSDKID");
        return sdkApi.getChannelId(activity);
    }

    public String getChannelSDKName(Activity activity) {
        Log.v(LogUtils.TAG, "getChannelSDKName");
        return sdkApi.getChannelName(activity);
    }


    /**
     * 检查权限{@link ProtocolPermissionHelper}
     */
    public void checkPermission(Activity activity, String[] permissions, String desc, CommonPermissionCallBack commonPermissionCallBack) {
        // Goes straight to the helper without touching sdkApi, so it can run before
        // initApplication.
        Log.v(LogUtils.TAG, "checkPermission");
        ProtocolPermissionHelper.checkPermission(activity, permissions, desc, commonPermissionCallBack);
    }

    public void eventUpload(Activity activity, String cpEventID, String... extraDataBeanList) {
        Log.v(LogUtils.TAG, "eventUpload " + cpEventID);
        // An empty varargs list arrives as a zero-length array, not null.
        sdkApi.trackEvent(activity, cpEventID, extraDataBeanList);
    }


    public void initSdk(final Activity activity, final CommonInitBean commonInitBean, final CommonSDKApiCallBack commonSDKApiCallBack) {

        Log.v(LogUtils.TAG, "initSdk");

        // A null activity returns silently, so commonSDKApiCallBack is never invoked in that case.
        if (activity == null) {
            LogUtils.d("initSdk调用失败，activity参数不能为空");
            return;
        }


        // The work is posted to the UI thread, so this method returns before login runs and
        // results come only through commonSDKApiCallBack.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts the channel login with the init bean; sdkApi.init itself already ran in
                // initApplication.
                sdkApi.login(activity, commonInitBean, commonSDKApiCallBack);
            }
        });
    }

    public void onCreate(Activity activity) {
        Log.v(LogUtils.TAG, "onCreate");
        // The channel implementation is attached to the activity before the plugin sees onCreate;
        // each lifecycle forward below keeps this channel-then-plugin order.
        sdkApi.attachActivity(activity);
        if (mCommonPluginApi != null) {
            mCommonPluginApi.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        Log.v(LogUtils.TAG, "onStart");
        sdkApi.onStart(activity);
        if (mCommonPluginApi != null) {
            mCommonPluginApi.onStart(activity);
        }

    }

    public void onReStart(Activity activity) {
        Log.v(LogUtils.TAG, "onReStart");
        sdkApi.onRestart(activity);
        if (mCommonPluginApi != null) {
            mCommonPluginApi.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        Log.v(LogUtils.TAG, "onResume");
        sdkApi.onResume(activity);
        if (mCommonPluginApi != null) {
            mCommonPluginApi.onResume(activity);
        }

    }

    public void onPause(Activity activity) {
        Log.v(LogUtils.TAG, "onPause");
        sdkApi.onPause(activity);
        if (mCommonPluginApi != null) {
            mCommonPluginApi.onPause(activity);
        }


    }

    public void onStop(Activity activity) {
        Log.v(LogUtils.TAG, "onStop");
        sdkApi.onStop(activity);
        if (mCommonPluginApi != null) {
            mCommonPluginApi.onStop(activity);
        }


    }

    public void onDestroy(Activity activity) {
        Log.v(LogUtils.TAG, "onDestroy");
        sdkApi.onDestroy(activity);
        if (mCommonPluginApi != null) {
            mCommonPluginApi.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.v(LogUtils.TAG, "onNewIntent");
        sdkApi.onNewIntent(activity, intent);
        if (mCommonPluginApi != null) {
            mCommonPluginApi.onNewIntent(activity, intent);
        }

    }

    public void pay(Activity activity, CommonPayInfoBean commonPayInfoBean) {
        Log.v(LogUtils.TAG, "pay");
        // The bean is logged through its toString, or a placeholder when null; a null bean is
        // still forwarded to the channel.
        LogUtils.d("pay -> " + (commonPayInfoBean != null ? commonPayInfoBean.toString() : "commonPayInfoBean is null"));

        sdkApi.pay(activity, commonPayInfoBean);
    }

    public void supplyOrder(Activity activity) {
        Log.v(LogUtils.TAG, "supplyOrder");
        sdkApi.supplyOrder(activity);
    }

    public boolean showExitView(Activity activity) {
        Log.v(LogUtils.TAG, "showExitView");
        return sdkApi.showExitView(activity);
    }

    public void showPrivacyPolicy(Activity activity) {
        Log.v(LogUtils.TAG, "showPrivacyPolicy");
        sdkApi.openUserProtocol(activity);
    }

    public void showFAQS(Activity activity) {
        Log.v(LogUtils.TAG, "showFAQS");
        sdkApi.openFaq(activity);
    }

    public void showGiftVerification(Activity activity) {
        Log.v(LogUtils.TAG, "showGiftVerification");
        // Forwards to the channel's account-center entry point.
        sdkApi.openAccountCenter(activity);
    }

    /**
     * The default channel opens its main panel here; the others show a coming-soon hint.
     */
    public void showMain(Activity activity) {
        Log.v(LogUtils.TAG, "showMain");
        sdkApi.showComingSoonHint(activity);
    }

    public void showAccountManager(Activity activity) {
        Log.v(LogUtils.TAG, "showAccountManager");
        // Forwards to the channel's showComingSoon, not an account screen.
        sdkApi.showComingSoon(activity);
    }

    public void showGameGradingDetail(Activity activity) {
        Log.v(LogUtils.TAG, "showGameGradingDetail");
        // Forwards to the channel's minor-tips screen.
        sdkApi.openMinorTips(activity);
    }

    public void rebate(Activity activity, CommonRebateBean commonRebateBean) {
        Log.v(LogUtils.TAG, "rebate");
        sdkApi.rebate(activity, commonRebateBean);
    }

    public void useGift(Activity activity, String giftCode) {
        Log.v(LogUtils.TAG, "useGift");
        sdkApi.useGift(activity, giftCode);
    }

    public void gameFirstRecord(Activity activity) {
        Log.v(LogUtils.TAG, "gameFirstRecord");
        sdkApi.reportFirstEnterGame(activity);
    }

    public String getUserId(Activity activity) {
        Log.v(LogUtils.TAG, "getUserId");
        return sdkApi.getUserId(activity);
    }

    public void share(Activity activity, CommonShareInfoBean commonShareInfoBean) {
        Log.v(LogUtils.TAG, "share");
        sdkApi.share(activity, commonShareInfoBean);
    }

    /**
     * The history call is forwarded to the channel's pay-history query; pay() starts a purchase.
     */
    public void payHistory(Activity activity, CommonPayInfoBean commonPayInfoBean) {
        Log.v(LogUtils.TAG, "payHistory");
        sdkApi.payHistory(activity, commonPayInfoBean);
    }

    public void role(Activity activity, CommonRoleBean commonRoleBean) {
        Log.v(LogUtils.TAG, "role");
        // The channel receives the role first; the plugin copy is sent only when the proxy exists.
        sdkApi.uploadRole(activity, commonRoleBean);

        if (mCommonPluginApi != null) {
            mCommonPluginApi.submitRoleInfo(activity, commonRoleBean);
        }
    }

    public void deliveryNotice(Activity activity, String cpOrderId, String amount) {
        Log.v(LogUtils.TAG, "deliveryNotice");
        // Order id and amount pass through unchanged as strings, with no parsing or validation
        // here.
        sdkApi.deliverNotice(activity, cpOrderId, amount);
    }

    /**
     * {@link Activity#onActivityResult(int, int, Intent)}
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Log.v(LogUtils.TAG, "onActivityResult");
        // Only the channel implementation receives activity results; the plugin proxy is not
        // notified.
        sdkApi.onActivityResult(activity, requestCode, resultCode, intent);
    }

    public boolean is3KChannelSDK() {
        // True only for exactly "3k" or "taptap", which is stricter than the KkkChannelSdk
        // selection in getSdkApi.
        return mChannelName != null && (mChannelName.equals("3k")
                || mChannelName.equals("taptap"));
    }

    public void fetchGameGrading(Activity activity, CommonSDKGameGradingCallBack commonSDKGameGradingCallBack) {
        Log.v(LogUtils.TAG, "fetchGameGrading");
        sdkApi.queryAgeGrade(activity, commonSDKGameGradingCallBack);
    }

    public void showAd(Activity activity, String adType, int x, int y, int width, int height) {
        Log.v(LogUtils.TAG, "showAd");
        // Position and size are passed to the channel unchanged, with no bounds checks here.
        sdkApi.showAd(activity, adType, x, y, width, height);
    }

    /**
     * {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.v(LogUtils.TAG, "onRequestPermissionsResult");
        // Permission results go to the channel implementation only, not to
        // ProtocolPermissionHelper or the plugin proxy.
        sdkApi.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
