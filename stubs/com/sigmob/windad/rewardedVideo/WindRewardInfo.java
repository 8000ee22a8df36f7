// Stand-in for the Sigmob rewarded-video ad SDK (com.sigmob.windad), which no registry serves.
package com.sigmob.windad.rewardedVideo;

/** Handed to the close callback: whether the video was watched to the end. */
public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
