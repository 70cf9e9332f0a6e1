/*
 * Provides certificates by forwarding get to a volatile delegate. setDelegate calls back at once
 * if a delegate other than UNSET is present; otherwise it records the callback by building a new
 * listener from the old one.
 */
package app.inject;

import app.providers.CertificateSource;
import app.providers.DelegateSetter;
import app.providers.ResultListener;
import app.transport.CompositeHandler;

public final class DelegatingProvider implements CertificateSource, DelegateSetter {
    public static final CompositeHandler PLACEHOLDER = new CompositeHandler(28);
    public static final SharedPreferencesService UNSET = new SharedPreferencesService(1);

    public ResultListener listener;
    public volatile CertificateSource delegate;

    public DelegatingProvider(CompositeHandler listener, CertificateSource delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }

    public final void setDelegate(ResultListener valueface) {
        CertificateSource currentDelegate = delegate;
        // This fast path does not lock; delegate is volatile, so a value that is already set is
        // seen and reported at once.
        if (currentDelegate != UNSET) {
            valueface.onResult(currentDelegate);
            return;
        }
        CertificateSource contextService = null;
        synchronized (this) {
            currentDelegate = delegate;
            // The check is repeated under the lock because delegate may change between the first
            // read and this point.
            if (currentDelegate != UNSET) {
                contextService = currentDelegate;
            } else {
                // While the delegate is still UNSET, the callback is kept by replacing listener
                // with a new e_2 built from the old listener, 4 and valueface.
                listener = new androidx.fragment.app.e_2(
                        listener, 4, valueface);
            }
        }
        // The callback runs outside the synchronized block.
        if (contextService != null) {
            valueface.onResult(currentDelegate);
        }
    }

    @Override
    public final Object get() {
        // Forwards to whichever delegate is current, starting with the one the constructor was
        // given.
        return delegate.get();
    }
}
