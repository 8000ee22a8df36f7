// Stand-in for the Sigmob rewarded-video ad SDK (com.sigmob.windad), which no registry serves.
package com.sigmob.windad.rewardedVideo;

/** Handed to the close callback. */
public class WindRewardInfo {
}
