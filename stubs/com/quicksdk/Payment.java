/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 * Billing answers unpaid, through the pay notifier's onFailed, unless a test's own call has set
 * it to answer paid.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();

    private boolean answerPaid = false;
    private OrderInfo lastOrder;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only. */
    public void setAnswerPaid(boolean answerPaid) {
        this.answerPaid = answerPaid;
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        lastOrder = order;
        if (answerPaid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(order.getCpOrderID(), UUID.randomUUID().toString(), "paid");
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "", "unpaid");
        }
    }
}
