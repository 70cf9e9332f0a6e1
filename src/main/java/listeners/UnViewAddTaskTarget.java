package listeners;

/**
 * Marks the receiver of the hidden-submission statistics callback (UnViewAddTaskCallback); the API service is the one used.
 */
public interface UnViewAddTaskTarget {
}
