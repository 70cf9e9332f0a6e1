package one.furaffnoc.android.common.services.auths;

/**
 * Notified when the authentication check completes.
 */
public interface AuthCallback {
	/**
	 * Called by ApiAuthService after it unlocks the shared lock.
	 */
	void onComplete();
}
