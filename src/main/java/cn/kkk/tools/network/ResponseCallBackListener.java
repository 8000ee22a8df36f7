package cn.kkk.tools.network;

/**
 * Result of HttpUtils.doGetRequest, delivered on the main thread.
 */
public interface ResponseCallBackListener {

    void onFinish(String response);

    /**
     * Also receives non-2xx replies, as an IOException naming the status and url.
     */
    void onError(Exception e);
}
