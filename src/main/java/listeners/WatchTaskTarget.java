package listeners;

/**
 * Marks the receiver of the watch statistics callback (WatchCallback); the API service is the one used.
 */
public interface WatchTaskTarget {
}
