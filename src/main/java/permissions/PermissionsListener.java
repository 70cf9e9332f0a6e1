package permissions;

/**
 * The screen whose menu shows the paid-feature items; told when the permissions may have changed.
 */
public interface PermissionsListener {
    /** Shows or hides the paid-feature menu items for the stored permissions. */
    void updateNavItemVisibility();
}
