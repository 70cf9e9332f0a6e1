/*
 * Reuses the parent's background request, which is chosen by the mode passed to super, and
 * replaces only the result handling. On success, the favorites' names are synced through
 * sendRemovals. Then, while the toolbar exists, the eleven message lists are copied from the
 * parsed store into the fragment, the content is shown and drawer counts are refreshed. On
 * failure, a snackbar is shown. Either way, the swipe-refresh spinner is stopped while the toolbar
 * exists.
 */
package app.messagecenter;

import app.cookies.config.CookieJarConfig;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

public final class MessageCenterRefreshTask extends MessageCenterTask {
    public MessageCenterRefreshTask(MessageCenterFragment fragment, int i) {
        super(fragment, i);
    }

    @Override
    public final void onPostExecute(Object o) {
        handleResult((CookieJarConfig) o);
    }

    @Override
    public final void handleResult(CookieJarConfig config) {
        if (!config.failed) {

            // The sync runs before the toolbar check, so it happens even when the fragment's
            // toolbar is null.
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
                fragment.showContent();
                // Unlike the parent's handler, this one stops the spinner on both outcomes and
                // never touches the pager or the two menu items.
                fragment.swipeRefresh.setRefreshing(false);
                if (fragment.drawerActivity != null) {
                    fragment.drawerActivity.updateDrawerCounts();
                }
            }
        } else if (fragment.toolbar != null) {
            fragment.showSnackbar();
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
