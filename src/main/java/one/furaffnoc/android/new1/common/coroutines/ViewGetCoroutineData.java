/*
 * Wraps one non-null URL for page-fetch coroutines. Equality and hash come straight from the URL
 * string, so two instances with equal URLs are equal keys.
 */
package one.furaffnoc.android.new1.common.coroutines;

import analytics.AnalyticsLogger;

import checks.Preconditions;

public final class ViewGetCoroutineData {

    public final String url;

    public ViewGetCoroutineData(String url) {
        // Throws at construction on a null URL, which lets hashCode call url.hashCode() without a
        // further check.
        Preconditions.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public final String toString() {
        return AnalyticsLogger.appendAndClose(new StringBuilder("ViewGetCoroutineData(url="), this.url, ")");
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ViewGetCoroutineData) && Preconditions.areEqual(this.url, ((ViewGetCoroutineData) other).url);
    }

    public final int hashCode() {
        return this.url.hashCode();
    }
}
