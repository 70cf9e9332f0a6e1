/*
 * Routes view clicks to one of many behaviours, chosen by an integer action code that each
 * instance fixes when it is built, together with the object the behaviour acts on. Codes 0 to 9
 * drive library widgets: a drawer, dialog, toolbar, preference, checkbox, floating buttons, bottom
 * sheet, calendar and navigation menu. The typed constructors bind codes 10 to 29 to app screens,
 * list view holders and text input dialogs. App branches do one of three things: reload data
 * through a fragment method or an asynchronous task, open another screen through the shared
 * NavigationHelper held in AppServices, or check a dialog's text and hand it to a parent fragment.
 * Dialogs opened by codes 25 and 29 are attached as children of their fragment, and that is how
 * codes 24 and 28 later find their parent screens. Code and target type must match, since onClick
 * casts target without checking its type.
 */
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
import paging.SubmissionCache;
import comments.CommentsFragment;
import app.model.entries.ParcelableFiveStringRecord;
import app.model.entries.SecondaryItem;
import app.model.entries.TextItem;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import app.favorites2.FavoritesFragment2;
import gallery.ui.GalleryFragment2;
import app.ui.grid.GridItemState;
import app.items.ItemViewHolder;
import app.items.SecondaryItemViewHolder;
import journals.JournalsTask;
import app.messagecenter.MessageCenterTask;
import navigation.NavigationHelper;
import parcel2.ParcelableInfo;
import checks.Preconditions;
import shouts.ShoutViewHolder;
import app.ui.shouts.ShoutsFragment;
import app.submission.SubmissionTask;
import app.userpage.UserPageTask;
import journals.JournalsItemViewHolder;

import com.github.angads25.filepicker.widget.MaterialCheckbox;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;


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
 * One listener class covers many unrelated click behaviours. Each instance keeps its code and
 * target for life, so a handler always runs the same branch on the same object and can be set on
 * several views. Code 9 is the exception, because it also needs the clicked view itself to be a
 * navigation menu item view.
 */
public final class ClickHandler implements View.OnClickListener {
    // selects which click behaviour onClick runs
    public final int action;
    /**
     * The object the selected branch casts and acts on. Its runtime type must fit the action code,
     * or the cast throws ClassCastException. Only codes 2, 10, 17, 18 and 19 skip their work when
     * it is null. Code 9 checks it only around the suspend and resume calls.
     */
    public final Object target;

    /**
     * Actions 0 to 9 can only be reached through this constructor. The caller must pair each code
     * with the type its branch casts to, for example 0 with DrawerLayout, 1 with AlertDialog and 9 with
     * NavigationMenuPresenter.
     */
    public ClickHandler(int action, Object target) {
        // Nothing is validated here. A code outside 0 to 28 falls to the default branch, which
        // treats target as a CommentsFragment.
        this.action = action;
        this.target = target;
    }

    /**
     * Code 25: a click builds a new shout dialog and shows it through this fragment's child
     * fragment manager.
     */
    public ClickHandler(ShoutsFragment target) {
        this.action = 25;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 23: a click opens the author of the shout this holder shows. The holder's item is read
     * at click time, so a rebound holder uses its current record.
     */
    public ClickHandler(ShoutViewHolder target) {
        this.action = 23;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 26: a click hands the bound item's link and text back to this holder's own
     * onPairReceived.
     */
    public ClickHandler(ItemViewHolder target) {
        this.action = 26;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 27: a click opens the author described by the holder's current secondary item.
     */
    public ClickHandler(SecondaryItemViewHolder target) {
        this.action = 27;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 29, served by the default branch: a click opens a comment input dialog as a child of
     * this fragment.
     */
    public ClickHandler(CommentsFragment target) {
        this.action = 29;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 16: a click opens the journal at the bound item's link.
     */
    public ClickHandler(JournalsItemViewHolder target) {
        this.action = 16;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 10: a click resets the scroll listener and list state, then starts a fresh browse load.
     */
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

    /**
     * Code 13: a click checks the dialog's text and posts it as a top-level reply on the parent
     * journal.
     */
    public ClickHandler(one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalEditDialog target) {
        this.action = 13;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 14: like code 13, except that the reply is addressed to the comment held by the dialog.
     */
    public ClickHandler(one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalCommentDialog target) {
        this.action = 14;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 15: a click reloads journals from the link stored in the fragment's journals data.
     */
    public ClickHandler(JournalsFragment target) {
        this.action = 15;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 17: a click starts a message center task, unless the target is null.
     */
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

    /**
     * Code 20: a click empties the submission cache and starts loading it again.
     */
    public ClickHandler(SubmissionFragment target) {
        this.action = 20;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 24: a click checks the shout text, logs an analytics event and starts the send task for
     * the user page that sits two fragment levels above the dialog.
     */
    public ClickHandler(one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment target) {
        this.action = 24;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 28: a click checks the comment text and sends it to the ViewFragment above the dialog's
     * parent.
     */
    public ClickHandler(one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment target) {
        this.action = 28;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 21: a click opens the favorites of the author this fragment shows.
     */
    public ClickHandler(FavoritesFragment2 target) {
        this.action = 21;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Code 22: a click opens the gallery of the author this fragment shows.
     */
    public ClickHandler(GalleryFragment2 target) {
        this.action = 22;
        this.target = new WeakReference<>(target).get();
    }

    /**
     * Dispatches on action. Every branch returns or throws, so no case falls through into the next
     * one. The view argument is used only by code 8, which compares it with the calendar toggle,
     * and by code 9, which casts it.
     */
    @Override
    public final void onClick(View view) {
        // item is used only by code 2, to hold the toolbar while it has an expanded action view.
        Toolbar item = null;
        Message message = null;
        // Becomes true only in code 9, when a checkable item was invoked and reported itself
        // handled. It decides whether the menu view is refreshed.
        boolean isMenuItemItemClicked = false;
        switch (this.action) {
            case 0:
                // toggle the start drawer unless its lock mode forbids it
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                // Lock mode 2 keeps an open drawer open, and lock mode 1 keeps a closed drawer
                // closed. Any other mode lets the click toggle it. For example, mode 2 with a
                // visible drawer skips the close branch and then reaches openDrawer on a drawer
                // that is already open. A drawer that is only partly visible counts as visible, so
                // a click during a drag closes it.
                int drawerLockMode = drawerLayout.getDrawerLockMode(8388611);
                boolean drawerVisible = drawerLayout.isDrawerVisible(8388611);
                if (drawerVisible && drawerLockMode != 2) {
                    drawerLayout.closeDrawer(8388611);
                    return;
                } else if (drawerLockMode != 1) {
                    // openDrawer throws when no child has the start gravity, so the layout must
                    // contain a start drawer.
                    drawerLayout.openDrawer(8388611);
                    return;
                } else {
                    return;
                }
            case 1:
                AlertDialog dialog2 = (AlertDialog) this.target;
                // Each button's own message (its DialogInterface listener) is kept private by the
                // dialog, which sends it itself. A click here only dismisses the dialog, the step
                // every button click ends with. Clicks on other views dismiss it too.
                dialog2.dismiss();
                return;
            case 2:
                Toolbar expandedMenuPresenter = (Toolbar) this.target;
                if (expandedMenuPresenter != null) {
                    // Only a toolbar with an expanded action view is collapsed. A null target, or
                    // a toolbar without one, leaves item null, and the click does nothing.
                    item = expandedMenuPresenter.hasExpandedActionView() ? expandedMenuPresenter : null;
                }
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            // Passes the click into the preference's own performClick, so the preference's own
            // click handling runs. A null target throws NullPointerException.
            case 3:
                ((Preference) this.target).performClick();
                return;
            case 4:
                MaterialCheckbox materialCheckbox = (MaterialCheckbox) this.target;
                // Only the check mark flips. The file picker's selection and its select button are
                // updated by the checkbox's own OnCheckedChangeListener, which the library keeps
                // private, so a click here leaves them as they are.
                materialCheckbox.setChecked(!materialCheckbox.isChecked());
                return;
            case 5:
                FloatingActionButton fab = (FloatingActionButton) this.target;
                // The lambda ignores its argument and calls callOnClick, which runs the listener
                // already registered on the button. When no listener is registered, the lambda is
                // never created.
                View.OnClickListener onClickListener = fab.hasOnClickListeners() ? v -> fab.callOnClick() : null;
                if (onClickListener != null) {
                    // The click is forwarded with the button itself as the source, not the clicked
                    // view. Without a listener nothing happens.
                    onClickListener.onClick(fab);
                    return;
                }
                return;
            case 6:
                FloatingActionMenu fabMenu = (FloatingActionMenu) this.target;
                // isAnimated is read on every click, so a change to the menu's animation setting
                // applies to the next open or close.
                boolean animated = fabMenu.isAnimated();
                if (fabMenu.isOpened()) {
                    fabMenu.close(animated);
                    return;
                } else {
                    // show the visible buttons one after another, starting with the last child
                    fabMenu.open(animated);
                    return;
                }
            case 7:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
                // A click is ignored unless the dialog is cancelable and currently showing. The
                // dialog makes its sheet hideable exactly when it is cancelable.
                if (bottomSheetDialog.getBehavior().isHideable() && bottomSheetDialog.isShowing()) {
                    BottomSheetDialog bottomSheetDialog2 = (BottomSheetDialog) this.target;
                    // windowCloseOnTouchOutside is read from the theme. If the theme does not set
                    // it, the default is true and the sheet cancels.
                    TypedArray attributes = bottomSheetDialog2.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                    boolean closeOnTouchOutside = attributes.getBoolean(0, true);
                    // The attribute array is given back with recycle only after its one boolean
                    // has been copied into a local, so nothing reads the array afterwards.
                    attributes.recycle();
                    if (closeOnTouchOutside) {
                        bottomSheetDialog2.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                MaterialCalendar<?> monthsPager = (MaterialCalendar<?>) this.target;
                // requireView throws if the calendar fragment has no view at this point, so the
                // click must come while the calendar is shown. A layout without this toggle id
                // leaves selectorToggle null and makes the click do nothing.
                View selectorToggle = monthsPager.requireView().findViewById(com.google.android.material.R.id.month_navigation_fragment_toggle);
                // The calendar's own toggle flips it between the day grid and the year list. A
                // click on another view is passed on to it. On the toggle itself that would run
                // this listener again, so nothing happens there.
                if (selectorToggle != null && selectorToggle != view) {
                    selectorToggle.performClick();
                    return;
                } else {
                    return;
                }
            case 9:
                // The clicked view itself must be a navigation menu item view. A click on any
                // other view throws ClassCastException here, before updates are suspended.
                NavigationMenuItemView menuItemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter menuAdapter = (NavigationMenuPresenter) this.target;
                if (menuAdapter != null) {
                    // Updates are suspended only while the item is invoked and checked. They are
                    // resumed before updateMenuView, so the menu view is rebuilt once.
                    menuAdapter.setUpdateSuspended(true);
                }
                // getItemData can be null for an item view that has no item data. Then nothing is
                // invoked or checked, and only the suspend and resume calls run.
                MenuItemImpl itemData = menuItemView.getItemData();
                NavigationMenuPresenter menuPresenter = (NavigationMenuPresenter) this.target;
                boolean invoked = itemData != null && itemData.invoke();
                // The item is marked only when it is checkable and invoke reported that it was
                // handled. Only that case leads to updateMenuView.
                if (itemData != null && itemData.isCheckable() && invoked) {
                    menuPresenter.setCheckedItem(itemData);
                    isMenuItemItemClicked = true;
                }
                NavigationMenuPresenter menuPresenter2 = (NavigationMenuPresenter) this.target;
                NavigationMenuPresenter menuAdapter2 = menuPresenter2;
                if (menuAdapter2 != null) {
                    menuAdapter2.setUpdateSuspended(false);
                }
                if (isMenuItemItemClicked) {
                    menuPresenter2.updateMenuView(false);
                    return;
                }
                return;
            case 10:
                BrowseFragment browseFragment = (BrowseFragment) this.target;
                if (browseFragment != null) {
                    // The scroll listener and the list state are reset before the load task is
                    // built, so the task is created while the fragment's list state holds a new
                    // empty list. A null target skips the whole reload.
                    browseFragment.endlessScrollListener.resetState();
                    GridItemState gridItemState = browseFragment.listState;
                    gridItemState.count = 2;
                    gridItemState.items = new ArrayList();
                    new BrowseLoadTask((BrowseFragment) this.target, 1).execute(new Void[0]);
                    return;
                }
                return;
            // Unlike codes 10 and 17 to 19, this branch has no null check, so a null target throws
            // NullPointerException. Code 12 below behaves the same way.
            case 11:
                ((FavoritesFragment) this.target).loadFavorites();
                return;
            case 12:
                ((GalleryFragment) this.target).loadGallery();
                return;
            case 13:
                one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalEditDialog journalEditDialog = (one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalEditDialog) this.target;
                EditText editText = journalEditDialog.editText;
                // A missing editText ends the click in an exception. Whatever the helper does, the
                // branch cannot continue past throw null, which raises NullPointerException if it
                // is reached.
                if (editText == null) {
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                } else if (editText.getText().length() == 0) {
                    // Only zero-length text is rejected. The dialog stays open so the user can
                    // keep typing, and text made only of spaces has a nonzero length, so it is
                    // sent.
                    Toast.makeText(journalEditDialog.requireContext().getApplicationContext(), journalEditDialog.requireContext().getApplicationContext().getString(2131951908), 0).show();
                    return;
                } else {
                    // The parent is cast to JournalFragment before the null check, so a parent of
                    // another type throws ClassCastException, and a missing parent fails the
                    // check.
                    JournalFragment journalFragment = (JournalFragment) journalEditDialog.getParentFragment();
                    Preconditions.checkNotNull(journalFragment);
                    EditText editText2 = journalEditDialog.editText;
                    if (editText2 != null) {
                        // The text is copied before the view model's text is set to the empty
                        // string, so clearing it cannot change what sendComment receives.
                        String comment = editText2.getText().toString();
                        // A top-level reply uses the mode "reply" with an empty reply-to id. Code
                        // 14 uses "replyto" with a comment key instead.
                        journalFragment.sendComment((String) journalFragment.journalData.src, "reply", "", comment);
                        journalEditDialog.getViewModel().setText("");
                        journalEditDialog.dismiss();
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
                    Toast.makeText(journalCommentDialog.requireContext().getApplicationContext(), journalCommentDialog.requireContext().getApplicationContext().getString(2131951908), 0).show();
                    return;
                } else {
                    JournalFragment journalFragment2 = (JournalFragment) journalCommentDialog.getParentFragment();
                    Preconditions.checkNotNull(journalFragment2);
                    // The comment being answered comes from the dialog and must not be null. Its
                    // key becomes the reply-to id: a key "42" gives sendComment(src, "replyto",
                    // "42", text).
                    ParcelableInfo parcelableInfo = journalCommentDialog.getComment();
                    Preconditions.checkNotNull(parcelableInfo);
                    String replyToId = parcelableInfo.key;
                    EditText editText4 = journalCommentDialog.editText;
                    if (editText4 != null) {
                        String comment2 = editText4.getText().toString();
                        journalFragment2.sendComment((String) journalFragment2.journalData.src, "replyto", replyToId, comment2);
                        journalCommentDialog.getViewModel().setText("");
                        journalCommentDialog.dismiss();
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
            case 15:
                // The fragment's journals link is read at click time and passed as the task's only
                // execute argument. A null target throws before any task is built.
                new JournalsTask((JournalsFragment) this.target, 0).execute(((JournalsFragment) this.target).journalsData.link);
                return;
            case 16:
                // The NavigationHelper is a shared static in AppServices. If it was never
                // assigned, the branch ends in an exception instead of navigating.
                NavigationHelper switchFragmentServiceNew = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew != null) {
                    switchFragmentServiceNew.openJournal(((JournalsItemViewHolder) this.target).item.link, null, false);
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
                // Like codes 17 and 19, a null target makes the click do nothing instead of
                // throwing.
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
                // There is no null check here: a null target throws at the first field access,
                // before the cache is touched.
                submissionFragment.scrollListener.resetState();
                SubmissionCache submissionCache = submissionFragment.cache;
                submissionCache.nextKey = null;
                // nextKey is cleared and clear() runs before items is replaced, so the list is empty
                // when the task starts, whatever clear() leaves behind.
                submissionCache.clear();
                submissionCache.items = new ArrayList();
                new SubmissionTask((SubmissionFragment) this.target, 1).execute(new Void[0]);
                return;
            case 21:
                // authorSourceName is read when the click happens, so the value the fragment holds
                // at that moment is the one used.
                NavigationHelper switchFragmentServiceNew2 = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew2 != null) {
                    // FavoritesFragment2 opens the author's favorites, while GalleryFragment2 below
                    // opens the author's gallery.
                    switchFragmentServiceNew2.openUserFavorites(((FavoritesFragment2) this.target).authorSourceName, false);
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                    throw null;
                }
            case 22:
                NavigationHelper switchFragmentServiceNew3 = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew3 != null) {
                    switchFragmentServiceNew3.openUserGallery(((GalleryFragment2) this.target).authorSourceName, false);
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                    throw null;
                }
            case 23:
                ShoutViewHolder recordViewHolder = (ShoutViewHolder) this.target;
                NavigationHelper switchFragmentServiceNew4 = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew4 != null) {
                    ParcelableFiveStringRecord parcelableFiveStringRecord = recordViewHolder.item;
                    // fieldTwo goes in the argument position that code 27 fills with the item's
                    // link, and fieldOne goes where code 27 passes its text.
                    switchFragmentServiceNew4.openAuthor(parcelableFiveStringRecord.fieldTwo, parcelableFiveStringRecord.fieldOne, false);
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
                    // Unlike codes 13, 14 and 28, this toast reads its string through
                    // getResources() and passes 1 as its duration instead of 0.
                    Toast.makeText(shoutDialogFragment.requireContext().getApplicationContext(), shoutDialogFragment.requireContext().getApplicationContext().getResources().getString(2131951918), 1).show();
                    return;
                } else {
                    // The user page fragment is the shouts tab's parent and must be present,
                    // otherwise the check below fails.
                    UserPageFragment userPageFragment = (UserPageFragment) shoutDialogFragment.requireParentFragment().getParentFragment();
                    Preconditions.checkNotNull(userPageFragment);
                    EditText editText6 = shoutDialogFragment.editText;
                    if (editText6 != null) {
                        String text = editText6.getText().toString();
                        Preconditions.checkNotNullParameter(text, "text");
                        // If the analytics service is missing, the branch throws before the toast
                        // and before the task, so no shout task is started.
                        AnalyticsService analiticService = AppServices.analiticService;
                        if (analiticService != null) {
                            analiticService.logEvent("user_send_shout", new HashMap());
                            // The toast appears before the task has even started, so it is shown
                            // whatever the task later does.
                            Toast.makeText(userPageFragment.requireContext(), userPageFragment.requireContext().getResources().getString(2131951919), 1).show();
                            // The arguments go in this order: user page address, shout key, token,
                            // timestamp, then the text.
                            new UserPageTask(userPageFragment, 2).execute(userPageFragment.userData.authorSrc, userPageFragment.userData.shoutKey, userPageFragment.userData.shoutToken, userPageFragment.userData.shoutTimestamp, text);
                            // The text is cleared and the dialog dismissed right after the task
                            // starts, without waiting for it to finish.
                            shoutDialogFragment.getViewModel().setText("");
                            shoutDialogFragment.dismiss();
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
                // getClass() is called only for its side effect: a null target throws
                // NullPointerException here, before any dialog is built.
                shoutsFragment.getClass();
                one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment shoutDialog = new one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog.ShoutDialogFragment();
                // Showing the dialog through the child fragment manager makes ShoutsFragment its
                // parent. That is why code 24 can reach the fragment above it with
                // requireParentFragment().getParentFragment(). getTag() of a dialog that has not
                // been added yet is null, so the dialog is shown without a tag.
                shoutDialog.show(shoutsFragment.getChildFragmentManager(), shoutDialog.getTag());
                return;
            case 26:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                TextItem textItem = itemViewHolder.item;
                // The holder's item is read at click time, so a recycled holder passes the link
                // and text of the item it shows now.
                itemViewHolder.onPairReceived(textItem.link, textItem.text);
                return;
            case 27:
                SecondaryItemViewHolder secondaryItemViewHolder = (SecondaryItemViewHolder) this.target;
                // When the shared NavigationHelper is not set, this branch throws instead of
                // ignoring the click.
                NavigationHelper switchFragmentServiceNew5 = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew5 != null) {
                    SecondaryItem secondaryItem = secondaryItemViewHolder.item;
                    switchFragmentServiceNew5.openAuthor(secondaryItem.link, secondaryItem.text, false);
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
                    Toast.makeText(commentInputDialogFragment.requireContext().getApplicationContext(), commentInputDialogFragment.requireContext().getApplicationContext().getString(2131951908), 0).show();
                    return;
                } else {
                    // Climbs two fragment levels, from the dialog to its parent fragment and from
                    // there to that fragment's parent. This matches how the default branch
                    // attaches the dialog. A null result fails the check below, and a parent of
                    // another type fails the cast.
                    ViewFragment viewFragment = (ViewFragment) commentInputDialogFragment.requireParentFragment().getParentFragment();
                    Preconditions.checkNotNull(viewFragment);
                    EditText editText8 = commentInputDialogFragment.editText;
                    if (editText8 != null) {
                        String text2 = editText8.getText().toString();
                        Preconditions.checkNotNullParameter(text2, "text");
                        // viewSrc must be non-null before it is sent. As in code 13, a top-level
                        // comment uses "reply" with an empty reply-to id.
                        String viewSrc = viewFragment.viewData.viewSrc;
                        Preconditions.checkNotNullExpressionValue(viewSrc, "viewSrc");
                        viewFragment.sendComment(viewSrc, "reply", "", text2);
                        commentInputDialogFragment.getViewModel().setText("");
                        commentInputDialogFragment.dismiss();
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
            default:
                // Reached by code 29 and by any code not listed. An unexpected code given to the
                // generic constructor therefore ends here, and the cast fails unless the target is
                // a CommentsFragment.
                CommentsFragment commentsFragment = (CommentsFragment) this.target;
                // Called only so that a null target throws NullPointerException before the dialog
                // is created.
                commentsFragment.getClass();
                one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment commentDialog = new one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment();
                // Showing the dialog through the child fragment manager makes this fragment its
                // parent, which code 28 relies on when it climbs two levels to the ViewFragment.
                commentDialog.show(commentsFragment.getChildFragmentManager(), commentDialog.getTag());
                return;
        }
    }
}
