package cn.kkk.tools.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /** WeChat refuses thumbnails larger than this. */
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /**
     * PNG bytes of the bitmap, or JPEG bytes when the PNG would be too big for a share thumbnail.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // PNG is kept when it is at most 32768 bytes. Larger output is re-encoded as JPEG at
        // quality 85, which drops transparency.
        if (out.size() > MAX_THUMB_BYTES) {
            // reset discards the PNG bytes so the JPEG is not appended after them.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        return out.toByteArray();
    }
}
