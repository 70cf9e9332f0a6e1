/*
 * Builds a set of values lazily from a set of source providers. The first get creates a concurrent
 * set, adds each pending source's value to it and then drops the sources. Each get returns a
 * read-only view of that same set.
 */
package app.inject;

import app.providers.CertificateSource;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SetProvider implements CertificateSource {
    public volatile Set values;

    public volatile Set pendingSources;

    // This is only called if the lock has already been acquired.
    public final synchronized void initialize() {
        // Each source's get runs once here; equal values collapse into one entry because values is
        // a set.
        for (CertificateSource toAdd : (Set<CertificateSource>) pendingSources) {
            values.add(toAdd.get());
        }
        pendingSources = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object get() {
        // The block is also entered while sources are still pending, but the inner check
        // initializes only when values is null.
        if (values == null || pendingSources != null) {
            synchronized (this) {
                if (values == null) {
                    values = Collections.newSetFromMap(new ConcurrentHashMap());
                    initialize();
                }
            }
        }
        // The result is an unmodifiable view, not a copy, so later additions to values show
        // through it.
        return Collections.unmodifiableSet(values);
    }
}
