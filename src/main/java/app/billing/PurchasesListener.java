/*
 * Receives queryPurchasesAsync results and passes every returned purchase to the BillingService.
 * The type given at construction only changes whether the log line says INAPP or SUBS.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PurchasesListener implements PurchasesResponseListener {
    // 0 for in-app purchases, anything else for subscriptions
    public final int type;
    public final BillingService service;

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        switch (type) {
            case 0 -> {
                Log.d("BillingService", "queryPurchasesAsync INAPP results: " + purchases.size());
                // toMutableList copies the purchases into a new mutable list before
                // processPurchases receives it. The size() call above dereferences the list, so a
                // null list would throw.
                service.processPurchases(CollectionsKt.toMutableList((Iterable) purchases));
            }
            default -> {
                Log.d("BillingService", "queryPurchasesAsync SUBS results: " + purchases.size());
                service.processPurchases(CollectionsKt.toMutableList((Iterable) purchases));
            }
        }
    }

    public PurchasesListener(BillingService service, int type) {
        this.type = type;
        this.service = service;
    }
}
