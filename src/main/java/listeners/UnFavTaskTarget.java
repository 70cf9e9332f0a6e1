package listeners;

/**
 * Marks the receiver of the unfavorite statistics callback (UnFavTaskCallback); the API service is the one used.
 */
public interface UnFavTaskTarget {
}
