/*
 * Provides a lazily created single instance that remembers one activity. getInstance must run
 * before init, and a second init replaces the activity.
 */
package com.game.xg.lib;

import android.app.Activity;

/**
 * Keeps the activity that init gives it.
 */
public class XGBrightnessManager {
    private static XGBrightnessManager instance = null;

    private Activity activity;

    public static XGBrightnessManager getInstance() {
        if (instance == null) {
            instance = new XGBrightnessManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
