/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 * The answer of an Extend function.
 */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
