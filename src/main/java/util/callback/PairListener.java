/*
 * Receives a pair of strings through one onPair call.
 */
package util.callback;

public interface PairListener {
  void onPair(String first, String second);
}
