package app.messagecenter;

import app.model.records.MessageCenterData;
import app.model.records.ParcelableSixStringEntry;
import app.model.records.ParcelableSixStringRecord;


import core.AppServices;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.tasks2.TaskLauncher;
import app.cookies.CookieJarProvider;
import app.cookies.config.CookieJarConfig;
import app.messages.MessagesParser;
import app.stats.CollectionCounts;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

import parsing.MessageUtils;

/**
 * Runs a message-center request off the main thread and applies the parsed result to the fragment
 * in onPostExecute. Mode 0 posts the current selection for removal; every other value fetches the
 * list.
 */
public class MessageCenterTask extends AsyncTask {

    public final Context context;
    public final MessageCenterFragment fragment;
    // 0 removes the selected messages, any other value loads the message list
    public final int mode;

    /**
     * fragment.drawerActivity must be non-null here. Every mode keeps the application context, not
     * the activity, for the background request.
     */
    public MessageCenterTask(MessageCenterFragment fragment, int i) {
        mode = i;
        switch (mode) {
            case 0:
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
                break;
            case 1:
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
                break;
            default:
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
                break;
        }
    }

    /**
     * Each favorite's username is normalized and stored once, keyed by itself, so two entries that
     * normalize to the same name give one list item. An empty favorites list still calls
     * syncUsers, with an empty list.


     */
    public static void sendRemovals(MessageCenterData data) {
        TaskLauncher apiService = AppServices.getApiService();
        HashMap<String, String> names = new HashMap<>();
        for (ParcelableSixStringRecord entry : (ArrayList<ParcelableSixStringRecord>) data.favorites) {
            String name = MessageUtils.normalize(entry.fieldThree);
            names.put(name, name);
        }
        apiService.submitFav(new ArrayList<>(names.values()));
    }

    /**
     * Runs on the main thread. When config.success is false, the parsed store replaces the


     * fragment's lists. Otherwise the two menu items come back and a snackbar is shown. The
     * fragment is never touched while toolbar is null.
     */
    public void handleResult(CookieJarConfig config) {
        switch (mode) {
            case 0:
                if (!config.failed) {
                    if (fragment.toolbar != null) {
                        String message = fragment.context.getResources().getString(2131951911);
                        String format = message + ": " + fragment.messageStore.totalSize();
                        Toast.makeText(fragment.context, format, Toast.LENGTH_LONG).show();

                        fragment.messageStore.favorites = config.store.favorites;
                        fragment.messageStore.watched = config.store.watched;
                        fragment.messageStore.comments = config.store.comments;
                        fragment.messageStore.journals = config.store.journals;
                        fragment.messageStore.shouts = config.store.shouts;
                        fragment.messageStore.notes = config.store.notes;
                        fragment.messageStore.reports = config.store.reports;
                        fragment.messageStore.tags = config.store.tags;
                        fragment.messageStore.groups = config.store.groups;
                        fragment.messageStore.friends = config.store.friends;
                        fragment.messageStore.albums = config.store.albums;

                        // The six selection maps are replaced with empty ones, so the next removal
                        // starts from an empty selection and does not resend these ids.
                        fragment.messageStore.cacheById = new HashMap<>();
                        fragment.messageStore.cacheByName = new HashMap<>();
                        fragment.messageStore.cacheByHash = new HashMap<>();
                        fragment.messageStore.cacheByUrl = new HashMap<>();
                        fragment.messageStore.cacheByDate = new HashMap<>();
                        fragment.messageStore.cacheByTag = new HashMap<>();

                        fragment.showContent();
                        if (fragment.drawerActivity != null) {
                            fragment.drawerActivity.updateDrawerCounts();
                        }
                    }
                } else if (fragment.toolbar != null) {
                    fragment.clearItem.setVisible(true);
                    fragment.badgeItem.setVisible(true);
                    fragment.showSnackbar();
                }
                return;
            default:
                if (!config.failed) {
                    // This runs before the toolbar check, so the names are synced even when the
                    // view is gone.
                    sendRemovals(config.store);
                    if (fragment.toolbar != null) {
                        fragment.messageStore.favorites = config.store.favorites;
                        fragment.messageStore.watched = config.store.watched;
                        fragment.messageStore.comments = config.store.comments;
                        fragment.messageStore.journals = config.store.journals;
                        fragment.messageStore.shouts = config.store.shouts;
                        fragment.messageStore.notes = config.store.notes;
                        fragment.messageStore.reports = config.store.reports;
                        fragment.messageStore.tags = config.store.tags;
                        fragment.messageStore.groups = config.store.groups;
                        fragment.messageStore.friends = config.store.friends;
                        fragment.messageStore.albums = config.store.albums;
                        // With no watched entries, a saved page of 1 is moved to 2 before the
                        // pager is set. For example, cachedTotal 1 with an empty watched list
                        // opens page 2.
                        if (fragment.messageStore.cachedTotal == 1 && fragment.messageStore.watched.size() < 1) {
                            fragment.messageStore.cachedTotal = 2;
                        }
                        fragment.pager.setCurrentItem(fragment.messageStore.cachedTotal);
                        fragment.showContent();
                        if (fragment.drawerActivity != null) {
                            fragment.drawerActivity.updateDrawerCounts();
                        }
                    }
                } else if (fragment.toolbar != null) {
                    fragment.clearItem.setVisible(true);
                    fragment.badgeItem.setVisible(true);
                    fragment.showSnackbar();
                }
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] os) {
        switch (mode) {
            case 0: {
                // Only the first CollectionCounts is read. os must be a CollectionCounts[] or the
                // cast fails.
                CollectionCounts[] collectionCountsArr = (CollectionCounts[]) os;
                CookieJarProvider cookies = new CookieJarProvider(context, 7, 0);
                FormBody.Builder form = new FormBody.Builder();

                // Each id adds one more repeated array field, so every map value and list element
                // is sent, duplicates included. Map keys are not sent, and field order follows map
                // iteration order.
                for (String id : collectionCountsArr[0].cacheById.values()) {
                    form.add("journals[]", id);
                }
                for (String id : collectionCountsArr[0].cacheByDate.values()) {
                    form.add("favorites[]", id);
                }
                for (String id : collectionCountsArr[0].cacheByName.values()) {
                    form.add("shouts[]", id);
                }
                for (String id : collectionCountsArr[0].cacheByHash.values()) {
                    form.add("comments-journals[]", id);
                }
                for (String id : collectionCountsArr[0].cacheByUrl.values()) {
                    form.add("comments-submissions[]", id);
                }
                for (String id : collectionCountsArr[0].cacheByTag.values()) {
                    form.add("watches[]", id);
                }
                for (String id : collectionCountsArr[0].notes) {
                    form.add("journals[]", id);
                }
                for (String id : collectionCountsArr[0].friends) {
                    form.add("favorites[]", id);
                }
                for (String id : collectionCountsArr[0].reports) {
                    form.add("shouts[]", id);
                }
                for (String id : collectionCountsArr[0].tags) {
                    form.add("comments-journals[]", id);
                }
                for (String id : collectionCountsArr[0].groups) {
                    form.add("comments-submissions[]", id);
                }
                for (String id : collectionCountsArr[0].albums) {
                    form.add("watches[]", id);
                }

                form.add("remove-all", "Global remove selected");
                RequestBody body = form.build();
                Request.Builder request = cookies.requestBuilder();
                request.url("https://www.dordetor.net/msg/others/");
                request.post(body);
                // The page returned after the post is parsed as the new message list, so one round
                // trip both removes and reloads.
                okhttp3.Response html = cookies.execute();
                return new CookieJarConfig(cookies, new MessagesParser(html));
            }
            default: {
                CookieJarProvider cookieJar = new CookieJarProvider(context, 7, 0);
                Request.Builder request = cookieJar.requestBuilder();
                request.url("https://www.dordetor.net/msg/others");
                request.get();
                okhttp3.Response html = cookieJar.execute();

                return new CookieJarConfig(cookieJar, new MessagesParser(html));
            }
        }
    }

    @Override
    public void onPostExecute(Object o) {
        handleResult((CookieJarConfig) o);
    }
}
