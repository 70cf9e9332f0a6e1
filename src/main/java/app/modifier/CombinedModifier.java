/*
 * Joins two modifiers into a pair that behaves like a single chain. fold visits first and then
 * second, and all requires both to pass. Equality and hashing compare the two halves in place.
 */
package app.modifier;

import analytics.AnalyticsLogger;

import functions.Function1;
import functions.Function2;

import checks.Preconditions;

public final class CombinedModifier
        implements Modifier {
    public final Modifier first;
    public final Modifier second;

    public CombinedModifier(Modifier first, Modifier second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // Left to right: first folds from initial, and its result becomes second's starting value,
        // so nested pairs are visited in order.
        return this.second.fold(this.first.fold(initial, operation), operation);
    }

    @Override
    public final Modifier plus(Modifier other) {
        return AnalyticsLogger.combine(this, other);
    }

    @Override
    public final boolean all(Function1 predicate) {
        boolean bl = true;
        // Short-circuits: second is not tested once first fails.
        if (!this.first.all(predicate) || !this.second.all(predicate)) {
            bl = false;
        }
        return bl;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CombinedModifier) {
            CombinedModifier combined = (CombinedModifier) other;
            if (Preconditions.areEqual(this.first, combined.first) && Preconditions.areEqual(this.second, combined.second)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = this.first.hashCode();
        // The hash is 31 times second plus first; for example, hashes 2 and 3 give 3*31+2 = 95.
        return this.second.hashCode() * 31 + n;
    }

    @Override
    public final String toString() {
        // Folds with ToStringOperation from the empty string, then passes that result to
        // appendAndBuild between the opening bracket and ']'.
        return AnalyticsLogger.appendAndBuild(new StringBuilder("["), (String) this.fold("", ToStringOperation.INSTANCE), ']');
    }
}
