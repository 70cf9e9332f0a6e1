/*
 * Pairs a CookieJarProvider with a MessagesParser through RequestHandlerBase, then copies the
 * parser's result into store once the base constructor has run.
 */
package app.cookies.config;

import app.cookies.CookieJarProvider;
import app.messages.MessagesParser;
import app.model.records.MessageCenterData;

import app.handler.RequestHandlerBase;

public final class CookieJarConfig extends RequestHandlerBase {
    public final MessageCenterData store;

    public CookieJarConfig(CookieJarProvider clientRequest, MessagesParser cookieService) {
        super(clientRequest, cookieService);

        this.store = cookieService.result;
    }
}
