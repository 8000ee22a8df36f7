/*
 * Wraps one shared OkHttp client for two asynchronous jobs: a GET whose text body is posted to the
 * main thread, and a download that streams the body to a file while reporting start, percent,
 * success or failure. Both enqueue a call and do their work in OkHttp's callback thread. Only
 * getAsyn switches to the main thread; downloadAsynFile calls its callback on the OkHttp thread.
 * Each response is closed in a finally block.
 */
package cn.kkk.tools.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtil {

    /**
     * One client serves all calls, so connections and threads are shared; connecting times out
     * after 15 s and each read after 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Asynchronous GET; the body (HTTP 2xx) or the failure goes to the callback on the main thread.
     */
    public static void getAsyn(String url, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx answer is turned into an IOException, so it takes the same path as
                    // a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    // string() does network I/O, so the body is read here on the OkHttp thread and
                    // only the finished String crosses to the main thread.
                    final String body = response.body().string();
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    postError(callback, request, e);
                } finally {
                    // The connection is released in every case, including after an error.
                    response.close();
                }
            }
        });
    }

    private static void postError(final ResultCallback callback, final Request request, final Exception e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * Downloads url to destDir/fileName on OkHttp's thread, reporting to the callback there.
     */
    public static void downloadAsynFile(String url, final String destDir, final String fileName,
                                        final DownloadFileCallback callback) {
        Request request = new Request.Builder().url(url).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(destDir, fileName);
                InputStream in = null;
                OutputStream out = null;
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    ResponseBody body = response.body();
                    // contentLength() is -1 when the server sends no length, and then every
                    // percent below is 0.
                    long total = body.contentLength();
                    callback.onDownloadStart(total);
                    file.getParentFile().mkdirs();
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // Starting at -1 makes the first chunk report, even at 0%.
                    int lastPercent = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Example: with total 20000 and done 8192, 819200 / 20000 = 40. done is a
                        // long, so done * 100 does not overflow for large files. A report is made
                        // only when the whole percent changes.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            callback.onDownloading(percent);
                        }
                    }
                    out.flush();
                } catch (Exception e) {
                    error = e;
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                    response.close();
                }
                // The outcome is reported only after both streams and the response are closed, and
                // on failure the partial file is deleted first.
                if (error == null) {
                    callback.onDownloadSuccess(file);
                } else {
                    file.delete();
                    callback.onDownloadFailed(error);
                }
            }
        });
    }

    /**
     * A failure while closing is dropped, so it cannot replace the error already kept.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
