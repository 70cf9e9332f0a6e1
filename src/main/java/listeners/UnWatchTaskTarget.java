package listeners;

/**
 * Marks the receiver of the unwatch statistics callback (UnWatchTaskCallback); the API service is the one used.
 */
public interface UnWatchTaskTarget {
}
