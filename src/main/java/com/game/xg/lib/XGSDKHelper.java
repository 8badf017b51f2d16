/*
 * Keeps one activity in a static field for the whole process, and each init call replaces the one
 * before.
 */
package com.game.xg.lib;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * Keeps the activity that init gives it.
 */
public class XGSDKHelper {
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    public static void init(Activity activity) {
        XGSDKHelper.activity = activity;
    }
}
