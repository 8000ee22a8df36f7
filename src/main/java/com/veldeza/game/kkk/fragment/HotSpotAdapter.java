/*
 * Binds ShippingBean data into hot-spot rows and sizes each row to half of the fragment's root
 * view height. convert queues an AdjustHeightTask on parentView, rounds all four corners of the
 * image and loads the item's image string through BitmapCacheManager.
 */
package com.veldeza.game.kkk.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.kkk.tools.bitmap.BitmapCacheManager;

import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.a.BaseRecyclerAdapter;
import com.veldeza.game.kkk.a.c.ViewHolder;
import com.veldeza.game.kkk.entity.ShippingBean;
import com.veldeza.game.kkk.ui.CircleImageView;

import java.util.List;

/**
 * List adapter for hot-spot items: it loads the image, shows desc as the title and
 * always shows the tv_jumb label.
 */
class HotSpotAdapter extends BaseRecyclerAdapter<ShippingBean>{


    /**
     * The fragment's root view, passed from HotSpotFragment.initViews; AdjustHeightTask reads its
     * measured height.
     */
    final View parentView;

    HotSpotAdapter(HotSpotFragment fragment, Context mContext, int layoutId, List<ShippingBean> mDatas, View parentView) {
        super(mContext, layoutId, mDatas);
        this.parentView = parentView;

    }

    /**
     * The height task is queued on every bind, so a recycled holder is resized again when
     * parentView's message queue runs the task after convert returns.
     */
    @Override
    protected void convert(ViewHolder holder, ShippingBean itemData, int position) {
        // each item takes half of the parent's height once it has been measured
        parentView.post(new AdjustHeightTask(this,holder));
        CircleImageView imageView = (CircleImageView) holder.getView(ResourceUtils.getResourceId(context, "id", "iv_image"));
        imageView.setLeftTop(true);
        imageView.setRightTop(true);
        imageView.setLeftBottom(true);
        imageView.setRightBottom(true);
        imageView.setRadius(3);
        // A new cache manager is made for each bind; loadImage fills imageView from the item's
        // image string.
        BitmapCacheManager bitmapCacheManager = new BitmapCacheManager(context);
        bitmapCacheManager.loadImage(imageView, itemData.getImage());
        TextView title = (TextView) holder.getView(ResourceUtils.getResourceId(context, "id", "tv_title"));
        title.setText(itemData.getDesc());
        TextView jumpLabel = (TextView) holder.getView(ResourceUtils.getResourceId(context, "id", "tv_jumb"));
        // Set on every bind, so a recycled row never keeps a hidden label.
        jumpLabel.setVisibility(View.VISIBLE);
    }
}
