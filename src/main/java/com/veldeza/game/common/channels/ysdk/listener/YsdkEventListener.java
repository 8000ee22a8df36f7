/*
 * Receives YSDK callbacks for login, wake-up, relation, payment, anti-addiction and crash reports.
 * It turns each one into calls on a YsdkChannel: login success or logout, tips and toasts, payment
 * success or failure, and the anti-addiction dialog. The channel is held in a static field, so
 * every instance uses the channel given to the most recent constructor, and the handlers use it
 * with no null check. The login, payment and wake-up handlers pick an action from the result's
 * flag or state, while the relation handler only logs.
 */
package com.veldeza.game.common.channels.ysdk.listener;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.channels.ysdk.impl.YsdkChannel;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YsdkEventListener
        implements UserListener, BuglyListener, PayListener, AntiAddictListener {

    /**
     * Public and static, so the handlers use whichever channel is set when a callback arrives, no
     * matter which instance receives it.
     */
    public static YsdkChannel callback;

    public YsdkEventListener(YsdkChannel callback) {
        this.callback = callback;
    }

    /**
     * 崩溃时附加上报的信息
     */
    @Override
    public String OnCrashExtMessageNotify() {
        LogUtils.d(String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
        Date date = new Date();
        // The "HH" pattern gives a 24-hour clock, and the default locale is used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time stamp is taken when the crash hook runs, not when the listener was created.
        return "new Upload extra crashing message for bugly on " + dateFormat.format(date);
    }

    /**
     * 登录事件
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        LogUtils.d("OnLoginNotify");
        LogUtils.d("ret.flag:" + ret.flag);
        LogUtils.d("ret.msg:" + ret.msg);
        // Every failure flag except 3103 both shows a tip and calls logout. Flag 3103
        // only shows a toast, and flag 3100 only calls logout without a tip.
        switch (ret.flag) {
            // Only flag 0 counts as success, and the full result object is handed to the channel.
            case 0:
                callback.onLoginSuccess(ret);
                break;
            case 1001:
                callback.showTip("用户取消授权，请重试");
                callback.logout();
                break;
            case 1002:
                callback.showTip("QQ登录失败，请重试");
                callback.logout();
                break;
            case 1003:
                callback.showTip("QQ登录异常，请重试");
                callback.logout();
                break;
            case 1004:
                callback.showTip("手机未安装手Q，请安装后重试");
                callback.logout();
                break;
            case 1005:
                callback.showTip("手机手Q版本太低，请升级后重试");
                callback.logout();
                break;
            case 2000:
                callback.showTip("手机未安装微信，请安装后重试");
                callback.logout();
                break;
            case 2001:
                callback.showTip("手机微信版本太低，请升级后重试");
                callback.logout();
                break;
            case 2002:
                callback.showTip("用户取消授权，请重试");
                callback.logout();
                break;
            case 2003:
                callback.showTip("用户拒绝了授权，请重试");
                callback.logout();
                break;
            case 2004:
                callback.showTip("微信登录失败，请重试");
                callback.logout();
                break;
            case 3100:
                callback.logout();
                break;
            case 3103:
                callback.showToast("您的账号没有进行实名认证，请完成实名认证后重试!");
                break;
            case 3101:
                callback.showTip("您的账号没有进行实名认证，请实名认证后重试");
                callback.logout();
                break;
            // Any flag not listed logs out without a tip, so an unexpected flag value ends the
            // session.
            default:
                LogUtils.d("其它登录方式");
                callback.logout();
                break;
        }

    }

    @Override
    public void OnPayNotify(PayRet ret) {
        LogUtils.d(ret.toString());
        // With ret 0 the outcome comes from payState; any other ret is classified by flag instead.
        if (ret.ret == 0) {
            // A payState other than 0, 1, 2 or -1 matches no case, so the channel gets no callback
            // at all.
            switch (ret.payState) {
                case 0: {
                    // Only state 0 reports success, and it passes realSaveNum to the channel as
                    // the amount.
                    LogUtils.d("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
                    //支付成功
                    callback.sendPayNotify(ret.realSaveNum);
                    break;
                }
                case 1:
                    //支付取消
                    callback.onPayFail("用户取消支付");
                    break;
                case 2: //支付异常
                    // For states 2 and -1 the message embeds payState, so the code shown is always
                    // 2 or -1 respectively.
                    callback.onPayFail("支付异常,异常码：" + ret.payState);
                    break;
                case -1: //支付结果未知
                    callback.onPayFail("用户支付结果未知，建议查询余额, 异常码:" + ret.payState);
                    break;
            }
        } else {
            // Flag 4001 gives the same cancel message as payState 1, and any unlisted flag fails
            // with that flag in the message.
            switch (ret.flag) {
                case 4002:
                    callback.onPayFail("支付失败，参数错误" + ret.toString());
                    break;
                // An expired login state both reports the payment failure and calls
                // logout, the same call the login-failure paths use.
                case 3100:
                    callback.onPayFail("登录态过期，请重新登录, 异常码：" + ret.flag);
                    callback.logout();
                    break;
                case 4001: {
                    callback.onPayFail("用户取消支付");
                    break;
                }
                default:
                    callback.onPayFail("支付异常,异常码：" + ret.flag);
                    break;
            }

        }
    }

    /**
     * 关系链回调
     */
    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        // Builds one multi-line log entry from only the first person in the list, and a null or
        // empty list logs a fixed note instead.
        String relationRet = "";
        relationRet += "flag:" + ret.flag + "\n";
        relationRet += "msg:" + ret.msg + "\n";
        relationRet += "platform:" + ret.platform + "\n";
        if (ret.persons != null && ret.persons.size() > 0) {
            PersonInfo info = ret.persons.firstElement();
            relationRet += "UserInfoResponse json: \n";

            relationRet += "nick_name: " + info.nickName + "\n";
            relationRet += "open_id: " + info.openId + "\n";
            relationRet += "userId: " + info.userId + "\n";
            relationRet += "gender: " + info.gender + "\n";
            relationRet += "picture_small: " + info.pictureSmall + "\n";
            relationRet += "picture_middle: " + info.pictureMiddle + "\n";
            relationRet += "picture_large: " + info.pictureLarge + "\n";
            relationRet += "provice: " + info.province + "\n";
            relationRet += "city: " + info.city + "\n";
            relationRet += "country: " + info.country + "\n";
        } else {
            relationRet += "relationRet.persons is bad";
        }
        LogUtils.d("OnRelationNotify" + relationRet);
    }

    /**
     * 唤醒回调
     */
    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        LogUtils.d("OnWakeupNotify");
        LogUtils.d("flag:" + ret.flag);
        LogUtils.d("msg:" + ret.msg);
        LogUtils.d("platform:" + ret.platform);
        // Flags 3302 and 3303 change nothing. Flag 3301 and every unlisted flag call
        // logout.
        switch (ret.flag) {
            case 3302:
                break;
            case 3301:
                LogUtils.d("need login");
                callback.logout();
                break;
            case 3303:
                LogUtils.d("diff account");
                break;
            default:
                LogUtils.d("logout");
                callback.logout();
                break;
        }
    }


    /**
     * 防沉迷-游戏内弹窗提示
     */
    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        // A result whose ret is not 0 is dropped and no dialog is shown.
        if (ret.ret == 0) {
            // 所有规则都交给同一个弹窗处理
            switch (ret.ruleFamily) {
                case "xg_guset":
                case "xg_work_tip":
                case "xg_holiday_tip":
                case "xg_work_noplay":
                case "xg_holiday_noplay":
                case "xg_alltime_noplaytime":
                default:
                    break;
            }
            // The whole result, rule family included, is passed on, so any choice per rule is left
            // to the channel.
            callback.showAntiAddictDialog(ret);
        }
    }

    /**
     * 防沉迷-在线时长提醒
     */
    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        // Handled the same way as onLoginLimitNotify, so both notices reach the channel through
        // the same method.
        if (ret.ret == 0) {
            // 所有规则都交给同一个弹窗处理
            switch (ret.ruleFamily) {
                case "xg_guset":
                case "xg_work_tip":
                case "xg_holiday_tip":
                case "xg_work_noplay":
                case "xg_holiday_noplay":
                case "xg_alltime_noplaytime":
                default:
                    break;
            }
            callback.showAntiAddictDialog(ret);
        }
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        // No extra binary data is supplied for crash reports.
        return null;
    }

}
