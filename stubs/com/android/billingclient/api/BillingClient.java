// Stand-in for Google Play Billing's BillingClient (the Play store can't be had here). It answers
// unpaid: it knows no products, the store holds no purchases, and a purchase flow ends cancelled.
// Only a test's own call to reportPurchase makes it report (and then hold) a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public class BillingClient {
    private static final int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4;
    /** Per application (a test's own application), the purchases reported and the connected clients. */
    private static final Map<Context, List<Purchase>> OWNED = new WeakHashMap<>();
    private static final Map<Context, Set<BillingClient>> CONNECTED = new WeakHashMap<>();

    private final Context app;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.app = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            connected = true;
            synchronized (BillingClient.class) {
                CONNECTED.computeIfAbsent(app, a -> new LinkedHashSet<>()).add(this);
            }
            stateListener.onBillingSetupFinished(new BillingResult(OK));
        });
    }

    public void endConnection() {
        connected = false;
        synchronized (BillingClient.class) {
            Set<BillingClient> clients = CONNECTED.get(app);
            if (clients != null) clients.remove(this);
        }
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : OWNED.getOrDefault(app, Collections.emptyList())) {
                if (connected && purchase.productType.equals(params.productType)) found.add(purchase);
            }
        }
        BillingResult result = new BillingResult(connected ? OK : SERVICE_DISCONNECTED);
        post(() -> responseListener.onQueryPurchasesResponse(result, found));
    }

    /** No product is on sale here, so none is ever described. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        BillingResult result = new BillingResult(connected ? ITEM_UNAVAILABLE : SERVICE_DISCONNECTED);
        post(() -> responseListener.onProductDetailsResponse(result, new ArrayList<>()));
    }

    /** The flow ends as if the user had cancelled it: nothing is bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return new BillingResult(SERVICE_DISCONNECTED);
        post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        return new BillingResult(OK);
    }

    /**
     * For tests only: the store reports a completed purchase of productId ("subs" or "inapp") to the
     * application's connected clients, and holds it from then on. The app never calls this.
     */
    public static Purchase reportPurchase(Context context, String productType, String productId) {
        Purchase purchase = new Purchase(productType, productId, UUID.randomUUID().toString());
        List<BillingClient> clients;
        synchronized (BillingClient.class) {
            Context app = context.getApplicationContext();
            OWNED.computeIfAbsent(app, a -> new ArrayList<>()).add(purchase);
            clients = new ArrayList<>(CONNECTED.getOrDefault(app, Collections.emptySet()));
        }
        for (BillingClient client : clients) {
            client.post(() -> client.listener.onPurchasesUpdated(new BillingResult(OK), Collections.singletonList(purchase)));
        }
        return purchase;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Nothing is ever pending here. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
