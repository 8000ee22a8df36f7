package com.veldeza.game.common.channels.kkk.rewardvideo;

import android.app.Activity;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.base.AdController;
import com.veldeza.game.common.sdk.observer.CommonSubject;

/**
 * The official ad (platform 0): no outside ad SDK plays it, so playing it is the watch report
 * followed by AdController's end-of-video report, which grants the reward.
 */
public class OfficialRewardAd extends AdController {

    private int currAdIdNum;
    private int scherl;

    public OfficialRewardAd(Activity activity) {
        super(activity);
    }

    public void setCurrAdIdNum(int currAdIdNum) {
        this.currAdIdNum = currAdIdNum;
    }

    public void setScherl(int scherl) {
        this.scherl = scherl;
    }

    public void play() {
        // currAdIdNum and scherl stay 0 unless their setters run before play().
        LogUtils.d("官方广告播放 [ " + getScene().getSceneId() + " ], num = " + currAdIdNum + ", scherl = " + scherl);
        // The watch report is sent before playVideoAd, whose end-of-video report grants the
        // reward, so every reward follows a logged watch.
        reportAdWatch();
        CommonSubject.newInstance().playSuccess("官方广告播放成功!");
        playVideoAd();
    }

    /**
     * Nothing keeps playing after play() returns, so there is nothing to pause.
     */
    public void pause() {
    }
}
