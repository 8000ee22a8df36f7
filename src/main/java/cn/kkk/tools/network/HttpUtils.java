/*
 * Runs a GET on a background thread and returns the body or the error to a listener on the main
 * thread. doGetRequest hands the work to a shared pool and the worker calls get. The outcome is
 * then posted through a main-looper handler, so listener code may touch views. get opens one
 * connection per call and closes the stream and the connection whatever happens.
 */
package cn.kkk.tools.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;
    /**
     * An idle pool thread is reused, otherwise a new one is made, so concurrent requests do not
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * GETs the url on a worker thread and hands the UTF-8 body (HTTP 2xx) or the failure to the
     * listener on the main thread.
     */
    public static void doGetRequest(Context context, final String url, final ResponseCallBackListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception, not only IOException, is caught and posted to onError, so each
                // request ends in one of the two callbacks.
                try {
                    final String body = get(url);
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(body);
                        }
                    });
                } catch (final Exception e) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            // A 3xx, 4xx or 5xx code, such as 404, becomes an IOException that reaches onError,
            // and no body is read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Decoding once, after all chunks are collected, keeps a multi-byte UTF-8
                // character intact when it is split across two 4096-byte reads.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
