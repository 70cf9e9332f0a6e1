/*
 * Carries the five strings a download coroutine needs, with field-by-field equals, hashCode and
 * toString.
 */
package one.furaffnoc.android.new1.common.coroutines;

import analytics.AnalyticsLogger;

import checks.Preconditions;

public final class DownloadCoroutineData {

    /**
     * Every field is public and mutable, so changing one after the object is used as a hash key
     * moves it to another hash bucket.
     */
    public String originalUrl;

    public String name;

    public String rating;

    public String author;

    public String viewSrc;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadCoroutineData)) {
            return false;
        }
        DownloadCoroutineData downloadCoroutineData = (DownloadCoroutineData) other;
        // Compares all five fields in order through Preconditions.areEqual and stops at the first
        // field that differs.
        return Preconditions.areEqual(this.originalUrl, downloadCoroutineData.originalUrl) && Preconditions.areEqual(this.name, downloadCoroutineData.name) && Preconditions.areEqual(this.rating, downloadCoroutineData.rating) && Preconditions.areEqual(this.author, downloadCoroutineData.author) && Preconditions.areEqual(this.viewSrc, downloadCoroutineData.viewSrc);
    }

    public final int hashCode() {
        // Calls hashCode directly on originalUrl and viewSrc, so both must be non-null before
        // hashing, while the three middle fields go through the helper call.
        return this.viewSrc.hashCode() + kotlinx.coroutines.internal.n_2.a(this.author, kotlinx.coroutines.internal.n_2.a(this.rating, kotlinx.coroutines.internal.n_2.a(this.name, this.originalUrl.hashCode() * 31, 31), 31), 31);
    }

    public final String toString() {
        // The text begins with the class name and lists fields in declaration order, with viewSrc
        // passed last.
        StringBuilder sb = new StringBuilder("DownloadCoroutineData(originalUrl=");
        sb.append(this.originalUrl);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", author=");
        sb.append(this.author);
        sb.append(", viewSrc=");
        return AnalyticsLogger.appendAndClose(sb, this.viewSrc, ")");
    }
}
