/*
 * Carries the URL and HTML of a page for the HTML error report, with equality and hashing over
 * both strings.
 */
package one.furaffnoc.android.utils.api.task.analyticHtmlError;

import checks.Preconditions;

public final class AnalyticHtmlErrorTaskParam {
    public final String html;
    public final String url;

    public AnalyticHtmlErrorTaskParam(String url, String html) {
        this.url = url;
        this.html = html;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnalyticHtmlErrorTaskParam)) {
            return false;
        }
        AnalyticHtmlErrorTaskParam analyticHtmlErrorTaskParam = (AnalyticHtmlErrorTaskParam) other;
        return Preconditions.areEqual(this.url, analyticHtmlErrorTaskParam.url) && Preconditions.areEqual(this.html, analyticHtmlErrorTaskParam.html);
    }

    /**
     * Weights url by 31 and adds html's hash, so swapping the two values changes the result: url
     * "x" and html "y" give 120 * 31 + 121 = 3841. A null field throws NullPointerException.
     */
    public final int hashCode() {
        return this.html.hashCode() + (this.url.hashCode() * 31);
    }

    public final String toString() {
        return "AnalyticHtmlErrorTaskParam(url=" + this.url + ", html=" + this.html + ")";
    }
}
