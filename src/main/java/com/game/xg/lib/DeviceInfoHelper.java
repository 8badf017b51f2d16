/*
 * Stores one activity in a static field shared by the whole process, and each init call overwrites
 * the previous one.
 */
package com.game.xg.lib;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * Keeps the activity that init gives it.
 */
public class DeviceInfoHelper {
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    public static void init(Activity activity) {
        DeviceInfoHelper.activity = activity;
    }
}
