/*
 * Supplies the tabs of a pager for one of three parent screens: a message center, a user page or a
 * view page. The constructor used decides which. pageType then fixes the tab count, which fragment
 * each position yields and which string array gives the titles. Each create*Args helper casts the
 * stored parent to its concrete type and copies its loaded data into a Bundle, which getItem sets
 * as the new tab's arguments. getItemPosition and instantiateItem make the pager rebuild tabs from
 * the parent's current data instead of keeping old instances.
 */
package app.tabs;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.favorites3.FavoritesFragment2;
import app.notifications.WatchNotificationsFragment;
import app.profile.ProfileFragment;
import app.ui.description.DescriptionFragment;
import app.ui.shouts.ShoutsFragment;
import app.ui.watch.UserWatchFragment;
import app.viewinfo.ViewInfoFragment;
import comments.CommentsFragment;
import gallery.ui.GalleryFragment2;
import journal.JournalsFragment2;
import norrero.UserJournalsFragment;
import parsing.MessageUtils;
import ui.keywords.KeywordsFragment;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;
import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;

public final class FragmentTabAdapter extends FragmentStatePagerAdapter {
  // 0: message center, 1: user page, 2: view page
  public final int pageType;

  /**
   * Message-center mode: five tabs. Their lists come from the parent's messageStore.
   */
  public FragmentTabAdapter(final FragmentManager manager, final MessageCenterFragment parent) {
    super(manager);
    this.pageType = 0;
    fragment = parent;
    titles = parent.getResources().getStringArray(R.array.message_center_sections);
  }

  /**
   * User-page mode: six tabs, fed from the parent's userData.
   */
  public FragmentTabAdapter(final FragmentManager mgr, final UserPageFragment parent) {
    super(mgr);
    this.pageType = 1;
    fragment = parent;
    titles = parent.getResources().getStringArray(R.array.userpage_sections);
  }

  /**
   * View-page mode: four tabs, fed from the parent's viewData.
   */
  public FragmentTabAdapter(final FragmentManager mgr, final ViewFragment parent) {
    super(mgr);
    this.pageType = 2;
    fragment = parent;
    titles = parent.getResources().getStringArray(R.array.view_sections);
  }

  /**
   * The parent screen. Its concrete type matches pageType, which every helper relies on when it
   * casts; a helper called in the wrong mode throws ClassCastException.
   */
  public final Fragment fragment;

  /**
   * Titles are indexed by position in getPageTitle, so the chosen array needs at least getCount()
   * entries or the lookup throws ArrayIndexOutOfBoundsException.
   */
  public final String[] titles;

  // Number of tabs for the page type
  @Override
  public final int getCount() {
    // Must agree with the position cases in getItem: 5 for type 0 (positions 0–4), 6 for type 1
    // (0–5), and 4 for any other value, which is the path type 2 takes.
    return switch (pageType) {
      case 0 -> 5;
      case 1 -> 6;
      default -> 4;
    };
  }

  /**
   * View page only. Passes the parent's comment list and its commentId.
   */
  public final Bundle createCommentsArgs() {
    final var result = new Bundle();
    var _fragment = (ViewFragment) fragment;
    result.putParcelableArrayList("comments", _fragment.viewData.comments);
    result.putString("comment_id", _fragment.viewData.commentId);
    return result;
  }

  public final Bundle createDescriptionArgs() {
    final var result = new Bundle();
    var _fragment = (ViewFragment) fragment;
    result.putString("title", _fragment.viewData.title);
    // The id shown is the one in the page's address
    result.putString("viewId", MessageUtils.formatId(MessageUtils.getViewId(_fragment.viewData.viewSrc)));
    result.putString("description", _fragment.viewData.description);
    return result;
  }

  /**
   * User page only. Gives the gallery tab the user's items under "adapter", along with the
   * author's source name.
   */
  public final Bundle createAdapterArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("authorSrcName", _fragment.userData.nameSrc);
    result.putParcelableArrayList("adapter", _fragment.userData.items);
    return result;
  }

  /**
   * Uses the same two keys as createAdapterArgs, so the gallery and favorites tabs differ only in
   * which list they receive.
   */
  public final Bundle createFavoritesArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("authorSrcName", _fragment.userData.nameSrc);
    result.putParcelableArrayList("adapter", _fragment.userData.favorites);
    return result;
  }

  /**
   * View page only; copies eight strings. The key "comments" here holds the count string, whereas
   * createCommentsArgs stores the list itself under that same key.
   */
  public final Bundle createDetailsArgs() {
    final var result = new Bundle();
    var _fragment = (ViewFragment) fragment;
    result.putString("view", _fragment.viewData.views);
    result.putString("favorites", _fragment.viewData.favorites);
    result.putString("comments", _fragment.viewData.commentsCount);
    result.putString("rating", _fragment.viewData.rating);
    result.putString("posted", _fragment.viewData.postedDate);
    result.putString("category", _fragment.viewData.category);
    result.putString("species", _fragment.viewData.species);
    result.putString("gender", _fragment.viewData.gender);
    return result;
  }

  /**
   * User page only. The raw ArrayList cast lets journals go in as a parcelable list, but it throws
   * at runtime unless journals really is an ArrayList.
   */
  public final Bundle createJournalsArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("username", _fragment.userData.userName);
    result.putString("journals_link", _fragment.userData.journalsLink);
    result.putParcelableArrayList("journals", (ArrayList) _fragment.userData.journals);
    return result;
  }

  /**
   * User page only. Passes the display name and the source name separately, plus the profile text.
   */
  public final Bundle createProfileArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("name", _fragment.userData.userName);
    result.putString("nameSrc", _fragment.userData.nameSrc);
    result.putString("profile", _fragment.userData.profile);
    return result;
  }

  /**
   * Only valid when pageType is 2.
   */
  public final Bundle createKeywordsArgs() {
    final var result = new Bundle();
    var _fragment = (ViewFragment) fragment;
    result.putStringArrayList("keywords", _fragment.viewData.keywords);
    return result;
  }

  /**
   * Only valid when pageType is 1. The shouts tab reads its list under "adapter", like the gallery
   * and favorites tabs.
   */
  public final Bundle createShoutsArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putParcelableArrayList("adapter", (ArrayList) _fragment.userData.shouts);
    return result;
  }

  /**
   * Only valid when pageType is 0: one message-center list under "adapter".
   */
  public final Bundle createMessagesArgs(final ArrayList list) {
    final var result = new Bundle();
    result.putParcelableArrayList("adapter", list);
    return result;
  }

  /**
   * The tab at position, built with its arguments from the parent's data. The pager asks again
   * after notifyDataSetChanged, so a tab built before the page loaded is rebuilt with the data.
   */
  @Override
  public final Fragment getItem(final int position) {
    final Fragment tab;
    final Bundle args;
    // The outer switch is on pageType and the inner one on position. The last tab of each group
    // sits under default, so an out-of-range position yields that last tab rather than failing.
    switch (pageType) {
      case 0: {
        // Each message-center tab is handed its own list from messageStore. For example, position
        // 3 builds FavoritesFragment2 with messageStore.favorites.
        var _fragment = (MessageCenterFragment) fragment;
        switch (position) {
          case 0 -> { tab = new JournalsFragment2(); args = createMessagesArgs(_fragment.messageStore.journals); }
          case 1 -> { tab = new ui.comments.CommentsFragment(); args = createMessagesArgs(_fragment.messageStore.comments); }
          case 2 -> { tab = new app.ui.favorites.FavoritesFragment2(); args = createMessagesArgs(_fragment.messageStore.shouts); }
          case 3 -> { tab = new FavoritesFragment2(); args = createMessagesArgs(_fragment.messageStore.favorites); }
          default -> { tab = new WatchNotificationsFragment(); args = createMessagesArgs(_fragment.messageStore.watched); }
        }
        break;
      }
      // No cast is needed here, because each user-page helper casts the parent itself.
      case 1: {
        switch (position) {
          case 0 -> { tab = new ProfileFragment(); args = createProfileArgs(); }
          case 1 -> { tab = new GalleryFragment2(); args = createAdapterArgs(); }
          case 2 -> { tab = new app.favorites2.FavoritesFragment2(); args = createFavoritesArgs(); }
          case 3 -> { tab = new UserJournalsFragment(); args = createJournalsArgs(); }
          case 4 -> { tab = new ShoutsFragment(); args = createShoutsArgs(); }
          default -> { tab = new UserWatchFragment(); args = createWatchersArgs(); }
        }
        break;
      }
      // Type 2, and any other value, is handled here as the view page.
      default: {
        switch (position) {
          case 0 -> { tab = new DescriptionFragment(); args = createDescriptionArgs(); }
          case 1 -> { tab = new ViewInfoFragment(); args = createDetailsArgs(); }
          case 2 -> { tab = new KeywordsFragment(); args = createKeywordsArgs(); }
          default -> { tab = new CommentsFragment(); args = createCommentsArgs(); }
        }
      }
    }
    // Arguments are attached before the fragment is returned, so they are in place before the
    // pager adds it.
    tab.setArguments(args);
    return tab;
  }

  @Override
  public final CharSequence getPageTitle(final int position) {
    return titles[position];
  }

  /**
   * Every tab is rebuilt on notifyDataSetChanged, so it shows the data loaded since it was made.
   */
  @Override
  public final int getItemPosition(final Object object) {
    return POSITION_NONE;
  }

  /**
   * A page kept from the pager's saved state is rebuilt from the parent's data when the pager
   * takes it back, as notifyDataSetChanged rebuilds the pages it tracks: the page kept may hold
   * data from before a pull, and its view sits in the pager unmeasured.
   */
  @Override
  public final Object instantiateItem(final ViewGroup container, final int position) {
    // The superclass returns the fragment it already tracks for this position, or a new one from
    // getItem.
    final Object tab = super.instantiateItem(container, position);
    // A fragment that is not yet added is new and is used as is; only one that is already attached
    // is torn down.
    if (!((Fragment) tab).isAdded()) {
      return tab;
    }
    // destroyItem removes the attached fragment and clears this position in the superclass, so the
    // second instantiateItem call asks getItem for a freshly built tab.
    destroyItem(container, position, tab);
    return super.instantiateItem(container, position);
  }

  /**
   * User page only. Passes both sides of the watch relation, the watched and watchers lists, each
   * with its Src string.
   */
  public final Bundle createWatchersArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("userName", _fragment.userData.userName);
    result.putString("watchedSrc", _fragment.userData.watchedSrc);
    result.putParcelableArrayList("watched", (ArrayList) _fragment.userData.watched);
    result.putString("watchersSrc", _fragment.userData.watchersSrc);
    result.putParcelableArrayList("watchers", (ArrayList) _fragment.userData.watchers);
    return result;
  }
}
