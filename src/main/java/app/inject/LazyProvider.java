package app.inject;

import app.providers.CertificateSource;

/**
 * Calls the delegate at most once and caches its result, even a null one.
 */
public final class LazyProvider implements CertificateSource {
    public static final Object UNINITIALIZED = new Object();

    public volatile CertificateSource delegate;
    public volatile Object instance = UNINITIALIZED;

    public LazyProvider(CertificateSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // Double-checked locking. The volatile read skips the lock once set, and the recheck under
        // the lock stops a second delegate call.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = result;
                    // Null out the reference to the provider. We are never going to need it again,
                    // so we can make it eligible for GC.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
