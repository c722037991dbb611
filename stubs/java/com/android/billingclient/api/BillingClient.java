/*
 * Plain stand-in for Google Play Billing, which no registry here serves. It answers unpaid;
 * only a test's own call to setAnswerForTest makes it answer paid or pending.
 */
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

public class BillingClient {

    public enum PurchaseState {UNPAID, PURCHASED, PENDING}

    public interface PurchaseListener {
        void onPurchaseState(PurchaseState state);
    }

    private static PurchaseState answer = PurchaseState.UNPAID;

    public static void setAnswerForTest(PurchaseState state) {
        answer = state;
    }

    /**
     * Runs the purchase flow for productId and answers its outcome on the main thread.
     */
    public static void launchBillingFlow(String productId, PurchaseListener listener) {
        // This stub shows no purchase screen and only posts the preset answer, unlike Play
        // Billing, whose launchBillingFlow opens Google Play's purchase UI.
        queryPurchase(productId, listener);
    }

    /**
     * Answers, on the main thread, the state of the user's purchase of productId.
     */
    public static void queryPurchase(String productId, PurchaseListener listener) {
        PurchaseState state = answer;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseState(state));
    }
}
