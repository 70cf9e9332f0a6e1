package listeners;

/**
 * A screen that reloads its page from the network: BackgroundTask's type 0 (refresh and retry)
 * takes one, and hands the result back to it.
 */
public interface ActionListener {
}
