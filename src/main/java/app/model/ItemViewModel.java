/*
 * A request handler that passes the cookie jar provider and options to its base class, and keeps
 * the options' state as its own NoteDetails field.
 */
package app.model;

import app.cookies.CookieJarProvider;
import app.options.Options;
import app.handler.RequestHandlerBase;
import details.NoteDetails;

public final class ItemViewModel extends RequestHandlerBase {
  public final NoteDetails state;


  public ItemViewModel(CookieJarProvider cookieJarProvider, Options options) {
    super(cookieJarProvider, options);
    state = options.state;
  }
}
