package glide.options;

/**
 * The handler a LinkMatcher gives its LinkSpan for the link text it matches. The handlers are
 * listeners.WeakTargetHolder instances; LinkSpan picks the action by the holder's kind.
 */
public interface LinkHandler {
}
