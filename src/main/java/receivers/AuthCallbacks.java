package receivers;

/**
 * Marks the receiver of the secret-token (auth) callback; ApiAuthService is the one used.
 */
public interface AuthCallbacks {
}
