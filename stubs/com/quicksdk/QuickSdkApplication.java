/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 * The channel's application class; it has nothing to set up here.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
