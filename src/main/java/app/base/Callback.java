package app.base;

/**
 * Marker of the app's result callbacks (app.listener.BaseResultListener); it declares no methods.
 */
public interface Callback {
}
