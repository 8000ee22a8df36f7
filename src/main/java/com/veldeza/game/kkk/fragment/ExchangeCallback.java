/*
 * Handles the reply to a gift-claim request sent by ObtainButtonListener. A failure shows the
 * server message as a short centered toast. A success parses a JSON body holding a gift code and a
 * status and shows them in a GiftDialog. Every toast and dialog takes its context from the
 * listener's adapter.
 */
package com.veldeza.game.kkk.fragment;

import android.view.Gravity;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.kkk.ui.GiftDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可领取礼包页面礼包兑换请求的回调实现
 */
class ExchangeCallback implements ResultCallback2 {

    /**
     * Kept so the reply, which arrives later, can still reach the adapter's context.
     */
    final ObtainButtonListener listener;

    ExchangeCallback(ObtainButtonListener obtainButtonListener) {
        listener = obtainButtonListener;
    }

    @Override
    public void onFail(String code, String message) {
        LogUtils.e("获取礼包码请求失败：code = " + code + ",message = " + message);
        ToastUtils toast = ToastUtils.makeText(listener.adapter.context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onSuccess(String code, String message) {
        LogUtils.d("获取礼包码请求成功：code = " + code + ",message = " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String giftCode = jsonObject.getString("code");
            int status = jsonObject.getInt("status");
            GiftDialog giftDialog = new GiftDialog(listener.adapter.context);
            // Status 0 selects dialog type 2 and any other status selects type 3; for example
            // {"code":"X","status":1} shows type 3 with code X.
            if (status == 0) {
                giftDialog.setType(2);
            } else {
                giftDialog.setType(3);
            }
            giftDialog.setGiftCode(giftCode);
            giftDialog.show();
        } catch (JSONException e) {
            LogUtils.e(e);
            ToastUtils toast = ToastUtils.makeText(listener.adapter.context, "礼包领取失败：服务器接口异常!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
