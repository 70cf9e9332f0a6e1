/*
 * Posts a form in the background and hands the parsed reply to a fragment, in one of two modes
 * fixed by the constructor used. With a note list fragment it sends a notes-management form for
 * the selected notes and returns a NoteListResult. With a search fragment it builds a search form
 * from stored preferences and returns a SearchResult. onPostExecute then casts the result by the
 * same mode and updates the fragment.
 */
package tasks;

import core.AppServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.compose.runtime.f1_2;
import androidx.fragment.app.Fragment;

import app.cookies.CookieJarProvider;

import app.prefs.AppPreferences;

import network.ClientRequest;

import http.HttpClientSession;

import notes.NotesLoader;

import notelist.NoteListResult;

import searchpage.SearchResponse;

import search.SearchResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;
import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
public class DordeTorTask extends AsyncTask<String, Object, Object> {
    // 0: manage selected notes, 1: run a search
    public final int mode;

    public final Context context;
    public final Fragment fragment;
    /**
     * In mode 0 param is the Integer id given to HttpClientSession and selection is the map of
     * selected notes; in mode 1 both come from the shared preferences services and are read as
     * AppPreferences.
     */
    public final Object param;
    public final Object selection;

    public DordeTorTask(final NoteListFragment fragment, final Integer id, final HashMap<?,
            String> selected) {
        super();
        mode = 0;
        final WeakReference<NoteListFragment> weakRef = new WeakReference<>(fragment);
        this.fragment = weakRef.get();
        // The fragment's drawerActivity must be non-null when the task is built; only its
        // application context is kept.
        context = ((NoteListFragment) this.fragment).drawerActivity.getApplicationContext();
        param = id;
        selection = selected;
    }

    @Override
    public final Object doInBackground(final String... params) {
        switch (mode) {
            case 0: {
                NoteListResult result;

                final HttpClientSession session = new HttpClientSession(context, (Integer) param);
                session.settings().followRedirects(true);

                // params must hold at least two strings: params[0] is added as a form field name
                // and params[1] as its value, next to the fixed manage_notes flag.
                final FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("manage_notes", "1");
                formBody.add(params[0], params[1]);
                // Only the map's values are sent, each as a repeated items[] field; keys are
                // ignored, and an empty map sends no items, so two selected values give two
                // items[] entries.
                for (final String value : ((HashMap<?, String>) selection).values()) {
                    formBody.add("items[]", value);
                }
                final RequestBody requestBody = formBody.build();

                final Request.Builder request = session.newRequest();
                request.url("https://www.dordetor.net/msg/pms/");
                request.header("Content-Type", "application/x-www-form-urlencoded");

                request.post(requestBody);

                // The parsed response is wrapped with the session into a NoteListResult, whose
                // failed flag onPostExecute checks.
                final NotesLoader notesLoader = new NotesLoader(session.execute());

                result = new NoteListResult(session, notesLoader);
                return result;
            }
            default: {
                SearchResult result;
                // The search uses its own CookieJarProvider client, built with the fixed arguments
                // 11 and 0, instead of an HttpClientSession.
                final ClientRequest client = new CookieJarProvider(context, 11, 0);
                final AppPreferences preferences = (AppPreferences) selection;
                String mode;
                String match;

                final FormBody.Builder clientBody = new FormBody.Builder();
                // params[0] is the page and params[1] the query text.
                clientBody.add("page", params[0]);
                clientBody.add("q", params[1]);
                clientBody.add("do_search", "Search");
                // Each ordering and paging field falls back to the shown default when its
                // preference has no stored value; for example, perpage becomes 72.
                clientBody.add("order-by", preferences.getString(((Context) preferences.context).getString(R.string.pref_key_search_order), "relevancy"));
                clientBody.add("order-direction", preferences.getString(((Context) preferences.context).getString(R.string.pref_key_search_order_direction), "desc"));
                clientBody.add("perpage", preferences.getString(((Context) preferences.context).getString(R.string.pref_key_search_results_page), "72"));
                clientBody.add("range", preferences.getString(((Context) preferences.context).getString(R.string.pref_key_search_date_range), "all"));
                // The three rating fields are only considered when param's getAutoPlayEnabled
                // returns true; otherwise none of them is sent.
                if (((AppPreferences) param).getAutoPlayEnabled()) {
                    // A flag is sent as on when its boolean preference is true, and a missing
                    // preference counts as true, so with nothing stored all three are sent.
                    if (((SharedPreferences) preferences.preferences).getBoolean(((Context) preferences.context).getString(R.string.pref_key_hide_rating_general), true)) {
                        clientBody.add("rating-general", "on");
                    }
                    if (((SharedPreferences) preferences.preferences).getBoolean(((Context) preferences.context).getString(R.string.pref_key_hide_rating_mature), true)) {
                        clientBody.add("rating-mature", "on");
                    }
                    if (((SharedPreferences) preferences.preferences).getBoolean(((Context) preferences.context).getString(R.string.pref_key_hide_rating_adult), true)) {
                        clientBody.add("rating-adult", "on");
                    }
                }
                // The four type flags follow the same rule but are not gated by param.
                if (((SharedPreferences) preferences.preferences).getBoolean(((Context) preferences.context).getString(R.string.pref_key_hide_type_art), true)) {
                    clientBody.add("type-art", "on");
                }
                if (((SharedPreferences) preferences.preferences).getBoolean(((Context) preferences.context).getString(R.string.pref_key_hide_type_story), true)) {
                    clientBody.add("type-story", "on");
                }
                if (((SharedPreferences) preferences.preferences).getBoolean(((Context) preferences.context).getString(R.string.pref_key_hide_type_photo), true)) {
                    clientBody.add("type-photo", "on");
                }
                if (((SharedPreferences) preferences.preferences).getBoolean(((Context) preferences.context).getString(R.string.pref_key_hide_type_poetry), true)) {
                    clientBody.add("type-poetry", "on");
                }
                // The local mode holds a preference key and shadows the mode field; match falls
                // back to extended when nothing is stored.
                mode = ((Context) preferences.context).getString(R.string.pref_key_search_mode);
                match = preferences.getString(mode, "extended");
                clientBody.add("mode", match);
                clientBody.add("nextpage", "asd");

                RequestBody requestBody = clientBody.build();
                Request.Builder request = client.requestBuilder();
                request.url("https://www.dordetor.net/search/");
                request.addHeader("content-type", "application/x-www-form-urlencoded");
                request.post(requestBody);
                final SearchResponse response = new SearchResponse(client.execute());
                result = new SearchResult(client, response);
                // The response's results are copied onto the result so handleSearchResult reads
                // them directly.
                result.results = response.results;
                return result;
            }
        }
    }

    @Override
    public void onPostExecute(final Object result) {
        // The result is cast by the same mode that chose the branch in doInBackground, so both
        // switches must stay aligned.
        switch (mode) {
            case 0:
                final NoteListResult noteListResult = (NoteListResult) result;
                // On failure the snackbar is only shown while toolbar is non-null; on success
                // onNotesLoaded is called without that check.
                if (noteListResult.failed) {
                    if (((NoteListFragment) this.fragment).toolbar != null) {
                        ((NoteListFragment) this.fragment).showUndoSnackbar();
                    }
                } else {
                    ((NoteListFragment) this.fragment).onNotesLoaded(noteListResult);
                }
                break;
            default:
                handleSearchResult((SearchResult) result);
        }
    }

    /**
     * Nothing is updated unless toolbar is non-null, and drawer counts are only refreshed after a
     * successful search.
     */
    public void handleSearchResult(SearchResult result) {
        if (result.failed) {
            if (((SearchFragment) this.fragment).toolbar != null) {
                ((SearchFragment) this.fragment).showErrorSnackbar();
            }
        } else if (((SearchFragment) this.fragment).toolbar != null) {
            final f1_2 items = result.results;
            // A non-empty items.a replaces the adapter's whole contents and shows the list; zero
            // entries switch to the empty state instead.
            if (items.a.size() > 0) {
                ((SearchFragment) this.fragment).resultsAdapter.items.clear();
                ((SearchFragment) this.fragment).resultsAdapter.items.addAll(items.a);
                ((SearchFragment) this.fragment).resultsAdapter.notifyDataSetChanged();
                ((SearchFragment) this.fragment).showResults();
            } else {
                ((SearchFragment) this.fragment).showEmptyState();
            }
            if (((SearchFragment) this.fragment).drawerActivity != null) {
                ((SearchFragment) this.fragment).drawerActivity.updateDrawerCounts();
            }
        }
    }

    /**
     * AppServices.sharedPreferencesServices and the fragment's drawerActivity must both be set
     * before this constructor runs.
     */
    public DordeTorTask(SearchFragment searchFragment) {
        mode = 1;
        final WeakReference<SearchFragment> weakRef = new WeakReference<>(searchFragment);
        this.fragment = weakRef.get();
        this.context = ((SearchFragment) this.fragment).drawerActivity.getApplicationContext();
        SharedPreferencesServices app = AppServices.sharedPreferencesServices;
        param = app.sessionStore;
        selection = app.historyStore;
    }

}
