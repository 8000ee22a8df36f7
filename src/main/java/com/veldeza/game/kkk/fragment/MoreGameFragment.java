/*
 * Shows a paged list of games fetched from the server, both as an auto-playing gallery and as a
 * RecyclerView list, and acts on a tapped gallery game by downloading its APK or opening its URL
 * in WebActivity. onCreate starts loadGameList, whose callback sets dataLoaded, appends parsed
 * games to gameList and calls bindData. initViews also calls bindData, which returns until the
 * request has come back, so the views get bound whichever of the two runs second. When the footer
 * of the list is shown, currentPage is advanced and the next page is requested. The download
 * fields are shared between downloadGame and its listener callbacks.
 */
package com.veldeza.game.kkk.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.bitmap.BitmapCacheManager;
import cn.kkk.tools.download.DownloadManager;
import cn.kkk.tools.download.OnDownloadListener;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.common.sdk.util.DownloadNotifier;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.a.BaseRecyclerAdapter;
import com.veldeza.game.kkk.a.c.ViewHolder;
import com.veldeza.game.kkk.a.AdapterListeners.OnItemClickListener;
import com.veldeza.game.kkk.a.e.LoadMoreAdapter;
import com.veldeza.game.kkk.activity.WebActivity;
import com.veldeza.game.kkk.entity.ShippingBean;
import com.veldeza.game.kkk.net.MoreGameRequest;
import com.veldeza.game.kkk.ui.CircleImageView;
import com.veldeza.game.kkk.ui.ImageSlideFrameLayout;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  更多游戏
 *
 */

public class MoreGameFragment extends BaseFragment {
    // 游戏列表
    private ArrayList<ShippingBean> gameList = new ArrayList<>();
    /**
     * Lays items out vertically in landscape and horizontally in portrait; see initViews.
     */
    private RecyclerView recyclerView;
    // 游戏列表总页码
    private int totalPage;
    // 游戏列表当前页码
    private int currentPage = 1;
    // 游戏列表请求是否已返回
    private boolean dataLoaded;
    /**
     * These three state layouts, the gallery and the list are switched between shown and hidden by
     * bindData and the request callbacks.
     */
    private LinearLayout loadingLayout;
    private LinearLayout noDataLayout;
    private LinearLayout netErrorLayout;
    private ImageSlideFrameLayout galleryLayout;
    private BaseRecyclerAdapter<ShippingBean> adapter;
    /**
     * Filled only after the root has been measured, so an item bound before then gets a size of
     * zero.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Wraps adapter so that a footer row follows the games.
     */
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Blocks a second download; set when a download starts and on each progress step, cleared in
     * downloadEnd.
     */
    private boolean downloading;
    /**
     * One hundredth of the total reported by downloadStart, used to throttle notification updates.
     */
    private int progressStep;
    /**
     * Progress value last pushed to the notification.
     */
    private int lastProgress;
    private int totalSize;

    public static MoreGameFragment newInstance() {
        return new
                MoreGameFragment()
                ;
    }

    /**
     * Layout resource name, resolved by name like the view ids below.
     */
    @Override
    protected String getLayoutName() {
        return "kkk_console_game_more_game";
    }

    @Override
    protected void initViews(View root) {
        // 获取当前的横竖屏状态
        final int orientation = this.getResources().getConfiguration().orientation;
        // 获取根布局的宽、高
        root.post(new Runnable() {
            // Posted so that it runs after the root has been laid out, when its measured size is
            // no longer zero.
            @Override
            public void run() {
                screenWidth = root.getMeasuredWidth();
                screenHeight = root.getMeasuredHeight();
            }
        });
        // Ids are looked up by name at runtime through ResourceUtils rather than through generated
        // R constants.
        loadingLayout = (LinearLayout) root.findViewById(ResourceUtils.getResourceId(this.getActivity(), "id", "ll_loadding"));
        noDataLayout = (LinearLayout) root.findViewById(ResourceUtils.getResourceId(this.getActivity(), "id", "ll_no_data"));
        netErrorLayout = (LinearLayout) root.findViewById(ResourceUtils.getResourceId(this.getActivity(), "id", "ll_net_error"));
        recyclerView = (RecyclerView) root.findViewById(ResourceUtils.getResourceId(context, "id", "recyclerview"));
        galleryLayout = (ImageSlideFrameLayout) root.findViewById(ResourceUtils.getResourceId(context, "id", "is_gallery"));
        // 适配器
        adapter = new BaseRecyclerAdapter<ShippingBean>(context, ResourceUtils.getResourceId(context, "layout", "kkk_console_game_more_game_list_item"), gameList) {
            @Override
            protected void convert(ViewHolder holder, ShippingBean bean, int position) {
                // 对itemView的布局进行处理,以套打出等高或者等宽的列表
                View itemView = holder.getConvertView();
                // In landscape the list scrolls vertically, so only the height is fixed, to a
                // quarter of the root: a root 800 high gives items 200 high, four to a screen. In
                // portrait the width is fixed the same way.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.height = screenHeight / 4;
                } else {
                    params.width = screenWidth / 4;
                }
                itemView.setLayoutParams(params);
                // All four corners of the logo are set to be rounded.
                CircleImageView imageView = (CircleImageView) holder.getView(ResourceUtils.getResourceId(context, "id", "iv_logo"));
                imageView.setLeftBottom(true);
                imageView.setRightBottom(true);
                imageView.setLeftTop(true);
                imageView.setRightTop(true);
                // 加载logo
                if (!TextUtils.isEmpty(bean.getSmallLogo())) {
                    // A new BitmapCacheManager is made on every bind; with no small logo the view
                    // keeps whatever image it had.
                    new BitmapCacheManager(context).loadImage(imageView, bean.getSmallLogo());
                }
                holder.setText(ResourceUtils.getResourceId(context, "id", "tv_title"), bean.getGameName());
                // Reads the orientation afresh instead of using the value captured in initViews;
                // the description and type are set only in landscape.
                if (MoreGameFragment.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    holder.setText(ResourceUtils.getResourceId(context, "id", "tv_desc"), bean.getLocationDesc());
                    holder.setText(ResourceUtils.getResourceId(context, "id", "tv_type"), bean.getGameType());
                }
            }
        };

        // Vertical list in landscape, horizontal in portrait, matching the item sizing in convert.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        this.loadMoreAdapter = new LoadMoreAdapter(this.adapter, context);
        recyclerView.setAdapter(this.loadMoreAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Whenever scrolling stops, the footer is put in mode 2 once the last page is
                // reached and in mode 1 while pages remain.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当前已经加载到最后一页了
                    if (currentPage >= totalPage) {
                        loadMoreAdapter.setFooterMode(2);
                    } else {
                        loadMoreAdapter.setFooterMode(1);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, ViewHolder holder, int position) {
                if (galleryLayout != null) {
                    // List position p selects gallery item p + 1, so the first game selects
                    // gallery item 1.
                    galleryLayout.setCurrentItem(position + 1);
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });

        // Covers the case where the response arrived before the views existed; until then bindData
        // returns at once.
        bindData();
    }

    /**
     *  绑定数据
     */
    private void bindData() {
        // Nothing to bind until loadGameList has received a success or a failure.
        if (!dataLoaded) {
            return;
        }
        hideView(loadingLayout);
        // Missing views or an empty list show the no-data layout and nothing else.
        if (recyclerView == null
                || adapter == null
                || galleryLayout == null
                || gameList == null || gameList.size() <= 0) {
            hideView(galleryLayout);
            hideView(recyclerView);
            hideView(netErrorLayout);
            showView(noDataLayout);
            return;
        }
        // The gallery is given the same list object the adapter holds, so pages appended later are
        // seen by both.
        galleryLayout.setBeanList(gameList);
        galleryLayout.setScaleRatio(1.3f);
        galleryLayout.setOnItemClickListener(new ImageSlideFrameLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                ShippingBean bean = gameList.get(pos);
                String url = bean.getUrl();
                // Text after the last dot, for example "apk" for a URL ending in game.apk. With no
                // dot, lastIndexOf gives -1 and the whole URL is kept.
                String suffix = url.substring(url.lastIndexOf(".") + 1);
                LogUtils.d("后缀:" + suffix + "，类型:" + bean.getDownloadType());
                // Only an apk link whose download type is exactly "下载" is downloaded; every other
                // item is opened as a web page.
                if (suffix.equals("apk") && bean.getDownloadType().equals("下载")) {
                    // A download already in progress refuses the tap with a toast.
                    if (downloading) {
                        ToastUtils.makeText(context, "检测到已经有线程正在进行中，请稍后再试!", Toast.LENGTH_SHORT).show();
                    } else {
                        LogUtils.d("下载链接：" + url);
                        downloadGame(bean, url);
                    }
                } else {
                    LogUtils.d("跳转加载链接：" + url);
                    // The URL is passed to WebActivity under the "url" extra.
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
            }
        });
        // 辅助item滚动的游戏列表，其对应的fragment的TAG
        galleryLayout.setSlideTag("MoreGameFragment");
        // 圆点之间的距离
        galleryLayout.setDotSpace(20);
        // 圆点大小
        galleryLayout.setDotSize(12);
        // 滚动间隔
        galleryLayout.setDelay(3000);
        // 启动滚动
        galleryLayout.startAutoPlay();
        // 刷新
        galleryLayout.refresh();
        showView(galleryLayout);
        showView(recyclerView);
        hideView(noDataLayout);
        hideView(netErrorLayout);
        // A single-page result, for example page 1 of 1, puts the footer straight into its
        // last-page mode.
        if (currentPage == totalPage) {
            loadMoreAdapter.setFooterMode(2);
        }
        this.loadMoreAdapter.notifyDataSetChanged();
        this.loadMoreAdapter.setFooterLayoutId(ResourceUtils.getResourceId(context, "layout", "kkk_console_game_load_more"));
        // The footer callback is set again on every bind, each time replacing the previous one.
        this.loadMoreAdapter.setFooterCallback(new LoadMoreAdapter.FooterCallback() {
            @Override
            public void onFooterShown() {
                // Showing the footer advances the page and fetches it, and the response appends to
                // gameList. At the last page nothing is requested.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadGameList();
                }
            }

            @Override
            public void onFooterBind(View view) {
                TextView tvDesc = (TextView) view.findViewById(ResourceUtils.getResourceId(context, "id", "tv_desc"));
                // The footer text is kept only when there are two or more pages; the progress bar
                // is always hidden.
                if (totalPage >= 2) {
                    tvDesc.setText("到头了!");
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
                ProgressBar progressBar = (ProgressBar) view.findViewById(ResourceUtils.getResourceId(context, "id", "progressbar"));
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the page held in currentPage; on success the response decides currentPage and
     * totalPage.
     */
    private void loadGameList() {
        // 游戏列表
        MoreGameRequest request = new MoreGameRequest();
        request.setPage(currentPage);
        request.sendEncryptedRequest(context, new ResultCallback2() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("更多游戏列表：code = " + code + "，message = " + message);
                // Set on failure too, so that bindData no longer waits for data.
                dataLoaded = true;
                // A later page that fails leaves the games already shown in place.
                if (gameList.size() > 0) {
                    return;
                }
                // With nothing shown yet, a failed first request shows only the network-error
                // layout.
                showView(netErrorLayout);
                hideView(galleryLayout);
                hideView(recyclerView);
                hideView(noDataLayout);
                hideView(loadingLayout);
            }

            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("更多游戏列表：code = " + code + "，message = " + message);
                dataLoaded = true;
                try {
                    JSONObject jo = new JSONObject(message);
                    // The page number reported by the server replaces the one that was requested.
                    currentPage = jo.getInt("page");
                    totalPage = jo.getInt("totalPage");
                    JSONArray list = jo.getJSONArray("list");
                    // An empty later page only ends the list; the games already shown stay.
                    if ((list == null || list.length() <= 0) && gameList.size() <= 0) {
                        hideView(galleryLayout);
                        hideView(recyclerView);
                        hideView(netErrorLayout);
                        hideView(loadingLayout);
                        showView(noDataLayout);
                        return;
                    }
                    int length = list.length();
                    for (int i = 0; i < length; i++) {
                        // Every field is read with getString, so a missing key throws
                        // JSONException and ends in the catch below.
                        JSONObject item = list.getJSONObject(i);
                        ShippingBean bean = new ShippingBean();
                        bean.setImage(item.getString("big_logo"));
                        bean.setSmallLogo(item.getString("small_logo"));
                        bean.setGameName(item.getString("game_name"));
                        bean.setDesc(item.getString("slogan_desc"));
                        bean.setLocationDesc(item.getString("location_desc"));
                        bean.setUrl(item.getString("download_url"));
                        bean.setDownloadType(item.getString("download_type"));
                        bean.setGameType(item.getString("game_type"));
                        // Appended, never replaced, so page 2 follows page 1 in the same list.
                        gameList.add(bean);
                    }
                    // Rebinds the gallery and the list and refreshes the footer with the new page.
                    bindData();
                } catch (JSONException e) {
                    LogUtils.e(e);
                    // A malformed response shows the no-data layout, even when earlier pages are
                    // on screen.
                    hideView(galleryLayout);
                    hideView(recyclerView);
                    hideView(netErrorLayout);
                    hideView(loadingLayout);
                    showView(noDataLayout);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, before initViews has built the views.
        loadGameList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the gallery's automatic sliding when the fragment is destroyed.
        galleryLayout.stopSlide();
    }

    /**
     * 下载游戏客户端
     *
     * @param bean 游戏信息
     * @param url   游戏下载链接
     */
    private void downloadGame(final ShippingBean bean, final String url) {
        // Set before the download starts, so a second tap before the first progress is refused.
        downloading = true;
        // The APK is saved in the external directory from DeviceHelper under the fixed name
        // Game.apk, so each download writes to the same file.
        final String savePath = DeviceHelper.getExternalDir(activity);
        final DownloadNotifier notifier = new DownloadNotifier(context);
        // Splits the download of url across three threads.
        final DownloadManager downloadManager = new DownloadManager(activity, 3, savePath, "Game.apk", url);
        downloadManager.multiparThreadDownload();
        downloadManager.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void downloadStart(int total) {
                totalSize = total;
                // For example, a total of 2,000,000 gives a step of 20,000. Any total below 100
                // gives a step of 0, so then every progress callback updates the notification.
                progressStep = total / 100;
                lastProgress = 0;
                LogUtils.d("开始下载：" + total);
                ToastUtils.makeText(context, bean.getGameName() + "，正在下载中，可在通知栏查看下载进度!", Toast.LENGTH_SHORT).show();
                // The notification shows the game's name and small logo and measures progress
                // against the same total.
                notifier.setTotalSize(total);
                notifier.setLogo(bean.getSmallLogo());
                notifier.setAppName(bean.getGameName());
            }

            @Override
            public void downloadProgress(int progress) {
                downloading = true;
                // 更新进度提示
                if (progress - lastProgress >= 5 * progressStep || progress >= totalSize) {
                    notifier.updateProgress(progress);
                    lastProgress = progress;
                }
            }

            @Override
            public void downloadEnd() {
                // Allows the next download and removes the progress notification.
                downloading = false;
                notifier.cancelNotification();
                LogUtils.d("Game.apk下载完成");
                new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Installs the same file that DownloadManager was told to write to.
                final File file = new File(savePath + File.separator + "Game.apk");
                AppUtils.installPackage(context, file);
            }
        });
    }

}
