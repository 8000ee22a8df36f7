package com.veldeza.game.kkk.util;

import cn.kkk.tools.encryption.Md5Utils;

/**
 * 账号密码签名
 */
public class SignatureHelper {

    /**
     * The password never leaves the device in clear: only this one-way digest of it is sent.
     */
    public static String encodePassword(String password) {
        // The digest is deterministic, so the server must compute it the same way to compare.
        return Md5Utils.encodeByMD5(password);
    }
}
