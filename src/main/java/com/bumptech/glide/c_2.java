package com.bumptech.glide;

import app.cookies.CookieJarProvider;

import core.AppServices;

import dordetor.parser.SubmissionParser;

import result.TaskResult;

/**
 * The app's own favorite request (it only lives under this package name): opens the page's
 * /fav/ or /unfav/ link with the user's cookies. The site answers with the submission page, its
 * link now flipped, which is parsed like any view page.
 */
public final class c_2 {
    private c_2() {
    }

    /** Favorites or unfavorites through favUrl; runs the request on the calling thread. */
    public static TaskResult i(String favUrl) {
        CookieJarProvider client = new CookieJarProvider(AppServices.applicationContext, 17);
        client.clientConfig().followRedirects(true);
        client.requestBuilder().url(favUrl);
        SubmissionParser parser = new SubmissionParser(client.execute());
        return new TaskResult(client, parser);
    }
}
