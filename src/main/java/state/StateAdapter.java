/*
 * Request handler that passes its cookie provider and parser to the base class and exposes the
 * parser's state object as its own field.
 */
package state;

import androidx.compose.runtime.f1_2;

import app.cookies.CookieJarProvider;

import gallery.GalleryParser;

import app.handler.RequestHandlerBase;

public final class StateAdapter extends RequestHandlerBase {
    public final f1_2 state;

    public StateAdapter(CookieJarProvider cookieJarProvider, GalleryParser requestHandler) {
        super(cookieJarProvider, requestHandler);
        this.state = requestHandler.state;
    }
}
