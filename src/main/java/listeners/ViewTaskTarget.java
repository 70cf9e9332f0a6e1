package listeners;

/**
 * Marks the receiver of the submission-view statistics callback (ViewCallback); the API service is the one used.
 */
public interface ViewTaskTarget {
}
