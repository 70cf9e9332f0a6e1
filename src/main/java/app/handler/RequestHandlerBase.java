package app.handler;

import android.content.Context;

import app.prefs.AppPreferences;

import core.AppServices;
import core.BaseParser;

import network.ClientRequest;

import one.furaffnoc.android.R;

import parsing.PageParser;

/**
 * Base of the results a task hands back to its screen: whether the page request failed, and the
 * parser's error message. Subclasses add the fields taken from their parser. A site page that
 * parsed also hands its header counters to the session store, where the drawer and the message
 * check read them.
 */
public abstract class RequestHandlerBase {
    public final boolean failed;

    public final String message;

    public RequestHandlerBase(ClientRequest request, BaseParser parser) {
        this.failed = parser.failed;
        this.message = parser.errorMessage;
        if (!parser.failed && parser instanceof PageParser && AppServices.sharedPreferencesServices != null) {
            PageParser page = (PageParser) parser;
            AppPreferences session = AppServices.sharedPreferencesServices.sessionStore;
            Context context = session.context;
            session.putString(context.getString(R.string.settings_key_count_submissions), page.submissions);
            session.putString(context.getString(R.string.settings_key_count_journals), page.journals);
            session.putString(context.getString(R.string.settings_key_count_comments), page.comments);
            session.putString(context.getString(R.string.settings_key_count_favorites), page.favorites);
            session.putString(context.getString(R.string.settings_key_count_watches), page.watches);
            session.putString(context.getString(R.string.settings_key_count_notes), page.messages);
        }
    }
}
