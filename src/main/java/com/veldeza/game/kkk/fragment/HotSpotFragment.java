/*
 * Shows hot-spot notices as an auto-sliding gallery in landscape or as a vertical list in
 * portrait. onCreate sends one encrypted request for page 1. Its callback fills hotSpotList and
 * sets dataLoaded, while initViews finds only the views for the current orientation. Because the
 * reply may arrive before or after the views exist, both sides call showGallery or showRecycler.
 * These act only once dataLoaded is true and make no change while the views are still null.
 * Tapping an item opens WebActivity with that item's url.
 */
package com.veldeza.game.kkk.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.a.BaseRecyclerAdapter;
import com.veldeza.game.kkk.a.AdapterListeners.OnItemClickListener;
import com.veldeza.game.kkk.a.c.ViewHolder;
import com.veldeza.game.kkk.activity.WebActivity;
import com.veldeza.game.kkk.net.TweetPageRequest;
import com.veldeza.game.kkk.entity.ShippingBean;
import com.veldeza.game.kkk.ui.ImageSlideFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSpotFragment extends BaseFragment {

    /**
     * Starts at 1 for the first request, then is overwritten by the page value in the reply.
     */
    private int currentPage = 1;
    private int totalPage;
    /**
     * Set by either callback; until then showGallery and showRecycler do nothing, and the loading
     * layout stays as inflated.
     */
    private boolean dataLoaded;

    private LinearLayout loadingLayout;
    private LinearLayout noDataLayout;
    private LinearLayout netErrorLayout;


    /**
     * Found only in landscape, while recyclerView and hotSpotAdapter are made only in portrait;
     * the others stay null, which hideView and showView tolerate.
     */
    private ImageSlideFrameLayout imageGallery;

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<ShippingBean> hotSpotAdapter;
    // 热点公告列表数据
    private ArrayList<ShippingBean> hotSpotList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent in onCreate, before onCreateView, so the reply can come back before any view
        // exists; context is already set by onAttach.
        TweetPageRequest tweetPageRequest = new TweetPageRequest();
        tweetPageRequest.setPage(currentPage);
        tweetPageRequest.sendEncryptedRequest(context, new ResultCallback2() {

            @Override
            public void onFail(String code, String message) {
                LogUtils.e("热点公告请求失败：code = " + code + ",message = " + message);
                // Failure hides everything except the network-error layout; hideView and showView
                // skip views that are still null.
                dataLoaded = true;
                hideView(imageGallery);
                hideView(recyclerView);
                hideView(noDataLayout);
                hideView(loadingLayout);
                showView(netErrorLayout);
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("热点公告请求成功：code = " + code + ",message = " + message);
                dataLoaded = true;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // getInt and getJSONArray throw JSONException when a key is absent or of the
                    // wrong type, as getString does for an item; the catch below then shows the
                    // no-data layout.
                    currentPage = jsonObject.getInt("page");
                    totalPage = jsonObject.getInt("totalPage");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // A "list" that is present but empty shows the no-data layout rather than an
                    // empty gallery or list.
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        hideView(imageGallery);
                        hideView(recyclerView);
                        hideView(netErrorLayout);
                        hideView(loadingLayout);
                        showView(noDataLayout);
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject arrayJson = jsonArray.getJSONObject(i);
                            ShippingBean bean = new ShippingBean();
                            // A hot spot sets only image, desc and url; the other fields are
                            // the more-games list's.
                            bean.setImage(arrayJson.getString("image"));
                            bean.setDesc(arrayJson.getString("desc"));
                            bean.setUrl(arrayJson.getString("url"));
                            hotSpotList.add(bean);
                        }
                        // Checks orientation the same way initViews does, so the matching show
                        // method runs. If the views are not built yet it changes nothing, and
                        // initViews repeats the call once they exist.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            showGallery();
                        } else {
                            showRecycler();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    hideView(imageGallery);
                    hideView(recyclerView);
                    hideView(netErrorLayout);
                    hideView(loadingLayout);
                    showView(noDataLayout);
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(imageGallery != null){
            // Only a landscape instance has a gallery; stopSlide halts the sliding started in
            // showGallery.
            imageGallery.stopSlide();
        }
    }

    private void showGallery() {
        if (dataLoaded) {
            hideView(loadingLayout);
            // Example: the reply arrives first in landscape, so imageGallery and the state layouts
            // are null and this branch changes nothing. initViews then finds is_gallery and calls
            // again, and with a non-empty list the else branch runs.
            if (imageGallery == null || hotSpotList == null || hotSpotList.size() <= 0) {
                showView(noDataLayout);
                hideView(imageGallery);
                hideView(netErrorLayout);
            } else {
                imageGallery.setBeanList(hotSpotList);
                imageGallery.setScaleRatio(2);
                imageGallery.setOnItemClickListener(new ImageSlideFrameLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes hotSpotList, the list handed to the gallery above.
                        ShippingBean bean = hotSpotList.get(position);
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", bean.getUrl());
                        activity.startActivity(intent);
                    }
                });
                imageGallery.setSlideTag("HotSpotFragment");
                imageGallery.setDotSpace(20);
                imageGallery.setDotSize(12);
                imageGallery.setDelay(3000);
                // refresh is called before startAutoPlay, and after the list and settings are set.
                imageGallery.refresh();
                imageGallery.startAutoPlay();
                showView(imageGallery);
                hideView(noDataLayout);
                hideView(netErrorLayout);
            }
        }
    }

    private void showRecycler() {
        if (dataLoaded) {
            hideView(loadingLayout);
            // Same guard as showGallery: in portrait before initViews, recyclerView and
            // hotSpotAdapter are still null.
            if (recyclerView == null || hotSpotAdapter == null || hotSpotList == null || hotSpotList.size() <= 0) {
                showView(noDataLayout);
                hideView(recyclerView);
                hideView(netErrorLayout);
            } else {
                showView(recyclerView);
                hideView(noDataLayout);
                hideView(netErrorLayout);
                // Tells the adapter to rebind after the callback appended items to hotSpotList,
                // the list it was built with.
                hotSpotAdapter.notifyDataSetChanged();
            }
        }
    }

    public static HotSpotFragment newInstance() {
        return new HotSpotFragment();
    }

    @Override
    protected void initViews(View rootView) {
        // The three state layouts are looked up in either orientation; only the content view
        // differs.
        loadingLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_loadding"));
        noDataLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_no_data"));
        netErrorLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_net_error"));


        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageGallery = (ImageSlideFrameLayout) rootView.findViewById(ResourceUtils.getResourceId(context, "id", "is_gallery"));
            showGallery();
        } else {
            recyclerView = (RecyclerView) rootView.findViewById(ResourceUtils.getResourceId(context, "id", "recyclerview"));
            // rootView is passed so each list item can be sized to half its measured height.
            hotSpotAdapter = new HotSpotAdapter(this, context, ResourceUtils.getResourceId(context, "layout", "kkk_console_game_hot_spot_list_item"), hotSpotList, rootView);
            recyclerView.setAdapter(hotSpotAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            hotSpotAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ViewHolder holder, int position) {
                    // position indexes hotSpotList, the list the adapter was constructed with.
                    ShippingBean bean = hotSpotList.get(position);
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    activity.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
            // Does nothing until the reply has arrived; if it already has, the list shows now.
            showRecycler();
        }

    }

    @Override
    protected String getLayoutName() {
        // Layout resource name that BaseFragment.onCreateView resolves through ResourceUtils.
        return "kkk_console_game_hot_spot";
    }

}
