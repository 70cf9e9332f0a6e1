package listeners;

/**
 * Marks the receiver of the favorite statistics callback (FavCallback); the API service is the one used.
 */
public interface FavTaskTarget {
}
