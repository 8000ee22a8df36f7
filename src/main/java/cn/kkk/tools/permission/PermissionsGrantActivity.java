/*
 * Asks the user for Android runtime permissions through a short-lived activity and reports which
 * were granted and which denied. An Intent cannot carry the listener, so grantPermissions stores
 * it in a static map under a fresh int key and passes the permissions and key as extras. The
 * activity requests once; finishWithResult then re-checks each permission, finishes without
 * animation, and removes and calls the listener for that key.
 */
package cn.kkk.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent activity that asks the system for runtime permissions and reports the outcome to the
 * PermissionGrantedListener given to grantPermissions.
 */
public class PermissionsGrantActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "kkk_permissions";
    private static final String EXTRA_LISTENER_KEY = "kkk_listener_key";
    private static final int REQUEST_CODE = 1;

    /**
     * Shared by grantPermissions and the activity; an entry lives from the request until
     * finishWithResult removes it.
     */
    private static final SparseArray<PermissionGrantedListener> LISTENERS = new SparseArray<>();
    private static int nextKey = 0;

    private static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkAllPermissionsGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system would now refuse every one of the permissions without asking
     * ("don't ask again"): none is granted and none may show a rationale.
     */
    public static boolean shouldAllPermissionAutoDenied(Context context, String[] permissions) {
        // Before API 23, or for a non-Activity context, the answer is false; an empty array gives
        // true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : permissions) {
            if (isGranted(activity, permission) || activity.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the permissions that are not granted yet and reports (granted, denied).
     */
    public static void grantPermissions(Context context, String[] permissions, PermissionGrantedListener listener) {
        // When nothing is left to ask, the listener runs at once on the caller's thread, before
        // this method returns; an empty array also ends here.
        if (checkAllPermissionsGranted(context, permissions)) {
            listener.onPermissionsResult(permissions, new String[0]);
            return;
        }
        int key = nextKey++;
        LISTENERS.put(key, listener);
        Intent intent = new Intent(context, PermissionsGrantActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_LISTENER_KEY, key);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 nothing can be asked at run time: report the current state.
            finishWithResult();
        } else if (savedInstanceState == null) {
            // Reached only on first creation, so an activity recreated while the system dialog is
            // open does not ask a second time.
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; finishWithResult checks each permission again.
        if (requestCode == REQUEST_CODE) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra gives -1, and keys start at 0, so then no listener is found and none is
        // called.
        int key = getIntent().getIntExtra(EXTRA_LISTENER_KEY, -1);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                (isGranted(this, permission) ? granted : denied).add(permission);
            }
        }
        finish();
        // Zero animations close the transparent activity without a visible transition.
        overridePendingTransition(0, 0);
        PermissionGrantedListener listener = LISTENERS.get(key);
        // Removing the entry before the call means each listener runs at most once and is not kept
        // after its result.
        LISTENERS.remove(key);
        if (listener != null) {
            listener.onPermissionsResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
        }
    }
}
