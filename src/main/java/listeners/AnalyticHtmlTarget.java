package listeners;

/**
 * Marks the receiver of the HTML page report callback (AnalyticHtmlCallback); the API service is the one used.
 */
public interface AnalyticHtmlTarget {
}
