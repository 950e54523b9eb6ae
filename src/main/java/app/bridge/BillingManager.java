/*
 * Wraps the Play Billing client for one monthly subscription and two lifetime in-app unlock
 * products, and reports results through callbacks and bottom-sheet dialogs. The constructor
 * connects at once and tells PurchaseListener whether billing is available. refreshPurchases
 * checks lifetime ownership, loads the subscription's details and launches the purchase with an
 * offer chosen by that check, and the store's answer comes back to onPurchasesUpdated. When the
 * item is already owned, a restore chain looks for a monthly subscription, then a lifetime unlock,
 * and opens an email dialog on the main thread whose input EmailRestoreCallback handles.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import com.pixplicity.easyprefs.library.Prefs;


import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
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
    private final AppCompatActivity activity;
    private final PurchaseListener listener;
    public BillingClient billingClient;
    private ProductDetails selectedPurchase;
    /**
     * Holds the token from the most recent successful monthly or lifetime ownership lookup; each
     * such lookup overwrites it.
     */
    private String purchaseToken;
    /**
     * Product id used both to request subscription details and to recognise an owned subscription.
     */
    private final String monthlySku = PrefKeys.bridgeMonthlySubscriptionKey;

    public BillingManager(AppCompatActivity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        startConnection();
    }

    /**
     * Package-level accessor that lets EmailRestoreCallback reach the activity for its network
     * call and dialogs.
     */
    static AppCompatActivity getActivity(BillingManager billingManager) {
        return billingManager.activity;
    }

    private void startConnection() {
        // Registering this object as listener routes every purchase result to onPurchasesUpdated.
        BillingClient billingClientBuilder = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        this.billingClient = billingClientBuilder;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            // Only codes 0 and 3 reach the listener; any other setup result leaves the access
            // state as it was.
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 0: OK, 3: billing unavailable
                if (billingResult.getResponseCode() == 0) {
                    listener.onAccessChanged(true);
                } else if (billingResult.getResponseCode() == 3) {
                    listener.onAccessChanged(false);
                }
            }
        });
    }

    public void refreshPurchases() {
        checkLifetimeThenSubscribe();
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // 0: OK, 7: item already owned, 6: error
        if (result.getResponseCode() == 0) {
            // Only the first purchase's token is forwarded, so a multi-item result reports a
            // single token.
            listener.onPurchaseToken(purchases.get(0).getPurchaseToken());
        } else if (result.getResponseCode() == 7) {
            // Instead of a new purchase, this starts the restore chain with the subscription
            // lookup.
            queryMonthlySubscription((sku, token) -> handleRestoreResult(sku, token));
        } else if (result.getResponseCode() == 6){
            // A generic error shows a single-button error dialog; other codes, such as a user
            // cancel, do nothing here.
            BottomSheetDialogs.showTwoActionDialog(activity, "", "Purchase failed. Please try again.", "CLOSE", "", BottomSheetDialogs.MessageType.ERROR, null);
        }
    }

    public void queryMonthlySubscription(ProductCallback callback) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (result, purchases) -> {
            handleMonthlyQueryResult(callback, result, purchases);
        });
    }

    /**
     * The price lookup waits for the lifetime check so the caller receives both the price and
     * whether a lifetime unlock is owned.
     */
    public void loadMonthlyPrice(SkuCallback callback) {
        hasLifetimePurchase(isLifetime -> fetchMonthlyPrice(callback, isLifetime));
    }

    private void hasLifetimePurchase(LifetimeCallback callback) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (result, purchases) -> {
            // On a failed query the callback is never invoked, so the chain that depends on it
            // stops without any result.
            if (result.getResponseCode() == 0) {
                boolean result1 = false;
                // Scans every owned in-app purchase; for example, purchases holding {other} and
                // {unlockSecondaryKey} yield true at the second one.
                for (Purchase p : purchases) {
                    if (p.getProducts().contains(PrefKeys.unlockKey) || p.getProducts().contains(PrefKeys.unlockSecondaryKey)) {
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

    /**
     * hideOffer is the lifetime-ownership result and selects which subscription offer the flow
     * uses.
     */
    private void querySubscriptionsAndLaunch(boolean hideOffer) {
        QueryProductDetailsParams.Product p = QueryProductDetailsParams.Product.newBuilder().setProductId(monthlySku).setProductType("subs").build();

        List products = SingletonLists.ofSingle(p);
        QueryProductDetailsParams q = QueryProductDetailsParams.newBuilder().setProductList(products).build();

        this.billingClient.queryProductDetailsAsync(q, (result, details) -> {
            launchSubscriptionFlow(hideOffer, result, details);
        });
    }

    private void launchSubscriptionFlow(boolean hideOffer, BillingResult result, List<ProductDetails> details) {
        // An empty details list launches nothing; the result code itself is not checked.
        if (!details.isEmpty()) {

            ProductDetails product = details.get(0);
            setSelectedPurchase(product);
            if (product.getProductId().equals(monthlySku)) {
                BillingFlowParams.ProductDetailsParams.Builder c = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
                // Lifetime owners get the first offer (index 0) and everyone else the second
                // (index 1), so the product must define at least two offers for the second case.
                String offerToken = hideOffer ? product.getSubscriptionOfferDetails().get(0).getOfferToken() : product.getSubscriptionOfferDetails().get(1).getOfferToken();

                // Prepare purchase flow
                List productList = SingletonLists.ofSingle(
                        c.setOfferToken(offerToken).build()
                );
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
                // The flow's outcome arrives later in onPurchasesUpdated, not here.
                billingClient.launchBillingFlow(activity, flowParams);
            };
        }
    }

    /**
     * Only the first owned subscription is examined: if it is some other product, the callback
     * gets null even when the monthly one appears later. A non-OK result sends no callback.
     */
    private void handleMonthlyQueryResult(ProductCallback callback, BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0) {
            if (!purchases.isEmpty()) {

                Purchase purchase = purchases.get(0);
                if (purchase.getProducts().contains(monthlySku)) {
                    this.purchaseToken = purchase.getPurchaseToken();
                    // The label Monthly, not the product id, is what handleRestoreResult tests as
                    // non-null.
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
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (result, purchases) -> {
            handleLifetimeQueryResult(callback, result, purchases);
        });
    }

    /**
     * Mirrors handleMonthlyQueryResult for the in-app list, accepting either unlock id in the
     * first purchase and reporting the label Lifetime.
     */
    private void handleLifetimeQueryResult(ProductCallback callback, BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0) {
            if (!purchases.isEmpty()) {

                Purchase purchase = purchases.get(0);
                if (purchase.getProducts().contains(PrefKeys.unlockKey) || purchase.getProducts().contains(PrefKeys.unlockSecondaryKey)) {
                    this.purchaseToken = purchase.getPurchaseToken();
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
        QueryProductDetailsParams products = QueryProductDetailsParams.newBuilder().setProductList(SingletonLists.ofSingle(
                QueryProductDetailsParams.Product.newBuilder().setProductId(monthlySku).setProductType("subs").build()
        )).build();

        billingClient.queryProductDetailsAsync(products, (result, purchases) -> {
            if (result.getResponseCode() == 0) {
                // Price comes from the second offer's first pricing phase, the same offer index
                // used when launching the flow for a non-lifetime user.
                callback.onPriceResult(purchases.get(0).getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(), isLifetime);
            } else {
                // Failures still call back, with N/A as the displayed price.
                callback.onPriceResult("N/A", isLifetime);
            }
        });
    }

    /**
     * A found subscription opens the email dialog with autoRestore true; otherwise the lifetime
     * lookup runs and its result opens the dialog with false.
     */
    private void handleRestoreResult(String sku, String token) {
        if (sku != null) {
            postRestoreDialog(token, true, success -> {});
        } else {
            queryLifetimeOwnership((sku1, token1) -> retryRestoreWithoutEmail(sku1, token1));
        }
    }

    private void retryRestoreWithoutEmail(String sku1, String token1) {
        // The lookup's label is ignored, so when neither lookup finds a purchase the dialog still
        // opens, with an empty token. The result callback discards its value.
        postRestoreDialog(token1, false, success -> {});
    }

    private void showRestoreEmailInput(String token, boolean autoRestore, RestoreCallback callback) {
        BottomSheetDialogs.showInputDialog(activity, "Restore purchase.\n\nEnter the email you used to purchase Bridge", "Enter email", BottomSheetDialogs.InputType.EMAIL, new EmailRestoreCallback(this, token, autoRestore, callback));
    }

    public void postRestoreDialog(String token, boolean autoRestore, RestoreCallback callback) {
        // Posting to the main looper lets callers on any thread open the dialog, which has to be
        // shown from the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> showRestoreEmailInput(token, autoRestore, callback));
    }

    /**
     * Clears the trial-expiry flags and sets both premium flags; autoRestore only chooses the
     * thank-you wording, the second one mentioning login.
     */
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

    /**
     * The source argument is not used; every request runs the full lifetime check and purchase
     * launch.
     */
    public void onRefreshRequested(String source) {
        refreshPurchases();
    }

    public void setSelectedPurchase(ProductDetails purchase) {
        this.selectedPurchase = purchase;
    }
}
