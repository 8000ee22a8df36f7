/*
 * Single method receiving granted and denied permission names as separate arrays.
 */
package com.veldeza.game.common.sdk.core;

/**
 * 权限申请结果回调，两个数组都可能为 null
 */
public interface CommonPermissionCallBack {

    void checkPermissionResult(String[] granted, String[] denied);
}
