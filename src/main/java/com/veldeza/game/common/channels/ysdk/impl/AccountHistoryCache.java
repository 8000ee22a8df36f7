/*
 * Keeps a per-device list of account pairs in shared preferences, where each pair links a channel
 * user ID to a common user ID and the list is stored as a Base64-encoded JSON array.
 * saveAccountHistory reads the stored text and appends the pair unless the same JSON entry is
 * already present. It then writes the text back and logs which of its three cases applied.
 */
package com.veldeza.game.common.channels.ysdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.Base64Utils;

import com.veldeza.game.common.sdk.util.DeviceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountHistoryCache {

    /**
     * 保存/更新 常用的账号
     */
    public static void saveAccountHistory(Activity activity, String channelUserID, String commonUserID) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelUserID", channelUserID);
            jsonObject.put("commonUserID", commonUserID);
            // A missing value comes back as the null default, which sends control into the
            // first-record branch.
            String accountInfoListStr = DeviceHelper.getSharedPrefString(activity, "history_a_d", "wewds", null);
            String tempStr = "";
            if (TextUtils.isEmpty(accountInfoListStr)) {    //之前没有账号记录
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                accountInfoListStr = Base64Utils.encode(jsonArray.toString().getBytes());
                tempStr = "（之前无数据）";
            } else {
                // tempStr first holds the decoded JSON text and is later overwritten with the
                // suffix for the log line.
                tempStr = new String(Base64Utils.decode(accountInfoListStr));
                // The pair counts as present when its whole JSON entry, written the same way, is
                // in the decoded text.
                if (tempStr.contains(jsonObject.toString())) {    //已包含此条记录
                    tempStr = "（之前有该用户记录）";
                } else {
                    JSONArray jsonArray = new JSONArray(tempStr);
                    jsonArray.put(jsonObject);
                    accountInfoListStr = Base64Utils.encode(jsonArray.toString().getBytes());
                    tempStr = "（之前有数据但无该用户记录）";
                }
            }
            // The write runs in all three cases, so a duplicate pair just rewrites the unchanged
            // text.
            DeviceHelper.putSharedPrefString(activity, "history_a_d", "wewds", accountInfoListStr);
            LogUtils.d("缓存常用账号至应用内储" + tempStr);
        } catch (Exception e) {
            LogUtils.d("缓存常用账号失败");
            e.printStackTrace();
        }
    }
}
