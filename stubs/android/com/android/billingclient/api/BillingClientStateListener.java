// Stand-in for Google Play Billing: receives the outcome of the connection set-up.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
