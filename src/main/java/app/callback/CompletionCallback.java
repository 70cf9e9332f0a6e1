/*
 * Declares one callback method, onDone, that takes no arguments and returns nothing.
 */
package app.callback;

public interface CompletionCallback {

    void onDone();

}
