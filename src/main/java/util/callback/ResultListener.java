/*
 * Reports either an error message or a two-string result.
 */
package util.callback;

public interface ResultListener {
  void onError(String message);

  void onResult(String first, String second);
}
