package http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.List;

import glide.options.AndroidCookieStore;

import network.ClientRequest;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A request to the site's notes pages (/msg/pms/) for one folder of the note list: the user's
 * cookies, plus a "folder" cookie naming the folder the spinner selected, which the site reads to
 * pick the notes it lists and acts on. The folder numbers are the positions of the note list's
 * folder menu.
 */
public final class HttpClientSession extends ClientRequest {
    /** The site's name of each folder, by the position in the folder menu. */
    public static final String[] FOLDERS = {
            "inbox", "unread", "high", "medium", "low", "archive", "sent", "trash"};

    /** Name of the cookie that selects the folder. */
    public static final String FOLDER_COOKIE = "folder";

    public final Integer folder;

    public HttpClientSession(Context context, Integer folder) {
        super(context);
        this.folder = folder;
    }

    /** The folder's name; an unknown number (or none) is the inbox. */
    public String folderName() {
        if (folder == null || folder < 0 || folder >= FOLDERS.length) {
            return FOLDERS[0];
        }
        return FOLDERS[folder];
    }

    /** The request to send; the caller sets its url (and a form for a POST). */
    public Request.Builder newRequest() {
        return requestBuilder();
    }

    /** The client's settings. */
    public OkHttpClient.Builder settings() {
        return clientConfig();
    }

    @Override
    public CookieJar createCookieJar() {
        final PersistentCookieJar cookies = new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
        final String name = folderName();
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                cookies.saveFromResponse(url, list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> list = new ArrayList<>(cookies.loadForRequest(url));
                list.add(new Cookie.Builder().domain(url.host()).path("/").name(FOLDER_COOKIE).value(name).build());
                return list;
            }
        };
    }
}
