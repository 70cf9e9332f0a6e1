package one.furaffnoc.android.common.services.auths;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * A lock for synchronizing authentication actions.
 */
public final class AuthLock {
	/**
	 * A single instance is read through AppServices.checkApiAuthLock by every ApiAuthService.
	 */
	public final Mutex lock = MutexKt.Mutex(false);
}
