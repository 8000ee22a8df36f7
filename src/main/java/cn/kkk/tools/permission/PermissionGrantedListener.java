package cn.kkk.tools.permission;

/**
 * Result of PermissionsGrantActivity.grantPermissions, on the main thread.
 */
public interface PermissionGrantedListener {

    /**
     * Each requested permission is in exactly one array; denied is empty when all are granted.
     */
    void onPermissionsResult(String[] granted, String[] denied);
}
