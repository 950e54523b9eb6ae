/*
 * Handles the email typed into the restore dialog: it sends the email and purchase token to
 * AccountApi.restorePurchase and, on that call's success callback, notifies the caller, records
 * premium state and shows a confirmation. isSubscription carries BillingManager's autoRestore
 * value, true on the subscription path and false on the lifetime path.
 */
package app.bridge;

import com.pixplicity.easyprefs.library.Prefs;
import app.sync.AccountApi;

import android.text.TextUtils;

class EmailRestoreCallback implements BottomSheetDialogs.InputCallback {
    final BillingManager billingManager;
    final String token;
    final boolean isSubscription;
    final BillingManager.RestoreCallback callback;

    EmailRestoreCallback(BillingManager billingManager, String token, boolean isSubscription, BillingManager.RestoreCallback callback) {
        this.billingManager = billingManager;
        this.token = token;
        this.isSubscription = isSubscription;
        this.callback = callback;
    }

    @Override
    public void onInput(String email) {
        // Empty or null input returns without a request, so the restore callback is never called.
        if (TextUtils.isEmpty(email)) return;

        AccountApi.restorePurchase(BillingManager.getActivity(billingManager), email, token, isSubscription, () -> showRestoreSuccess(callback, isSubscription));
    }

    @Override
    public void onCancel() {
    }

    private void showRestoreSuccess(BillingManager.RestoreCallback callback, boolean autoRestore) {
        callback.onResult(true);
        
        Prefs.remove(PrefKeys.trialExpiredKey);
        Prefs.remove(PrefKeys.trialExpiredMessageKey);
        Prefs.putBoolean(PrefKeys.premiumKey, true);
        // Lifetime restores therefore store premiumSubscriptionKey as false while premiumKey
        // becomes true.
        Prefs.putBoolean(PrefKeys.premiumSubscriptionKey, autoRestore);

        BottomSheetDialogs.showTwoActionDialog(
                BillingManager.getActivity(billingManager),
                "",
                "Your purchase has successfully been restored. You can now login.",
                "CLOSE", "",
                BottomSheetDialogs.MessageType.SUCCESS,
                null
        );

    }
}
