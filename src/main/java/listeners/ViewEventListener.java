package listeners;

/**
 * A screen that takes the result of a background action on its submission (favorite, unfavorite)
 * once the action has finished.
 */
public interface ViewEventListener {
}
