/*
 * Abstract SessionApi base type that declares no members of its own.
 */
package session;

import api.SessionApi;

public abstract class MediaSessionBase implements SessionApi {
}
