package listeners;

/**
 * Marks the receiver of the temporary-token (regen) callback; ApiAuthService is the one used.
 */
public interface AuthStateListener {
}
