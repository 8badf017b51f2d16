/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge, which no registry serves. There is no
 * JavaScript engine here: each script the game would evaluate is written to the Android log under
 * the tag TAG, where the start's output and the tests read it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
