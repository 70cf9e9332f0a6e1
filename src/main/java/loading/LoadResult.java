package loading;

import androidx.compose.runtime.f1_2;

import app.cookies.CookieJarProvider;
import app.handler.RequestHandlerBase;

import parsing.ResponseParser;

/**
 * What the watch-list tasks hand back to their screen: failed and message from the parse, and
 * the users read (result.a).
 */
public final class LoadResult extends RequestHandlerBase {
    public final f1_2 result;

    public LoadResult(CookieJarProvider provider, ResponseParser parser) {
        super(provider, parser);
        this.result = parser.result;
    }
}
