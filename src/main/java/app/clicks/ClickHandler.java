package app.clicks;

import core.AppServices;

import android.animation.AnimatorSet;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import app.browse.BrowseLoadTask;
import cache.SubmissionCache;
import comments.CommentsFragment;
import app.model.entries.ParcelableFiveStringRecord;
import app.model.entries.SecondaryItem;
import app.model.entries.TextItem;
import app.clicks.f_2;
import app.clicks.m_2;
import app.favorites2.FavoritesFragment2;
import gallery.ui.GalleryFragment2;
import app.ui.grid.GridItemState;
import input.InputViewModel;
import app.items.ItemViewHolder;
import app.items.SecondaryItemViewHolder;
import journals.JournalsTask;
import app.messagecenter.MessageCenterTask;
import navigation.NavigationHelper;
import parcel2.ParcelableInfo;
import checks.Preconditions;
import records.RecordViewHolder;
import app.ui.shouts.ShoutsFragment;
import app.submission.SubmissionTask;
import app.userpage.UserPageTask;
import watchers.adapter.WatcherViewHolder;

import com.github.angads25.filepicker.widget.MaterialCheckbox;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.internal.measurement.Y1_2;
import com.google.android.material.internal.NavigationMenuItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import l.x1_2;

import one.furaffnoc.android.activity.drawer.fragment.browse.BrowseFragment;
import one.furaffnoc.android.activity.drawer.fragment.favorites.FavoritesFragment;
import one.furaffnoc.android.activity.drawer.fragment.gallery.GalleryFragment;
import one.furaffnoc.android.activity.drawer.fragment.journal.JournalFragment;
import one.furaffnoc.android.activity.drawer.fragment.journals.JournalsFragment;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;
import one.furaffnoc.android.activity.drawer.fragment.popular.PopularFragment;
import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;
import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;
import one.furaffnoc.android.common.services.AnalyticsService;

/**
 * One listener class serves many screens. The action code picks the branch in onClick, and that
 * branch casts target to one fixed type, so the code and the target's runtime type must agree or
 * the cast throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    // selects which click behaviour onClick runs
    public final int action;
    public final Object target;

    /**
     * Actions 0 to 9 can only be reached through this constructor. The caller must pair each code
     * with the type its branch casts to, for example 0 with f_2, 1 with m_2 and 9 with r3.q_2.
     */
    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    public ClickHandler(ShoutsFragment target) {
        this.action = 25;
        // get() runs while target is still strongly reachable through the parameter, so it returns
        // target itself. The field therefore holds the fragment or holder strongly for as long as
        // this listener lives. The typed constructors below work the same way.
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(RecordViewHolder target) {
        this.action = 23;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(ItemViewHolder target) {
        this.action = 26;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(SecondaryItemViewHolder target) {
        this.action = 27;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(CommentsFragment target) {
        this.action = 29;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(WatcherViewHolder target) {
        this.action = 16;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(BrowseFragment target) {
        this.action = 10;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(FavoritesFragment target) {
        this.action = 11;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(GalleryFragment target) {
        this.action = 12;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalEditDialog target) {
        this.action = 13;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalCommentDialog target) {
        this.action = 14;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(JournalsFragment target) {
        this.action = 15;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(MessageCenterFragment target) {
        this.action = 17;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(PopularFragment target) {
        this.action = 18;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(SearchFragment target) {
        this.action = 19;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(SubmissionFragment target) {
        this.action = 20;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment target) {
        this.action = 24;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment target) {
        this.action = 28;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(FavoritesFragment2 target) {
        this.action = 21;
        this.target = new WeakReference<>(target).get();
    }

    public ClickHandler(GalleryFragment2 target) {
        this.action = 22;
        this.target = new WeakReference<>(target).get();
    }

    @Override
    public final void onClick(View view) {
        k.q_2 item = null;
        Message message = null;
        boolean isMenuItemItemClicked = false;
        switch (this.action) {
            case 0:
                // toggle the start drawer unless its lock mode forbids it
                ((f_2) this.target).getClass();
                DrawerLayout drawerLayout = ((f_2) this.target).b;
                int drawerLockMode = drawerLayout.i(8388611);
                View drawerView = drawerLayout.f(8388611);
                // Lock modes 2 and 1 are DrawerLayout's locked-open and locked-closed values. An
                // open drawer locked open stays as it is, and a closed drawer locked closed stays
                // closed.
                if (drawerView != null && DrawerLayout.q(drawerView) && drawerLockMode != 2) {
                    drawerLayout.d();
                    return;
                } else if (drawerLockMode != 1) {
                    View toOpen = drawerLayout.f(8388611);
                    if (toOpen != null) {
                        drawerLayout.s(toOpen);
                        return;
                    } else {
                        // Reached only when no child has the start gravity, so the layout must
                        // contain a start drawer.
                        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.l(8388611));
                    }
                } else {
                    return;
                }
            case 1:
                m_2 dialog = (m_2) this.target;
                if (view == dialog.k && dialog.m != null) {
                    // Message.obtain(Message) sends a copy, so the message stored on the dialog
                    // stays unsent and can be reused on the next click.
                    message = Message.obtain(dialog.m);
                } else if (view == dialog.o && dialog.q != null) {
                    message = Message.obtain(dialog.q);
                } else if (view == dialog.s && dialog.u != null) {
                    message = Message.obtain(dialog.u);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                m_2 dialog2 = (m_2) this.target;
                // This message is sent on every click, including clicks on a view that matches
                // none of the three buttons. It is always sent after the button's own message.
                dialog2.L.obtainMessage(1, dialog2.b).sendToTarget();
                return;
            case 2:
                x1_2 expandedMenuPresenter = ((Toolbar) this.target).g0;
                if (expandedMenuPresenter != null) {
                    item = expandedMenuPresenter.s;
                }
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            case 3:
                ((Preference) this.target).r(view);
                return;
            case 4:
                MaterialCheckbox materialCheckbox = (MaterialCheckbox) this.target;
                // The toggle happens first and v is read back afterwards, so checked is the state
                // after this click.
                materialCheckbox.setChecked(!materialCheckbox.v);
                MaterialCheckbox materialCheckbox2 = (MaterialCheckbox) this.target;
                boolean checked = materialCheckbox2.v;
                // update the file picker's selection and its select button
                Y1_2 checkedListener = (Y1_2) materialCheckbox2.w;
                n2.a_2 fileItem = (n2.a_2) checkedListener.f;
                if (checked) {
                    if (((m2.b_2) checkedListener.s).t.a == 1) {
                        // In this mode earlier selections are kept. Entries are keyed by
                        // fileItem.s, so checking the same key again replaces the entry instead of
                        // adding a second one.
                        n2.b_2.a.put(fileItem.s, fileItem);
                    } else {
                        // otherwise only the newly checked item stays selected
                        n2.b_2.a = new HashMap<>();
                        // The map is replaced rather than cleared. Any code still holding the old
                        // map keeps the old entries.
                        n2.b_2.a.put(fileItem.s, fileItem);
                    }
                } else {
                    // Removing a key that is not in the map changes nothing.
                    n2.b_2.a.remove(fileItem.s);
                }
                androidx.fragment.app.B_2 selectionCallback = ((m2.b_2) checkedListener.s).u;
                p2.b_2 pickerDialog = (p2.b_2) selectionCallback.s;
                // The base label is read from resources once and cached in D. Later clicks reuse
                // the cached text.
                pickerDialog.D = pickerDialog.D == null ? pickerDialog.f.getResources().getString(2131951671) : pickerDialog.D;
                int size = n2.b_2.a.size();
                // When nothing is selected, the button is disabled and shows the bare label
                // without a count.
                if (size == 0) {
                    pickerDialog.B.setEnabled(false);
                    pickerDialog.B.setText(pickerDialog.D);
                } else {
                    pickerDialog.B.setEnabled(true);
                    // The count is appended to the cached label. With 3 selected files the text is
                    // the label followed by " (3) ", trailing space included.
                    pickerDialog.B.setText(pickerDialog.D + " (" + size + ") ");
                }
                if (pickerDialog.w.a == 0) {
                    pickerDialog.A.notifyDataSetChanged();
                }
                return;
            case 5:
                FloatingActionButton fab = (FloatingActionButton) this.target;
                View.OnClickListener onClickListener = fab.G;
                if (onClickListener != null) {
                    // The click is forwarded with the button itself as the source, not the clicked
                    // view. Without a listener G nothing happens.
                    onClickListener.onClick(fab);
                    return;
                }
                return;
            case 6:
                FloatingActionMenu fabMenu = (FloatingActionMenu) this.target;
                boolean animated = fabMenu.f0;
                if (fabMenu.A) {
                    fabMenu.a(animated);
                    return;
                } else if (!fabMenu.A) {
                    if (fabMenu.v0 != 0) {
                        fabMenu.t0.start();
                    }
                    if (fabMenu.m0) {
                        AnimatorSet animatorSet = fabMenu.t;
                        if (animatorSet != null) {
                            animatorSet.start();
                        } else {
                            fabMenu.s.cancel();
                            fabMenu.f.start();
                        }
                    }
                    // B is set before any button runnable is posted, so those runnables see the
                    // new value.
                    fabMenu.B = true;
                    // show the visible buttons one after another, starting with the last child
                    int iconChangeStartDelay = 0;
                    int delay2 = 0;
                    // Children are walked from last to first. Only FloatingActionButtons that are
                    // not GONE (8) take a delay slot, so hidden buttons leave no gap in the
                    // sequence.
                    for (int i = fabMenu.getChildCount() - 1; i >= 0; i--) {
                        View child = fabMenu.getChildAt(i);
                        if ((child instanceof FloatingActionButton) && child.getVisibility() != 8) {
                            delay2++;
                            FloatingActionButton fab2 = (FloatingActionButton) child;
                            fabMenu.C.postDelayed(new r2.g_2(fabMenu, fab2, animated, 0), (long) iconChangeStartDelay);
                            iconChangeStartDelay += fabMenu.c0;
                        }
                    }
                    Handler handler = fabMenu.C;
                    r2.h_2 closeRunnable = new r2.h_2(fabMenu, 0);
                    // The final runnable goes one step after the last button. For example, with c0
                    // = 50 and three visible buttons, the buttons are posted at 0, 50 and 100 ms
                    // and this runs at (3 + 1) * 50 = 200 ms.
                    handler.postDelayed(closeRunnable, (long) ((delay2 + 1) * fabMenu.c0));
                    return;
                } else {
                    return;
                }
            case 7:
                i3.g_2 bottomSheetDialog = (i3.g_2) this.target;
                // A click is ignored unless A is set and the dialog is currently showing.
                if (bottomSheetDialog.A && bottomSheetDialog.isShowing()) {
                    i3.g_2 bottomSheetDialog2 = (i3.g_2) this.target;
                    if (!bottomSheetDialog2.C) {
                        // windowCloseOnTouchOutside is read from the theme only once, and C
                        // records that it has been read. If the theme does not set it, the default
                        // is true and the sheet cancels.
                        TypedArray attributes = bottomSheetDialog2.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        bottomSheetDialog2.B = attributes.getBoolean(0, true);
                        // The TypedArray comes from a pool and has to be returned before anything
                        // else runs.
                        attributes.recycle();
                        bottomSheetDialog2.C = true;
                    }
                    if (bottomSheetDialog2.B) {
                        ((i3.g_2) this.target).cancel();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                com.google.android.material.datepicker.l_2 monthsPager = (com.google.android.material.datepicker.l_2) this.target;
                int mode = monthsPager.s0;
                // s0 flips between 1 and 2. Any other value leaves the pager unchanged.
                if (mode == 2) {
                    monthsPager.f0(1);
                    return;
                } else if (mode == 1) {
                    monthsPager.f0(2);
                    return;
                } else {
                    return;
                }
            case 9:
                NavigationMenuItemView menuItemView = (NavigationMenuItemView) view;
                r3.i_2 menuAdapter = ((r3.q_2) this.target).v;
                if (menuAdapter != null) {
                    // f is true only while the item is invoked and checked. It is reset before
                    // h(), so h() always runs with f false.
                    menuAdapter.f = true;
                }
                k.q_2 itemData = menuItemView.getItemData();
                r3.q_2 menuPresenter = (r3.q_2) this.target;
                boolean invoked = menuPresenter.t.q(itemData, menuPresenter, 0);
                // The item is marked only when it is checkable and q reported that the invoke
                // succeeded. Only that case leads to h().
                if (itemData != null && itemData.isCheckable() && invoked) {
                    ((r3.q_2) this.target).v.j(itemData);
                    isMenuItemItemClicked = true;
                }
                r3.q_2 menuPresenter2 = (r3.q_2) this.target;
                r3.i_2 menuAdapter2 = menuPresenter2.v;
                if (menuAdapter2 != null) {
                    menuAdapter2.f = false;
                }
                if (isMenuItemItemClicked) {
                    menuPresenter2.h();
                    return;
                }
                return;
            case 10:
                BrowseFragment browseFragment = (BrowseFragment) this.target;
                // A handler built with a null fragment does nothing here. Actions 17, 18 and 19
                // behave the same way, while action 20 has no such check.
                if (browseFragment != null) {
                    browseFragment.endlessScrollListener.resetState();
                    GridItemState gridItemState = browseFragment.listState;
                    gridItemState.count = 2;
                    gridItemState.items = new ArrayList();
                    // Scroll state and the item list are reset before the task starts, so the
                    // reload begins from an empty list.
                    new BrowseLoadTask((BrowseFragment) this.target, 1).execute(new Void[0]);
                    return;
                }
                return;
            case 11:
                ((FavoritesFragment) this.target).loadFavorites();
                return;
            case 12:
                ((GalleryFragment) this.target).loadGallery();
                return;
            case 13:
                one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalEditDialog journalEditDialog = (one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalEditDialog) this.target;
                EditText editText = journalEditDialog.editText;
                // A missing view reference always ends in a throw on this path. throw null raises
                // a NullPointerException if the call before it returns.
                if (editText == null) {
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                } else if (editText.getText().length() == 0) {
                    // Empty input shows a short toast and leaves the dialog open. Text made only
                    // of spaces has a nonzero length and is sent.
                    Toast.makeText(journalEditDialog.U().getApplicationContext(), journalEditDialog.U().getApplicationContext().getString(2131951908), 0).show();
                    return;
                } else {
                    JournalFragment journalFragment = (JournalFragment) journalEditDialog.N;
                    Preconditions.checkNotNull(journalFragment);
                    EditText editText2 = journalEditDialog.editText;
                    if (editText2 != null) {
                        String comment = editText2.getText().toString();
                        // "reply" is sent with an empty id, while the comment dialog below uses
                        // "replyto" with the parent comment's id.
                        journalFragment.sendComment((String) journalFragment.journalData.f, "reply", "", comment);
                        ((InputViewModel) journalEditDialog.viewModel.getValue()).setText("");
                        journalEditDialog.e0();
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
            case 14:
                one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalCommentDialog journalCommentDialog = (one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalCommentDialog) this.target;
                EditText editText3 = journalCommentDialog.editText;
                if (editText3 == null) {
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                } else if (editText3.getText().length() == 0) {
                    Toast.makeText(journalCommentDialog.U().getApplicationContext(), journalCommentDialog.U().getApplicationContext().getString(2131951908), 0).show();
                    return;
                } else {
                    JournalFragment journalFragment2 = (JournalFragment) journalCommentDialog.N;
                    Preconditions.checkNotNull(journalFragment2);
                    // The dialog must have been given the comment it answers. Its id becomes the
                    // reply target.
                    ParcelableInfo parcelableInfo = journalCommentDialog.comment;
                    Preconditions.checkNotNull(parcelableInfo);
                    String replyToId = parcelableInfo.id;
                    EditText editText4 = journalCommentDialog.editText;
                    if (editText4 != null) {
                        String comment2 = editText4.getText().toString();
                        journalFragment2.sendComment((String) journalFragment2.journalData.f, "replyto", replyToId, comment2);
                        ((InputViewModel) journalCommentDialog.viewModel.getValue()).setText("");
                        journalCommentDialog.e0();
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
            case 15:
                // Reloads from the stored source each time, without clearing the current list
                // first.
                new JournalsTask((JournalsFragment) this.target, 0).execute(((JournalsFragment) this.target).journalsData.source);
                return;
            case 16:
                // The navigation service must be set on AppServices before any click. Otherwise
                // this path throws, and actions 21, 22, 23 and 27 depend on it the same way.
                NavigationHelper switchFragmentServiceNew = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew != null) {
                    switchFragmentServiceNew.openJournal(((WatcherViewHolder) this.target).item.link, null, false);
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                    throw null;
                }
            case 17:
                MessageCenterFragment messageCenterFragment = (MessageCenterFragment) this.target;
                if (messageCenterFragment != null) {
                    new MessageCenterTask(messageCenterFragment, 1).execute(new Void[0]);
                    return;
                }
                return;
            case 18:
                PopularFragment popularFragment = (PopularFragment) this.target;
                if (popularFragment != null) {
                    popularFragment.loadPopularNotes();
                    return;
                }
                return;
            case 19:
                SearchFragment searchFragment = (SearchFragment) this.target;
                if (searchFragment != null) {
                    searchFragment.performSearch();
                    return;
                }
                return;
            case 20:
                SubmissionFragment submissionFragment = (SubmissionFragment) this.target;
                submissionFragment.scrollListener.resetState();
                SubmissionCache submissionCache = submissionFragment.cache;
                submissionCache.page = null;
                // page is cleared and reset() runs before items is replaced, so the list is empty
                // when the task starts, whatever reset() leaves behind.
                submissionCache.reset();
                submissionCache.items = new ArrayList();
                new SubmissionTask((SubmissionFragment) this.target, 1).execute(new Void[0]);
                return;
            case 21:
                NavigationHelper switchFragmentServiceNew2 = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew2 != null) {
                    // FavoritesFragment2 opens the author's profile, while GalleryFragment2 below
                    // opens the author's favorites.
                    switchFragmentServiceNew2.openUserProfile(((FavoritesFragment2) this.target).authorSourceName, false);
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                    throw null;
                }
            case 22:
                NavigationHelper switchFragmentServiceNew3 = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew3 != null) {
                    switchFragmentServiceNew3.openUserFavorites(((GalleryFragment2) this.target).authorSourceName, false);
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                    throw null;
                }
            case 23:
                RecordViewHolder recordViewHolder = (RecordViewHolder) this.target;
                NavigationHelper switchFragmentServiceNew4 = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew4 != null) {
                    ParcelableFiveStringRecord parcelableFiveStringRecord = recordViewHolder.item;
                    switchFragmentServiceNew4.openAuthor(parcelableFiveStringRecord.authorName, parcelableFiveStringRecord.authorLink, false);
                    return;
                }
                Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                throw null;
            case 24:
                one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment shoutDialogFragment = (one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment) this.target;
                EditText editText5 = shoutDialogFragment.editText;
                if (editText5 == null) {
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                } else if (editText5.getText().length() == 0) {
                    // This branch uses a long toast, while the other input dialogs use a short
                    // one.
                    Toast.makeText(shoutDialogFragment.S().getApplicationContext(), shoutDialogFragment.S().getApplicationContext().getResources().getString(2131951918), 1).show();
                    return;
                } else {
                    // The user page fragment is reached through V().N and must be present,
                    // otherwise the check below fails.
                    UserPageFragment userPageFragment = (UserPageFragment) shoutDialogFragment.V().N;
                    Preconditions.checkNotNull(userPageFragment);
                    EditText editText6 = shoutDialogFragment.editText;
                    if (editText6 != null) {
                        String text = editText6.getText().toString();
                        Preconditions.checkNotNullParameter(text, "text");
                        AnalyticsService analiticService = AppServices.analiticService;
                        if (analiticService != null) {
                            // The event is logged and the long confirmation toast is shown when
                            // the task is started, before its result is known.
                            analiticService.logEvent("user_send_shout", new HashMap());
                            Toast.makeText(userPageFragment.S(), userPageFragment.S().getResources().getString(2131951919), 1).show();
                            // The arguments go in this order: user name, shout key, token,
                            // timestamp, then the text.
                            new UserPageTask(userPageFragment, 2).execute(userPageFragment.userData.userName, userPageFragment.userData.shoutKey, userPageFragment.userData.shoutToken, userPageFragment.userData.shoutTimestamp, text);
                            ((InputViewModel) shoutDialogFragment.viewModel.getValue()).setText("");
                            shoutDialogFragment.e0();
                            return;
                        }
                        Preconditions.throwUninitializedPropertyAccessException("analiticService");
                        throw null;
                    }
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
            case 25:
                ShoutsFragment shoutsFragment = (ShoutsFragment) this.target;
                shoutsFragment.getClass();
                one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment shoutDialog = new one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment();
                // Each click builds and shows a new dialog instance.
                shoutDialog.j0(shoutsFragment.l(), shoutDialog.Q);
                return;
            case 26:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                TextItem textItem = itemViewHolder.item;
                // The item's text and link are handed to the holder, which decides what opening it
                // means.
                itemViewHolder.openItem(textItem.text, textItem.link);
                return;
            case 27:
                SecondaryItemViewHolder secondaryItemViewHolder = (SecondaryItemViewHolder) this.target;
                NavigationHelper switchFragmentServiceNew5 = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew5 != null) {
                    SecondaryItem secondaryItem = secondaryItemViewHolder.item;
                    switchFragmentServiceNew5.openAuthor(secondaryItem.authorName, secondaryItem.authorLink, false);
                    return;
                }
                Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                throw null;
            case 28:
                one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment commentInputDialogFragment = (one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment) this.target;
                EditText editText7 = commentInputDialogFragment.editText;
                if (editText7 == null) {
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                } else if (editText7.getText().length() == 0) {
                    Toast.makeText(commentInputDialogFragment.U().getApplicationContext(), commentInputDialogFragment.U().getApplicationContext().getString(2131951908), 0).show();
                    return;
                } else {
                    ViewFragment viewFragment = (ViewFragment) commentInputDialogFragment.V().N;
                    Preconditions.checkNotNull(viewFragment);
                    EditText editText8 = commentInputDialogFragment.editText;
                    if (editText8 != null) {
                        String text2 = editText8.getText().toString();
                        Preconditions.checkNotNullParameter(text2, "text");
                        String viewSrc = viewFragment.viewData.viewSrc;
                        // viewSrc is checked before sending, so a view without a source stops here
                        // rather than posting.
                        Preconditions.checkNotNullExpressionValue(viewSrc, "viewSrc");
                        viewFragment.sendComment(viewSrc, "reply", "", text2);
                        ((InputViewModel) commentInputDialogFragment.viewModel.getValue()).setText("");
                        commentInputDialogFragment.e0();
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
            // Action 29 and every code not listed above end up here, so all of them need a
            // CommentsFragment target.
            default:
                CommentsFragment commentsFragment = (CommentsFragment) this.target;
                commentsFragment.getClass();
                one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment commentDialog = new one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment();
                commentDialog.j0(commentsFragment.l(), commentDialog.Q);
                return;
        }
    }
}
