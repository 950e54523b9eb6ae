package app.bridge;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import app.prefs.Prefs;

import g9.c0_2;

import java.util.List;

public class BillingManager implements b6.d_2 {
    public interface PurchaseListener {
        void onPurchaseToken(String token);
        void onAccessChanged(boolean premium);
    }

    public interface ProductCallback {
        void onProductResult(String productId, String purchaseToken);
    }

    public interface RestoreCallback {
        void onResult(boolean success);
    }

    public interface SkuCallback {
        void onPriceResult(String price, boolean isSubscription);
    }

    public interface LifetimeCallback {
        void onResult(boolean isLifetime);
    }

    private final boolean autoRestore = false;
    private final androidx.appcompat.app.c_2 activity;
    private final PurchaseListener listener;
    public com.android.billingclient.api.a_2 billingClient;
    private com.android.billingclient.api.f_2 selectedPurchase;
    private String purchaseToken;
    private final String monthlySku = PrefKeys.bridgeMonthlySubscriptionKey;

    public BillingManager(androidx.appcompat.app.c_2 activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        startConnection();
    }

    static androidx.appcompat.app.c_2 getActivity(BillingManager billingManager) {
        return billingManager.activity;
    }

    private void startConnection() {
        com.android.billingclient.api.a_2 billingClientBuilder = com.android.billingclient.api.a_2.c(activity)
                .d(this)
                .b()
                .a();

        this.billingClient = billingClientBuilder;
        billingClient.f(new b6.a_2() {
            @Override
            public void b() {

            }

            @Override
            public void a(com.android.billingclient.api.d_2 billingResult) {
                // 0: OK, 3: billing unavailable
                if (billingResult.b() == 0) {
                    listener.onAccessChanged(true);
                } else if (billingResult.b() == 3) {
                    listener.onAccessChanged(false);
                }
            }
        });
    }

    public void refreshPurchases() {
        checkLifetimeThenSubscribe();
    }

    @Override
    public void a(com.android.billingclient.api.d_2 result, List<Purchase> purchases) {
        // 0: OK, 7: item already owned, 6: error
        if (result.b() == 0) {
            listener.onPurchaseToken(purchases.get(0).c());
        } else if (result.b() == 7) {
            queryMonthlySubscription((sku, token) -> handleRestoreResult(sku, token));
        } else if (result.b() == 6){
            BottomSheetDialogs.showTwoActionDialog(activity, "", "Purchase failed. Please try again.", "CLOSE", "", BottomSheetDialogs.MessageType.ERROR, null);
        }
    }

    public void queryMonthlySubscription(ProductCallback callback) {
        billingClient.e(b6.e_2.a().b("subs").a(), (result, purchases) -> {
            handleMonthlyQueryResult(callback, result, purchases);
        });
    }

    public void loadMonthlyPrice(SkuCallback callback) {
        hasLifetimePurchase(isLifetime -> fetchMonthlyPrice(callback, isLifetime));
    }

    private void hasLifetimePurchase(LifetimeCallback callback) {
        billingClient.e(b6.e_2.a().b("inapp").a(), (result, purchases) -> {
            if (result.b() == 0) {
                boolean result1 = false;
                for (com.android.billingclient.api.Purchase p : purchases) {
                    if (p.b().contains(PrefKeys.unlockKey) || p.b().contains(PrefKeys.unlockSecondaryKey)) {
                        result1 = true;
                        break;
                    }
                }

                callback.onResult(result1);
            }
        });
    }

    private void checkLifetimeThenSubscribe() {
        hasLifetimePurchase(isLifetime -> querySubscriptionsAndLaunch(isLifetime));
    }

    private void querySubscriptionsAndLaunch(boolean hideOffer) {
        com.android.billingclient.api.g_2.b_2 p = com.android.billingclient.api.g_2.b_2.a().b(monthlySku).c("subs").a();

        c0_2 products = c0_2.e(p);
        com.android.billingclient.api.g_2 q = com.android.billingclient.api.g_2.a().b(products).a();

        this.billingClient.d(q, (result, details) -> {
            launchSubscriptionFlow(hideOffer, result, details);
        });
    }

    private void launchSubscriptionFlow(boolean hideOffer, com.android.billingclient.api.d_2 result, List<com.android.billingclient.api.f_2> details) {
        if (!details.isEmpty()) {

            com.android.billingclient.api.f_2 product = details.get(0);
            setSelectedPurchase(product);
            if (product.b().equals(monthlySku)) {
                com.android.billingclient.api.c_2.b_2.a_2 c = com.android.billingclient.api.c_2.b_2.a().c(product);
                String offerToken = hideOffer ? product.d().get(0).a() : product.d().get(1).a();

                // Prepare purchase flow
                c0_2 productList = c0_2.e(
                        c.b(offerToken).a()
                );
                com.android.billingclient.api.c_2 flowParams = com.android.billingclient.api.c_2.a().b(productList).a();
                billingClient.b(activity, flowParams);
            };
        }
    }

    private void handleMonthlyQueryResult(ProductCallback callback, com.android.billingclient.api.d_2 result, List<Purchase> purchases) {
        if (result.b() == 0) {
            if (!purchases.isEmpty()) {

                Purchase purchase = purchases.get(0);
                if (purchase.b().contains(monthlySku)) {
                    this.purchaseToken = purchase.c();
                    callback.onProductResult("Monthly", purchaseToken);
                } else {
                    callback.onProductResult(null, "");
                }
            } else {
                callback.onProductResult(null,"");
            }
        }
    }

    public void queryLifetimeOwnership(ProductCallback callback) {
        billingClient.e(b6.e_2.a().b("inapp").a(), (result, purchases) -> {
            handleLifetimeQueryResult(callback, result, purchases);
        });
    }

    private void handleLifetimeQueryResult(ProductCallback callback, com.android.billingclient.api.d_2 result, List<com.android.billingclient.api.Purchase> purchases) {
        if (result.b() == 0) {
            if (!purchases.isEmpty()) {

                Purchase purchase = purchases.get(0);
                if (purchase.b().contains(PrefKeys.unlockKey) || purchase.b().contains(PrefKeys.unlockSecondaryKey)) {
                    this.purchaseToken = purchase.c();
                    callback.onProductResult("Lifetime", purchaseToken);
                } else {
                    callback.onProductResult(null, "");
                }
            } else {
                callback.onProductResult(null,"");
            }
        }
    }

    private void fetchMonthlyPrice(SkuCallback callback, boolean isLifetime) {
        com.android.billingclient.api.g_2 products = com.android.billingclient.api.g_2.a().b(SingletonLists.ofSingle(
                com.android.billingclient.api.g_2.b_2.a().b(monthlySku).c("subs").a()
        )).a();

        billingClient.d(products, (result, purchases) -> {
            if (result.b() == 0) {
                callback.onPriceResult(purchases.get(0).d().get(1).b().a().get(0).a(), isLifetime);
            } else {
                callback.onPriceResult("N/A", isLifetime);
            }
        });
    }

    private void handleRestoreResult(String sku, String token) {
        if (sku != null) {
            postRestoreDialog(token, true, success -> {});
        } else {
            queryLifetimeOwnership((sku1, token1) -> retryRestoreWithoutEmail(sku1, token1));
        }
    }

    private void retryRestoreWithoutEmail(String sku1, String token1) {
        postRestoreDialog(token1, false, success -> {});
    }

    private void showRestoreEmailInput(String token, boolean autoRestore, RestoreCallback callback) {
        BottomSheetDialogs.showInputDialog(activity, "Restore purchase.\n\nEnter the email you used to purchase Bridge", "Enter email", BottomSheetDialogs.InputType.EMAIL, new EmailRestoreCallback(this, token, autoRestore, callback));
    }

    public void postRestoreDialog(String token, boolean autoRestore, RestoreCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> showRestoreEmailInput(token, autoRestore, callback));
    }

    public void onPurchaseComplete(boolean autoRestore, String sku, String token) {
        Prefs.remove(PrefKeys.trialExpiredKey);
        Prefs.remove(PrefKeys.trialExpiredMessageKey);
        String s = PrefKeys.premiumKey;
        Prefs.putBoolean(s, true);
        Prefs.putBoolean(PrefKeys.premiumSubscriptionKey, true);

        if (autoRestore) {
            BottomSheetDialogs.showTwoActionDialog(
                    activity,
                    "",
                    "Thank you for your purchase\nYou now have access to all features in Bridge.",
                    "CLOSE", "",
                    BottomSheetDialogs.MessageType.SUCCESS,
                    null
            );
        } else {
            BottomSheetDialogs.showTwoActionDialog(
                    activity,
                    "",
                    "Thank you for your purchase\nYou have now access to all features in Bridge and you can login.",
                    "CLOSE",
                    "",
                    BottomSheetDialogs.MessageType.SUCCESS,
                    null
            );
        }
    }

    public void onRefreshRequested(String source) {
        refreshPurchases();
    }

    public void setSelectedPurchase(com.android.billingclient.api.f_2 purchase) {
        this.selectedPurchase = purchase;
    }
}
