/*
 * Handles a click on one message-center item by the action code fixed at construction. For codes 0
 * to 2 it reads the item's link from record.fieldThree, pulls numeric ids out of it with regular
 * expressions, builds a site address and hands it to the navigation service held statically in
 * AppServices. This happens only when holder.payload is non-null. For any other code the clicked
 * view is a checkbox: the record's fieldOne id is added to or removed from one of two maps in the
 * fragment's messageStore, and the fragment then refreshes its badge.
 */
package notifications;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.AnalyticsLogger;
import holders.MessageCenterItemHolder;
import checks.Preconditions;
import parsing.MessageUtils;
import navigation.NavigationHelper;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;
import app.model.records.ParcelableSevenStringRecord;
import core.AppServices;
import app.stats.CollectionCounts;

// action 0 opens the journal, 1 the author, 2 the submission; any other value toggles the item's selection.
public final class MessageItemClickListener implements View.OnClickListener {
    public final int action;
    public final MessageCenterItemHolder holder;

    /**
     * Every branch stores the same value, and get() runs while the argument is still strongly
     * reachable, so the field ends up holding the holder itself.
     */
    public MessageItemClickListener(MessageCenterItemHolder messageCenterItemHolder, int action) {
        this.action = action;
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    this.holder = new WeakReference<>(messageCenterItemHolder).get();
                    return;
                }
                this.holder = new WeakReference<>(messageCenterItemHolder).get();
                return;
            }
            this.holder = new WeakReference<>(messageCenterItemHolder).get();
            return;
        }
        this.holder = new WeakReference<>(messageCenterItemHolder).get();
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MessageCenterItemHolder holder = this.holder;
                if (holder.payload != null) {
                    String link = holder.record.fieldThree;
                    // The first group captures the digits after "journal/", possibly none; for a
                    // link ending "journal/123/#cid:45" journalId is "123".
                    Matcher matcher = Pattern.compile("journal/(\\d*)(/?)").matcher(link);
                    matcher.find();
                    String journalId = matcher.group(1);
                    String commentLink = holder.record.fieldThree;
                    // A second pattern is run on the same link for the comment anchor; in the
                    // example above commentId becomes "45".
                    Matcher commentMatcher = Pattern.compile("/#cid:(\\d*)(/?)").matcher(commentLink);
                    commentMatcher.find();
                    String commentId = commentMatcher.group(1);
                    // The journal id is appended to the fixed journal base address to form the
                    // page to open.
                    String url = AnalyticsLogger.concat("https://www.dordetor.net/journal/", journalId);
                    NavigationHelper service = AppServices.switchFragmentServiceNew;
                    // The navigation service is a static that must be set before any click; when
                    // it is missing, the named helper is called and the following throw stops the
                    // method either way.
                    if (service == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    service.openJournal(url, commentId, false);
                }
                return;
            }
            case 1: {
                MessageCenterItemHolder holder = this.holder;
                if (holder.payload != null) {
                    NavigationHelper service = AppServices.switchFragmentServiceNew;
                    if (service == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    ParcelableSevenStringRecord record = holder.record;
                    // The author is opened with fieldFive first and fieldFour second, in that
                    // order.
                    service.openAuthor(record.fieldFive, record.fieldFour, false);
                }
                return;
            }
            case 2: {
                MessageCenterItemHolder holder = this.holder;
                if (holder.payload != null) {
                    // The view id comes from the helper, while the comment id is parsed here with
                    // the same "#cid:" pattern used for journals.
                    String viewId = MessageUtils.viewIdFromLink(holder.record.fieldThree);
                    String link = holder.record.fieldThree;
                    Matcher matcher = Pattern.compile("/#cid:(\\d*)(/?)").matcher(link);
                    matcher.find();
                    String commentId = matcher.group(1);
                    String url = AnalyticsLogger.concat("https://www.dordetor.net/view/", viewId);
                    NavigationHelper service = AppServices.switchFragmentServiceNew;
                    if (service == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    // Besides the address and comment id, the record's fieldTwo is passed along to
                    // the view screen.
                    service.openView(url, holder.record.fieldTwo, commentId, false);
                }
                return;
            }
            default: {
                // The default branch assumes the click came from a CheckBox; any other view type
                // fails the cast.
                CompoundButton button = (CheckBox) view;
                MessageCenterItemHolder holder = this.holder;
                // A CompoundButton toggles before its click listener runs, so this is the state
                // after the click.
                boolean isChecked = button.isChecked();
                // Journal items are tracked in cacheByHash and all other kinds in cacheByUrl, each
                // keyed and valued by the record's fieldOne.
                boolean isJournal = holder.record.fieldSeven.equals("journal");
                MessageCenterFragment fragment = holder.fragment;
                if (isJournal) {
                    // Without an attached fragment the selection change is not recorded and no
                    // badge update happens.
                    if (fragment != null) {
                        String id = holder.record.fieldOne;
                        CollectionCounts collectionCounts = fragment.messageStore;
                        if (isChecked) {
                            collectionCounts.cacheByHash.put(id, id);
                        } else {
                            collectionCounts.cacheByHash.remove(id);
                        }
                        // The badge is refreshed after every add or remove so it reflects the
                        // current selection.
                        fragment.updateBadge();
                    }
                } else if (fragment != null) {
                    String id = holder.record.fieldOne;
                    CollectionCounts collectionCounts = fragment.messageStore;
                    if (isChecked) {
                        collectionCounts.cacheByUrl.put(id, id);
                    } else {
                        collectionCounts.cacheByUrl.remove(id);

                    }
                    fragment.updateBadge();
                }
                return;
            }
        }
    }
}
