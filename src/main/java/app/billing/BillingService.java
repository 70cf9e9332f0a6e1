package app.billing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import app.prefs.AppPreferences;

import checks.Preconditions;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;

/**
 * Play billing for the premium screen and the drawer. DrawerActivity builds one per start and puts
 * it in AppServices; the constructor connects the client, and a successful connection queries the
 * owned in-app products and subscriptions (PurchasesListener, type 0 and 1).
 *
 * Paid state lives in the session store under the two keys the premium readers honour in every
 * build: 2131952107 (getAdultContentEnabled) and 2131952105 (getExplicitContentEnabled). The other
 * two keys, 2131952106 and 2131952104, belong to the maker API's permissions answer and are not
 * touched here. Only a purchased (not pending) purchase that Play has acknowledged sets them; when
 * both queries of one connection come back without any purchased item they are cleared again.
 * Without Play's service the connection fails, nothing is queried and the stored state stays as it
 * is (unpaid unless a purchase was recorded before).
 *
 * Broadcasts, on LocalBroadcastManager: paid sends
 * one.furaffnoc.android.service.BillingHideSubmissionButtonAdvancedFeatures, unpaid sends
 * one.furaffnoc.android.service.BillingShowSubscribeAdvancedFeaturesReceiver, and both then send
 * one.furaffnoc.android.service.BillingManageSlideReceiver for the list screens.
 */
public final class BillingService implements PurchasesUpdatedListener, BillingClientStateListener {
    public final Context context;
    public final BillingClient billingClient;

    // Queries of the current connection still to answer, and whether any of them held a
    // purchased item. Purchases that come from onPurchasesUpdated or from test code do not count.
    private int pendingQueries;
    private boolean purchaseFound;

    public BillingService(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        this.context = context;
        // Billing 7 requires pending purchases to be enabled for one-time products.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(this);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any code but 0 (e.g. 3, billing unavailable, when Play is missing) leaves the stored
        // state alone.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingService", "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        synchronized (this) {
            pendingQueries = 2;
            purchaseFound = false;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesListener(this, 0));
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                new PurchasesListener(this, 1));
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // No retry; the next DrawerActivity start connects again.
        Log.w("BillingService", "onBillingServiceDisconnected");
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A purchase made just now. Cancelled or failed flows only log.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            Log.d("BillingService", "onPurchasesUpdated: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            checkPurchase(purchase);
        }
    }

    /**
     * Answer of one purchases query (PurchasesListener). A failed query answers with an empty
     * list, so it counts as "nothing owned": paid state is only ever kept on Play's word.
     */
    public final synchronized void processPurchases(List<Purchase> purchases) {
        boolean found = false;
        for (Purchase purchase : purchases) {
            found |= checkPurchase(purchase);
        }
        // Only the answers of the current connection's queries decide the unpaid state.
        if (pendingQueries > 0) {
            purchaseFound |= found;
            if (--pendingQueries == 0 && !purchaseFound) {
                recordPaidState(false);
            }
        }
    }

    /**
     * Called once Play holds the purchase as acknowledged (directly, or by PurchaseAcknowledger
     * after a successful acknowledgement): records the paid state.
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        Log.d("BillingService", "handlePurchase: " + purchase.getProducts());
        recordPaidState(true);
    }

    // True for a purchased item. An acknowledged one is handled at once; any other is acknowledged
    // first and handled from PurchaseAcknowledger. Pending purchases are neither.
    private boolean checkPurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return false;
        }
        if (purchase.isAcknowledged()) {
            handlePurchase(purchase);
        } else {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, new PurchaseAcknowledger(this, purchase)::onAcknowledgeResult);
        }
        return true;
    }

    private void recordPaidState(boolean paid) {
        SharedPreferencesServices services = AppServices.sharedPreferencesServices;
        if (services == null) {
            Preconditions.throwUninitialized("sharedPreferencesServices");
            return;
        }
        AppPreferences store = services.sessionStore;
        synchronized (store) {
            // setExplicitContentEnabled writes 2131952107, the key getAdultContentEnabled reads.
            store.setExplicitContentEnabled(paid);
            store.putBoolean(paid, ((Context) store.context).getString(2131952105));
        }
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.sendBroadcast(new Intent(paid
                ? "one.furaffnoc.android.service.BillingHideSubmissionButtonAdvancedFeatures"
                : "one.furaffnoc.android.service.BillingShowSubscribeAdvancedFeaturesReceiver"));
        broadcasts.sendBroadcast(new Intent("one.furaffnoc.android.service.BillingManageSlideReceiver"));
    }
}
