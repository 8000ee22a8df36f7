// Stand-in for the AnyThink rewarded-video mediation SDK (com.anythink), which no registry serves.
package com.anythink.core.api;

/** Which placement an ad event belongs to. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
