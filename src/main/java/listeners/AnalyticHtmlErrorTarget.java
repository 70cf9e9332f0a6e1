package listeners;

/**
 * Marks the receiver of the failed-page report callback (AnalyticHtmlErrorCallback); the API service is the one used.
 */
public interface AnalyticHtmlErrorTarget {
}
