/*
 * Sets a menu cell's height from the container's measured height: half of it in landscape and a
 * third otherwise. For example, a 600 px container gives 300 px or 200 px cells.
 */
package com.veldeza.game.kkk.fragment;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.veldeza.game.kkk.a.c.ViewHolder;

/**
 * 玩家平台页面动态调整菜单项高度实现
 */
class ItemHeightRunnable implements Runnable {

    final MenuAdapter adapter;
    final ViewHolder holder;

    ItemHeightRunnable(MenuAdapter menuAdapter, ViewHolder viewHolder) {
        adapter = menuAdapter;
        holder = viewHolder;
    }

    @Override
    public void run() {
        View itemView = holder.getConvertView();
        ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
        if (adapter.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemLayoutParams.height = adapter.containerView.getMeasuredHeight() / 2;
        } else {
            itemLayoutParams.height = adapter.containerView.getMeasuredHeight() / 3;
        }

        // Setting the params again makes the view request a new layout with the new height.
        itemView.setLayoutParams(itemLayoutParams);
    }
}
