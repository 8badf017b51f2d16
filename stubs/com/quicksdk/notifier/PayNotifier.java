/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String orderNo, String message);

    void onCancel(String orderNo);

    void onFailed(String orderId, String orderNo, String message);
}
