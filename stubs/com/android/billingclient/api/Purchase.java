// Stand-in for Google Play Billing's Purchase (see BillingClient): made only by a test's own
// BillingClient.reportPurchase call.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    final String productType;
    private final String productId;
    private final String purchaseToken;

    Purchase(String productType, String productId, String purchaseToken) {
        this.productType = productType;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
