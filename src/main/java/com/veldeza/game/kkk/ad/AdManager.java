/*
 * Reads a server ad configuration into an ordered list of ad platforms, starts the SDK adapter for
 * each platform it recognises, and plays rewarded ads through those adapters. initAdConfig must
 * run first: it stores the activity and fills adConfigs and the adapter fields that playAd and
 * playAdAt read. playAd starts at the first platform and, through an observer, moves on to the
 * next one each time a play fails, until the list runs out. User id, uuid, role and callback are
 * set separately and copied into whichever adapter handles a play.
 */
package com.veldeza.game.kkk.ad;

import android.app.Activity;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.channels.kkk.rewardvideo.OfficialRewardAd;
import com.veldeza.game.common.channels.sigmob.rewardvideo.SigmobRewardAd;
import com.veldeza.game.common.channels.topon.rewardvideo.TopOnRewardAd;
import com.veldeza.game.common.channels.toutiao.rewardvideo.ToutiaoRewardAd;
import com.veldeza.game.common.channels.ysdk.impl.GdtRewardVideo;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.request.AdGetRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonAdConfigBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.observer.CommonVideoAdObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    private Activity activity;
    private String uuid;
    private String userId;
    private CommonRoleBean roleBean;
    /**
     * Top-level "expand" value from ad_config, 0 when absent; it is passed unchanged into every
     * report request and adapter.
     */
    private int expand;
    /**
     * Platform entries in server order, with index 0 tried first. Stays null until initAdConfig
     * sees a platforms array, and playAd treats null like an empty list.
     */
    private ArrayList<CommonAdConfigBean> adConfigs;
    /**
     * Position in adConfigs of the platform being tried; each playAd resets it to 0 and the
     * failure observer advances it.
     */
    private int currentIndex;
    /**
     * Each platform adapter stays null unless its platform id appeared in the config, and the play
     * methods report that null as an initialisation failure.
     */
    private ToutiaoRewardAd toutiaoAdapter;
    private GdtRewardVideo tencentAdapter;
    private CommonSDKApiCallBack callback;
    private SigmobRewardAd sigmobAdapter;
    private TopOnRewardAd toponAdapter;
    /**
     * Built anew on each official play and kept only so onPause can pause the latest one.
     */
    private OfficialRewardAd officialAdapter;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Parses result.ad_config. Absent platform fields fall back to 0 or an empty string, but each
     * scene object must hold all five string keys or getJSONObject/getString throws JSONException,
     * leaving adConfigs with only the platforms already added.
     */
    public void initAdConfig(Activity act, JSONObject result) throws JSONException {
        this.activity = act;
        JSONObject adConfigObject = result.optJSONObject("ad_config");
        if(null != adConfigObject) {
            expand = adConfigObject.optInt("expand");
            JSONArray platformArray = adConfigObject.optJSONArray("platforms");
            if(null != platformArray) {
                // A new list replaces any earlier one, so a second call drops the previous
                // platforms; adapter fields from an earlier call are replaced only when the new
                // config has the same platform id.
                adConfigs = new ArrayList<>();
                for(int i = 0; i < platformArray.length(); i++) {
                    CommonAdConfigBean configBean = new CommonAdConfigBean();
                    JSONObject platformObject = platformArray.optJSONObject(i);
                    int adConfigId = platformObject.optInt("ad_config_id");
                    String appId = platformObject.optString("app_id");
                    String appKey = platformObject.optString("app_key");
                    JSONArray sceneArray = platformObject.optJSONArray("scene_cfg");
                    // Scenes are keyed by cp_scene_id, the id callers pass to playAd; a repeated
                    // cp_scene_id overwrites the earlier scene.
                    Map<String,CommonSceneBean> sceneBeans = new HashMap<>();
                    List<String> scenes = new ArrayList<>();
                    if(null != sceneArray) {
                        for(int j = 0; j < sceneArray.length(); j++) {
                            JSONObject sceneObject = sceneArray.getJSONObject(j);
                            String cpSceneId = sceneObject.getString("cp_scene_id");
                            String sceneId = sceneObject.getString("scene_id");
                            String adType = sceneObject.getString("ad_type");
                            String adUrl = sceneObject.getString("ad_url");
                            String adClickUrl = sceneObject.getString("ad_click_url");

                            CommonSceneBean sceneBean = new CommonSceneBean();
                            sceneBean.setSceneId(sceneId);
                            sceneBean.setType(adType);
                            sceneBean.setCpSceneId(cpSceneId);
                            sceneBean.setAdUrl(adUrl);
                            sceneBean.setAdClickUrl(adClickUrl);

                            sceneBeans.put(cpSceneId, sceneBean);
                            // Only type "1" scenes are collected, once per scene_id, for the
                            // adapter at start-up; e.g. scenes (A, type 1), (B, type 1), (A, type
                            // 1 under another cp id), (C, type 2) give [A, B].
                            if (adType.equals("1")) {
                                if (!scenes.contains(sceneId)) {
                                    scenes.add(sceneId);
                                }
                            }
                        }
                    }
                    configBean.setSceneBeans(sceneBeans);

                    configBean.setAdConfigId(adConfigId);
                    configBean.setAppId(appId);

                    adConfigs.add(configBean);

                    // Ids 2 to 5 build and start their adapter now; ids 0 and 1 only log, since
                    // the official adapter is built at play time. Unknown ids are still kept in
                    // adConfigs and end with a toast at play time. If two entries share an id, the
                    // later one replaces the adapter field.
                    switch (adConfigId) {
                        case 0:
                            LogUtils.d("使用官方广告");
                            break;
                        case 1:
                            LogUtils.d("使用yomob广告");
                            break;
                        case 2:
                            LogUtils.d("使用穿山甲广告");
                            toutiaoAdapter = new ToutiaoRewardAd(activity, appId);
                            toutiaoAdapter.initAd(scenes);
                            break;
                        case 3:
                            LogUtils.d("使用腾讯广告");
                            tencentAdapter = new GdtRewardVideo(activity, appId);
                            tencentAdapter.clearAdCache(scenes);
                            break;
                        case 4:
                            LogUtils.d("使用sigmob广告");
                            sigmobAdapter = new SigmobRewardAd(activity);
                            sigmobAdapter.initSdk(appId,appKey);
                            break;
                        case 5:
                            LogUtils.d("使用TopOn广告");
                            toponAdapter = new TopOnRewardAd(activity);
                            toponAdapter.initSdk(appId, appKey);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * adSceneId is matched against cp_scene_id. pageIndex and pageSize reach every adapter except
     * GdtRewardVideo, and num and scherl are used only by the official adapter.
     */
    public void playAd(String adSceneId, int pageIndex, int pageSize, int num, int scherl) {
        if (null != adConfigs && adConfigs.size() > 0) {
            currentIndex = 0;
            // The observer drives fallback: each reported failure advances currentIndex and plays
            // the next platform. With three platforms, failures at 0 and 1 try 1 and then 2; a
            // failure at 2 makes currentIndex 3, past the last index 2, so the final message is
            // shown as a toast.
            CommonSubject.newInstance().attachVideoAdObserver(new CommonVideoAdObserver() {

                @Override
                public void playFail(String message) {
                    LogUtils.e(message);
                    currentIndex += 1;
                    // 当前平台播放失败时依次尝试下一个配置的平台
                    if(currentIndex <= adConfigs.size()-1) {
                        playAdAt(activity, currentIndex, adSceneId, pageIndex, pageSize, num, scherl);
                    }else {
                        ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void playSuccess(String message) {
                    LogUtils.d(message);
                }
            });
            // Starts the chain at index 0; later indexes are reached only from playFail.
            playAdAt(activity, currentIndex, adSceneId, pageIndex, pageSize, num, scherl);
        } else {
            ToastUtils.makeText(activity, "请检查是否配置广告参数!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the platform at the given index: looks up its scene for adSceneId, sends the pre-play
     * report, then dispatches on the platform id.
     */
    private void playAdAt(Activity act, int currentIndex, String adSceneId, int pageIndex, int pageSize, int num, int scherl) {
        CommonAdConfigBean configBean = adConfigs.get(currentIndex);
        int adConfigId = configBean.getAdConfigId(); // 广告平台id
        Map<String, CommonSceneBean> sceneBeans = configBean.getSceneBeans();
        // If this platform has no such cp_scene_id, the attempt ends with the toast below and the
        // next platform is not tried.
        CommonSceneBean sceneBean = sceneBeans.get(adSceneId);

        if (sceneBean != null) {
            AdGetRequest adGetRequest = new AdGetRequest();

            adGetRequest.setUserId(this.userId);
            adGetRequest.setUuid(this.uuid);

            adGetRequest.setRole(roleBean);
            adGetRequest.setExpand(expand);
            adGetRequest.setAdConfigId(adConfigId);
            adGetRequest.setScene(sceneBean);

            // The outcome of the report is only logged; playback below does not depend on this
            // callback and goes ahead whether the report fails or not.
            adGetRequest.sendRequest(this.activity, new ResultCallback2() {
                @Override
                public void onFail(String code, String msg) {
                    LogUtils.e("广告播放前：code = " + code + ", message = " + msg);
                }

                @Override
                public void onSuccess(String code, String msg) {
                    LogUtils.d("广告播放前打点成功");
                }
            });

            // Uses the same ids as initAdConfig. Id 1 and unknown ids only show a toast and report
            // no failure, so the fallback chain stops there too.
            switch (adConfigId) {
                case 0:
                    LogUtils.d("后台配置使用官方广告");
                    playOfficial(act, sceneBean, pageIndex, pageSize, num, scherl);
                    break;
                case 1:
                    LogUtils.d("后台配置使用yomob广告");
                    ToastUtils.makeText(act, "yomob广告平台暂未开放!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    LogUtils.d("后台配置使用穿山甲广告");
                    playToutiao(toutiaoAdapter, sceneBean, pageIndex, pageSize);
                    break;
                case 3:
                    LogUtils.d("后台配置使用应用宝广告");
                    playTencent(tencentAdapter, sceneBean, pageIndex, pageSize);
                    break;
                case 4:
                    LogUtils.d("后台配置使用sigmob广告");
                    playSigmob(sigmobAdapter, sceneBean, pageIndex, pageSize);
                    break;
                case 5:
                    LogUtils.d("后台配置使用TopOn广告");
                    playTopOn(toponAdapter,sceneBean, pageIndex, pageSize);
                    break;
                default :
                    ToastUtils.makeText(act, "播放失败：未知广告平台!", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            ToastUtils.makeText(act, "播放失败，" + adSceneId + "对应的广告不存在，请联系技术人员!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放TopOn广告
     *
     * @param toponAdapter TopOn广告执行平台
     * @param sceneBean 场景信息
     */
    private void playTopOn(TopOnRewardAd toponAdapter, CommonSceneBean sceneBean, int pageIndex, int pageSize) {
        // A null adapter means id 5 never appeared in the config; this is reported as a play
        // failure through CommonSubject rather than shown directly.
        if(null == toponAdapter) {
            CommonSubject.newInstance().playFail("TopOn广告平台初始化失败!");
        }else {
            toponAdapter.setSceneBean(sceneBean);
            toponAdapter.setUserId(userId);
            toponAdapter.setUuid(uuid);
            toponAdapter.setExpand(expand);
            toponAdapter.setRoleBean(roleBean);
            toponAdapter.setCallback(callback);
            toponAdapter.setPageIndex(pageIndex);
            toponAdapter.setPageSize(pageSize);
            // Only type "1" scenes start a load; for any other type the adapter is configured but
            // nothing loads and no failure is reported.
            if (sceneBean.getType().equals("1")) {
                toponAdapter.loadRewardVideo(sceneBean.getSceneId());
            }
        }
    }

    /**
     * 播放官方广告
     *
     * @param activity
     * @param sceneBean 场景信息
     */
    private void playOfficial(Activity activity, CommonSceneBean sceneBean, int pageIndex, int pageSize, int currAdIdNum, int scherl) {
        // Needs no init step and is never null here, so unlike the other platforms this branch has
        // no initialisation failure to report.
        officialAdapter = new OfficialRewardAd(activity);
        officialAdapter.setSceneBean(sceneBean);
        officialAdapter.setUserId(userId);
        officialAdapter.setUuid(uuid);
        officialAdapter.setExpand(expand);
        officialAdapter.setRoleBean(roleBean);
        officialAdapter.setCallback(callback);
        officialAdapter.setPageIndex(pageIndex);
        officialAdapter.setPageSize(pageSize);
        // The num argument of playAd arrives here as currAdIdNum.
        officialAdapter.setCurrAdIdNum(currAdIdNum);
        officialAdapter.setScherl(scherl);
        officialAdapter.play();
    }

    /**
     * 播放穿山甲广告
     *
     * @param toutiaoAdapter 穿山甲广告执行平台
     * @param sceneBean 场景信息
     */
    private void playToutiao(ToutiaoRewardAd toutiaoAdapter, CommonSceneBean sceneBean, int pageIndex, int pageSize) {
        if (null == toutiaoAdapter) {
            CommonSubject.newInstance().playFail("穿山甲广告平台初始化失败!");
        } else {
            toutiaoAdapter.setSceneBean(sceneBean);
            toutiaoAdapter.setUserId(userId);
            toutiaoAdapter.setUuid(uuid);
            toutiaoAdapter.setExpand(expand);
            toutiaoAdapter.setRoleBean(roleBean);
            toutiaoAdapter.setCallback(callback);
            toutiaoAdapter.setPageIndex(pageIndex);
            toutiaoAdapter.setPageSize(pageSize);
            // Same type "1" gate as playTopOn; the load uses scene_id, not the cp_scene_id the
            // caller matched on.
            if (sceneBean.getType().equals("1")) {
                toutiaoAdapter.loadRewardVideo(sceneBean.getSceneId());
            }
        }
    }

    /**
     * 播放sigmob广告
     *
     * @param sigmobAdapter sigmob广告执行平台
     * @param sceneBean 场景信息
     */
    private void playSigmob(SigmobRewardAd sigmobAdapter, CommonSceneBean sceneBean, int pageIndex, int pageSize) {
        // Same null check as the other platforms: id 4 missing from the config is reported as a
        // play failure.
        if(null == sigmobAdapter) {
            CommonSubject.newInstance().playFail("sigmob广告平台初始化失败!");
        }else {
            sigmobAdapter.setSceneBean(sceneBean);
            sigmobAdapter.setUserId(userId);
            sigmobAdapter.setUuid(uuid);
            sigmobAdapter.setExpand(expand);
            sigmobAdapter.setRoleBean(roleBean);
            sigmobAdapter.setCallback(callback);
            sigmobAdapter.setPageIndex(pageIndex);
            sigmobAdapter.setPageSize(pageSize);
            if (sceneBean.getType().equals("1")) {
                sigmobAdapter.loadRewardVideo(sceneBean.getSceneId());
            }
        }
    }

    /**
     * 播放广点通广告
     *
     * @param tencentAdapter 广点通广告执行平台
     * @param sceneBean 场景信息
     */
    private void playTencent(GdtRewardVideo tencentAdapter, CommonSceneBean sceneBean, int pageIndex, int pageSize) {
        if(null == tencentAdapter) {
            CommonSubject.newInstance().playFail("广点通广告平台初始化失败");
        }else {
            // Unlike the other adapters, GdtRewardVideo gets no page index or size, and loading
            // goes through loadAd.
            tencentAdapter.setSceneBean(sceneBean);
            tencentAdapter.setUserId(userId);
            tencentAdapter.setUuid(uuid);
            tencentAdapter.setExpand(expand);
            tencentAdapter.setRoleBean(roleBean);
            tencentAdapter.setCallback(callback);
            if (sceneBean.getType().equals("1")) {
                tencentAdapter.loadAd(sceneBean.getSceneId());
            }
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleBean(CommonRoleBean roleBean) {
        this.roleBean = roleBean;
    }

    public void setCallback(CommonSDKApiCallBack callback) {
        this.callback = callback;
    }

    /**
     * Only the most recent official adapter is paused; the other platform adapters get no pause
     * call here.
     */
    public void onPause(Activity activity) {
        if (officialAdapter != null) {
            officialAdapter.pause();
        }
    }
}
