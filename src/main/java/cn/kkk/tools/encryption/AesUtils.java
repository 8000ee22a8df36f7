package cn.kkk.tools.encryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.kkk.tools.LogUtils;

/**
 * AES-128/CBC/PKCS5Padding with the 16-char key as both key and IV. The cipher text is URL-safe
 * Base64 without padding or line breaks, so it can go into a query string as it is.
 */
public class AesUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /**
     * The key must encode to exactly 16 UTF-8 bytes. The same bytes become the IV, which CBC
     * requires to be one 16-byte block, so a 24- or 32-byte key, or a key with non-ASCII
     * characters, makes init throw.
     */
    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] keyBytes = key.getBytes(UTF_8);
        // A new Cipher on every call, because a Cipher instance keeps state and must not be shared
        // between threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }

    public static String encrypt(String content, String key) throws GeneralSecurityException {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(UTF_8));
        // decrypt decodes with the same BASE64_FLAGS, so both sides must change together.
        return Base64.encodeToString(encrypted, BASE64_FLAGS);
    }

    /**
     * Decrypts what encrypt gives; returns "" when the data or key is invalid.
     */
    public static String decrypt(String content, String key) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, BASE64_FLAGS));
            return new String(decrypted, UTF_8);
        } catch (Exception e) {
            // An empty plain text also decrypts to "", so the result alone does not tell it from a
            // failure.
            LogUtils.e(e);
            return "";
        }
    }
}
