/*
 * Drives the messaging screens of a logged-in user through the drawer and checks both the views
 * and the fake site's records in MessagePages: the submission inbox and its paging, the message
 * center tabs and clearing, and the notes folders, reading, replying and composing. Each test
 * opens the drawer item as alice (or bob), waits for a known text, then acts on views found by
 * walking the window's view tree. The private helpers share one depth-first walk, so "first"
 * always means first in that pre-order. A send that must fail is checked by the empty-field toast
 * and an unchanged note count.
 */
package one.furaffnoc.android.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import core.AppServices;

import one.furaffnoc.android.AppTestBase;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;
import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;
import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.site.MessagePages;

/** The submissions inbox, the message center and the notes, driven from the drawer. */
public class MessagesTest extends AppTestBase {

    @Test
    public void inboxShowsNewSubmissionsAndRemoveTakesOneOff() {
        DrawerActivity a = open(R.id.submission_other_in);
        waitForText(a, "Doodle");
        assertTrue(texts(a).contains("Tin robot"));

        // The remove button is looked up in the nearest ancestor of the "Doodle" title that holds
        // one, so the button clicked belongs to that row and not to another row's.
        rowOf(textView(a, "Doodle"), R.id.inbox_item_remove).findViewById(R.id.inbox_item_remove).performClick();

        // The site drops submission 9201 while 9202 stays, so only the clicked entry is removed;
        // the list is then checked to lose the title too.
        waitFor(() -> !MessagePages.inbox(site, "alice").contains(9201));
        assertTrue(MessagePages.inbox(site, "alice").contains(9202));
        waitFor(() -> !texts(a).contains("Doodle"));
    }

    @Test
    public void inboxOldestFirstShowsTheNextPageOnScrolling() {
        DrawerActivity a = open(R.id.submission_other_in);
        waitForText(a, "Doodle");
        SubmissionFragment inbox = (SubmissionFragment) shownFragment(a);
        // Scrolling to the last row is what makes the list ask for more; the test passes only once
        // the adapter holds six items, which needs a second page.
        inbox.recyclerView.scrollToPosition(inbox.adapter.getItemCount() - 1);
        waitFor(() -> inbox.adapter.items.size() == 6);
    }

    @Test
    public void messageCenterShowsSectionsAndRemovesTheCheckedEntry() {
        DrawerActivity a = open(R.id.drawer_messages);
        waitForText(a, "Road trip");
        assertTrue(texts(a).containsAll(List.of("Comments", "Journals", "Favorites", "Watches", "Shouts")));

        // Checks the journal's box in the "Road trip" row, then the clear menu item removes the
        // checked entries only: 8101 goes from the site and 8501 stays.
        rowOf(textView(a, "Road trip"), R.id.messages_journal_check).findViewById(R.id.messages_journal_check).performClick();
        shadowOf(a).clickMenuItem(R.id.messages_menu_clear);

        waitFor(() -> MessagePages.center(site, "alice").stream().noneMatch(e -> e.id().equals("8101")));
        assertTrue(MessagePages.center(site, "alice").stream().anyMatch(e -> e.id().equals("8501")));
        waitFor(() -> !texts(a).contains("Road trip"));
    }

    @Test
    public void messageCenterTabsShowTheirRowsAfterComingBackFromAnItem() {
        DrawerActivity a = open(R.id.drawer_messages);
        waitForText(a, "Road trip");
        MessageCenterFragment center = (MessageCenterFragment) shownFragment(a);
        find(a.getWindow().getDecorView(), TabLayout.class).getTabAt(2).select();  // Shouts
        idle();
        // A shout row is found by its date text, and its name view opens that user's page.
        rowOf(textView(a, "Dec 13, 2026 11:20 AM"), R.id.messages_shout_name).findViewById(R.id.messages_shout_name).performClick();
        waitFor(() -> shownFragment(a) instanceof UserPageFragment);
        a.getOnBackPressedDispatcher().onBackPressed();
        // Back must restore the same fragment instance, and its pager must be built again before
        // the Journals tab can be selected.
        waitFor(() -> shownFragment(a) == center && center.pager != null);

        find(a.getWindow().getDecorView(), TabLayout.class).getTabAt(0).select();  // Journals
        waitForText(a, "Road trip");
    }

    @Test
    public void notesListShowsTheChosenFolder() {
        DrawerActivity a = open(R.id.drawer_notifications_large);
        waitForText(a, "About the commission");
        assertTrue(texts(a).contains("Trip photos"));
        // The opening folder lists received notes only, so the sent reply is absent until the Sent
        // folder is chosen.
        assertFalse(texts(a).contains("Re: Tin robot"));

        Spinner folders = find(a.getWindow().getDecorView(), Spinner.class);
        folders.setSelection(6);  // Sent

        waitForText(a, "Re: Tin robot");
        assertFalse(texts(a).contains("Trip photos"));
    }

    @Test
    public void notesListKeepsItsRowsAfterReadingANote() {
        DrawerActivity a = open(R.id.drawer_notifications_large);
        waitForText(a, "About the commission");
        NoteListFragment notes = (NoteListFragment) shownFragment(a);
        // The page request count before opening a note; a higher count after Back shows the list
        // asked for another page.
        int pagesAsked = notes.noteListState.count;
        textView(a, "About the commission").performClick();
        waitForText(a, "Hi! Is there a slot left?");
        a.getOnBackPressedDispatcher().onBackPressed();

        // Back on the list, its scroll listener asks for the next page: wait until that page is in.
        waitFor(() -> shownFragment(a) == notes && notes.noteListState.count > pagesAsked);
        AtomicBoolean pageLoaded = new AtomicBoolean();
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this no-op runs only after the
        // page load queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> pageLoaded.set(true));
        waitFor(pageLoaded::get);
        waitForText(a, "About the commission");
    }

    @Test
    public void aNoteOpensAndItsReplyIsSentToTheSender() {
        DrawerActivity a = replyToTheFirstNote();
        // Replying fills the recipient with the note's sender.
        assertEquals("bob", ((TextView) find(a, R.id.editor_recipient)).getText().toString());
        ((TextView) find(a, R.id.editor_footer)).setText("Yes, one slot is left.");
        find(a, R.id.btn_send).performClick();

        waitFor(() -> MessagePages.notes(site, "bob", "inbox").stream().anyMatch(n -> n.text().equals("Yes, one slot is left.")));
        // The reply in bob's inbox is from alice, the one who sent it.
        assertEquals("alice", MessagePages.notes(site, "bob", "inbox").stream()
                .filter(n -> n.text().equals("Yes, one slot is left.")).findFirst().get().from());
    }

    @Test
    public void aNoteWithAnEmptyFieldIsNotSent() {
        DrawerActivity a = replyToTheFirstNote();
        find(a, R.id.btn_send).performClick();  // the message is still empty
        idle();

        assertEquals(a.getString(R.string.note_compose_empty_field), ShadowToast.getTextOfLatestToast());
        // bob's inbox still holds one note, so the empty reply reached no one.
        assertEquals(1, MessagePages.notes(site, "bob", "inbox").size());
    }

    @Test
    public void aNoteAliceSendsIsListedAndReadByBob() {
        loggedInAs("alice");
        DrawerActivity a = drawer();
        composeFromUserPage(a, "https://www.dordetor.net/user/bob/", "Bob_B");
        assertEquals("bob", ((TextView) find(a, R.id.editor_recipient)).getText().toString());
        ((TextView) find(a, R.id.editor_body)).setText("Sketch swap");
        ((TextView) find(a, R.id.editor_footer)).setText("Shall we swap sketches?");
        find(a, R.id.btn_send).performClick();
        waitFor(() -> MessagePages.notes(site, "bob", "inbox").stream().anyMatch(n -> n.subject().equals("Sketch swap")));

        loggedInAs("bob");
        DrawerActivity b = drawer();
        b.navigationView.getMenu().performIdentifierAction(R.id.drawer_notifications_large, 0);
        waitForText(b, "Sketch swap");
        textView(b, "Sketch swap").performClick();
        waitForText(b, "Shall we swap sketches?");
    }

    @Test
    public void aNoteWithoutRecipientIsNotSent() {
        loggedInAs("alice");
        DrawerActivity a = drawer();
        composeFromUserPage(a, "https://www.dordetor.net/user/alice/", "Alice");  // own page: no recipient
        // The user's own page leaves the recipient empty, so sending must be refused even with a
        // subject and a message.
        assertEquals("", ((TextView) find(a, R.id.editor_recipient)).getText().toString());
        ((TextView) find(a, R.id.editor_body)).setText("Sketch swap");
        ((TextView) find(a, R.id.editor_footer)).setText("Shall we swap sketches?");

        find(a, R.id.btn_send).performClick();
        idle();

        assertEquals(a.getString(R.string.note_compose_empty_field), ShadowToast.getTextOfLatestToast());
        // alice's sent folder still holds a single note.
        assertEquals(1, MessagePages.notes(site, "alice", "sent").size());
    }

    /** Opens alice's first note and taps its reply button; waits for the compose form. */
    private DrawerActivity replyToTheFirstNote() {
        DrawerActivity a = open(R.id.drawer_notifications_large);
        waitForText(a, "About the commission");
        textView(a, "About the commission").performClick();
        waitForText(a, "Hi! Is there a slot left?");
        find(a, R.id.note_reply_button).performClick();
        // The send button has to be both present and shown, since the note view is still there
        // while the form opens.
        waitFor(() -> find(a, R.id.btn_send) != null && find(a, R.id.btn_send).isShown());
        return a;
    }

    /** Opens the user page and taps its note button; waits for the compose form. */
    private static void composeFromUserPage(DrawerActivity a, String userSrc, String userName) {
        AppServices.switchFragmentServiceNew.openAuthor(userSrc, userName, false);
        // The page counts as loaded once its avatar source is set; idle() then lets the button
        // bind before it is clicked.
        waitFor(() -> shownFragment(a) instanceof UserPageFragment
                && ((UserPageFragment) shownFragment(a)).userData.authorAvatarSrc != null);
        idle();
        ((UserPageFragment) shownFragment(a)).fabUnwatch.performClick();
        waitFor(() -> find(a, R.id.btn_send) != null && find(a, R.id.btn_send).isShown());
    }

    /** The main screen of alice with the drawer item chosen. */
    private DrawerActivity open(int drawerItem) {
        loggedInAs("alice");
        DrawerActivity a = drawer();
        // Drawer items are chosen through the menu action, as a tap in the drawer would do.
        a.navigationView.getMenu().performIdentifierAction(drawerItem, 0);
        idle();
        return a;
    }

    private static TextView textView(Activity a, String text) {
        TextView[] found = new TextView[1];
        walk(a.getWindow().getDecorView(), v -> {
            // The null check keeps the first match of the pre-order walk; a one-element array is
            // used because the lambda can only capture effectively final locals.
            if (found[0] == null && v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                found[0] = (TextView) v;
            }
        });
        if (found[0] == null) {
            // The message lists every text on screen, to show what was there instead.
            throw new AssertionError("no view shows " + text + ": " + texts(a));
        }
        return found[0];
    }

    /** The nearest ancestor of view holding a view with this id. */
    private static View rowOf(View view, int id) {
        View v = view;
        // findViewById also checks the view itself, so a view that already holds the id is
        // returned unchanged.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        Object[] found = new Object[1];
        walk(root, v -> {
            // Keeps the first view of the type in pre-order, usually the outermost one;
            // type.cast(null) makes the result null when none is found.
            if (found[0] == null && type.isInstance(v)) {
                found[0] = v;
            }
        });
        return type.cast(found[0]);
    }

    private static void walk(View v, java.util.function.Consumer<View> visit) {
        // Visits the parent before its children, in child order, which fixes what "first" means
        // for textView and find.
        visit.accept(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), visit);
            }
        }
    }
}
