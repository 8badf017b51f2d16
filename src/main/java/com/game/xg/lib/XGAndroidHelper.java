/*
 * Holds a single activity in a process-wide static field, and a later init simply replaces the
 * earlier one.
 */
package com.game.xg.lib;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * Keeps the activity that init gives it.
 */
public class XGAndroidHelper {
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    public static void init(Activity activity) {
        XGAndroidHelper.activity = activity;
    }
}
