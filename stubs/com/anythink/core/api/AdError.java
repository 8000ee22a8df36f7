// Stand-in for the AnyThink rewarded-video mediation SDK (com.anythink), which no registry serves.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The full error as text. */
    public String printStackTrace() {
        return "code[" + code + "], desc[" + desc + "]";
    }
}
