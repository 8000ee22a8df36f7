/*
 * Hosts a tabbed panel window. onCreate reads three menu lists and three URLs from JSON and string
 * extras, then initViews builds one equally wide tab per first-level menu and opens the first.
 * Each tab maps its menu id to a fragment placed in the container with the back stack cleared.
 * Pages opened through FragmentNavigator are pushed onto that stack, which drives whether the back
 * button is visible. The share dialog is rebuilt for each share request and receives this
 * activity's results and teardown.
 */
package com.veldeza.game.kkk.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.entity.MenuBean;
import com.veldeza.game.kkk.fragment.ChangeAccountFragment;
import com.veldeza.game.kkk.fragment.HotSpotFragment;
import com.veldeza.game.kkk.fragment.MoreGameFragment;
import com.veldeza.game.kkk.fragment.PlayerPlatformFragment;
import com.veldeza.game.kkk.ui.ShareDialog;
import com.veldeza.game.kkk.ui.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 3K主面板: one tab per first-level menu (1 玩家平台, 2 热点公告, 3 更多游戏, 4 切换账号); the
 * player platform shows the second-level menus and opens the share dialog for its action menu.
 */
public class KkkMainActivity extends FragmentActivity implements PlayerPlatformFragment.FragmentNavigator {

    private FragmentManager fragmentManager;
    private LinearLayout backLayout;
    /**
     * Index i here matches index i in tabs, which showTab relies on to highlight the chosen tab.
     */
    private ArrayList<MenuBean> oneMenus;
    private ArrayList<MenuBean> twoMenus;
    private ArrayList<MenuBean> shareMenus;
    private ArrayList<TabLayout> tabs = new ArrayList<>();
    private String userKnowUrl;
    private String followUrl;
    private String commentUsUrl;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the panel window finishes the activity.
        setFinishOnTouchOutside(true);
        setContentView(ResourceUtils.getResourceId(this, "layout", "kkk_console_game_main_panel"));
        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();
        // Parsing happens before initViews, which builds its tabs from oneMenus; a missing extra
        // yields an empty list and therefore no tabs.
        oneMenus = parseMenus(intent.getStringExtra("one_menus_key"));
        twoMenus = parseMenus(intent.getStringExtra("two_menus_key"));
        shareMenus = parseMenus(intent.getStringExtra("share_menus_key"));
        userKnowUrl = intent.getStringExtra("user_know_key");
        followUrl = intent.getStringExtra("follow_key");
        commentUsUrl = intent.getStringExtra("comment_us_key");
        initViews();
    }

    /**
     * Turns a JSON array of objects with id, name and img into MenuBeans; a missing id becomes 0
     * and a missing name or img becomes an empty string, as optInt and optString return.
     */
    private ArrayList<MenuBean> parseMenus(String json) {
        ArrayList<MenuBean> menus = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (TextUtils.isEmpty(json)) {
            return menus;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                MenuBean menu = new MenuBean();
                menu.setId(item.optInt("id"));
                menu.setName(item.optString("name"));
                menu.setImg(item.optString("img"));
                menus.add(menu);
            }
        } catch (JSONException e) {
            LogUtils.e(e);
        }
        return menus;
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "ll_back"));
        backLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(ResourceUtils.getResourceId(this, "id", "ll_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The back button shows only while a pushed page is on the stack: one showFragment call
        // makes the count 1 and shows it, and clearing the stack hides it again.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                backLayout.setVisibility(fragmentManager.getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        LinearLayout tabParent = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "ll_tab_parent"));
        for (int i = 0; i < oneMenus.size(); i++) {
            final int index = i;
            TabLayout tab = new TabLayout(this);
            tab.setTabName(oneMenus.get(i).getName());
            // The last tab drops its right divider.
            if (i == oneMenus.size() - 1) {
                tab.hideRightLine();
            }
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabParent.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // With no first-level menus, nothing is opened and the container stays empty.
        if (oneMenus.size() > 0) {
            showTab(0);
        }
    }

    /**
     * Chooses the page by the menu's id, not its position: with menus whose ids are 3 then 1, tab
     * 0 opens the more-games page. A new fragment is built on every call, even for the tab already
     * shown.
     */
    private void showTab(int index) {
        MenuBean menu = oneMenus.get(index);
        Fragment fragment;
        String tag;
        switch (menu.getId()) {
            case 1: {
                PlayerPlatformFragment platformFragment = PlayerPlatformFragment.newInstance();
                platformFragment.setMenus(twoMenus);
                platformFragment.setRateUrl(commentUsUrl);
                platformFragment.setUserNoticeUrl(userKnowUrl);
                platformFragment.setFollowGiftUrl(followUrl);
                platformFragment.setNavigator(this);
                fragment = platformFragment;
                tag = "PlayerPlatformFragment";
                break;
            }
            case 2:
                fragment = HotSpotFragment.newInstance();
                tag = "HotSpotFragment";
                break;
            case 3:
                fragment = MoreGameFragment.newInstance();
                tag = "MoreGameFragment";
                break;
            case 4:
                fragment = new ChangeAccountFragment();
                tag = "ChangeAccountFragment";
                break;
            default:
                // An unknown id, such as the 0 from a missing id field, returns before the
                // highlight changes, so the previous tab stays selected.
                LogUtils.e("未知菜单:" + menu.getId());
                return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (i == index) {
                tabs.get(i).select();
            } else {
                tabs.get(i).unselect();
            }
        }
        // a tab starts over from its own page
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Runs after the synchronous pop, so the replacement lands on an empty stack and is not
        // itself added to it; back therefore cannot return to the previous tab.
        fragmentManager.beginTransaction()
                .replace(ResourceUtils.getResourceId(this, "id", "container"), fragment, tag)
                .commit();
    }

    /**
     * Pushes a secondary page over the current one; addToBackStack lets back or the back button
     * pop it, and showTab clears all such pages.
     */
    @Override
    public void showFragment(Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(ResourceUtils.getResourceId(this, "id", "container"), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Each call releases the previous dialog before building and showing a new one with the share
     * menus.
     */
    @Override
    public void showShare(String action) {
        // 分享
        if (shareDialog != null) {
            shareDialog.releaseTencent();
        }
        shareDialog = new ShareDialog(this);
        shareDialog.setMenus(shareMenus);
        shareDialog.loadShareContent();
        shareDialog.show();
    }

    /**
     * Resizes the window once it is attached: centred, 80% by 80% in landscape, and 90% width by
     * 60% height in portrait; a 1080x1920 portrait screen gives 972x1152 pixels.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = (int) (dm.widthPixels * 0.8);
            params.height = (int) (dm.heightPixels * 0.8);
        } else {
            params.width = (int) (dm.widthPixels * 0.9);
            params.height = (int) (dm.heightPixels * 0.6);
        }
        getWindowManager().updateViewLayout(decorView, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the latest share dialog, if one exists.
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog and dismisses it if it is still showing, so it is not left attached
        // to the destroyed activity's window.
        if (shareDialog != null) {
            shareDialog.releaseTencent();
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
    }
}
