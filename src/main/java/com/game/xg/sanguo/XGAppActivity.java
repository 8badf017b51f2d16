/*
 * Cocos2d-x game activity that passes each lifecycle and input callback to the QuickSdkWrapper
 * singleton and gates an update check behind three runtime permissions. checkAllPermission either
 * runs the update check right away or asks for the permissions. onRequestPermissionsResult then
 * runs the check when every permission is granted, or shows a dialog that cannot be dismissed.
 * From the dialog, the settings button opens the app details screen, and returning from it calls
 * checkAllPermission again through onActivityResult; cancel asks for the missing permissions
 * again. The update check and the low-memory notice reach the game by running JavaScript on the GL
 * thread.
 */
package com.game.xg.sanguo;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.game.xg.lib.DeviceInfoHelper;
import com.game.xg.lib.XGAndroidHelper;
import com.game.xg.lib.XGBrightnessManager;
import com.game.xg.lib.XGLogger;
import com.game.xg.lib.XGPermissionHelper;
import com.game.xg.lib.XGResourceUtils;
import com.game.xg.lib.XGSDKHelper;
import com.game.xg.lib.core.XGSDKInterface;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class XGAppActivity extends AppActivity {

    /**
     * Checked and requested as one set: the update check runs only when all three are granted.
     */
    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Reuses the permission request code so onActivityResult can tell a return from the
        // settings screen and check the permissions again.
        startActivityForResult(intent, XGPermissionHelper.permissionRequestCode);
    }

    private void requestMissingPermissions() {
        if (!XGPermissionHelper.getInstance().isAllGranted(permissions))
        {
            XGPermissionHelper.getInstance().requestPermissions(permissions);
        }
    }

    private void showPermissionDialog() {
        int titleId = XGResourceUtils.getStringId(this, "permission_check_missing_title");
        int messageId = XGResourceUtils.getStringId(this, "permission_check_guide_path");
        int settingId = XGResourceUtils.getStringId(this, "text_button_setting");
        int cancelId = XGResourceUtils.getStringId(this, "text_button_cancel");
        // With setCancelable(false), back or an outside tap cannot close the dialog, so the user
        // must choose settings or cancel.
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(settingId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        openAppSettings();
                    }
                })
                .setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        requestMissingPermissions();
                    }
                }).setCancelable(false).show();

    }

    private void runUpdateCheck() {
        try {
            // evalString is posted to the GL thread, where the Cocos JavaScript engine runs,
            // rather than called on the UI thread.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(XGLogger.Tag, "startUpdate");
                    Cocos2dxJavascriptJavaBridge.evalString("XG.UpdateAPKCallback.instance.checkPermissionCallback()");
                }
            });
        }
        catch (Error ex)
        {
            Log.e(XGLogger.Tag, ex.getMessage());
        }
    }

    @Override
    public void checkAllPermission() {
        // Below API 23 permissions are granted at install time, so there is nothing to request and
        // the update check starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || XGPermissionHelper.getInstance().isAllGranted(permissions)) {
            runUpdateCheck();
            return;
        }

        XGPermissionHelper.getInstance().requestPermissions(permissions);
    }

    @Override
    public String getDownloadFileProviderPath() {
        return "";
    }

    @Override
    public XGSDKInterface getXGSDKWrapper() {
        return QuickSdkWrapper.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees the result before the superclass does, for every request code.
        QuickSdkWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // A return from the app settings screen opened by openAppSettings arrives here, so the
        // whole permission check runs again.
        if (requestCode == XGPermissionHelper.permissionRequestCode)
        {
            checkAllPermission();
        }
    }

    @Override
    public void onBackPressed() {
        QuickSdkWrapper.getInstance().onBackPressed();
        super.onBackPressed();

        Log.d(XGLogger.Tag, "onBackPressed()");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        QuickSdkWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because a window feature has to be requested before any
        // content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Log.d(XGLogger.Tag, "XGAppActivity onCreate");

        // The permission helper gets this activity here, so checkAllPermission and the dialog path
        // depend on onCreate having run.
        XGPermissionHelper.getInstance().init(this);
        DeviceInfoHelper.init(this);
        XGAndroidHelper.init(this);
        XGSDKHelper.init(this);
        XGBrightnessManager.getInstance().init(this);
        // The SDK receives the saved state first and is then bound to this activity.
        QuickSdkWrapper.getInstance().onCreate(savedInstanceState);
        QuickSdkWrapper.getInstance().initWithActivity(this);
    }

    @Override
    protected void onDestroy() {
        QuickSdkWrapper.getInstance().onDestroy();
        super.onDestroy();

        // After SDK and superclass teardown, the whole process is ended, so static singletons such
        // as QuickSdkWrapper do not outlive the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For apps targeting API 28 or higher, back is consumed and routed to the SDK's exitGame.
        // Lower targets, other keys, and a failed lookup of this app's own package info all fall
        // through to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            PackageManager packageManager = getPackageManager();
            try {
                PackageInfo pkgInfo = packageManager.getPackageInfo(getPackageName(), 0);
                int targetSdkVersion = pkgInfo.applicationInfo.targetSdkVersion;

                Log.d(XGLogger.Tag, "Target SDK Version: " + targetSdkVersion);

                if (targetSdkVersion >= Build.VERSION_CODES.P)
                {
                    Log.d(XGLogger.Tag, "onKeyDown() keyCode: KeyEvent.KEYCODE_BACK");
                    QuickSdkWrapper.getInstance().exitGame();
                    return true;
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        try {
            // The SDK and superclass are told first, then the game script is notified on the GL
            // thread; any Error on the way is logged and swallowed.
            QuickSdkWrapper.getInstance().onLowMemory();
            super.onLowMemory();

            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(XGLogger.Tag, "DeviceCallback.instance.deviceLowMemoryCallback()");
                    Cocos2dxJavascriptJavaBridge.evalString("XG.DeviceCallback.instance.deviceLowMemoryCallback()");
                }
            });
        }
        catch (Error ex)
        {
            Log.e(XGLogger.Tag, ex.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        QuickSdkWrapper.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The superclass pauses first, and an Error from the SDK is logged at debug level rather
        // than rethrown.
        super.onPause();
        try
        {
            QuickSdkWrapper.getInstance().onPause();
        }
        catch (Error ex) {
            Log.d(XGLogger.Tag, ex.getMessage());
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Results are forwarded to the SDK before the request code is checked, so the SDK also
        // sees requests this activity did not make.
        getXGSDKWrapper().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d(XGLogger.Tag, "===>>> onRequestPermissionsResult()-length:" + permissions.length);

        // Requests made with any other code are left to the SDK and the superclass.
        if (requestCode != XGPermissionHelper.permissionRequestCode || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return;
        }

        // An interrupted request delivers empty arrays, which count as not granted.
        boolean allGranted = grantResults.length > 0;
        // This loops over the parameter, which shadows the field. It stops at the first denial.
        for (int i = 0; i < permissions.length; i++)
        {
            // Index i is read from both arrays, which Android delivers with equal lengths. For
            // results {0, -1, 0} the loop stops at index 1 with allGranted false, and the dialog
            // is shown.
            int grantResult = grantResults[i];
            Log.d(XGLogger.Tag, "===>>> onRequestPermissionsResult():" + permissions[i] + "：" + grantResults[i]);
            if (grantResult != PackageManager.PERMISSION_GRANTED)
            {
                allGranted = false;
                break;
            }
        }

        Log.d(XGLogger.Tag, "===>>> onRequestPermissionsResult()-allGranted:" + allGranted);

        if (!allGranted) {
            Log.d(XGLogger.Tag, "===>>> onRequestPermissionsResult()-_showDialogTipUserGoToAppSetting");
            // Any denial, including an interrupted request, leads to the settings or retry dialog
            // instead of the update check.
            showPermissionDialog();
        }
        else
        {
            Log.d(XGLogger.Tag, "===>>> onRequestPermissionsResult()-sdkInit");
            // This is the same JavaScript callback checkAllPermission runs when the permissions
            // were already held.
            runUpdateCheck();
        }
    }

    @Override
    protected void onRestart() {
        QuickSdkWrapper.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        QuickSdkWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            // Resume runs in the opposite order from stop: superclass first, then the SDK.
            QuickSdkWrapper.getInstance().onResume();
        }
        catch (Error ex) {
            Log.d(XGLogger.Tag, ex.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        QuickSdkWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try
        {
            QuickSdkWrapper.getInstance().onStart();
            // An Error from either the SDK onStart or focusResume is caught, so focusResume is
            // skipped if the SDK call fails.
            focusResume();
        }
        catch (Error ex) {
            Log.e(XGLogger.Tag, ex.getMessage());
        }
    }

    @Override
    protected void onStop() {
        QuickSdkWrapper.getInstance().onStop();
        super.onStop();
        // forcePause runs only after both the SDK and the superclass have handled the stop.
        forcePause();
    }
}
