/*
 * Sets one list item's height to half of the adapter's parentView measured height;
 * HotSpotAdapter.convert queues it with View.post.
 */
package com.veldeza.game.kkk.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.veldeza.game.kkk.a.c.ViewHolder;

class AdjustHeightTask implements Runnable{

    final HotSpotAdapter adapter;
    final ViewHolder viewHolder;

    AdjustHeightTask(HotSpotAdapter adapter, ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        View itemView = viewHolder.getConvertView();
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Integer division: a measured height of 801 gives 400.
        layoutParams.height = adapter.parentView.getMeasuredHeight() / 2;
        itemView.setLayoutParams(layoutParams);
    }
}
