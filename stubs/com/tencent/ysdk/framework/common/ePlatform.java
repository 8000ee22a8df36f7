// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }
}
