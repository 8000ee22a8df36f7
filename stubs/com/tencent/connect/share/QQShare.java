// Stand-in for the QQ sign-in/share SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
package com.tencent.connect.share;

/** Bundle keys of a share; they match the plain keys the project's ShareManager puts. */
public final class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /** Image only (ShareManager puts 5 for it). */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
}
