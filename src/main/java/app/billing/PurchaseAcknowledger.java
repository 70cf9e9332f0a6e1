/*
 * Handles the Play Billing results of acknowledging or consuming one purchase. An acknowledged
 * purchase goes back to the BillingService it was built with, and any other outcome is only
 * logged.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class PurchaseAcknowledger {
    public final BillingService service;
    public final Purchase purchase;

    public PurchaseAcknowledger(BillingService service, Purchase purchase) {
        this.service = service;
        this.purchase = purchase;
    }

    /**
     * Response code 0 is the library's OK code, and only then does the purchase go to
     * handlePurchase. Code 5 and every other code just log the debug message.
     */
    public final void onAcknowledgeResult(BillingResult billingResult) {
        switch (billingResult.getResponseCode()) {
            case 0 -> service.handlePurchase(purchase);
            case 5 -> Log.d("BillingService", "acknowledgeNonConsumablePurchasesAsync response is " + billingResult.getDebugMessage());
            default -> Log.d("BillingService", "acknowledgeNonConsumablePurchasesAsync response is " + billingResult.getDebugMessage());
        }
    }

    public final void onConsumeResult(BillingResult billingResult, String purchaseToken) {
        // A consume failure is logged as a warning, and a success does nothing further here.
        if (billingResult.getResponseCode() != 0) {
            Log.w("BillingService", billingResult.getDebugMessage());
        }
    }
}
