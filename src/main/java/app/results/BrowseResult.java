package app.results;

import android.content.Context;

import androidx.compose.runtime.f1_2;

import app.gallery.GalleryParser;
import app.handler.RequestHandlerBase;
import app.prefs.AppPreferences;

import core.AppServices;

import network.ClientRequest;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import parsing.PageParser;

/**
 * The result of one thumbnail page (browse, and the background check that reads the same page):
 * whether it failed, and the records read (data.a). A page that was read also brings the header's
 * message counters; they are kept in the session store, where the drawer and the new-message
 * check read them.
 */
public final class BrowseResult extends RequestHandlerBase {
    public final f1_2 data;

    public BrowseResult(ClientRequest request, GalleryParser parser) {
        super(request, parser);
        this.data = parser.result != null ? parser.result : new f1_2(0);
        saveCounts(parser, this.failed);
    }

    /** Stores the page's six header counters ("" for none) unless the page failed. */
    public static void saveCounts(PageParser parser, boolean failed) {
        SharedPreferencesServices services = AppServices.sharedPreferencesServices;
        if (failed || services == null || parser.theme == null) {
            return;
        }
        AppPreferences session = services.sessionStore;
        Context context = session.context;
        session.putString(context.getString(R.string.settings_key_count_submissions), orEmpty(parser.submissions));
        session.putString(context.getString(R.string.settings_key_count_journals), orEmpty(parser.journals));
        session.putString(context.getString(R.string.settings_key_count_comments), orEmpty(parser.comments));
        session.putString(context.getString(R.string.settings_key_count_favorites), orEmpty(parser.favorites));
        session.putString(context.getString(R.string.settings_key_count_watches), orEmpty(parser.watches));
        session.putString(context.getString(R.string.settings_key_count_notes), orEmpty(parser.messages));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
