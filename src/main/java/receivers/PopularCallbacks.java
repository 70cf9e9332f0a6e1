package receivers;

/**
 * Marks the receiver of the popular-list callbacks; PopularFragment is the one used.
 */
public interface PopularCallbacks {
}
