/*
 * Request handler built on a cookie jar provider and a page parser. It also keeps the parser's
 * result reference, as read at construction, in preferences.
 */
package ui.preferences;

import app.cookies.CookieJarProvider;

import app.gallery.parse.GalleryPageParser;

import app.handler.RequestHandlerBase;

import crashlytics.nativesession.GalleryResult;

public final class SettingsRequest extends RequestHandlerBase {
    public final GalleryResult preferences;


    public SettingsRequest(CookieJarProvider cookieJarProvider, GalleryPageParser galleryPageParser) {
        super(cookieJarProvider, galleryPageParser);
        this.preferences = galleryPageParser.result;
    }
}
