/*
 * Tests XGAppActivity under Robolectric by starting it, acting on it as the system or the user
 * would, and then checking the scripts it sent. The bridge logs each script under its TAG, and
 * scripts reads them back in order. The tests cover the init answer, the permission flow with its
 * detour through the settings screen, the back-key exit dialog and the low-memory notice.
 */
package com.game.xg.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.game.xg.lib.XGPermissionHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XGAppActivityTest {
    /**
     * These are the permissions that checkAllPermission asks for, and only when all three are
     * granted does the update check run.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    private static final String UPDATE_CHECK = "XG.UpdateAPKCallback.instance.checkPermissionCallback()";

    /** What the game's JavaScript received, in order. */
    static List<String> scripts() {
        // Each message logged under the bridge's TAG counts as one script the game received.
        // QuickSdkWrapperTest reads the same list.
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static XGAppActivity start() {
        // setup takes the activity through create, start and resume, so it has already sent its
        // init answer when get returns.
        return Robolectric.buildActivity(XGAppActivity.class).setup().get();
    }

    @Test
    public void startAnswersInitWithTheManifestChannelOnlyWhenTheProductKeyIsThere() {
        start();
        // channelId "10001" comes from the manifest's meta-data.
        assertEquals(List.of("XG.SDKCallback.instance.sdkInitCallback('{\"code\":0,\"channelId\":\"10001\"}')"), scripts());

        Application app = RuntimeEnvironment.getApplication();
        // Removing ProductKey from the package info that getApplicationInfo reads makes the next
        // start send no init answer at all.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("ProductKey");
        // The log is cleared first, so only the second start's scripts are compared.
        ShadowLog.clear();
        start();
        assertEquals(List.of(), scripts());
    }

    @Test
    public void allPermissionsGrantedRunsTheUpdateCheck() {
        XGAppActivity activity = start();
        // The permissions are granted before checkAllPermission runs, so isAllGranted is true and
        // the update check runs without any request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.checkAllPermission();
        assertTrue(scripts().contains(UPDATE_CHECK));
    }

    @Test
    public void deniedPermissionsLeadToTheSettingsScreenAndACheckOnReturn() {
        XGAppActivity activity = start();
        // No permission is granted yet, so a request goes out under XGPermissionHelper's request
        // code.
        activity.checkAllPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(XGPermissionHelper.permissionRequestCode, request.requestCode);

        int denied = PackageManager.PERMISSION_DENIED;
        // Denying all three, as the system would report it, makes the activity show its own
        // dialog.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {denied, denied, denied});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permissions needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This runs the work queued on the main thread by the click, so the settings screen has
        // been started before it is looked up.
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Settings is started for a result under the same request code, so its return reaches
        // onActivityResult under that code.
        assertEquals(XGPermissionHelper.permissionRequestCode, settings.requestCode);
        // Nothing reaches the game while the permissions are still missing.
        assertFalse(scripts().contains(UPDATE_CHECK));

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The permissions are granted while settings is open. Its result makes the activity check
        // again, and this time the update check runs.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertTrue(scripts().contains(UPDATE_CHECK));
    }

    @Test
    public void backKeyShowsTheGamesExitDialogWhoseCancelOnlyClosesIt() {
        XGAppActivity activity = start();
        // onKeyDown returns true, so the back key is consumed and the game's own dialog is shown.
        // The stub QuickSDK reports no exit screen of its own.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit game", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage().toString());
        // Exit is on the neutral button, and the positive button is the one that only closes the
        // dialog.
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // isFinishing stays false, so the cancel path did not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lowMemoryTellsTheGame() {
        // The low-memory event reaches the game as a script call with no arguments.
        start().onLowMemory();
        assertTrue(scripts().contains("XG.DeviceCallback.instance.deviceLowMemoryCallback()"));
    }
}
