package installation;

/**
 * The outcome of an install that callback.ResultListener is handed. Nothing in the app reads a
 * member of it yet, so it has none.
 */
public final class InstallResult {
}
