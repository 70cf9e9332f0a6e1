package one.furaffnoc.android.utils.api.task.watch;

import java.util.ArrayList;

import checks.Preconditions;

/**
 * The users now watched, sent under the key authorUrl. Equality and hash follow the list's
 * contents and order.
 */
public final class WatchTaskParam {

    public final ArrayList authorUrl;

    public WatchTaskParam(final ArrayList authorUrl) {
        this.authorUrl = authorUrl;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WatchTaskParam)) {
            return false;
        }
        return Preconditions.areEqual(this.authorUrl, ((WatchTaskParam) other).authorUrl);
    }

    /**
     * Mutating the list after this param is used as a hash key changes this value.
     */
    public final int hashCode() {
        return this.authorUrl.hashCode();
    }

    @Override
    public final String toString() {
        return "WatchTaskParam(authorUrl=" + this.authorUrl + ")";
    }
}
