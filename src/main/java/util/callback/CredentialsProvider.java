/*
 * Supplies a username and a password as strings.
 */
package util.callback;

public interface CredentialsProvider {
  String getUsername();

  String getPassword();

}
