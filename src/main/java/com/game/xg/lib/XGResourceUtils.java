/*
 * Resolves a string resource name to its id at run time through Resources.getIdentifier, for names
 * that are not known at compile time.
 */
package com.game.xg.lib;

import android.content.Context;

/**
 * Looks up the app's own resources by name.
 */
public class XGResourceUtils {
    /**
     * Returns the id of the named string in the app's own package, or 0 when there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
