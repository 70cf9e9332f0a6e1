/*
 * Caches the canonical form, raw class and hash of a reflective type so it can serve as a hash-map
 * key, with equality delegated to Gson's type comparison.
 */
package app.typing;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Wrapper around a {@link Type} instance. Handles {@link Type} equality properly.
 */
public final class TypeKey {

    public final Type type;
    public final Class<?> rawType;
    public final int hash;

    public TypeKey(final Type type) {
        // A null type throws NullPointerException here, before any field is set.
        Objects.requireNonNull(type);
        // Canonicalizing first makes equal types from different Type implementations compare and
        // hash alike.
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        // Computed once from the canonical type, so the hash stays consistent with equals for
        // every lookup.
        this.hash = this.type.hashCode();
    }

    @Override public boolean equals(Object obj) {
        return obj instanceof TypeKey
                && $Gson$Types.equals(this.type, ((TypeKey) obj).type);
    }

    @Override public int hashCode() {
        return hash;
    }

    @Override public String toString() {
        return $Gson$Types.typeToString(type);
    }

}
