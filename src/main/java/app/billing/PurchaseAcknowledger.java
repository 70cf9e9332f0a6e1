package app.billing;

import L1.e_2;

import android.util.Log;

import com.android.billingclient.api.Purchase;

public final class PurchaseAcknowledger {
    public final BillingService service;
    public final Purchase purchase;

    public PurchaseAcknowledger(BillingService service, Purchase purchase) {
        this.service = service;
        this.purchase = purchase;
    }

    public final void onAcknowledgeResult(e_2 billingResult) {
        // Only code 0 passes the purchase to handlePurchase; 5 and every other code are just
        // logged, with no retry.
        switch (billingResult.b) {
            case 0 -> service.handlePurchase(purchase);
            case 5 -> Log.d("BillingService", "acknowledgeNonConsumablePurchasesAsync response is " + billingResult.c);
            default -> Log.d("BillingService", "acknowledgeNonConsumablePurchasesAsync response is " + billingResult.c);
        }
    }

    public final void onConsumeResult(e_2 billingResult, String purchaseToken) {
        // Failures are only logged at warning level; the token is not used.
        if (billingResult.b != 0) {
            Log.w("BillingService", billingResult.c);
        }
    }
}
