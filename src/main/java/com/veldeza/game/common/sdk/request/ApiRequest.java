/*
 * Builds and sends game-server GET calls. A subclass's makeParams returns the query map, usually
 * built from a copy of the shared game and device fields returned by buildCommonParams.
 * sendRequest or sendEncryptedRequest then turns the map into a URL on a host chosen from config
 * and reports the JSON reply's code and msg to a ResultCallback2. The shared fields live in one
 * static object built once per process. Each buildCommonParams call also sets a fresh nonce and a
 * 16-character aesKey on the instance, so it must run before a subclass encrypts with aesKey or
 * sends nonce.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.device.DeviceInfoUtils;
import cn.kkk.tools.encryption.AesUtils;
import cn.kkk.tools.encryption.Md5Utils;
import cn.kkk.tools.network.HttpUtils;
import cn.kkk.tools.network.ResponseCallBackListener;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.common.sdk.util.JsonFormatter;
import com.veldeza.game.common.sdk.util.ManifestMetaData;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求抽象类
 */
public abstract class ApiRequest {

	/** 常用参数 */
	private static JSONObject sCommonParams;

	/**
	 * Read on every buildCommonParams call to choose real device identifiers or fixed placeholder
	 * values, so changing it affects the next request built.
	 */
	private static boolean sCollectDeviceInfo;

	public static void setCollectDeviceInfoEnabled(boolean enabled) {
		sCollectDeviceInfo = enabled;
	}

	/** nonce(时间戳+随机数的MD5) */
	protected String nonce;

	/** key(16位) */
	protected String aesKey;

	/** 判断返回结果是否成功 */
	public boolean success;

	/**
	 * The null check sits inside the synchronized method, so concurrent first calls build the
	 * object only once. If any put or helper throws, the exception is printed and sCommonParams
	 * stays null, so the next call tries again.
	 */
	private synchronized static void initCommonParams(Context context) {
		if (sCommonParams == null) {
			try {
				JSONObject params = new JSONObject();
				// Each id and channel value is read from the config ini first and from manifest
				// meta-data second; see the getters below.
				params.put("package_id", getPackageId(context, "CONSOLE_GAME_COMMON_PACKAGE_ID"));
				params.put("game_id", getGameId(context, "CONSOLE_GAME_COMMON_GAME_ID"));
				params.put("channel", getChannelId(context,
						"CONSOLE_GAME_CHANNEL_ID"));
				params.put("channel_name", getChannelName(context,
						"CONSOLE_GAME_CHANNEL_NAME"));
				params.put("channel_sdk_version", getChannelVersion(context,
						"CONSOLE_GAME_CHANNEL_VERSION"));
				params.put("advertising_id", "");
				params.put("screen", DeviceHelper.getDisplayInfo(context));
				params.put("system", 2);
				params.put("system_version",
						DeviceInfoUtils.getDeviceSoftWareVersion(context));
				params.put("system_language",
						Locale.getDefault().getLanguage());
				params.put("model", DeviceInfoUtils.getModel());
				params.put("root", DeviceInfoUtils.isRooted() ? 1 : 0);
				params.put("prison_break", "0");
				params.put("simulator", DeviceInfoUtils.isEmulator(context) ? 1
						: 0);
				int networkType = DeviceInfoUtils.getNetworkType(context);
				// A getNetworkType result of -1 is sent as 5; every other value passes through
				// unchanged.
				params.put("net", networkType == -1 ? 5 : networkType);
				params.put("operator", DeviceInfoUtils.getSimOperator(context));
				params.put("sdk_version", "2.30.05");
				params.put("game_version", AppUtils.getVersionName(context));
				params.put("location", "0,0");
				params.put("area", "");

				// Assigned only after every put has succeeded, so a failure partway leaves the
				// field null rather than partly filled.
				sCommonParams = params;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取游戏ID
	 */
	private static int getGameId(Context context, String configKey) {
		// optInt gives 0 for a missing key, so both an absent key and an explicit 0 fall back to
		// meta-data; e.g. no ini entry and meta-data 1001 gives 1001.
		int gameId = DeviceHelper.loadConfigIni(context).optInt(configKey);
		if (gameId == 0) {
			gameId = ManifestMetaData.getMetaInt(context, configKey);
		}
		return gameId;
	}

	/**
	 * Same ini-then-manifest lookup as getGameId, with 0 meaning unset.
	 */
	private static int getPackageId(Context context, String configKey) {
		int packageId = DeviceHelper.loadConfigIni(context).optInt(configKey);
		if (packageId == 0) {
			packageId = ManifestMetaData.getMetaInt(context, configKey);
		}
		return packageId;
	}

	/**
	 * Same ini-then-manifest lookup as getGameId, with 0 meaning unset.
	 */
	private static int getChannelId(Context context, String configKey) {
		int channelId = DeviceHelper.loadConfigIni(context).optInt(configKey);
		if (channelId == 0) {
			channelId = ManifestMetaData.getMetaInt(context, configKey);
		}
		return channelId;
	}

	private static String getChannelName(Context context, String configKey) {
		String channelName = DeviceHelper.loadConfigIni(context).optString(
				configKey);
		// optString gives an empty string for a missing key, which counts as unset here, so
		// meta-data is read instead.
		if (TextUtils.isEmpty(channelName)) {
			channelName = ManifestMetaData.getMetaString(context, configKey);
		}
		return channelName;
	}

	private static String getChannelVersion(Context context, String configKey) {
		String channelVersion = DeviceHelper.loadConfigIni(context).optString(
				configKey);
		if (TextUtils.isEmpty(channelVersion)) {
			channelVersion = ManifestMetaData.getMetaString(context, configKey);
		}
		// Unlike getChannelName, an empty or null result from both sources becomes an empty
		// string, so the parameter is never null.
		if (TextUtils.isEmpty(channelVersion)) {
			channelVersion = "";
		}
		return channelVersion;
	}

	/**
	 * Resolution order: an explicit CONSOLE_GAME_HOST_URL in the ini, then a host type from shared
	 * preferences, then from the ini key, then from meta-data; the type picks one of three base
	 * URLs.
	 */
	private String getHostUrl(Context context, String configKey) {
		// A base URL set in 3k_config.ini goes before the host type.
		String hostUrl = DeviceHelper.loadConfigIni(context).optString("CONSOLE_GAME_HOST_URL");
		if (!TextUtils.isEmpty(hostUrl)) {
			return hostUrl;
		}
		// hostType: 1=测试环境 2=正式 3=测试发布
		int hostType = DeviceHelper.getSharedPrefInt(context, "commonsdk_host", "hosttype", -1);
		Log.e(LogUtils.TAG, "hostType1=" + hostType);
		// -1 is the preference default, meaning nothing was saved; any other saved value skips the
		// ini lookup.
		if (hostType == -1) {
			hostType = DeviceHelper.loadConfigIni(context).optInt(configKey);
			Log.e(LogUtils.TAG, "hostType2=" + hostType);
		}

		// Also reached when the ini key is missing, since optInt gives 0 for it.
		if(hostType == 0) {
			hostType = ManifestMetaData.getMetaInt(context, configKey);
			Log.e(LogUtils.TAG, "hostType3=" + hostType);
		}
		Log.e(LogUtils.TAG, "hostType4=" + hostType);
		String url;
		switch (hostType) {
		case 1:
			url = "https://api-test.example/";
			break;
		case 2:
			url = "https://api.example/";
			break;
		case 3:
			url = "http://api-demo.example:82/";
			break;
		// Any other type, including 0 when nothing is configured anywhere, uses the same base URL
		// as type 2.
		default:
			url = "https://api.example/";
			break;
		}
		return url;
	}

	/**
	 * 设置默认公用参数
	 */
	public JSONObject buildCommonParams(Context context) throws Exception {

		try {
			// Runs before anything else on every call, so this instance gets a new nonce and
			// aesKey even when the shared fields already exist.
			generateNonce();
			if (sCommonParams == null) {

				initCommonParams(context);
			}
			// These four fields are overwritten on the shared object on each call, so the copy
			// returned reflects the flag at this moment.
			if (sCollectDeviceInfo) {
				Log.v(LogUtils.TAG, "sCollectDeviceInfoEnabled = true");
				sCommonParams.put("imei", DeviceHelper.getImei(context));
				sCommonParams.put("idfa", "");
				sCommonParams.put("device", DeviceHelper.getDeviceId(context));
				sCommonParams.put("mac", DeviceInfoUtils.getMac(context));
			} else {
				Log.v(LogUtils.TAG, "sCollectDeviceInfoEnabled = false");
				sCommonParams.put("imei", "0");
				sCommonParams.put("idfa", "");
				sCommonParams.put("device", "");
				sCommonParams.put("mac", "02:00:00:00:00:00");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// each request writes its own fields into its own copy
		return new JSONObject(sCommonParams.toString());
	}

	/**
	 * 创建nonce和key
	 */
	private void generateNonce() {

		// 1.时间戳+10位随机数，MD5后作为nonce
		String millis = System.currentTimeMillis() + "";
		// A millisecond count followed by 10 random digits; the random tail keeps two calls in the
		// same millisecond from sharing a nonce.
		String nonceSource = millis + randomDigits();
		// The nonce is sent as the ts parameter and the request key is derived from it with
		// deriveAesKey, the same derivation sendEncryptedRequest applies to a reply's ts.
		this.nonce = Md5Utils.encodeByMD5(nonceSource);
		// 2.生成key
		aesKey = deriveAesKey(nonce);
	}

	/**
	 * 生成随机数
	 *
	 * @return 10位随机数
	 */
	private static String randomDigits() {
		String result = "";
		for (int i = 0; i < 10; i++) {
			// Math.random() is in [0, 1), so the truncated product is a single digit from 0 to 9.
			int digit = (int) (Math.random() * 10);
			result += digit;
		}
		return result;
	}

	/**
	 * 对字符串进行MD5加密并拼接两次，再每隔3位取一个字符
	 *
	 * @param input 原始字符串
	 * @return 16位Aes秘钥
	 */
	private static String deriveAesKey(String input) {

		String inputWithMd5 = Md5Utils.encodeByMD5(input);
		// Doubling gives shortenKey enough characters. If the hash is 32 characters, the
		// 64-character string offers indices 0, 3, …, 63, and the loop stops at 16 characters, the
		// last from index 45; a single 32-character hash would give only 11 (indices 0 to 30).
		inputWithMd5 = inputWithMd5 + inputWithMd5;
		return shortenKey(inputWithMd5);
	}

	/**
	 * 从下标0开始每隔3位取一个字符，最多取16位
	 *
	 * @param input 源字符串
	 * @return 16位Aes秘钥，出错时为null
	 */
	private static String shortenKey(String input) {
		// A null input makes input.length() throw, which is caught and returns null; an input of
		// length L gives at most ceil(L/3) characters, capped at 16.
		String aes = null;
        try {
            aes = new String();
            int len = input.length();
            for (int i = 0; i <= len - 1; i += 3) {   //顺序取16位
                if (aes.length() >= 16)        //控制返回AES KEY计算最大长度为16
                    break;
                aes += input.charAt(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            aes = null;
        }
        return aes;
	}

	/**
	 * 创建请求地址
	 */
	protected String buildUrl(Context context, Map<String, String> params) {
		// The base URL comes from getHostUrl with the host-mode key; keys and values are then
		// appended as given, in the map's iteration order.
		String baseUrl = getHostUrl(context, "CONSOLE_GAME_HOST_MODE");
		if (params != null) {
			StringBuffer urlSuffix = null;
			for (String key : params.keySet()) {
				String value = params.get(key);
				// The first pair gets '?' and later ones '&'; e.g. {ct=role, ac=login} gives
				// base?ct=role&ac=login, though the pair order follows the map.
				if (urlSuffix == null) {
					urlSuffix = new StringBuffer();
					urlSuffix.append("?");
				} else {
					urlSuffix.append("&");
				}
				urlSuffix.append(key);
				urlSuffix.append("=");
				urlSuffix.append(value);
			}
			baseUrl += urlSuffix.toString();
		}
		return baseUrl;
	}

	/**
	 * Subclasses return the query parameters, or null when building fails; a null result makes
	 * both send methods report 405 without any network call.
	 */
	protected abstract Map<String, String> makeParams(Context context);

	/**
	 * 发送请求
	 */
	public void sendRequest(final Context context,
			final ResultCallback2 callback) {
		// Plain variant: the server's msg is passed to the callback unchanged. success mirrors the
		// outcome for code that reads this instance after the callback.
		final Map<String, String> params = makeParams(context);
		if (params != null) {
			HttpUtils.doGetRequest(context, buildUrl(context, params),
					new ResponseCallBackListener() {

						@Override
						public void onFinish(String response) {
							try {

								JSONObject jsonObject = new JSONObject(response);
								// getString throws JSONException if code or msg is missing, which
								// sends the reply to the 404 branch below.
								String code = jsonObject.getString("code");
								String msg = jsonObject.getString("msg");
								// Only the string "0" counts as success; any other code goes to
								// onFail with the server's own code and msg.
								if (code != null && code.equals("0")) {

									success = true;
									callback.onSuccess(code, msg);
									// Logs the request's ct and ac values with the message through
									// the shared CommonSubject.
									CommonSubject.newInstance().showLog(params.get("ct") +"&"+params.get("ac")+"====>"+msg);
								} else{
									success = false;
									callback.onFail(code, msg);
									CommonSubject.newInstance().showLog(params.get("ct") +"&"+params.get("ac")+"====>"+msg);

								}

							} catch (JSONException e) {
								LogUtils.e(e);
								success = false;
								// Local codes used by both send methods: 404 for an unparsable
								// reply, 403 for a transport error, 405 when makeParams returned
								// null.
								callback.onFail("404", "解析数据异常");
								CommonSubject.newInstance().showLog(params.get("ct") +"&"+params.get("ac")+"====> 解析数据异常");
							}
						}

						@Override
						public void onError(Exception e) {
							LogUtils.e(e);
							success = false;
							callback.onFail("403", "网络异常，没有检测到网络");
							CommonSubject.newInstance().showLog(params.get("ct") +"&"+params.get("ac")+"====> 网络异常，没有检测到网络");

						}
					});
		} else {
			callback.onFail("405", "组装请求参数异常");
			CommonSubject.newInstance().showLog("====> 组装请求参数异常");

		}
	}

	/**
	 * 发送加密请求
	 */
	public void sendEncryptedRequest(final Context context, final ResultCallback2 callback) {

		final Map<String, String> params = makeParams(context);

		if (params != null) {
			// Start time for the elapsed milliseconds reported in the success log.
			final long startTime = System.currentTimeMillis();

			Log.v(LogUtils.TAG, buildUrl(context, params));

			HttpUtils.doGetRequest(context, buildUrl(context, params),
					new ResponseCallBackListener() {

						@Override
						public void onFinish(String response) {
							long timeUsed = System.currentTimeMillis() - startTime;
							try {

								JSONObject jsonObject = new JSONObject(response);
								String code = jsonObject.getString("code");
								String msg = jsonObject.getString("msg");
								// On code "0" the payload is data.d, decrypted with a key derived
								// from data.ts by the same hash, double and sample steps as the
								// request key.
								if (code != null && code.equals("0")) {
									//返回正常，对数据解码
									JSONObject jsonObjectData = jsonObject.getJSONObject("data");

									//进行AES解密 获得正常数据，密钥由ts生成
									String dataResult = AesUtils.decrypt(jsonObjectData.getString("d"), deriveAesKey(jsonObjectData.getString("ts")));
									success = true;
									// The trimmed plaintext goes to the callback; a missing data,
									// d or ts field throws JSONException and is reported as 404.
									callback.onSuccess(code, dataResult.trim());
									CommonSubject.newInstance().showLog("耗时："+timeUsed+"毫秒，ct=" +params.get("ct") +"&ac="+params.get("ac") +"====>："+ JsonFormatter.formatJson(dataResult.trim()));

								}else{
									success = false;
									callback.onFail(code, msg);
									CommonSubject.newInstance().showLog(params.get("ct") +"&"+params.get("ac")+"====>"+msg);

								}

							} catch (JSONException e) {
								LogUtils.e(e);
								success = false;
								callback.onFail("404", "解析数据异常");
								CommonSubject.newInstance().showLog(params.get("ct") +"&"+params.get("ac")+"====> 解析数据异常");
							}
						}

						@Override
						public void onError(Exception e) {
							e.printStackTrace();
							LogUtils.e(e.getMessage());
							success = false;
							callback.onFail("403", "网络异常，没有检测到网络");
							CommonSubject.newInstance().showLog(params.get("ct") +"&"+params.get("ac") +"====> 网络异常，没有检测到网络");

						}
					});
		} else {
			callback.onFail("405", "组装请求参数异常");
			CommonSubject.newInstance().showLog("====> 组装请求参数异常");

		}

	}
}
