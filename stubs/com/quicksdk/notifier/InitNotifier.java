/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
