package listeners;

/**
 * Marks the receiver of the push-token callback (UpdateGfmTaskCallback); the API service is the
 * one used.
 */
public interface UpdateGfmTaskTarget {
}
