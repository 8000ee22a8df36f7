package cn.kkk.tools;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /**
     * Root of the external storage, ending with a separator.
     */
    public static String getSDCardPath() {
        // The trailing separator lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
