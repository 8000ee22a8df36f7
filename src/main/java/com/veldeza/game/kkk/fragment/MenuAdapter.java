/*
 * Binds MenuBean entries to grid cells that show an icon and a name, and posts an
 * ItemHeightRunnable to size each cell. The container view and the orientation are fixed at
 * construction, and that runnable reads them later.
 */
package com.veldeza.game.kkk.fragment;

import android.content.Context;
import android.view.View;

import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.a.BaseRecyclerAdapter;
import com.veldeza.game.kkk.a.c.ViewHolder;
import com.veldeza.game.kkk.entity.MenuBean;

import java.util.List;

/**
 * 玩家平台页面菜单数据适配器
 */
class MenuAdapter extends BaseRecyclerAdapter<MenuBean> {

    final View containerView;
    final int orientation;

    MenuAdapter(PlayerPlatformFragment fragment, Context context, int layoutId, List<MenuBean> datas, View containerView, int orientation) {
        super(context, layoutId, datas);
        this.containerView = containerView;
        this.orientation = orientation;
    }

    @Override
    protected void convert(ViewHolder holder, MenuBean item, int pos) {

        // Posting to the container delays the sizing until the view has been measured; before its
        // first measure, getMeasuredHeight returns zero.
        containerView.post(new ItemHeightRunnable(this, holder));

        // The item's img string is resolved as a drawable name, so it must match an existing
        // drawable resource.
        holder.setImageResource(ResourceUtils.getResourceId(context, "id", "iv_icon"), ResourceUtils.getResourceId(context, "drawable", item.getImg()));
        holder.setText(ResourceUtils.getResourceId(context, "id", "tv_name"), item.getName());
    }
}
