/*
 * Receives WeChat OpenSDK responses and acts on them by type. Payment results become toasts, and
 * share results are reported to the server and, on success, announced through CallbackManager.
 * Login authorization continues through two HTTP requests that end in a login callback. The app
 * id, app secret and share type are read from SPUtils storage when a response arrives, so they
 * must be saved there before WeChat returns here. Each of the three handled response types
 * finishes the activity right after processing, and the login requests report later through toasts
 * and CallbackManager.
 */
package com.veldeza.game.kkk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.network.HttpUtils;
import cn.kkk.tools.network.ResponseCallBackListener;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.kkk.manager.CallbackManager;
import com.veldeza.game.kkk.net.ShareLogRequest;
import com.veldeza.game.kkk.entity.RoleInfoBean;
import com.veldeza.game.kkk.entity.UserBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理微信的回调
 */
public class KkkBaseActivity extends Activity implements IWXAPIEventHandler {
    /**
     * 微信对象
     */
    private IWXAPI wxApi;
    /***
     * 微信开放平台申请得到
     */
    private String appId;
    /**
     * Read in onResp and used only by fetchAccessToken.
     */
    private String appSecret;
    /***
     * 分享类型 1：微信好友 其他：朋友圈
     */
    private int resultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object is created with the app id saved in shared storage, falling back to an
        // empty default when none was saved.
        wxApi = WXAPIFactory.createWXAPI(this, (String) SPUtils.get(this, "wechat_app_id_key", ""), false);
        // handleIntent hands the launching intent to the SDK, which calls back onReq or onResp on
        // this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the newest intent, since a running instance can
        // be reused for a later response.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("type：" + baseResp.getType());
        LogUtils.d("微信回调：" + baseResp.errCode);
        // Read again on each response, so reportShare and fetchAccessToken use the values
        // currently in storage.
        resultType = (int) SPUtils.get(this, "wxentryactivity_result_type", 0);
        appId = (String) SPUtils.get(this, "wechat_app_id_key", "");
        appSecret = (String) SPUtils.get(this, "wechat_app_secret_key", "");
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付结果回调，支付状态，0：成功，-1：一般错误，其他：失败
            if (baseResp.errCode == 0) {
                //支付成功
                showToast("支付完成");
            } else {
                // -1 is the general error and its errStr is shown as is; any other non-zero code
                // gets a generic failure text.
                if (baseResp.errCode == -1) {
                    //支付失败,错误码：errStr
                    String errorMsg = baseResp.errStr;
                    showToast(errorMsg);
                } else {
                    //其他异常
                    showToast("支付失败");
                }
            }
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享
            // Reported status: 1 for success, 2 for a failed send and 3 for any other code; a user
            // cancel is not reported.
            String message;
            //分享 错误码：0:成功  -2:取消  -3:发送失败
            switch (baseResp.errCode) {
                //分享成功
                case BaseResp.ErrCode.ERR_OK:
                    message = "分享成功";
                    reportShare(resultType, 1);
                    break;
                //用户取消
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    message = "取消分享";
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    message = "分享失败";
                    reportShare(resultType, 2);
                    break;
                default:
                    message = "未知原因";
                    reportShare(resultType, 3);
                    break;
            }
            showToast(message);
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//登录
            //登录 授权 (判断当前是什么类型的平台回调)
            switch (baseResp.errCode) {
                //用户同意
                case BaseResp.ErrCode.ERR_OK:
                    //授权成功，返回信息带code
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    //根据返回参数code请求access_token，然后根据access_token请求用户信息
                    String code = authResp.code;
                    // Only a successful authorization carries a code; it is exchanged for a token,
                    // and the results arrive through the request callbacks.
                    fetchAccessToken(code);
                    break;
                //用户拒绝授权
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast("授权被拒绝");
                    break;
                //取消授权
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("取消授权");
                    break;
                default:
                    showToast("未知原因");
                    break;
            }
            finish();
        }
    }

    private void reportShare(int shareType, int shareResult) {

        // The stored user bean supplies the user id for the request.
        UserBean userBean = (UserBean) SPUtils.getBean(this, "user_bean_key");

        ShareLogRequest request = new ShareLogRequest();
        request.setUserId(userBean.getUserId());
        String message;
        // A stored type of 1 is reported as type 1; any other value is reported as type 2 with the
        // moments text.
        if (shareType == 1) {
            message = "微信分享成功";
            request.setType(1);
        } else {
            message = "微信朋友圈分享成功";
            request.setType(2);
        }
        request.setStatus(shareResult);
        // The server result is only logged and does not change what follows.
        request.sendRequest(this, new ResultCallback2() {
            @Override
            public void onFail(String code, String error) {
                LogUtils.e("分享打点失败!");
            }

            @Override
            public void onSuccess(String code, String data) {
                LogUtils.d("分享打点成功!");
            }
        });
        // Failed shares are logged only; the success toast and callback are for status 1.
        if (shareResult != 1) {
            return;
        }

        // This toast appears before the generic one that onResp shows after reportShare returns.
        showToast(message);

        RoleInfoBean roleInfoBean = (RoleInfoBean) SPUtils.getBean(this, "role_bean_key");
        JSONObject object = new JSONObject();
        // Without a stored role, the callback still fires with an empty JSON object.
        if (roleInfoBean != null) {
            try {
                object.put("serverId", roleInfoBean.getServerId());
                object.put("serverName", roleInfoBean.getServerName());
                object.put("roleId", roleInfoBean.getRoleId());
                object.put("roleName", roleInfoBean.getRoleName());
                object.put("roleLevel", roleInfoBean.getRoleLevel());
                object.put("balance", roleInfoBean.getBalance());
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }

        // 微信，分享成功，回调
        CallbackManager.getInstance().notifyShareSuccess(object.toString());
    }

    private void showToast(String message) {
        ToastUtils toast = ToastUtils.makeText(this, message, Toast.LENGTH_LONG);
        // Long toast anchored at the bottom, raised 180 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 180);
        toast.show();
    }

    private void handleTokenResponse(String response) throws JSONException {
        // A body containing errcode or errmsg anywhere, as an error reply does, shows the failure
        // toast and stops the login.
        if (isSuccess(response)) {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException if either field is missing; the caller logs it and
            // shows no toast.
            String accessToken = jsonObject.getString("access_token");
            String openId = jsonObject.getString("openid");
            //拿到openid和access_token后，查询用户信息
            fetchUserInfo(accessToken, openId);
        } else {
            showToast("授权口令获取失败");
        }

    }

    private boolean isSuccess(String response) {
        // A plain substring test on the raw body, not a JSON parse.
        return !response.contains("errcode") && !response.contains("errmsg");
    }

    private void fetchAccessToken(String code) {
        // Exchanges the authorization code for an access token, using the app id and secret read
        // in onResp.
        HttpUtils.doGetRequest(this, "https://api.weixin.qq.com/sns/oauth2/access_token" +
                "?appid=" + appId + "&secret=" + appSecret + "&code=" + code + "&grant_type=authorization_code", new ResponseCallBackListener() {
            @Override
            public void onError(Exception e) {
                LogUtils.e(e);
                // A network failure ends the login flow with a toast, and nothing reaches
                // CallbackManager.
                showToast("授权口令获取失败");
            }

            @Override
            public void onFinish(String response) {
                // 响应中含有 access_token，不输出其内容
                LogUtils.d("access_token response received");

                try {
                    // JSON errors are only logged, so a malformed body ends the flow with no toast
                    // or callback.
                    handleTokenResponse(response);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    private void fetchUserInfo(String accessToken, String openId) {
        // Uses the token and openid taken from the token reply.
        HttpUtils.doGetRequest(this, "https://api.weixin.qq.com/sns/userinfo?" +
                "access_token=" + accessToken + "&openid=" + openId, new ResponseCallBackListener() {
            @Override
            public void onError(Exception e) {
                LogUtils.e(e);
                showToast("获取微信用户信息失败");
            }

            @Override
            public void onFinish(String response) {
                LogUtils.d("获取微信用户信息：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String nickName = jsonObject.getString("nickname");
                    // The unionid fills both bind_uid and unionid; if the reply lacks it or
                    // nickname, getString throws and the login callback is skipped.
                    String uid = jsonObject.getString("unionid");
                    JSONObject loginInfoJsonObject = new JSONObject();
                    loginInfoJsonObject.put("bind_uid", uid);
                    loginInfoJsonObject.put("unionid", uid);
                    loginInfoJsonObject.put("bind_user", nickName);
                    loginInfoJsonObject.put("bind_type", 2);

                    // 微信授权成功，回调绑定信息
                    CallbackManager.getInstance().notifyKkkLogin(loginInfoJsonObject.toString());
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
    }

}
