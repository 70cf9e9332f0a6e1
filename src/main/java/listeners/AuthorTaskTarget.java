package listeners;

/**
 * Marks the receiver of the user-page statistics callback (AuthorCallback); the API service is the one used.
 */
public interface AuthorTaskTarget {
}
