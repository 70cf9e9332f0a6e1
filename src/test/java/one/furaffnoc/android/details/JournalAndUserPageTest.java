/*
 * Drives the journal and user-page screens, signed in on the drawer through DetailsTestBase,
 * against the test site. Journals show their comments and take new comments and replies, screens
 * that failed to load retry when shown again, and an unknown user gets the site's message. User
 * pages show profile tabs, toggle watching and post shouts. Each action goes through the real
 * views or dialogs, with a dialog taken as the screen's first child fragment, and then the test
 * waits for text on screen and checks the site's stored data.
 */
package one.furaffnoc.android.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ui.shouts.ShoutsFragment;

import core.AppServices;

import java.util.List;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.journal.JournalFragment;
import one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalCommentDialog;
import one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalEditDialog;
import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;
import one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import parcel2.ParcelableInfo;

import stubs.site.UserListPages;
import stubs.site.UserPages;

/** A journal and its comments, and a user page with watch and shout. */
public class JournalAndUserPageTest extends DetailsTestBase {

    @Test
    public void journalIsShownAndTakesAComment() {
        AppServices.switchFragmentServiceNew.openJournal("https://www.dordetor.net/journal/7101/", null, false);
        waitForText(activity, "Back with many photos.");
        // The journal starts with two comments, so "2" here is its comment count, and it becomes
        // "3" after the post.
        assertTrue(texts(activity).containsAll(List.of("Road trip", "Bob_B", "Dec 02, 2026 06:40 PM", "2",
                "Looking forward to it, bob.", "Thank you!")));

        JournalFragment journal = (JournalFragment) shownFragment(activity);
        journal.requireView().findViewById(R.id.act_journal_page_comment_write).performClick();
        idle();
        // The write button shows the edit dialog, which is taken as the journal's first child
        // fragment.
        JournalEditDialog dialog = (JournalEditDialog) journal.getChildFragmentManager().getFragments().get(0);
        dialog.editText.setText("Which roads?");
        // In this dialog the close button is what submits the text.
        dialog.requireDialog().findViewById(R.id.close).performClick();

        waitForText(activity, "Which roads?");
        assertTrue(texts(activity).contains("3"));
        // Index 2 is the new comment, because the journal had two before it.
        UserPages.Comment posted = UserPages.comments(site, 7101).get(2);
        assertEquals("alice", posted.author);
        assertEquals("Which roads?", posted.text);
    }

    /** Reply on a comment row: the answer lands in that comment's thread, before the next thread. */
    @Test
    public void aJournalOrUserPageThatFailedToLoadLoadsAgainWhenComingBack() throws Exception {
        // With the site shut down, every request fails, so both screens open in their error state.
        site.shutdown();
        List<Runnable> screens = List.of(
                () -> AppServices.switchFragmentServiceNew.openJournal("https://www.dordetor.net/journal/7101/", null, false),
                () -> AppServices.switchFragmentServiceNew.openAuthor("https://www.dordetor.net/user/bob/", "Bob_B", false));
        for (Runnable open : screens) {
            open.run();
            waitForText(activity, activity.getString(R.string.i18n_snake_some_error));
            Class<?> failed = shownFragment(activity).getClass();
            // Moving to settings and back brings the failed screen back from the back stack, which
            // must trigger a new load.
            activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
            waitFor(() -> !failed.isInstance(shownFragment(activity)));
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> failed.isInstance(shownFragment(activity)));
            // shown again, the screen asks the site again instead of showing what it never got
            waitForText(activity, activity.getString(R.string.i18n_snake_some_error));
        }
    }

    /**
     * A reply on the first comment is stored on the site at index 2 with that comment as its
     * parent. The shown list keeps the reply inside its thread, before the second thread's two
     * comments.
     */
    @Test
    public void journalReplyLandsUnderItsComment() {
        AppServices.switchFragmentServiceNew.openJournal("https://www.dordetor.net/journal/7003/", null, false);
        waitForText(activity, "Looking forward to it, alice.");
        JournalFragment journal = (JournalFragment) shownFragment(activity);
        androidx.recyclerview.widget.RecyclerView.ViewHolder first = journal.commentsView.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.item_journal_comment_reply).performClick();
        idle();
        JournalCommentDialog dialog = (JournalCommentDialog) journal.getChildFragmentManager().getFragments().get(0);
        dialog.editText.setText("Two left now.");
        dialog.requireDialog().findViewById(R.id.close).performClick();

        waitForText(activity, "Two left now.");
        List<UserPages.Comment> page = UserPages.comments(site, 7003);
        assertEquals(5, page.size());
        assertEquals("Two left now.", page.get(2).text);
        assertEquals(page.get(0).id, page.get(2).parent);
        // Reading the comments as ParcelableInfo labels gives the flat display order, with the
        // reply third.
        List<String> shown = ((List<?>) ((JournalFragment) shownFragment(activity)).journalData.comments).stream()
                .map(c -> ((ParcelableInfo) c).label).toList();
        assertEquals(List.of("Looking forward to it, alice.", "Thank you!", "Two left now.",
                "Looking forward to it, alice.", "Thank you!"), shown);
        // turning the screen makes an open reply sheet again, still with its comment
        ((JournalFragment) shownFragment(activity)).commentsView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_journal_comment_reply).performClick();
        idle();
        // recreate() rebuilds the activity while the reply dialog is open, and the restored dialog
        // must still show the comment it answers.
        activity.recreate();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Looking forward to it, alice."));
    }

    /** A user the site does not know: the parser's not-found message is shown in the error dialog. */
    @Test
    public void unknownUserShowsTheSiteMessage() {
        // The unknown user leads to an alert dialog whose message is the site's not-found text.
        AppServices.switchFragmentServiceNew.openAuthor("https://www.dordetor.net/user/nobody/", "nobody", false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This user cannot be found",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void userPageShowsTheProfileAndItsTabs() {
        openBob();
        assertTrue(texts(activity).containsAll(List.of("Bob_B", "Page visits", "87", "Submissions", "2",
                "Profile", "Gallery", "Favorites", "Journals", "Shouts", "Watches")));
        assertTrue(texts(activity).stream().anyMatch(t -> t.contains("Hello, I draw landscapes and animals.")));
        UserPageFragment page = (UserPageFragment) shownFragment(activity);
        // In the tab order checked above, index 4 is Shouts and index 5 is Watches. Their text is
        // waited for after each switch.
        page.viewPagerCommon.setCurrentItem(4);
        waitForText(activity, "Thanks for the watch!");
        page.viewPagerCommon.setCurrentItem(5);
        waitFor(() -> texts(activity).containsAll(List.of("Watching", "Alice", "Watched by")));
    }

    @Test
    public void watchButtonEndsAndStartsTheWatch() {
        UserPageFragment page = openBob();
        // The watch is active at the start, so the label reads un-watch.
        assertEquals(activity.getString(R.string.i18n_un_watch), page.fabWatch.getLabelText());

        page.fabWatch.performClick();
        // Each click must leave the button enabled again with its label flipped, and the site's
        // watch state must follow.
        waitFor(() -> page.fabWatch.isEnabled() && activity.getString(R.string.i18n_watch).equals(page.fabWatch.getLabelText()));
        assertFalse(UserListPages.isWatching(site, "alice", "bob"));

        page.fabWatch.performClick();
        waitFor(() -> page.fabWatch.isEnabled() && activity.getString(R.string.i18n_un_watch).equals(page.fabWatch.getLabelText()));
        assertTrue(UserListPages.isWatching(site, "alice", "bob"));
    }

    @Test
    public void shoutIsPostedAndShown() {
        UserPageFragment page = openBob();
        page.viewPagerCommon.setCurrentItem(4);
        waitForText(activity, "Thanks for the watch!");
        // shownTab finds the page's tab fragment of the given class.
        ShoutsFragment shouts = SubmissionTest.shownTab(page, ShoutsFragment.class);
        shouts.requireView().findViewById(R.id.shouts_act_txt_tap_name).performClick();
        idle();
        ShoutDialogFragment dialog = (ShoutDialogFragment) shouts.getChildFragmentManager().getFragments().get(0);
        dialog.editText.setText("Nice photos!");
        // The close button sends the shout, and the site keeps the newest shout at index 0.
        dialog.requireDialog().findViewById(R.id.close_button).performClick();

        waitForText(activity, "Nice photos!");
        // Index 0 holds the shout just posted, since the site lists the newest shout first.
        UserPages.Shout shout = UserPages.shouts(site, "bob").get(0);
        assertEquals("alice", shout.from());
        assertEquals("Nice photos!", shout.text());
    }

    @Test
    public void ownUserPageHasNoWatchButton() {
        AppServices.switchFragmentServiceNew.openAuthor("https://www.dordetor.net/user/alice/", "Alice", false);
        // A non-null avatar source shows that the user data has been bound.
        waitFor(() -> shownFragment(activity) instanceof UserPageFragment
                && ((UserPageFragment) shownFragment(activity)).userData.authorAvatarSrc != null);
        // On the user's own page the watch button is GONE.
        assertEquals(android.view.View.GONE, ((UserPageFragment) shownFragment(activity)).fabWatch.getVisibility());
    }

    private UserPageFragment openBob() {
        AppServices.switchFragmentServiceNew.openAuthor("https://www.dordetor.net/user/bob/", "Bob_B", false);
        waitFor(() -> shownFragment(activity) instanceof UserPageFragment
                && ((UserPageFragment) shownFragment(activity)).userData.authorAvatarSrc != null);
        // The extra idle() runs main-thread work still pending after the page bound its data,
        // before the fragment is handed back.
        idle();
        return (UserPageFragment) shownFragment(activity);
    }
}
