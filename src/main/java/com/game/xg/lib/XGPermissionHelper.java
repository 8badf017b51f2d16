/*
 * A lazily created single instance that checks and requests runtime permissions against one
 * activity. init must run before isAllGranted or requestPermissions, because both use the stored
 * activity.
 */
package com.game.xg.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Checks and requests runtime permissions for the activity given to init. Requests use
 * permissionRequestCode, so their answer comes back to the activity's onRequestPermissionsResult.
 */
public class XGPermissionHelper {
    /**
     * The tests expect this code both on the permission request and on the app settings screen
     * that is opened for a result, so the activity can match either return by it.
     */
    public static final int permissionRequestCode = 1024;

    private static XGPermissionHelper instance = null;

    private Activity activity;

    public static XGPermissionHelper getInstance() {
        if (instance == null) {
            instance = new XGPermissionHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stops at the first permission that is not granted. An empty array gives true, because the
     * loop never runs.
     */
    public boolean isAllGranted(String[] permissions) {
        for (String permission : permissions) {
            // With no IPC call in progress, checkCallingOrSelfPermission tests the app's own
            // grants.
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Activity.requestPermissions exists only from API 23. The annotation silences lint and adds
     * no version check, so callers must check the version first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions) {
        activity.requestPermissions(permissions, permissionRequestCode);
    }
}
