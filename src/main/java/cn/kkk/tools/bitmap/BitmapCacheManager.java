/*
 * Loads images from urls into ImageViews through three tiers: a static LruCache sized in bytes,
 * files in the app's cache folder named by the url's MD5, and the network. loadImage records the
 * url last asked for each view and sets a memory hit at once. On a miss, one of three worker
 * threads runs load. The result is posted to the main thread and set only if the view still wants
 * that url.
 */
package cn.kkk.tools.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.Md5Utils;

/**
 * Loads remote images into ImageViews through a memory cache shared by all instances and a disk
 * cache in the app's cache dir. A bitmap already in memory is set at once; others load on a worker
 * thread and are set on the main thread.
 */
public class BitmapCacheManager {

    /**
     * Capacity is one eighth of the VM's maximum heap, in bytes, and sizeOf counts each bitmap's
     * byte size. A 256 MB heap, for example, holds 32 MB of bitmaps.
     */
    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /**
     * At most three loads run at once; further requests queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /** The last url asked for each view, so a recycled view only gets its latest image. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

    private final File cacheDir;

    public BitmapCacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "kkk_bitmap");
    }

    public void loadImage(final ImageView view, final String url) {
        // A null or empty url returns without touching PENDING, so an earlier request for this
        // view can still land.
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap cached = MEMORY_CACHE.get(url);
        // The url is recorded before a hit is applied. A slower earlier request for this view then
        // finds a different url and drops its result.
        synchronized (PENDING) {
            PENDING.put(view, url);
        }
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                // The bitmap is cached before the view check, so a result no view still wants
                // still serves later calls.
                MEMORY_CACHE.put(url, bitmap);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            // Compares with the latest url asked for the view. If a view asked for
                            // A and then B, A's result finds B here and is ignored.
                            if (!url.equals(PENDING.get(view))) {
                                return;
                            }
                            PENDING.remove(view);
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap load(String url) {
        // Each url maps to one file named by its MD5, so every instance pointing at the same
        // folder reuses it.
        File file = new File(cacheDir, Md5Utils.encodeByMD5(url));
        try {
            if (!file.isFile()) {
                cacheDir.mkdirs();
                // The body goes to a .tmp file and is renamed only after it has been read in full,
                // so a partial download is never taken for a cached image.
                File tmp = new File(cacheDir, file.getName() + ".tmp");
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                    conn.disconnect();
                }
                // If the rename fails, the tmp file is removed and null is returned; the view
                // keeps what it showed.
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                    return null;
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                // Not an image: drop it so the next call fetches again.
                file.delete();
            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
