/*
 * Pairs a regex pattern with the handler that LinkSpan dispatches clicks to.
 */
package glide.options;

import java.util.regex.Pattern;

public final class LinkMatcher {
    public LinkHandler handler;
    public Pattern pattern;
}
