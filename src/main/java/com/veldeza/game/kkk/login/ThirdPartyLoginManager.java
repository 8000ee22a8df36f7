/*
 * Drives the game's login entry. The constructor reads the WeChat and QQ ids from shared
 * preferences, creates both SDK clients, and once copies an account file from external storage
 * into app preferences. showLoginOptions loads the Base64 JSON account history, drops entries
 * whose type is not enabled, and shows either a history dialog or a login-type dialog whose
 * callbacks start QQ, WeChat, phone or account login. QQ login chains three listeners (token,
 * union id, user info). WeChat without its app chains token, ticket, QR-code auth and
 * code-exchange callbacks, each holding its predecessor to reach this manager. Both paths end by
 * passing a bind JSON to CallbackManager, and cacheUserInfo records each successful login in the
 * history.
 */
package com.veldeza.game.kkk.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.kkk.tools.FileUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SDCardUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.encryption.Base64Utils;
import cn.kkk.tools.network.HttpUtils;
import cn.kkk.tools.network.ResponseCallBackListener;
import cn.kkk.tools.okhttp.OkHttpUtil;
import cn.kkk.tools.okhttp.ResultCallback;
import cn.kkk.tools.permission.PermissionsGrantActivity;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.kkk.activity.PhoneNumberActivity;
import com.veldeza.game.kkk.entity.AccountBean;
import com.veldeza.game.kkk.entity.UserBean;
import com.veldeza.game.kkk.manager.CallbackManager;
import com.veldeza.game.kkk.ui.AccountHistoryDialog;
import com.veldeza.game.kkk.ui.LoginDialog;
import com.veldeza.game.kkk.ui.LoginTypeDialog;
import com.veldeza.game.kkk.utils.SignUtils;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages third-party login flows (WeChat, QQ) and account history.
 */
public class ThirdPartyLoginManager {

    /**
     * Host activity used for dialogs, preferences, toasts and SDK calls; the nested listener
     * classes read it directly through their manager reference.
     */
    Activity activity;

    // WeChat
    private IWXAPI wxApi;
    String wxAppId;
    String wxAppSecret;
    /**
     * Empty until WeChatTicketCallback stores the fetched ticket here; the signature string is
     * then built from this field rather than from the local variable.
     */
    String sdkTicket = "";
    /**
     * Set from the QR-code bytes in WeChatQrOAuthListener.onAuthGotQrcode and handed to the login
     * dialog that is rebuilt right after.
     */
    Bitmap qrcodeBitmap;

    // QQ
    Tencent qqApi;
    String qqAppId;
    /**
     * qqOpenId and qqUnionId are filled by QqUnionIdListener and qqNickname by QqUserInfoListener;
     * all three are read together when the final bind JSON is built, so they only hold the current
     * login after the listener chain has run in order.
     */
    String qqOpenId;
    String qqUnionId;
    String qqNickname;
    /**
     * This same instance is also passed to Tencent.onActivityResultData in onActivityResult, so
     * the token step receives the result whether the SDK reports it directly or through the
     * activity result.
     */
    IUiListener qqLoginListener = new QqTokenListener(this);
    IUiListener qqUnionIdListener = new QqUnionIdListener(this);
    IUiListener qqUserInfoListener = new QqUserInfoListener(this);

    // Dialogs
    LoginTypeDialog loginDialog;
    /**
     * Kept so showAccountDialog can tell whether a history dialog is already open; cleared by
     * dismissDialogs.
     */
    private AccountHistoryDialog accountDialog;

    // Config
    private JSONArray loginTypeConfig;
    /**
     * Only the value 1 adds the "account" login type in buildLoginTypes; any other value leaves it
     * out.
     */
    private int accountEnabled;
    /**
     * Stored so that callbacks created later, such as the history dialog's "other account" action,
     * use the flag from the latest showLoginOptions call.
     */
    private boolean accountLoginFlag;
    /**
     * Null when nothing is stored or parsing failed; otherwise sorted by use and already filtered
     * in place by filterAccountsByType.
     */
    private ArrayList<AccountBean> cachedAccounts;
    List<String> loginTypes;

    /**
     * SDK setup runs before the one-time migration, and both run before any showLoginOptions call,
     * so history moved from external storage is already in preferences when it is first loaded.
     */
    public ThirdPartyLoginManager(Activity activity, JSONArray loginTypeConfig, int accountEnabled) {
        this.activity = activity;
        this.loginTypeConfig = loginTypeConfig;
        this.accountEnabled = accountEnabled;
        initThirdPartySdks();
        migrateSdcardAccounts(activity);
    }

    /**
     * account is null when opened from the plain account-login button and a history user name when
     * opened from a history entry; the dialog's success result is forwarded to CallbackManager
     * unchanged.
     */
    private void showInputDialog(String account) {
        LoginDialog dialog = new LoginDialog(activity);
        dialog.setPresetAccount(account);
        dialog.setListener(new LoginDialog.OnLoginSuccessListener() {
            @Override
            public void onLoginSuccess(String result) {
                CallbackManager.getInstance().notifyKkkLogin(result);
            }
        });
        dialog.show();
    }

    /**
     * Missing preference keys fall back to empty strings; any exception from reading or creating
     * the clients is only logged, so the constructor still completes.
     */
    private void initThirdPartySdks() {
        try {
            wxAppId = (String) SPUtils.get(activity, "wechat_app_id_key", "");
            wxAppSecret = (String) SPUtils.get(activity, "wechat_app_secret_key", "");
            qqAppId = (String) SPUtils.get(activity, "qq_app_id_key", "");

            wxApi = WXAPIFactory.createWXAPI(activity, wxAppId, false);
            wxApi.registerApp(wxAppId);
            qqApi = Tencent.createInstance(qqAppId, activity.getApplicationContext());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Used by loginQq as a second accepted client; getPackageInfo throws NameNotFoundException
     * when the package com.tencent.tim is absent, which is caught so the result stays false.
     */
    private boolean isTimInstalled() {
        boolean installed = false;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.tencent.tim", 0);
            if (packageInfo != null) installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }


    /**
     * Each call reloads history from preferences and rebuilds the allowed types, so accounts
     * cached by cacheUserInfo since the last call appear at once.
     */
    public void showLoginOptions(boolean accountLoginFlag) {
        this.accountLoginFlag = accountLoginFlag;

        cachedAccounts = loadCachedAccounts(activity);

        this.loginTypes = buildLoginTypes(loginTypeConfig, accountEnabled);
        filterAccountsByType(cachedAccounts, loginTypes);

        // The history dialog is chosen only if at least one stored account survives the type
        // filter; otherwise the type dialog opens with hasHistory false and no QR code.
        if (cachedAccounts != null && cachedAccounts.size() > 0) {
            showAccountDialog(cachedAccounts, accountLoginFlag);
        } else {
            showLoginDialog(loginTypes, false, accountLoginFlag, false);
        }
    }

    /**
     * A plain substring test with no parsing: a body is success only if neither the text errcode
     * nor errmsg appears anywhere in it, so {"access_token":"a","openid":"b"} passes and any body
     * carrying an errcode field fails.
     */
    private boolean isSuccessResponse(String response) {
        return !response.contains("errcode") && !response.contains("errmsg");
    }


    /**
     * Migrate SD card stored accounts to app storage (one-time operation)
     */
    private void migrateSdcardAccounts(Activity activity) {
        // A "moved" value of 0 means the copy has not been tried yet; it is set to 1 at the end
        // whatever the outcome, so the attempt happens at most once per install even when
        // permission was missing.
        int accountReady = DeviceHelper.getSharedPrefInt(activity, "history_a_a", "moved", 0);
        if (accountReady == 0) {
            String sdCardText;
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // Without both storage permissions the file is not read at all, and the attempt still
            // counts as done.
            if (PermissionsGrantActivity.checkAllPermissionsGranted(this.activity, permissions)) {
                // The SD card path is concatenated directly with the package name, so any
                // separator before the package name must come from getSDCardPath's value.
                String accountFilePath = SDCardUtils.getSDCardPath() + activity.getPackageName()
                        + File.separator + "dl_kkk_user_info.properties";
                String accountInfo = FileUtils.readFile(accountFilePath);
                if (!TextUtils.isEmpty(accountInfo)) {
                    // The file text is stored as-is in the same "history_a_a"/"jdjd" slot that
                    // loadCachedAccounts reads, because cacheUserInfo writes the file in the same
                    // Base64 JSON-array format.
                    DeviceHelper.putSharedPrefString(activity, "history_a_a", "jdjd", accountInfo);
                    sdCardText = "(sdcard has data)";
                } else {
                    sdCardText = "(sdcard no data)";
                }
            } else {
                sdCardText = "(move failed because there was no permission)";
            }
            Log.v(LogUtils.TAG, "move Sdcard account to app cache." + " " + sdCardText);
            DeviceHelper.putSharedPrefInt(activity, "history_a_a", "moved", 1);
        }
    }


    /**
     * A new dialog is built only when none exists or the previous one is no longer showing, so
     * repeated calls while it is open do nothing; each callback starts a login matching the tapped
     * entry's type.
     */
    private void showAccountDialog(ArrayList<AccountBean> cachedAccounts, final boolean accountLoginFlag) {
        if (accountDialog == null || !accountDialog.isShowing()) {
            accountDialog = new AccountHistoryDialog(activity,
                    cachedAccounts, new AccountHistoryDialog.AccountHistoryListener() {

                @Override
                public void onPhoneAccount(AccountBean accountBean) {
                    // Skips the launch when ClickFilter reports a repeated call, so rapid taps do
                    // not open the phone screen twice.
                    if (!ClickFilter.isRepeatedCall()) {

                        Intent intent = new Intent(activity, PhoneNumberActivity.class);
                        // Phone-type history entries keep the phone number as their user name,
                        // which is passed on under the "tel" extra to prefill the phone screen.
                        intent.putExtra("tel", accountBean.getUserName());
                        activity.startActivity(intent);
                    }
                }

                @Override
                public void onQqAccount(AccountBean accountBean) {
                    // A QQ history entry runs the full QQ authorization again rather than reusing
                    // stored data.
                    loginQq();

                }

                @Override
                public void onWechatAccount(AccountBean accountBean) {
                    // hasHistory is true here because this path starts from the history list; it
                    // is carried through the WeChat callbacks to the QR dialog.
                    loginWechat(true, accountLoginFlag);
                }

                @Override
                public void onDefaultAccount(AccountBean accountBean) {
                    showInputDialog(accountBean.getUserName());
                }

                @Override
                public void onOtherAccount() {
                    // Reads the manager's fields rather than this method's arguments, so the new
                    // dialog reflects the latest cached list and flag.
                    boolean accountLogin = (ThirdPartyLoginManager.this.cachedAccounts != null
                            && ThirdPartyLoginManager.this.cachedAccounts.size() > 0);
                    showLoginDialog(loginTypes, accountLogin, ThirdPartyLoginManager.this.accountLoginFlag, false);

                }
            }, accountLoginFlag);
            accountDialog.show();
        }
    }


    /**
     * Login proceeds when either QQ or the package checked by isTimInstalled is present; a
     * still-valid session is logged out first so a fresh authorization always reaches
     * qqLoginListener and the union id and user info chain runs again.
     */
    public void loginQq() {
        if (!(qqApi.isQQInstalled(activity)) && !(isTimInstalled())) {
            Toast.makeText(activity, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
        } else if (!qqApi.isSessionValid()) {
            qqApi.login(activity, "all", qqLoginListener);
        } else {
            qqApi.logout(activity);
            qqApi.login(activity, "all", qqLoginListener);
        }
    }

    /**
     * 展示登录选择对话框
     *
     * @param loginTypes       登录方式
     * @param hasHistory       是否有历史记录
     * @param accountLoginFlag 是否账号登录
     * @param qrcodeShow       是否展示二维码
     */
    final void showLoginDialog(List<String> loginTypes, boolean hasHistory,
                         final boolean accountLoginFlag, boolean qrcodeShow) {

        // Only one type dialog is kept: an open one is dismissed and replaced, which is how the
        // QR-code callback swaps in a dialog built with qrcodeShow true.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }

        loginDialog = new LoginTypeDialog(activity, loginTypes, new LoginTypeDialog.LoginActionListener() {
            @Override
            public void onHistoryClick() {
                // Uses the field values, not this method's parameters, so the history dialog gets
                // the accounts and flag from the latest showLoginOptions call.
                showAccountDialog(cachedAccounts, ThirdPartyLoginManager.this.accountLoginFlag);
            }

            @Override
            public void onQqLogin() {
                loginQq();
            }

            @Override
            public void onWechatLogin() {
                // Passes this dialog's own hasHistory and accountLoginFlag, which the WeChat QR
                // path carries through to rebuild the dialog with the same options.
                loginWechat(hasHistory, accountLoginFlag);
            }

            @Override
            public void onAccountLogin() {
                showInputDialog(null);

            }

            @Override
            public void onPhoneLogin() {
                // Opened without a "tel" extra, unlike the history path, so no number is
                // prefilled.
                Intent intent = new Intent(activity, PhoneNumberActivity.class);
                activity.startActivity(intent);
            }

        }, hasHistory, accountLoginFlag, qrcodeShow);

        loginDialog.show();
    }


    /**
     * Dismiss any currently displayed dialogs.
     */
    public void dismissDialogs() {
        // References are nulled only when the dialog was showing, so the next showAccountDialog or
        // showLoginDialog builds a fresh one.
        if (accountDialog != null && accountDialog.isShowing()) {
            accountDialog.dismiss();
            accountDialog = null;
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    /**
     * 读取本地常用账号，按登录次数和时间排序
     */
    private ArrayList<AccountBean> loadCachedAccounts(Activity activity) {
        // Returns null when nothing is stored or anything fails, and an empty list for a stored
        // empty array; a non-object array element becomes null, and the failure it causes in the
        // comparator also ends in null.
        try {
            String data = DeviceHelper.getSharedPrefString(activity, "history_a_a",
                    "jdjd", null);
            ArrayList<AccountBean> accountBeans = null;
            if (!TextUtils.isEmpty(data)) {
                // The stored value is Base64 of a JSON array text, decoded with the platform
                // default charset.
                String decoded = new String(Base64Utils.decode(data));
                JSONArray jsonArray = new JSONArray(decoded);
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optJSONObject(i));
                }
                // Orders by login_num descending, then by timestamp descending; for example
                // {3,100}, {3,200}, {5,50} (login_num, timestamp) sort to {5,50}, {3,200},
                // {3,100}. Missing keys count as 0, and optLong also reads the string timestamps
                // that cacheUserInfo writes.
                Collections.sort(list, new Comparator<JSONObject>() {

                    @Override
                    public int compare(JSONObject lhs,
                                       JSONObject rhs) {
                        int loginNumLhs = lhs
                                .optInt("login_num");
                        int loginNumRhs = rhs
                                .optInt("login_num");
                        if (loginNumLhs > loginNumRhs) {
                            return -1;
                        } else if (loginNumLhs < loginNumRhs) {
                            return 1;
                        } else {
                            long timestampLhs = lhs
                                    .optLong("timestamp");
                            long timestampRhs = rhs
                                    .optLong("timestamp");
                            if (timestampLhs > timestampRhs) {
                                return -1;
                            } else if (timestampLhs < timestampRhs) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                });
                accountBeans = new ArrayList<>();

                // Only identity, type and user name are copied into each bean; login_num and
                // timestamp serve just the sort above.
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jsonObject = list.get(i);
                    String loginType = jsonObject.optString("login_type");
                    AccountBean accountBean = new AccountBean();
                    accountBean.setUuid(jsonObject.optString("uuid"));
                    accountBean.setUserId(jsonObject.optString("user_id"));
                    accountBean.setLoginType(loginType);
                    accountBean.setUserName(jsonObject.optString("user_name"));
                    accountBean.setGuid(jsonObject.optString("guid"));
                    accountBeans.add(accountBean);
                }
            }
            return accountBeans;
        } catch (Exception e) {
            LogUtils.d("读取本地常用账号失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 本地记录用户信息，以及常用账号（应用内存储和SD卡文件，Base64编码）
     *
     * @param result   返回用户信息
     */
    public void cacheUserInfo(Activity activity, String result, int realNameStatus, String name, String identity) {
        // Stores the current user bean, then updates the login history in app preferences and,
        // with storage permission, in the external file; both updates apply the same rules to
        // their own data, so the two copies can hold different counts.
        try {
            JSONObject object = new JSONObject(result);
            String uuidResult = object.optString("uuid");
            String userIdResult = object.optString("user_id");
            String bindUidResult = object.optString("bind_uid");
            String bindTypeResult = object.optString("bind_type");
            String bindUserResult = object.optString("bind_user");
            String guidResult = object.optString("guid");
            String timestamp = object.optString("timestamp");
            UserBean userBean = new UserBean();
            userBean.setGuid(guidResult);
            userBean.setUserId(userIdResult);
            userBean.setBindUid(bindUidResult);
            userBean.setBindType(bindTypeResult);
            userBean.setBindUser(bindUserResult);
            userBean.setUuid(uuidResult);
            userBean.setName(name);
            userBean.setIdentity(identity);
            userBean.setRealNameStatus(realNameStatus);
            // The user bean is saved before the history work, so it stays stored even if the
            // history update later throws and is only logged.
            SPUtils.putBean(activity, "user_bean_key", userBean);
            LogUtils.d("缓存用户信息成功");

            /*******************************存常用账号到程序内部私有存储******************************/
            JSONObject accountInfo = new JSONObject();
            // A new record starts at login_num 1; bind_user becomes the shown user name and
            // bind_type the login type, whose "1", "2" and "3" filterAccountsByType maps to qq, wx
            // and phone.
            accountInfo.put("uuid", uuidResult);
            accountInfo.put("login_num", 1);
            accountInfo.put("user_id", userIdResult);
            accountInfo.put("guid", guidResult);
            accountInfo.put("user_name", bindUserResult);
            accountInfo.put("login_type", bindTypeResult);
            accountInfo.put("timestamp", timestamp);
            String prefix = "";
            String accountData = DeviceHelper.getSharedPrefString(activity, "history_a_a", "jdjd", null);
            String finalResult;
            // No prior history: the result is a one-element array holding just this record.
            if (TextUtils.isEmpty(accountData)) {
                JSONArray array = new JSONArray();
                array.put(accountInfo);
                finalResult = Base64Utils.encode(array.toString().getBytes());
                prefix = "（之前无数据）";
            } else {
                String newAccountData = new String(Base64Utils.decode(accountData));
                // A whole-text substring test decides first: if either id is missing from the
                // decoded text, the record is appended without a scan; if both appear, the loop
                // checks record by record.
                if (newAccountData.contains(uuidResult) && newAccountData.contains(userIdResult)) {
                    JSONArray jsonArray = new JSONArray(newAccountData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        String uuid1 = json.optString("uuid");
                        String userId1 = json.optString("user_id");
                        int num = json.optInt("login_num");
                        // A match needs both uuid and user_id equal in the same record; its count
                        // goes up by one (for example 2 to 3) and its timestamp is refreshed, so
                        // it sorts higher next time.
                        if (uuid1.equals(uuidResult) && userId1.equals(userIdResult)) {
                            json.put("login_num", num + 1);
                            json.put("timestamp", timestamp);
                            jsonArray.put(i, json);
                            break;
                        }
                        // The text matched only inside other records: the account is new.
                        if (i == jsonArray.length() - 1) {
                            jsonArray.put(accountInfo);
                            break;
                        }
                    }
                    finalResult = Base64Utils.encode(jsonArray.toString().getBytes());
                    prefix = "（之前有该用户记录）";
                } else {
                    JSONArray jsonArray = new JSONArray(newAccountData);
                    jsonArray.put(accountInfo);
                    finalResult = Base64Utils.encode(jsonArray.toString().getBytes());
                    prefix = "（之前有数据但无该用户记录）";
                }
            }
            // The updated array is written back Base64-encoded to the slot that loadCachedAccounts
            // and migrateSdcardAccounts use.
            DeviceHelper.putSharedPrefString(activity, "history_a_a", "jdjd", finalResult);
            LogUtils.d("缓存常用账号至应用内储" + prefix);
            /*******************************存常用账号到程序内部私有存储******************************/


            /*******************************存常用账号到SD卡文件*************************/
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Without both storage permissions only the preference copy is updated.
            if (PermissionsGrantActivity.checkAllPermissionsGranted(this.activity, permissions)) {
                String accountFilePath = SDCardUtils.getSDCardPath() + activity.getPackageName()
                        + File.separator + "dl_kkk_user_info.properties";
                // Same path as in migrateSdcardAccounts, so a later fresh install can migrate this
                // file's contents.
                String accountDataNew = FileUtils.readFile(accountFilePath);
                String finalAccountData = "";
                String prefix1 = "";
                if (TextUtils.isEmpty(accountDataNew)) {
                    JSONArray array = new JSONArray();
                    array.put(accountInfo);
                    finalAccountData = Base64Utils.encode(array.toString().getBytes());
                    prefix1 = "（之前无数据）";
                } else {
                    String newAccountData = new String(Base64Utils.decode(accountDataNew));
                    if (newAccountData.contains(uuidResult) && newAccountData.contains(userIdResult)) {
                        JSONArray jsonArray = new JSONArray(newAccountData);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            String uuid1 = json.optString("uuid");
                            String userId1 = json.optString("user_id");
                            int num = json.optInt("login_num");
                            if (uuid1.equals(uuidResult) && userId1.equals(userIdResult)) {
                                json.put("login_num", num + 1);
                                json.put("timestamp", timestamp);
                                jsonArray.put(i, json);
                                break;
                            }
                            if (i == jsonArray.length() - 1) {
                                jsonArray.put(accountInfo);
                                break;
                            }
                        }
                        finalAccountData = Base64Utils.encode(jsonArray.toString().getBytes());
                        prefix1 = "（之前有该用户记录）";
                    } else {
                        JSONArray jsonArray = new JSONArray(newAccountData);
                        jsonArray.put(accountInfo);
                        finalAccountData = Base64Utils.encode(jsonArray.toString().getBytes());
                        prefix1 = "（之前有数据但无该用户记录）";
                    }
                }
                FileUtils.writeStringToFile(finalAccountData, accountFilePath, false, null);
                LogUtils.d("缓存常用账号至应用外储" + prefix1);
            }
            /*******************************存常用账号到SD卡文件************************/

        } catch (Exception e) {
            LogUtils.d("缓存常用账号失败");
            e.printStackTrace();
        }
    }


    /**
     * Keeps the config's order and skips unknown ids without removing duplicates; for example
     * [{id:2},{id:1},{id:5}] with accountEnabled 1 gives ["wx","qq","account"]. A null or empty
     * config falls back to phone, plus account when enabled.
     */
    private List<String> buildLoginTypes(JSONArray config, int accountEnabled) {
        List<String> types = new ArrayList<>();
        if (config != null && config.length() > 0) {
            for (int i = 0; i < config.length(); i++) {
                JSONObject item = config.optJSONObject(i);
                int id = item.optInt("id");
                switch (id) {
                    case 1:
                        types.add("qq");
                        break;
                    case 2:
                        types.add("wx");
                        break;
                    case 3:
                        types.add("phone");
                        break;
                    default:
                        break;
                }
            }
            // 配置了显示账号登录
            if (accountEnabled == 1) {
                types.add("account");
            }
        } else {
            types.add("phone");
            if (accountEnabled == 1) {
                types.add("account");
            }
        }
        return types;
    }

    /**
     * Mutates and returns the same list. A null or empty allowed list leaves every entry, and any
     * login type other than "1", "2" or "3", including an empty one, counts as "account"; with
     * allowed ["qq","phone"], entries typed "2" or "" are removed.
     */
    public ArrayList<AccountBean> filterAccountsByType(ArrayList<AccountBean> accountBeans, List<String> allowedType) {
        if ((accountBeans != null && accountBeans.size() > 0) &&
                (allowedType != null && allowedType.size() > 0)) {
            // Walks from the end so removing index i does not shift entries not yet checked.
            for (int i = accountBeans.size() - 1; i >= 0; i--) {
                AccountBean bean = accountBeans.get(i);
                boolean equal1 = TextUtils.equals("1", bean.getLoginType());
                boolean equal2 = TextUtils.equals("2", bean.getLoginType());
                boolean equal3 = TextUtils.equals("3", bean.getLoginType());
                String type = equal1 ? "qq" : equal2 ? "wx" : equal3 ? "phone" : "account";
                if (!allowedType.contains(type)) {
                    accountBeans.remove(i);
                }
            }
        }
        return accountBeans;
    }

    /**
     * The host activity must forward its results here, otherwise a QQ login that returns through
     * the activity result never reaches qqLoginListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes used by the Tencent SDK
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    /**
     * With the WeChat app installed, an authorization request is handed to it. Without the app, a
     * QR login runs as a chain: client-credential token, ticket of type 2, QR-code auth, code
     * exchange for a user token, then user info.
     */
    public void loginWechat(boolean hasHistory, boolean accountLoginFlag) {
        if (!wxApi.isWXAppInstalled()) {
            String url = "https://api.weixin.qq.com/cgi-bin/token?" +
                    "grant_type=client_credential&" +
                    "appid=" + wxAppId + "&secret=" + wxAppSecret;
            OkHttpUtil.getAsyn(url, new WeChatAccessTokenCallback(this, hasHistory, accountLoginFlag));
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "sdk_wechat";
            LogUtils.d("wechat commonLogin before");
            // sendReq's boolean only says whether the request was dispatched, and it is only
            // logged here.
            boolean result = wxApi.sendReq(req);
            LogUtils.d("wechat commonLogin after :" + result);
        }
    }

    /**
     * getString throws JSONException when access_token or openid is missing; it propagates to
     * WeChatLoginResultCallback, which only logs it, while a failed body is only logged here.
     */
    private void handleWechatTokenResponse(String response) throws JSONException {
        if (isSuccessResponse(response)) {
            JSONObject responseObject = new JSONObject(response);
            String accessToken = responseObject.getString("access_token");
            String openId = responseObject.getString("openid");
            fetchWechatUserInfo(accessToken, openId);
        } else {
            LogUtils.e("授权口令获取失败，解析返回错误信息");
        }
    }

    /**
     * Builds the bind JSON with bind_type 2 and the unionid as both bind_uid and unionid, unlike
     * QQ, where bind_uid is the openid; parse and network errors are only logged, with no toast.
     */
    private void fetchWechatUserInfo(String accessToken, String openId) {
        final String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?" +
                "access_token=" + accessToken + "&openid=" + openId;
        HttpUtils.doGetRequest(activity, userInfoUrl,
                new ResponseCallBackListener() {
                    @Override
                    public void onFinish(String response) {
                        LogUtils.d("获取微信用户信息：" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String name = object.getString("nickname");
                            String bindUid = object.getString("unionid");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("bind_uid", bindUid);
                            jsonObject.put("unionid", bindUid);
                            jsonObject.put("bind_user", name);

                            jsonObject.put("bind_type", 2);
                            CallbackManager.getInstance().notifyKkkLogin(jsonObject.toString());
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                        LogUtils.e(e);
                    }
                });
    }


    /**
     * Shared handling for the three QQ steps: cancel and error show a toast, and a null or empty
     * result is treated as a failure before the subclass sees it, so handleQqResult always gets a
     * non-empty JSONObject.
     */
    static class QqListenerBase implements IUiListener {
        final ThirdPartyLoginManager manager;

        QqListenerBase(ThirdPartyLoginManager manager) {
            this.manager = manager;
        }

        @Override
        public void onCancel() {
            ToastUtils.makeText(manager.activity, "取消QQ登录", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object object) {
            JSONObject result = (JSONObject) object;
            if (null == result || result.length() == 0) {
                LogUtils.e("QQ服务器异常:没有正常返回数据。");
                ToastUtils.makeText(manager.activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
            } else {
                handleQqResult(result);
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.e("QQ服务器异常:" + uiError.errorDetail);
            ToastUtils.makeText(manager.activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
        }

        protected void handleQqResult(JSONObject result) {
            throw null;
        }
    }

    /**
     * First QQ step: takes the login result, installs its token and openid on the client, then
     * asks for the union id.
     */
    static class QqTokenListener extends QqListenerBase {
        QqTokenListener(ThirdPartyLoginManager manager) {
            super(manager);
        }

        @Override
        protected void handleQqResult(JSONObject result) {
            try {
                String token = result.getString("access_token");
                String expires = result.getString("expires_in");
                String openId = result.getString("openid");
                LogUtils.d("expires = " + expires + ",openId = " + openId);
                // The token is installed only when all three values are non-empty; otherwise the
                // union id request still runs with whatever token the client already holds. A
                // missing key throws and ends the chain with a toast.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    manager.qqApi.setAccessToken(token, expires);
                    manager.qqApi.setOpenId(openId);
                }
                // The union id request is built from the client's current token, so it must come
                // after the setAccessToken and setOpenId calls above.
                UnionInfo info = new UnionInfo(manager.activity, manager.qqApi.getQQToken());
                info.getUnionId(manager.qqUnionIdListener);
            } catch (Exception e) {
                LogUtils.e(e);
                ToastUtils.makeText(manager.activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Second QQ step: stores openid and unionid on the manager, then requests the user info that
     * completes the chain.
     */
    static class QqUnionIdListener extends QqListenerBase {
        QqUnionIdListener(ThirdPartyLoginManager manager) {
            super(manager);
        }

        @Override
        protected void handleQqResult(JSONObject result) {
            LogUtils.d(result.toString());
            try {
                manager.qqOpenId = result.getString("openid");
                manager.qqUnionId = result.getString("unionid");
                UserInfo info = new UserInfo(manager.activity, manager.qqApi.getQQToken());
                info.getUserInfo(manager.qqUserInfoListener);
            } catch (JSONException e) {
                LogUtils.e(e);
                ToastUtils.makeText(manager.activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Last QQ step: a ret of 0 means success. An empty nickname is replaced by the placeholder
     * "无昵称" ("no nickname"), and the bind JSON is sent with bind_type 1 and the openid as
     * bind_uid. Any other ret shows the server's msg.
     */
    static class QqUserInfoListener extends QqListenerBase {
        QqUserInfoListener(ThirdPartyLoginManager manager) {
            super(manager);
        }

        @Override
        protected void handleQqResult(JSONObject result) {
            try {
                int ret = result.getInt("ret");
                if (ret == 0) {
                    manager.qqNickname = result.getString("nickname");
                    if (TextUtils.isEmpty(manager.qqNickname)) {
                        manager.qqNickname = "无昵称";
                    }
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("bind_uid", manager.qqOpenId);
                    jsonObject.put("unionid", manager.qqUnionId);
                    jsonObject.put("bind_user", manager.qqNickname);

                    jsonObject.put("bind_type", 1);
                    CallbackManager.getInstance().notifyKkkLogin(jsonObject.toString());

                } else {
                    String msg = result.getString("msg");
                    ToastUtils.makeText(manager.activity, "QQ登录失败,msg = " + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                LogUtils.e(e);
                ToastUtils.makeText(manager.activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs only when the WeChat app is missing, which is why both failure paths ask the user to
     * install it. It keeps hasHistory and accountLoginFlag so the QR dialog rebuilt later at the
     * end of the chain can read them.
     */
    static class WeChatAccessTokenCallback extends ResultCallback {
        final ThirdPartyLoginManager manager;
        final boolean hasHistory;
        final boolean accountLoginFlag;

        WeChatAccessTokenCallback(ThirdPartyLoginManager manager, boolean hasHistory, boolean accountLoginFlag) {
            this.manager = manager;
            this.hasHistory = hasHistory;
            this.accountLoginFlag = accountLoginFlag;
        }

        @Override
        public void onError(Request request, Exception exception) {
            LogUtils.e(exception);
            ToastUtils.makeText(manager.activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject object = new JSONObject(response);
                // optString turns a missing token into an empty string, so the ticket request is
                // still sent and any failure shows up in the next step.
                String accessToken = object.optString("access_token");
                String url = "https://api.weixin.qq.com/cgi-bin/ticket/getticket?" +
                        "access_token=" + accessToken + "&type=2";
                // Passes itself as parent so later steps reach the manager and the dialog options
                // through the chain.
                OkHttpUtil.getAsyn(url, new WeChatTicketCallback(this));
            } catch (Exception e) {
                LogUtils.e(e);
                ToastUtils.makeText(manager.activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns the ticket into a signed QR-code login request.
     */
    static class WeChatTicketCallback extends ResultCallback {
        final WeChatAccessTokenCallback parent;

        WeChatTicketCallback(WeChatAccessTokenCallback parent) {
            this.parent = parent;
        }

        @Override
        public void onError(Request request, Exception exception) {
            LogUtils.e(exception);
            ToastUtils.makeText(parent.manager.activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject object = new JSONObject(response);
                String sdkTicket = object.optString("ticket");
                parent.manager.sdkTicket = sdkTicket;
                // 获取扫码登录链接
                StringBuffer nonceStrBuffer = new StringBuffer();
                Random random = new Random();
                // The nonce is eight random decimal digits, such as "40718263"; the timestamp is
                // the current time in Unix seconds (milliseconds divided by 1000).
                for (int i = 0; i < 8; i++) {
                    nonceStrBuffer.append(random.nextInt(10));
                }
                String nonceStr = nonceStrBuffer.toString();
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                // 按ASCII码顺序拼接signature
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("appid=");
                stringBuffer.append(parent.manager.wxAppId);
                stringBuffer.append("&noncestr=");
                stringBuffer.append(nonceStr);
                stringBuffer.append("&sdk_ticket=");
                stringBuffer.append(parent.manager.sdkTicket);
                stringBuffer.append("&timestamp=");
                stringBuffer.append(timestamp);


                String signature = SignUtils.sign(stringBuffer.toString());
                LogUtils.d("signature = " + signature);

                // Listeners are removed and any earlier auth is stopped and detached before
                // starting a new one; auth must get the same nonce and timestamp that were signed.
                IDiffDevOAuth devOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
                devOAuth.removeAllListeners();
                devOAuth.stopAuth();
                devOAuth.detach();
                devOAuth.auth(parent.manager.wxAppId, "snsapi_userinfo", nonceStr,
                        timestamp, signature, new WeChatQrOAuthListener(this));
            } catch (JSONException e) {
                LogUtils.e(e);
                ToastUtils.makeText(parent.manager.activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reaches the manager as parent.parent.manager and the dialog options as
     * parent.parent.hasHistory and parent.parent.accountLoginFlag.
     */
    static class WeChatQrOAuthListener implements OAuthListener {
        final WeChatTicketCallback parent;

        WeChatQrOAuthListener(WeChatTicketCallback parent) {
            this.parent = parent;
        }

        @Override
        public void onAuthGotQrcode(String qrCodeUrl, byte[] bytes) {
            LogUtils.d("onAuthGotQrcode qrcodeImgPath = " + qrCodeUrl);
            // showLoginDialog replaces the loginDialog field, so showQrcode must be called after
            // it to target the new dialog built with qrcodeShow true.
            parent.parent.manager.qrcodeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            parent.parent.manager.showLoginDialog(parent.parent.manager.loginTypes,
                    parent.parent.hasHistory, parent.parent.accountLoginFlag, true);
            parent.parent.manager.loginDialog
                    .showQrcode(parent.parent.manager.qrcodeBitmap);
        }

        @Override
        public void onQrcodeScanned() {
        }

        @Override
        public void onAuthFinish(OAuthErrCode oAuthErrCode, String msg) {
            LogUtils.d("onAuthFinish oAuthErrCode = " + oAuthErrCode.toString());
            LogUtils.d("onAuthFinish msg = " + msg);
            // Only WechatAuth_Err_OK carries an auth code in msg.
            if (oAuthErrCode != OAuthErrCode.WechatAuth_Err_OK) {
                ToastUtils.makeText(parent.parent.manager.activity, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The auth code arrives in msg and is exchanged, together with the app id and secret,
            // for a user access token and openid.
            String loginUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                    "appid=" + parent.parent.manager.wxAppId +
                    "&secret=" + parent.parent.manager.wxAppSecret + "&code=" + msg +
                    "&grant_type=authorization_code";
            OkHttpUtil.getAsyn(loginUrl, new WeChatLoginResultCallback(this));
        }
    }

    /**
     * Last network step of the QR path: passes the token response to handleWechatTokenResponse,
     * which fetches the user info and reports the login.
     */
    static class WeChatLoginResultCallback extends ResultCallback {
        final WeChatQrOAuthListener parent;

        WeChatLoginResultCallback(WeChatQrOAuthListener parent) {
            this.parent = parent;
        }

        @Override
        public void onError(Request request, Exception exception) {
            LogUtils.e(exception);
            ToastUtils.makeText(parent.parent.parent.manager.activity, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            try {
                parent.parent.parent.manager.handleWechatTokenResponse(response);
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }
    }
}
