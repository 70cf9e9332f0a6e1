package receivers;

/**
 * Marks the receiver of the permissions callback: the drawer's permissions target.
 */
public interface PermissionsCallbacks {
}
