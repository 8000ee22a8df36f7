/*
 * Reads and writes whole text files. readFile reports problems by returning null.
 * writeStringToFile lets write errors out as IOException. Both close their stream through
 * closeQuietly, which ignores close failures.
 */
package cn.kkk.tools;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Reads a whole file as UTF-8; null when it does not exist or cannot be read.
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        // A missing path and a directory both return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes content to filePath, creating missing parent folders.
     *
     * @param charsetName null for UTF-8
     */
    public static boolean writeStringToFile(String content, String filePath, boolean append,
                                            String charsetName) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws instead.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(content.getBytes(charsetName == null ? "UTF-8" : charsetName));
            out.flush();
            // true is returned only on success; every failure throws, so false never comes back.
            return true;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
