/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the 20-byte digest as 40 lowercase hex
 * characters.
 */
package com.veldeza.game.kkk.utils;

import cn.kkk.tools.LogUtils;

import java.security.MessageDigest;

/**
 * 微信扫码登录签名：对拼接好的参数串做SHA1，输出小写十六进制
 */
public class SignUtils {

    public static String sign(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(content.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a byte into 0 to 255, so %02x writes exactly two digits;
                // byte -1 becomes ff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, a null input included, is logged and yields an empty string.
            LogUtils.e(e);
            return "";
        }
    }
}
