/*
 * Reads one application meta-data entry from the app's own manifest and gives it back as text, so
 * callers need not know whether aapt stored it as a string or a number.
 */
package com.game.xg.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BaseUtils {
    /**
     * Returns the application meta-data value as text, or null when it is absent. aapt stores a
     * numeric value such as 26071849 as an Integer, so the value is read as an Object and turned
     * into text rather than read with Bundle.getString.
     */
    public static String getStrMetaValue(Context context, String key) {
        try {
            // GET_META_DATA is needed because without that flag the returned ApplicationInfo
            // carries no metaData bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest with no meta-data at all leaves metaData null, and that case gives null
            // here rather than a NullPointerException.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        }
        catch (PackageManager.NameNotFoundException e) {
            // The caller sees null here just as it does for an absent key.
            return null;
        }
    }
}
