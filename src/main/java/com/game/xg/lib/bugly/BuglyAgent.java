/*
 * Static wrapper around the Bugly crash reporter. initSDK stores the caller's context and starts
 * CrashReport. log sends a message to BuglyLog under the shared XGLogger tag, picking the method
 * from a one-letter level. postException hands a script error to CrashReport. setAppVersion reads
 * the stored context, so initSDK has to run first.
 */
package com.game.xg.lib.bugly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.xg.lib.XGLogger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyAgent {
    @SuppressLint("StaticFieldLeak")
    private static Context _context;

    private static Class<?> getSentryNdkClass() {
        try {
            return Class.forName("io.sentry.android.ndk.SentryNdk");
        }
        catch (ClassNotFoundException ex) {
            // Sentry NDK is optional
        }
        return null;
    }

    public static void initSDK(final Context context, final String buglyId, final String pkgName, final String sentryDSN, final String sdkName) {
        // The five-argument overload always turns Bugly debug mode off.
        boolean debugMode = false;
        initSDK(context, buglyId, pkgName, sentryDSN, debugMode, sdkName);
    }

    public static void initSDK(final Context context, final String buglyId, final String pkgName, final String sentryDSN, final boolean debugMode, final String sdkName) {

        _context = context;

        // Bugly is given the application context, while _context keeps whatever context the caller
        // passed in.
        CrashReport.initCrashReport(context.getApplicationContext(), buglyId, debugMode);
    }

    public static void log(String level, String content) {
        // Only the exact strings "d", "i", "w", "v" and "e" are logged; "D" or "debug" are dropped
        // with no output. A null level throws NullPointerException, because a switch on a String
        // dereferences it.
        switch (level) {
            case "d":
                BuglyLog.d(XGLogger.Tag, content);
                break;
            case "i":
                BuglyLog.i(XGLogger.Tag, content);
                break;
            case "w":
                BuglyLog.w(XGLogger.Tag, content);
                break;
            case "v":
                BuglyLog.v(XGLogger.Tag, content);
                break;
            case "e":
                BuglyLog.e(XGLogger.Tag, content);
                break;
            default:
                break;
        }
    }

    public static void postException(final int exceptionType, final String reason, final String stackTrace, final String crash, final Map<String,String> extraInfo) {
        CrashReport.postException(exceptionType, reason, stackTrace, crash, extraInfo);
    }

    public static void postException(final int exceptionType, final String reason, final String crash, final String stackTrace) {
        // The reason is joined to the crash text with a colon, so reason "TypeError" and crash "x
        // is undefined" give "TypeError:x is undefined". No extra info map is sent.
        postException(exceptionType, reason + ":" + crash, crash, stackTrace , null);
    }

    public static void setAppVersion(final String appVer) {
        Log.d(XGLogger.Tag, "BuglyAgent setAppVersion: " + appVer);
        String version = appVer;

        // A null or empty version falls back to "1.0.0", so CrashReport is never given an empty
        // string.
        if (TextUtils.isEmpty(version)) {
            version = "1.0.0";
        }

        CrashReport.setAppVersion(_context, version);
    }
}
