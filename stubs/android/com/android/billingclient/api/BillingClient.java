// Stand-in for Google Play Billing: purchases that answer unpaid unless a test set them paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.UUID;

public class BillingClient {
    private static boolean paid;
    private final PurchasesUpdatedListener listener;

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static BillingClient newInstance(Context context, PurchasesUpdatedListener listener) {
        return new BillingClient(listener);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /**
     * Unlike Play Billing, no purchase screen appears. The result is posted to the main looper
     * from the flag read at call time: OK with one purchase if setPaidForTest(true) was called,
     * otherwise USER_CANCELED.
     */
    public void launchBillingFlow(Activity activity, String productId, String developerPayload) {
        boolean p = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (p) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(
                        new Purchase(productId, UUID.randomUUID().toString(), developerPayload)));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid"), null);
            }
        });
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
