package app.billing;

import L1.e_2;
import L1.f_2;

import java.util.List;

import kotlin.collections.s_2;

import app.logging.LogHelper;

public final class PurchasesListener implements f_2 {
    // 0 for in-app purchases, anything else for subscriptions
    public final int type;
    public final BillingService service;

    @Override
    public final void a(e_2 billingResult, List purchases) {
        // Both branches differ only in the log label. purchases must be non-null, since size() is
        // called before anything else.
        switch (type) {
            case 0 -> {
                LogHelper.logWithCount("queryPurchasesAsync INAPP results: ", purchases.size(), "BillingService");
                service.processPurchases(s_2.P0((Iterable) purchases));
            }
            default -> {
                LogHelper.logWithCount("queryPurchasesAsync SUBS results: ", purchases.size(), "BillingService");
                service.processPurchases(s_2.P0((Iterable) purchases));
            }
        }
    }

    public PurchasesListener(BillingService service, int type) {
        this.type = type;
        this.service = service;
    }
}
