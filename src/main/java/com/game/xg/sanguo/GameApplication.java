/*
 * Application class that starts crash reporting when the process starts, before any activity is
 * created. onCreate stores the application as a static context and then reads four string
 * resources by name, handing them to BuglyAgent.initSDK.
 */
package com.game.xg.sanguo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.game.xg.lib.XGLogger;
import com.game.xg.lib.XGResourceUtils;
import com.game.xg.lib.bugly.BuglyAgent;
import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private void initBugly() {
        // Each value is looked up by resource name through appContext, which onCreate sets just
        // before calling this method.
        String buglyId = getString(XGResourceUtils.getStringId(appContext, "bugly_app_id"));
        String proName = getString(XGResourceUtils.getStringId(appContext, "pro_name"));
        String sentryDSN = getString(XGResourceUtils.getStringId(appContext, "io_sentry_dsn"));
        String sdkName = getString(XGResourceUtils.getStringId(appContext, "sdk_name"));

        Log.d(XGLogger.Tag, String.format("bugly_app_id: %s, pro_name: %s, io_sentry_dsn: %s, sdk_name: %s", buglyId, proName, sentryDSN, sdkName));
        BuglyAgent.initSDK(appContext, buglyId, proName, sentryDSN, sdkName);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This must come before initBugly, which resolves every resource ID through appContext.
        appContext = this;

        initBugly();
    }
}
