// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public String msg = "";
    /** 0 paid, 1 cancelled, 2 error, -1 unknown. */
    public int payState;
    public int realSaveNum;
    public int payChannel;
    public int provideState;
    public String extendInfo = "";

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", payState=" + payState
                + ", realSaveNum=" + realSaveNum + ", extendInfo=" + extendInfo + "}";
    }
}
