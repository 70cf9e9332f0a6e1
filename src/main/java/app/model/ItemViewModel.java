package app.model;

import app.cookies.CookieJarProvider;
import app.options.Options;
import network.ClientRequest;
import app.state.ViewState;

/**
 * A request that also keeps the view state taken from its options at construction.
 */
public final class ItemViewModel extends ClientRequest {
  public final ViewState state;

  public ItemViewModel(CookieJarProvider cookieJarProvider, Options options) {
    super(cookieJarProvider, options);
    state = options.state;
  }
}
