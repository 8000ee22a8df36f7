/*
 * Shows the player platform menu as a grid and maps each tapped entry, by its numeric id, to an
 * action. An action may open a fragment through the FragmentNavigator, show a dialog, load a URL
 * in WebActivity or notify CallbackManager. The menu list, the three URLs and the navigator all
 * come through setters, and the click handler reads them at tap time, so each must be set before
 * the entry that uses it is tapped. The column count and the cell height both follow the
 * orientation that initViews reads once.
 */
package com.veldeza.game.kkk.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.AuthFlow;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.a.AdapterListeners;
import com.veldeza.game.kkk.a.BaseRecyclerAdapter;
import com.veldeza.game.kkk.a.c.ViewHolder;
import com.veldeza.game.kkk.activity.WebActivity;
import com.veldeza.game.kkk.manager.CallbackManager;
import com.veldeza.game.kkk.entity.MenuBean;
import com.veldeza.game.kkk.entity.UserBean;
import com.veldeza.game.kkk.ui.GiftDialog;
import com.veldeza.game.kkk.ui.ListDividerDecoration;
import com.veldeza.game.kkk.ui.RealNameDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩家平台页面
 */
public class PlayerPlatformFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<MenuBean> menuAdapter;
    /**
     * Starts as an empty list, so the adapter never gets null; click positions index this field,
     * so it must be the same list the adapter shows.
     */
    private ArrayList<MenuBean> menus;
    /**
     * Null until setNavigator is called; the handlers for entries 1, 2, 3 and 6 call it with no
     * null check.
     */
    private FragmentNavigator navigator;
    private String rateUrl;
    private String userNoticeUrl;
    private String followGiftUrl;

    public PlayerPlatformFragment() {
        menus = new ArrayList<>();
    }

    public static PlayerPlatformFragment newInstance() {

        return new PlayerPlatformFragment();
    }

    @Override
    protected String getLayoutName() {
        return "kkk_console_game_player_platform";
    }

    public void setUserNoticeUrl(String userNoticeUrl) {
        this.userNoticeUrl = userNoticeUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(ResourceUtils.getResourceId(context, "id", "recyclerview"));
        // Read once here: landscape gives 4 columns and any other value gives 3. The same value
        // goes to MenuAdapter, so each cell is half or a third of the container height.
        int orientation = getResources().getConfiguration().orientation;
        GridLayoutManager layoutManager;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(context, 4);
        } else {
            layoutManager = new GridLayoutManager(context, 3);
        }
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 2, 1, Color.parseColor("#26AAB8E8")));

        // The fragment's root view is passed as the container whose measured height sizes every
        // cell.
        menuAdapter = new MenuAdapter(this, context, ResourceUtils.getResourceId(context, "layout", "kkk_console_game_player_platform_item"), menus, view, orientation);
        menuAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder viewHolder, int position) {

                // The position indexes menus directly, so it relies on menus being the list the
                // adapter displays.
                handleMenuClick(menus.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder viewHolder, int position) {

                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        recyclerView.setAdapter(menuAdapter);
    }

    private void handleMenuClick(MenuBean menuBean) {
        // An id with no case here, such as 0 or 10, does nothing.
        switch (menuBean.getId()) {
            case 1: { //账号管理
                navigator.showFragment(AccountManagerFragment.newInstance(), "AccountManagerFragment");
                break;
            }
            case 2: {//实名认证
                //本地读取获取到的实名认证状态
                int realNameOption = (int) SPUtils.get(context, "common_real_name_option_key", 0);
                // A stored option of 2 hands off to AuthFlow with the saved ids, using empty
                // strings when they are absent. Any other option, including the default 0, decides
                // from the cached UserBean.
                if (realNameOption == 2) {
                    // getActivity returns null while the fragment is detached, and then the tap is
                    // ignored.
                    if (getActivity() != null) {
                        String channelUserId = (String) SPUtils.get(context, "channel_user_id_key", "");
                        String userId = (String) SPUtils.get(context, "common_user_id_key", "");
                        AuthFlow.checkRealName(getActivity(), 2, true, channelUserId, userId, null);
                    }
                } else {
                    UserBean userBean = (UserBean) SPUtils.getBean(context, "user_bean_key");
                    if (userBean != null) {
                        // A status of 1 shows the stored name and identity in a RealNameDialog;
                        // any other status opens RealNameFragment.
                        if (userBean.getRealNameStatus() == 1) { //已实名认证
                            RealNameDialog realNameDialog = new RealNameDialog(context);
                            realNameDialog.setName(userBean.getName());
                            realNameDialog.setIdentity(userBean.getIdentity());
                            realNameDialog.setMessage("该账号已实名认证过");
                            realNameDialog.show();
                        } else { //未实名认证
                            navigator.showFragment(RealNameFragment.newInstance(), "RealNameFragment");
                        }
                    } else { //获取用户信息失败
                        // Without a cached UserBean, this toast is the only result.
                        ToastUtils.makeText(context, "获取用户信息失败!", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }
            case 3: { //可领取礼包
                navigator.showFragment(ObtainGiftFragment.newInstance(), "ObtainGiftFragment");
                break;
            }
            case 4: { //输入礼包码
                GiftDialog giftDialog = new GiftDialog(context);
                giftDialog.setType(1);
                // On confirm, the typed code is wrapped as {"gift_code": code} and the JSON string
                // is passed to CallbackManager; this screen shows no result itself.
                giftDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("gift_code", giftDialog.getInputCode());
                            CallbackManager.getInstance().notifyExchangeGift(jsonObject.toString());
                        } catch (JSONException e) {

                            LogUtils.e(e);
                        }
                    }
                });
                giftDialog.show();
                break;
            }
            case 5: { //评价我们
                LogUtils.d("评价我们:" + rateUrl);
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // rateUrl stays null unless setRateUrl was called, and the intent then carries a
                // null url.
                intent.putExtra("url", rateUrl);
                startActivity(intent);
                break;
            }
            case 6: {
                // The share action argument is passed as null.
                navigator.showShare(null);
                break;
            }
            case 7: { //用户须知
                LogUtils.d("用户须知:" + userNoticeUrl);
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", userNoticeUrl);
                startActivity(intent);
                break;
            }
            case 8: { //关注有礼
                LogUtils.d("关注有礼:" + followGiftUrl);
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", followGiftUrl);
                startActivity(intent);
                break;
            }

            case 9:
                CallbackManager.getInstance().notifyOpenForum(null);
                break;

            default:
                break;
        }
    }

    public void setFollowGiftUrl(String followGiftUrl) {
        this.followGiftUrl = followGiftUrl;
    }

    /**
     * Replaces the list reference that the click handler indexes.
     */
    public void setMenus(ArrayList<MenuBean> menus) {
        this.menus = menus;
    }

    public void setRateUrl(String rateUrl) {
        this.rateUrl = rateUrl;
    }

    /**
     * fragment切换
     */
    public interface FragmentNavigator {

        void showFragment(Fragment fragment, String tag);

        void showShare(String action);
    }

    /**
     * Must be called before entries 1, 2, 3 or 6 are tapped.
     */
    public void setNavigator(FragmentNavigator navigator) {

        this.navigator = navigator;
    }

}
