/*
 * Robolectric tests for the submission screen opened by id through openView. They check the tabs,
 * the favorite toggle, the download hand-off, the full-size image with double-tap zoom, and
 * posting, hiding and answering comments. Each check looks at both what the screen shows and what
 * the site fixture (SiteData, SubmissionCommentPages) recorded. The comment tests share a chain of
 * helpers: openComment calls commentsTab, which calls shownTab, which returns the pager child that
 * is resumed. Tests wait with waitFor or waitForText wherever the screen fills in later, because
 * network-backed content does not arrive at once.
 */
package one.furaffnoc.android.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import app.comments.DialogOwner;
import app.ui.gesture.GestureImageViewBase;

import comments.CommentsFragment;

import core.AppServices;

import glide.options.AndroidCookieStore;

import java.time.Duration;
import java.util.List;

import okhttp3.Cookie;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.image.ImageFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentDetailDialogFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment;
import one.furaffnoc.android.new1.common.services.DoActionsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.site.SiteData;
import stubs.site.SubmissionCommentPages;

/** The submission page: view, favorite, download, full-size image, comment. */
public class SubmissionTest extends DetailsTestBase {

    @Test
    public void viewShowsImageAuthorAndTabs() {
        ViewFragment view = openView(9203);
        assertTrue(texts(activity).containsAll(List.of("Desert road", "Bob_B",
                "Description", "Details", "Keywords", "Comments",
                "A long straight road through the desert.", "Photography > Landscapes")));
        // The cover loads after the texts, so the test waits for a drawable instead of asserting
        // it at once.
        waitFor(() -> view.coverImage.getDrawable() != null);

        // Pager page index 2 holds the keywords and index 3 the comments, as the texts waited for
        // here show; each page fills only after it is shown.
        view.viewPager.setCurrentItem(2);
        waitFor(() -> texts(activity).containsAll(List.of("desert", "road", "photo")));
        view.viewPager.setCurrentItem(3);
        waitForText(activity, "Where was this taken?");
    }

    @Test
    public void favoriteButtonFlipsTheFavorite() {
        ViewFragment view = openView(9203);
        String add = activity.getString(R.string.favorite_tooltip_add);
        String remove = activity.getString(R.string.favorite_tooltip_delete);
        // The fixture starts with the submission favorited, so the button first offers removal.
        assertEquals(remove, view.favoriteButton.getLabelText());

        view.favoriteButton.performClick();
        // Each click both flips the label and disables the button until the request ends, so the
        // wait also checks isEnabled before the next click.
        waitFor(() -> add.equals(view.favoriteButton.getLabelText()) && view.favoriteButton.isEnabled());
        // Reading SiteData proves the toggle reached the site, not only the label.
        assertFalse(SiteData.of(site).isFavorite("alice", 9203));

        view.favoriteButton.performClick();
        waitFor(() -> remove.equals(view.favoriteButton.getLabelText()) && view.favoriteButton.isEnabled());
        assertTrue(SiteData.of(site).isFavorite("alice", 9203));
    }

    /** On API 30+ (Robolectric runs 35) the service hands the file to the DownloadManager. */
    @Test
    public void downloadHandsTheImageToTheDownloadManager() {
        ViewFragment view = openView(9203);
        // the main screen has sent the message check its start or stop
        shadowOf((Application) ApplicationProvider.getApplicationContext()).clearStartedServices();
        // Earlier service starts were cleared, so getNextStartedService below returns the one this
        // click causes.
        view.downloadButton.performClick();
        // The button is disabled at once, so a second tap cannot start another download while this
        // one runs.
        assertFalse(view.downloadButton.isEnabled());

        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
        assertEquals("download", started.getAction());
        // Robolectric records a started service but does not run it, so the test builds
        // DoActionsService from the captured intent and delivers one start command (flags 0, start
        // id 1) itself.
        Robolectric.buildService(DoActionsService.class, started).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request reaches the DownloadManager shadow later, so the test waits for exactly one.
        waitFor(() -> shadowOf(manager).getRequestCount() == 1);

        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        // The URI is the full-size image path on the fixture's host, built from site.url().
        assertEquals(site.url() + "/art/bob/9203.full.png", request.getUri().toString());
        // The session of the signed-in user goes along, for the host the request goes to.
        Cookie session = new AndroidCookieStore(activity).loadAll().get(0);
        // The first stored cookie must appear as one "name=value" Cookie header pair. The message
        // argument prints all headers if the check fails.
        assertTrue(request.getRequestHeaders().toString(),
                request.getRequestHeaders().contains(Pair.create("Cookie", session.name() + "=" + session.value())));
        assertEquals("image/png", request.getMimeType());
        // The folder and file name the settings give (default: rating/author, ..._title.ext).
        String path = request.getDestination().getPath();
        // The destination must sit under the public Downloads folder and end with the item's
        // folder path and file name.
        assertTrue(path, path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()));
        assertTrue(path, path.endsWith("/" + view.viewItem.getFolderPath() + "/" + view.viewItem.getFileName()));
        // This pins the default layout: rating folder, lower-cased author, then id_title with the
        // space turned into an underscore. For example, id 9203 titled "Desert road" gives
        // 9203_desert_road.png.
        assertTrue(path, path.contains("/dordetor/general/bob_b/") && path.endsWith("/9203_desert_road.png"));
    }

    /** "Open saved image" hands the file to a viewer as a content:// link it may read. */
    @Test
    public void openSavedImageStartsAViewOfTheFile() {
        ViewFragment view = openView(9203);
        // secondaryButton is the "Open saved image" action named in the test's doc comment.
        view.secondaryButton.performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertEquals("image/png", open.getType());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void coverOpensTheFullSizeImage() {
        ViewFragment view = openView(9203);
        view.coverImage.performClick();
        // The full-size screen replaces the view fragment after the tap, not during it.
        waitFor(() -> shownFragment(activity) instanceof ImageFragment);
        ImageFragment image = (ImageFragment) shownFragment(activity);
        // imageSource holds the absolute full-size URL, not a path relative to the site.
        assertEquals("https://www.dordetor.net/art/bob/9203.full.png", image.imageSource);
        waitFor(() -> image.imageView.getDrawable() != null);
    }

    @Test
    public void doubleTapZoomsTheFullSizeImage() {
        openView(9203).coverImage.performClick();
        waitFor(() -> shownFragment(activity) instanceof ImageFragment
                && ((ImageFragment) shownFragment(activity)).imageView.getDrawable() != null);
        GestureImageViewBase image = ((ImageFragment) shownFragment(activity)).imageView;
        // The zoom is recorded before the gesture so the assert measures growth relative to it.
        float zoom = image.getController().getState().getZoom();
        long t = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        // Two DOWN/UP pairs at the centre, each tap 50 ms long and the second starting 150 ms
        // after the first, make a double tap within the platform timeout.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper one second lets the zoom animation finish before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The zoom must grow to more than 1.5 times its starting value, for example from 1.0 to
        // above 1.5.
        assertTrue(image.getController().getState().getZoom() > zoom * 1.5f);
    }

    @Test
    public void commentIsPostedAndShown() {
        CommentsFragment comments = commentsTab(openView(9203), "Where was this taken?");
        // The add button opens the input sheet as a child fragment of the comments tab; get(0)
        // assumes it is that manager's only child.
        comments.requireView().findViewById(R.id.comments_add).performClick();
        idle();
        CommentInputDialogFragment dialog = (CommentInputDialogFragment) comments.getChildFragmentManager().getFragments().get(0);
        dialog.editText.setText("Lovely colours.");
        // Clicking btn_close sends the text, as the posted-comment checks below show.
        dialog.requireDialog().findViewById(R.id.btn_close).performClick();

        waitForText(activity, "Lovely colours.");
        List<SiteData.Comment> posted = SubmissionCommentPages.posted(site, 9203);
        // Exactly one comment must be posted, by the signed-in user, with the typed text.
        assertEquals(1, posted.size());
        assertEquals("alice", posted.get(0).author());
        assertEquals("Lovely colours.", posted.get(0).text());
        // Its author may hide it.
        CommentsFragment shown = shownTab((ViewFragment) shownFragment(activity), CommentsFragment.class);
        // Adapter position 1 is the new comment, listed after the fixture's existing comment at
        // position 0.
        assertEquals(View.VISIBLE, ((DialogOwner) shown.recyclerView.findViewHolderForAdapterPosition(1)).hideButton.getVisibility());
    }

    /** Hiding one's own comment asks first; after Yes the page shows it hidden. */
    @Test
    public void ownCommentIsHidden() {
        CommentsFragment comments = commentsTab(openView(9203), "Where was this taken?");
        ((DialogOwner) comments.recyclerView.findViewHolderForAdapterPosition(0)).hideButton.performClick();
        // Idling lets the confirmation dialog appear before it is read.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.view_comment_hide_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.view_comment_hide_message), shadowOf(dialog).getMessage().toString());
        // The positive button is the Yes that confirms hiding.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitForText(activity, "Comment hidden by its owner");
        // After hiding, the original text is gone and only the placeholder remains.
        assertFalse(texts(activity).contains("Where was this taken?"));
    }

    /** Tapping a comment opens it; the answer is posted to it and shown in its thread, one level in. */
    @Test
    public void replyIsShownUnderItsComment() {
        // A second top-level comment is added first, so the order checked below proves the reply
        // goes under its parent rather than at the end.
        SubmissionCommentPages.post(site, 9203, "bob", "Second thread.");
        CommentDetailDialogFragment dialog = openComment(openView(9203), "Where was this taken?");
        assertEquals("Where was this taken?", dialog.commentTextView.getText().toString());
        dialog.editText.setText("Near the border.");
        dialog.requireDialog().findViewById(R.id.btn_close).performClick();

        waitForText(activity, "Near the border.");
        CommentsFragment comments = shownTab((ViewFragment) shownFragment(activity), CommentsFragment.class);
        // authorUrl holds the comment text in these rows, which is also what openComment matches
        // on.
        List<String> order = comments.comments.stream().map(c -> c.authorUrl).toList();
        assertEquals(List.of("Where was this taken?", "Near the border.", "Second thread."), order);
        // A height of 2 marks the reply as one level below its top-level parent.
        assertEquals(2, comments.comments.get(1).height);
        SiteData.Comment reply = SubmissionCommentPages.posted(site, 9203).get(1);
        assertEquals("alice", reply.author());
        // The fixture records the reply's parent as comment 504, the one tapped.
        assertEquals(Integer.valueOf(504), SubmissionCommentPages.parentOf(site, reply.id()));
    }

    /**
     * An empty answer is not sent: a toast asks for text and the sheet stays open, also when the
     * screen turns.
     */
    @Test
    public void emptyReplyIsRefused() {
        CommentDetailDialogFragment dialog = openComment(openView(9203), "Where was this taken?");
        // The send click happens with the field still empty.
        dialog.requireDialog().findViewById(R.id.btn_close).performClick();
        idle();
        assertEquals(activity.getString(R.string.i18n_toast_comment_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.requireDialog().isShowing());
        // The fixture must show nothing posted.
        assertTrue(SubmissionCommentPages.posted(site, 9203).isEmpty());
        // turning the screen makes the sheet again, still with its comment
        activity.recreate();
        // After recreation, the restored sheet must still show the comment it was opened for.
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Where was this taken?"));
    }

    @Test
    public void ownSubmissionHasNoFavoriteButton() {
        ViewFragment view = openView(9110);
        // Submission 9110 belongs to the signed-in user, so no favorite button is offered.
        assertEquals(android.view.View.GONE, view.favoriteButton.getVisibility());
    }

    @Test
    public void unknownSubmissionShowsTheSiteMessage() {
        // Opening an id the fixture lacks goes straight through the navigation service; the site's
        // error text must come back in an alert dialog.
        AppServices.switchFragmentServiceNew.openView("https://www.dordetor.net/view/1/", "Gone", null, false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The submission you are trying to find is not in our database.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Opens the comments tab and taps the comment with that text, as a user would. */
    private CommentDetailDialogFragment openComment(ViewFragment view, String text) {
        // The tab is opened and waited on until the text appears, so the rows scanned below exist.
        CommentsFragment comments = commentsTab(view, text);
        int row = 0;
        // The scan stops at the first row whose text matches. If none matches, get throws
        // IndexOutOfBoundsException.
        while (!text.equals(comments.comments.get(row).authorUrl)) {
            row++;
        }
        // The row index is used as the adapter position. findViewHolderForAdapterPosition gives
        // null, and so a NullPointerException, for a row not laid out.
        comments.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // The tapped comment opens as the first child fragment of the comments tab.
        return (CommentDetailDialogFragment) comments.getChildFragmentManager().getFragments().get(0);
    }

    /** Opens the comments tab and waits until it shows the text. */
    private CommentsFragment commentsTab(ViewFragment view, String text) {
        // Index 3 is the comments page.
        view.viewPager.setCurrentItem(3);
        waitForText(activity, text);
        return shownTab(view, CommentsFragment.class);
    }

    /** The pager's tab of that type that is shown now. */
    static <T extends Fragment> T shownTab(Fragment pagerOwner, Class<T> type) {
        for (Fragment f : pagerOwner.getChildFragmentManager().getFragments()) {
            // More than one tab fragment of a type can be attached; only the resumed one is the
            // tab on screen.
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        // Failing with the type name makes a missing tab show plainly in the test report.
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
