/*
 * A click first reads the product id, which both branches use. Kind 1 opens a link and returns.
 * Any other kind checks that the billing client is ready, then asks Play for the product's
 * details. The answer arrives on a background thread and is handed to launch on the fragment's UI
 * thread. Launch takes the first product and its first offer and starts the flow. The fragment and
 * kind are fixed for the listener's life.
 */
package clicks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

import app.billing.BillingService;

import checks.Preconditions;

import core.AppServices;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.purchasePremium.PurchasePremiumFragment;

import switching.ActivityContext;

/**
 * The premium screen's buttons. Kind 0 starts Play's purchase flow for the premium subscription
 * (product R.string.premium_product_id); kind 1 opens Play's subscription management. The paid
 * state is never set here: a finished purchase comes back to BillingService
 * (onPurchasesUpdated), which records it once Play holds it as purchased. Without Play's billing
 * service the flow cannot start and a toast says so.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Used only to reach the activity once Play answers; by then it may be detached.
     */
    public final PurchasePremiumFragment fragment;
    /**
     * Only 1 opens subscription management; every other value takes the purchase path.
     */
    public final int kind;

    public ButtonClickListener(PurchasePremiumFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        String productId = context.getString(R.string.premium_product_id);
        if (kind == 1) {
            ActivityContext activityContext = AppServices.switchActivityService;
            if (activityContext == null) {
                Preconditions.throwUninitialized("switchActivityService");
                // Never reached, since the call above always throws; it ends the branch for the
                // compiler.
                throw null;
            }
            // For example, the link is ".../subscriptions?sku=<product id>&package=<this app's
            // package>".
            activityContext.openUrl("https://play.google.com/store/account/subscriptions?sku=" + productId
                    + "&package=" + context.getPackageName());
            return;
        }
        BillingService billingService = AppServices.billingService;
        // Without a ready connection, neither the query nor the flow can run, so the user gets the
        // same toast as when there is no service.
        if (billingService == null || !billingService.billingClient.isReady()) {
            Toast.makeText(context, R.string.premium_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()))
                .build();
        // Play answers on a background thread; the flow is launched from the main thread.
        billingService.billingClient.queryProductDetailsAsync(params, (result, details) -> {
            Activity activity = fragment.getActivity();
            // If the fragment has left its activity, the answer is dropped without any message.
            if (activity != null) {
                activity.runOnUiThread(() -> launch(activity, billingService, result, details));
            }
        });
    }

    private void launch(Activity activity, BillingService billingService, BillingResult result, List<ProductDetails> details) {
        List<ProductDetails.SubscriptionOfferDetails> offers = null;
        // Any non-OK response, or an empty or null list, ends in the toast below.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty()) {
            offers = details.get(0).getSubscriptionOfferDetails();
        }
        if (offers == null || offers.isEmpty()) {
            Toast.makeText(activity, R.string.premium_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details.get(0))
                        .setOfferToken(offers.get(0).getOfferToken())
                        .build()))
                .build();
        // The result is not checked here; the purchase outcome reaches BillingService instead.
        billingService.billingClient.launchBillingFlow(activity, flowParams);
    }
}
