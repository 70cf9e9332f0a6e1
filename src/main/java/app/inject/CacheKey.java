/*
 * Holds an Origin and a flag together as a hash key. Two keys are equal only when their origins
 * are equal and their flags match. hashCode is built from the same two fields, so it agrees with
 * equals.
 */
package app.inject;

public final class CacheKey {
    public final Origin origin;
    public final boolean useTypeParam;

    public CacheKey(Origin origin, boolean useTypeParam) {
        this.origin = origin;
        this.useTypeParam = useTypeParam;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isKey = o instanceof CacheKey;
        boolean result = false;
        if (isKey) {
            CacheKey other = (CacheKey) o;
            if (other.origin.equals(origin) && other.useTypeParam == useTypeParam) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The flag changes the result only through the final XOR with Boolean's fixed hash values.
        return (origin.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(useTypeParam).hashCode();
    }
}
