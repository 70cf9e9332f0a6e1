/*
 * Receives two strings together in a single callback.
 */
package util.callback;

public interface PairHandler {
  void onPairReceived(String first, String second);
}
