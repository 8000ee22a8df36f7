/*
 * Shows the gifts the player can claim. loadGifts fetches the list as JSON, refills the shared
 * giftList in place and shows one of four layouts: loading, list, no data or network error.
 * initViews connects the reload button to loadGifts, the more-gifts button to WebActivity, and the
 * exchange-method text to a GiftDialog, and it binds giftList to a GiftAdapter. The description
 * and URL used by those click handlers are only set once a response has been parsed.
 */
package com.veldeza.game.kkk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.a.BaseRecyclerAdapter;
import com.veldeza.game.kkk.activity.WebActivity;
import com.veldeza.game.kkk.entity.GiftBean;
import com.veldeza.game.kkk.net.GiftInfoRequest;
import com.veldeza.game.kkk.ui.GiftDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取礼包页面
 */
public class ObtainGiftFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private Button moreGiftButton;
    private TextView exchangeMethodView;
    /**
     * Holds the same list object as giftList, which is why loadGifts clears that list instead of
     * replacing it.
     */
    private BaseRecyclerAdapter<GiftBean> giftAdapter;
    private ArrayList<GiftBean> giftList;
    /**
     * Filled from the response's get_desc key; null until a load succeeds.
     */
    private String exchangeDesc;
    /**
     * Filled from the response's more_gift key; null until a load succeeds, and the more-gifts
     * button passes it to WebActivity as it is.
     */
    private String moreGiftUrl;
    //滚动布局
    private ScrollView scrollLayout;
    //加载中布局
    private LinearLayout loadingLayout;
    //无数据布局
    private LinearLayout noDataLayout;
    //网络异常布局
    private LinearLayout netErrorLayout;
    //重新加载按钮
    private Button reloadButton;

    public ObtainGiftFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the first load; the success callback checks giftAdapter before it changes any
        // view.
        loadGifts();
    }


    public static ObtainGiftFragment newInstance() {

        return new ObtainGiftFragment();
    }

    @Override
    protected String getLayoutName() {

        return "kkk_console_game_obtain_gift";
    }

    @Override
    protected void initViews(View view) {

        scrollLayout = (ScrollView) view.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "scroll_layout_gift"));
        loadingLayout = (LinearLayout) view.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_loadding"));
        noDataLayout = (LinearLayout) view.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_no_data"));
        netErrorLayout = (LinearLayout) view.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_net_error"));

        // The reload button sits inside the network-error layout, so it can only be pressed while
        // that layout is visible, which onFail arranges.
        reloadButton = (Button) netErrorLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "btn_reload"));
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGifts();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(ResourceUtils.getResourceId(context, "id", "recyclerview"));
        moreGiftButton = (Button) view.findViewById(ResourceUtils.getResourceId(context, "id", "btn_more_gift"));
        moreGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", moreGiftUrl);
                context.startActivity(intent);
            }
        });

        exchangeMethodView = (TextView) view.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "tv_exchange_method"));
        exchangeMethodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftDialog giftDialog = new GiftDialog(context);
                // Type 4 shows a description; ExchangeCallback uses types 2 and 3 for a claimed
                // code, and the code-entry dialog uses type 1.
                giftDialog.setType(4);
                giftDialog.setDesc(exchangeDesc);
                giftDialog.show();
            }
        });

        // The adapter is bound to giftList, so later loads only need to change that list and call
        // notifyDataSetChanged.
        giftAdapter = new GiftAdapter(this, context, ResourceUtils.getResourceId(context, "layout", "kkk_console_game_obtain_gift_item"), giftList);
        recyclerView.setAdapter(giftAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }



    /*
     * 加载礼包
     * */
    private void loadGifts() {

        // The list is emptied on every load, so entries from an earlier response are never
        // carried into this one; the adapter keeps the same list object across reloads.
        if (giftList == null) {
            giftList = new ArrayList<>();
        } else {
            giftList.clear();
        }
        // Every load, the first one included, clears giftList before the request is sent, so the
        // list stays empty until a reply is parsed.
        GiftInfoRequest giftInfoRequest = new GiftInfoRequest();
        giftInfoRequest.sendRequest(context, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {

                LogUtils.e("礼包列表请求失败：code = " + code + ",message = " + message);

                ToastUtils toast = ToastUtils.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // A failed request shows only the network-error layout, and its reload button
                // calls loadGifts again.
                hideView(loadingLayout);
                hideView(scrollLayout);
                hideView(noDataLayout);
                showView(netErrorLayout);

            }

            @Override
            public void onSuccess(String code, String message) {

                LogUtils.d("礼包列表请求成功：code = " + code + ",message = " + message);

                try {
                    JSONObject jsonObject = new JSONObject(message);
                    exchangeDesc = jsonObject.getString("get_desc");
                    moreGiftUrl = jsonObject.getString("more_gift");

                    JSONArray jsonArray = jsonObject.getJSONArray("gift_package");
                    // Gifts are added in the order of the gift_package array.
                    for (int i = 0;i < jsonArray.length();i++) {

                        JSONObject giftJson = jsonArray.getJSONObject(i);
                        if (giftJson != null) {

                            GiftBean giftBean = new GiftBean();
                            // Each gift needs all eleven keys read below; one missing key or a
                            // wrong type throws and stops the whole parse.
                            giftBean.setId(giftJson.getInt("id"));
                            giftBean.setName(giftJson.getString("name"));
                            giftBean.setContent(giftJson.getString("content"));
                            giftBean.setDesc(giftJson.getString("get_desc"));
                            giftBean.setPrice(giftJson.getString("price"));
                            giftBean.setStartTime(giftJson.getString("start_time"));
                            giftBean.setEndTime(giftJson.getString("end_time"));
                            giftBean.setLeftCount(giftJson.getInt("left_count"));
                            giftBean.setTotalCount(giftJson.getInt("total_count"));
                            giftBean.setStatus(giftJson.getInt("status"));
                            giftBean.setAvailableTime(giftJson.getString("get_end"));

                            giftList.add(giftBean);
                        }
                    }

                    // Views change only when the adapter exists; otherwise the parsed gifts stay
                    // in giftList for the adapter that initViews binds to it.
                    if (giftAdapter != null) {
                        // An empty gift_package array shows the no-data layout; one or more gifts
                        // show the scroll layout that holds the list.
                        if (giftList.size() > 0) {
                            hideView(loadingLayout);
                            hideView(noDataLayout);
                            hideView(netErrorLayout);
                            showView(scrollLayout);
                        } else {
                            hideView(loadingLayout);
                            hideView(scrollLayout);
                            hideView(netErrorLayout);
                            showView(noDataLayout);
                        }
                        giftAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A malformed body shows the no-data layout rather than the network-error one,
                    // so the reload button is not visible after this.
                    LogUtils.e(e);

                    ToastUtils toast = ToastUtils.makeText(context, "无法加载礼包列表：服务器返回数据异常!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    hideView(loadingLayout);
                    hideView(scrollLayout);
                    hideView(netErrorLayout);
                    showView(noDataLayout);

                }
            }
        });
    }

}
