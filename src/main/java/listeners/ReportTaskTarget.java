package listeners;

/**
 * Marks the receiver of the analytics event callback (AnalyticCallback); the API service is the one used.
 */
public interface ReportTaskTarget {
}
