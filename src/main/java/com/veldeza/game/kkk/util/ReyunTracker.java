/*
 * Wraps the tracking SDK's static calls behind two checks: the SDK class must be loadable at
 * runtime, and init must have found a non-empty tracking_app_key in the manifest metadata. Every
 * reporting method does nothing until init has succeeded, so init must run before the others.
 */
package com.veldeza.game.kkk.util;

import android.app.Application;
import android.text.TextUtils;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.util.ManifestMetaData;
import com.reyun.tracking.sdk.Tracking;

/**
 * 热云 重要的支付信息-角色信息匹配事件-付费事件 setPayment
 */
public class ReyunTracker {
	/**
	 * Set only by init; it stays false when the SDK class is absent, because init then skips both
	 * branches.
	 */
	private static boolean initialized;

	/**
	 * 初始化SDK
	 */
	public static void init(Application application) {
		if (isSdkAvailable()) {
			String reyunKey = ManifestMetaData.getMetaString(application, "tracking_app_key");
			if (!TextUtils.isEmpty(reyunKey)) {
				// SDK debug output follows the same switch as LogUtils logging.
				Tracking.setDebugMode(LogUtils.LOG_ON);
				initialized = true;
				LogUtils.d("热云上报事件：" + "initWithKeyAndChannelId");
				// The channel id passed is always the fixed "_default_".
				Tracking.initWithKeyAndChannelId(application, reyunKey, "_default_");
			} else {
				initialized = false;
			}
		}
	}

	/**
	 * 是否引入SDK
	 */
	public static boolean isSdkAvailable() {
		try {
			// The class lookup runs on every call, so each reporting method checks again that the
			// SDK is present.
			Class.forName("com.reyun.tracking.sdk.Tracking");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * 注册之后匹配角色ID ，记录角色注册行为
	 * @param accountId 账号id
	 */
	public static void setRegisterAccountId(String accountId) {
		if (isSdkAvailable() && initialized) {
			LogUtils.d("热云上报事件：" + "setRegisterWithAccountID");
			Tracking.setRegisterWithAccountID(accountId);
		}
	}

	/**
	 * 记录登录成功--角色信息匹配事件
	 * @param accountId 账号id
	 */
	public static void onLoginSuccess(String accountId) {
		if (isSdkAvailable() && initialized) {
			LogUtils.d("热云上报事件：" + "setLoginSuccessBusiness");
			Tracking.setLoginSuccessBusiness(accountId);
		}
	}

	/**
	 * 记录充值成功的订单
	 * @param orderId 订单号
	 * @param paymentType 支付类型
	 * @param currencyType 货币类型
	 * @param currencyAmount 交易金额
	 */
	public static void onPayment(String orderId, String paymentType, String currencyType, float currencyAmount) {
		if (isSdkAvailable() && initialized) {
			LogUtils.d("热云上报事件：" + "setPayment");
			// The amount is passed on unchanged; OrderRetryManager sends the amount already
			// multiplied by 100.
			Tracking.setPayment(orderId, paymentType, currencyType, currencyAmount);
		}
	}

	/**
	 * 记录订单行为
	 * @param orderId 订单号
	 * @param currencyAmount 交易金额
	 */
	public static void onOrder(String orderId, String categoryId, float currencyAmount) {
		if (isSdkAvailable() && initialized) {
			LogUtils.d("热云上报事件：" + "setOrder");
			Tracking.setOrder(orderId, categoryId, currencyAmount);
		}
	}

	/**
	 * sdk的退出
	 */
	public static void exitSdk() {
		if (isSdkAvailable() && initialized) {
			LogUtils.d("热云上报事件：" + "exitSdk");
			Tracking.exitSdk();
		}
	}
}
