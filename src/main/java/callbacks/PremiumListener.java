package callbacks;

/**
 * The screen that shows the premium menu item; told when the paid state may have changed.
 */
public interface PremiumListener {
    /** Shows or hides the premium item for the stored permissions. */
    void updatePremiumMenuItemVisibility();
}
