package journals;

import java.util.ArrayList;

import app.cookies.CookieJarProvider;
import app.handler.RequestHandlerBase;

/**
 * What JournalsTask hands back to the journals screen: failed and message from the parse, and
 * the journals read.
 */
public final class JournalsResult extends RequestHandlerBase {
    public final ArrayList<JournalsItem> journals;

    public JournalsResult(CookieJarProvider provider, JournalsParser parser) {
        super(provider, parser);
        this.journals = parser.journals;
    }
}
