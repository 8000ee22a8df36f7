/*
 * Downloads one url to a file on background threads. multiparThreadDownload starts a thread that
 * probes the url with one GET. A ranged download needs more than one thread, a length of at least
 * threadCount, and an Accept-Ranges: bytes header. In that case the probe is dropped and
 * threadCount threads each write one byte range at its offset in a pre-sized tmp file. Otherwise
 * the probe's body is saved by itself. The downloaded, runningParts and failed atomics are shared
 * by all parts. Events reach the listener on the Activity's UI thread.
 */
package cn.kkk.tools.download;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import cn.kkk.tools.LogUtils;

/**
 * Downloads url to saveDir/fileName in the background, split into threadCount ranged parts when the
 * server takes ranges. The data goes to a ".tmp" file that is renamed once complete, so the target
 * file only exists when whole. Listener events run on the main thread.
 */
public class DownloadManager {

    private static final int TIMEOUT_MS = 15000;

    private final Activity activity;
    private final int threadCount;
    private final File targetFile;
    private final File tmpFile;
    private final String url;
    private volatile OnDownloadListener listener;

    private final AtomicInteger downloaded = new AtomicInteger();
    private final AtomicInteger runningParts = new AtomicInteger();
    private final AtomicBoolean failed = new AtomicBoolean();

    public DownloadManager(Activity activity, int threadCount, String saveDir, String fileName, String url) {
        this.activity = activity;
        // Zero or negative counts become 1, so the partSize division never divides by zero.
        this.threadCount = Math.max(1, threadCount);
        this.targetFile = new File(saveDir, fileName);
        this.tmpFile = new File(saveDir, fileName + ".tmp");
        this.url = url;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void multiparThreadDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    start();
                } catch (Exception e) {
                    fail(e);
                }
            }
        }).start();
    }

    private void start() throws IOException {
        HttpURLConnection conn = open(null);
        // The length is -1 when unknown. Then ranged is false and the tmp file starts empty
        // through max(total, 0).
        int total = conn.getContentLength();
        boolean ranged = threadCount > 1 && total >= threadCount && "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
        targetFile.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(tmpFile, "rw");
        // Pre-sizing lets each part seek to its own offset and write in any order.
        raf.setLength(Math.max(total, 0));
        raf.close();
        // START carries the total length, or -1 when it is unknown.
        post(Event.START, total);
        if (!ranged) {
            runningParts.set(1);
            // The single-part path reuses the probe connection, so the body is fetched only once.
            savePart(conn, 0);
            return;
        }
        conn.disconnect();
        runningParts.set(threadCount);
        // Integer division gives the remainder to the last part: total 10 with 3 threads gives
        // partSize 3 and ranges 0-2, 3-5 and 6-9.
        int partSize = total / threadCount;
        for (int i = 0; i < threadCount; i++) {
            final int from = i * partSize;
            final int to = i == threadCount - 1 ? total - 1 : from + partSize - 1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection part = open("bytes=" + from + "-" + to);
                        // open also accepts 200, so each part demands 206 here. A whole body
                        // written at this offset would run past the part's range.
                        if (part.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                            part.disconnect();
                            throw new IOException("range not served: " + part.getResponseCode());
                        }
                        savePart(part, from);
                    } catch (Exception e) {
                        fail(e);
                    }
                }
            }).start();
        }
    }

    private HttpURLConnection open(String range) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        if (range != null) {
            conn.setRequestProperty("Range", range);
        }
        // getResponseCode sends the request. Only 200 and 206 pass; any other code disconnects and
        // throws, and the caller passes that to fail.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return conn;
    }

    /** Writes the connection's body into the tmp file from offset; the last part to end completes the file. */
    private void savePart(HttpURLConnection conn, long offset) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(tmpFile, "rw");
        InputStream in = conn.getInputStream();
        try {
            raf.seek(offset);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Checked after each read, so once any part fails and deletes the tmp file, the
                // others stop. Returning here skips the decrement, so runningParts never reaches 0
                // and END is never posted.
                if (failed.get()) {
                    return;
                }
                raf.write(buffer, 0, len);
                // PROGRESS carries the byte total across all parts so far, not a percentage.
                post(Event.PROGRESS, downloaded.addAndGet(len));
            }
        } finally {
            in.close();
            raf.close();
            conn.disconnect();
        }
        // Only the part that brings runningParts to 0 renames, and only if no part failed. An
        // existing target is deleted first because renameTo may not replace it.
        if (runningParts.decrementAndGet() == 0 && !failed.get()) {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!tmpFile.renameTo(targetFile)) {
                throw new IOException("cannot rename " + tmpFile + " to " + targetFile);
            }
            post(Event.END, 0);
        }
    }

    private void fail(Exception e) {
        LogUtils.e(e);
        // compareAndSet lets only the first failure delete the tmp file; later failures are only
        // logged. No event reaches the listener on failure.
        if (failed.compareAndSet(false, true)) {
            tmpFile.delete();
        }
    }

    private enum Event { START, PROGRESS, END }

    /**
     * Events queue on the UI thread in the order posted. The listener is read when each event
     * runs, so one set late only misses the earlier events.
     */
    private void post(final Event event, final int value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnDownloadListener l = listener;
                if (l == null) {
                    return;
                }
                switch (event) {
                    case START:
                        l.downloadStart(value);
                        break;
                    case PROGRESS:
                        l.downloadProgress(value);
                        break;
                    default:
                        l.downloadEnd();
                        break;
                }
            }
        });
    }
}
