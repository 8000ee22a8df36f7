/*
 * Sends a claim request when a gift row's button is tapped. It reads the stored channel and common
 * user ids, using "0" when either is absent, adds the gift id, and sends a GiftReceiveRequest
 * encrypted. The reply goes to an ExchangeCallback bound to this listener.
 */
package com.veldeza.game.kkk.fragment;

import android.view.View;

import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.kkk.entity.GiftBean;
import com.veldeza.game.kkk.net.GiftReceiveRequest;

/**
 * 可领取礼包页面领取按钮的点击事件监听实现
 */
class ObtainButtonListener implements View.OnClickListener {

    final GiftBean bean;
    final GiftAdapter adapter;

    ObtainButtonListener(GiftAdapter adapter, GiftBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickFilter reports a repeated call, so no request is built for that
        // tap.
        if (ClickFilter.isRepeatedCall()) return;

        String channelUserId = (String) SPUtils.get(adapter.context, "channel_user_id_key", "0");
        String userId = (String) SPUtils.get(adapter.context, "common_user_id_key", "0");

        GiftReceiveRequest giftReceiveRequest = new GiftReceiveRequest();
        giftReceiveRequest.setGiftId(bean.getId());

        // Both ids are set from the stored values before the encrypted request is sent.
        giftReceiveRequest.setUserId(channelUserId);
        giftReceiveRequest.setUuid(userId);

        giftReceiveRequest.sendEncryptedRequest(adapter.context, new ExchangeCallback(this));
    }

}
