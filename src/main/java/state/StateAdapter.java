package state;

import androidx.compose.runtime.f1_2;

import app.cookies.CookieJarProvider;

import handlers.RequestHandler;

import app.handler.RequestHandlerBase;

public final class StateAdapter extends RequestHandlerBase {
    public final f1_2 state;

    public StateAdapter(CookieJarProvider cookieJarProvider, RequestHandler requestHandler) {
        super(cookieJarProvider, requestHandler);
        // Keeps the handler's state reference as of construction; requestHandler must be non-null.
        this.state = requestHandler.state;
    }
}
