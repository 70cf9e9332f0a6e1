package one.furaffnoc.android.common.services.auths;

import kotlinx.coroutines.sync.e_2;

/**
 * A lock for synchronizing authentication actions.
 */
public final class AuthLock {
	/**
	 * A single instance is read through AppServices.checkApiAuthLock by every ApiAuthService.
	 */
	public e_2 lock;
}
