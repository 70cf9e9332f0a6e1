/*
 * Same pattern with a UserPageParser. settings takes the parser's result as it stands at
 * construction, so a later reassignment of that field does not change settings.
 */
package app.cookies.store;

import app.cookies.CookieJarProvider;
import app.dordetor.profile.UserPageParser;
import app.model.entries.ArticleData;

import app.handler.RequestHandlerBase;

public final class CookieStoreConfig extends RequestHandlerBase {

    public final ArticleData settings;

    public CookieStoreConfig(
            CookieJarProvider clientRequest,
            UserPageParser settingsParser
    ) {
        super(clientRequest, settingsParser);

        this.settings = settingsParser.result;
    }
}
