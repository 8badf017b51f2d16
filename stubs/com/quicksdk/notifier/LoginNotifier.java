/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg, String trace);
}
