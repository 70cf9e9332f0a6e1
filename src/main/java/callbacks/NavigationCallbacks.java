package callbacks;

/**
 * The drawer screen; resumes opening its start screen (or the linked path) once the user's
 * permissions are known.
 */
public interface NavigationCallbacks {
    /** Opens the screen the intent's "path" names, or the saved start panel. */
    void handleIntentPath();
}
