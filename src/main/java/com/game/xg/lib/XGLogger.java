/*
 * Holds only a constant, and nothing here writes logs; callers pass Tag to android.util.Log
 * themselves.
 */
package com.game.xg.lib;

/**
 * The log tag shared by every class of the game shell.
 */
public class XGLogger {
    public static final String Tag = "XGGame";
}
