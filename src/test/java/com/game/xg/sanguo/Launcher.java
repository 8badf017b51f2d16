/*
 * Starts the game on the JVM. main runs the single test method start through JUnit, and that
 * method prepares the process, lets Robolectric create the manifest's Application on first use,
 * and then drives the launcher activity through its lifecycle.
 */
package com.game.xg.sanguo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start: Robolectric, the Android host here, creates the Application that the manifest names
 * and launches the manifest's launcher activity through create, start and resume, as Android
 * would. Its log goes to standard output. Run with: mvn -q test-compile exec:exec@start
 * Before the Application starts, the host gives the process its real pid (Robolectric's is 0, which
 * has no /proc entry) and reports no network, as this machine has none.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launcher {
    /**
     * JUnitCore runs the class directly, so it can be started as a plain main method. The exit
     * code is 0 only if start passed.
     */
    public static void main(String[] args) throws Exception {
        boolean started = new JUnitCore().run(Launcher.class).wasSuccessful();
        // Robolectric's main thread is not a daemon, so the host ends here.
        System.exit(started ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // This must come before getApplication, because LazyApplication delays creating the
        // Application until then, and the pid has to be in place when it starts.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        new ShadowConnectivityManager().setActiveNetworkInfo(null);
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the activity that has the MAIN/LAUNCHER filter in the
        // manifest. With no such activity it gives null, and the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name from the intent's component, so the launcher needs no
        // compile-time reference to the game's activity. The cast is unchecked.
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible in that order, as a real launch
        // would.
        Robolectric.buildActivity(activity, launch).setup();
    }
}
