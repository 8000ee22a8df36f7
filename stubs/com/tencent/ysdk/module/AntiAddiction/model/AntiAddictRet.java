// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    /** 1 forces the player out. */
    public int modal;
    public int type;
    public String title = "";
    public String content = "";
}
