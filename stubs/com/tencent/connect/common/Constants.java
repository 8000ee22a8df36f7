// Stand-in for the QQ sign-in/share SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
package com.tencent.connect.common;

public final class Constants {
    /** Request code of a share's activity result (the value the project's ShareManager also uses). */
    public static final int REQUEST_QQ_SHARE = 10103;
}
