// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
