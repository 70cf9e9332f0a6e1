/*
 * Extends RequestHandlerBase with the same cookie jar provider and parser, and keeps that parser's
 * pageData as config.
 */
package config;

import app.handler.RequestHandlerBase;

import app.cookies.CookieJarProvider;

import parsing.HtmlParser;

import data.PageData;

public final class ConfigHolder extends RequestHandlerBase {

    public final PageData config;

    public ConfigHolder(CookieJarProvider cookieJarProvider, HtmlParser configParser) {
        super(cookieJarProvider, configParser);
        config = configParser.pageData;
    }
}
