/*
 * Returns a file's length, converted from bytes into the requested unit.
 */
package com.veldeza.game.kkk.util;

import java.io.File;

/**
 * File size in a given unit: 1 B, 2 KB, 3 MB, 4 GB.
 */
public class FileSizeUtils {

    public static double getFileSize(String filePath, int sizeType) {
        // A missing file has length 0 and so reads as 0 in any unit; 1572864 bytes with type 3
        // gives 1.5, and unknown types return bytes.
        long size = new File(filePath).length();
        switch (sizeType) {
            case 2:
                return size / 1024d;
            case 3:
                return size / (1024d * 1024d);
            case 4:
                return size / (1024d * 1024d * 1024d);
            default:
                return size;
        }
    }
}
