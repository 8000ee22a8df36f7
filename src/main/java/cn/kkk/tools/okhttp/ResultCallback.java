package cn.kkk.tools.okhttp;

import okhttp3.Request;

/**
 * Result of OkHttpUtil.getAsyn, delivered on the main thread.
 */
public abstract class ResultCallback {

    /**
     * Also called for non-2xx replies, as an IOException naming the status code.
     */
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
