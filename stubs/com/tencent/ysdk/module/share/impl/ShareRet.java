// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.module.share.impl;

public class ShareRet {
    public int retCode;
    public String retMsg = "";
}
