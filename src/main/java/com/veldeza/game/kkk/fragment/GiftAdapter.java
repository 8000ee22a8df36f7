/*
 * Binds each GiftBean to a row of the claimable-gift list: its title, its HTML content, its end
 * time and its remaining count, plus a claim listener for that row. View ids are looked up by name
 * through ResourceUtils on every bind, so the row layout must define each id used here.
 */
package com.veldeza.game.kkk.fragment;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.a.BaseRecyclerAdapter;
import com.veldeza.game.kkk.a.c.ViewHolder;
import com.veldeza.game.kkk.entity.GiftBean;

import java.util.List;

/**
 * 可领取礼包页面礼包列表数据适配器
 */
class GiftAdapter extends BaseRecyclerAdapter<GiftBean> {

    GiftAdapter(ObtainGiftFragment fragment, Context context, int layoutId, List<GiftBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GiftBean item, int pos) {
        holder.setText(ResourceUtils.getResourceId(context, "id", "tv_title"), item.getName());
        TextView textView = (TextView) holder.getView(ResourceUtils.getResourceId(context, "id", "tv_desc"));
        // The content is parsed as HTML, so markup from the server is rendered rather than shown
        // as text.
        textView.setText(Html.fromHtml(item.getContent()));
        holder.setText(ResourceUtils.getResourceId(context, "id", "tv_time"), "截止：" + item.getEndTime());
        holder.setText(ResourceUtils.getResourceId(context, "id", "tv_sum"), "剩余：" + item.getLeftCount());

        // A new listener is attached on every bind, so a recycled row always claims the gift it is
        // showing now.
        holder.setOnClickListener(ResourceUtils.getResourceId(context, "id", "btn_obtain"), new ObtainButtonListener(this, item));
    }
}
