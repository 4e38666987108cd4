// Stand-in for Google Play Billing: a completed purchase.
package com.android.billingclient.api;

public class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final String developerPayload;

    /**
     * The library's Purchase is built from JSON and a signature; this stub takes its fields
     * directly.
     */
    public Purchase(String productId, String purchaseToken, String developerPayload) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
