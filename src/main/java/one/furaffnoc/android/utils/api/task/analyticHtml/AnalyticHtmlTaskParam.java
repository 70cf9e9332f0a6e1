/*
 * Pairs a page URL with its HTML text for the HTML analytic request, comparing and hashing both
 * fields.
 */
package one.furaffnoc.android.utils.api.task.analyticHtml;

import checks.Preconditions;

public final class AnalyticHtmlTaskParam {
    public final String html;
    public final String url;

    public AnalyticHtmlTaskParam(String url, String html) {
        this.url = url;
        this.html = html;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnalyticHtmlTaskParam)) {
            return false;
        }
        AnalyticHtmlTaskParam analyticHtmlTaskParam = (AnalyticHtmlTaskParam) other;
        return Preconditions.areEqual(this.url, analyticHtmlTaskParam.url) && Preconditions.areEqual(this.html, analyticHtmlTaskParam.html);
    }

    public final int hashCode() {
        // Both strings must be non-null to hash. For url "a" (97) and html "b" (98) the result is
        // 97 * 31 + 98 = 3105.
        return this.html.hashCode() + (this.url.hashCode() * 31);
    }

    public final String toString() {
        return "AnalyticHtmlTaskParam(url=" + this.url + ", html=" + this.html + ")";
    }
}
