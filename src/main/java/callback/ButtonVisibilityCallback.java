package callback;

/**
 * A screen whose purchase and manage-subscription buttons follow the stored paid state
 * (PurchasePremiumFragment); BillingAdvancedFeaturesReceiver calls it when billing reports a change.
 */
public interface ButtonVisibilityCallback {

    void updateButtonVisibility();
}
