package callback;

/**
 * A foreground service whose task tells it, when done, to leave the foreground state and remove
 * its notification.
 */
public interface ForegroundServiceCallback {
    void stopForegroundService();
}
