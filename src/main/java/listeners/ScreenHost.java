package listeners;

/**
 * A screen that loads its page, answered from the cache while it is fresh: BackgroundTask's type 1
 * (the first load) takes one, and hands the result back to it.
 */
public interface ScreenHost {
}
