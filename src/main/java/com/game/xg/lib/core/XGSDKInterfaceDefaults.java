/*
 * Provides static helpers that an XGSDKInterface implementation can delegate to, passing itself as
 * sdk.
 */
package com.game.xg.lib.core;

import android.content.Context;
import android.util.Log;

import com.game.xg.lib.XGLogger;

/**
 * Default behaviour shared by XGSDKInterface implementations.
 */
public class XGSDKInterfaceDefaults {
    /**
     * The default init: a wrapper needs nothing from the context before its activity is set, so
     * this only records the call.
     */
    public static void init(XGSDKInterface sdk, Context context) {
        // Logs under XGLogger.Tag with the wrapper's simple class name, for example
        // "QuickSdkWrapper init". The context argument is not used.
        Log.d(XGLogger.Tag, sdk.getClass().getSimpleName() + " init");
    }
}
