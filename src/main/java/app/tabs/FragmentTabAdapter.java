package app.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.P_2;
import androidx.fragment.app.V;

import java.util.ArrayList;

import app.util.MessageUtils;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;
import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;

/**
 * Holds one of three parent fragments, and pageType records which. Each create*Args method casts
 * fragment to the type that matches one pageType.
 */
public final class FragmentTabAdapter extends V {
  // 0: message center, 1: user page, 2: view page
  public final int pageType;

  /**
   * Each constructor fixes pageType and loads titles from the parent's resources, so the parent
   * must already be attached when the adapter is built.
   */
  public FragmentTabAdapter(final P_2 manager, final MessageCenterFragment parent) {
    super(manager);
    this.pageType = 0;
    fragment = parent;
    titles = parent.getResources().getStringArray(R.array.message_center_sections);
  }

  public FragmentTabAdapter(final P_2 mgr, final UserPageFragment parent) {
    super(mgr);
    this.pageType = 1;
    fragment = parent;
    titles = parent.getResources().getStringArray(R.array.userpage_sections);
  }

  public FragmentTabAdapter(final P_2 mgr, final ViewFragment parent) {
    super(mgr);
    this.pageType = 2;
    fragment = parent;
    titles = parent.getResources().getStringArray(R.array.view_sections);
  }

  public final Fragment fragment;

  public final String[] titles;

  // Number of tabs for the page type
  @Override
  public final int c() {
    // The count comes only from pageType, never from titles.length. The default branch covers
    // pageType 2.
    return switch (pageType) {
      case 0 -> 5;
      case 1 -> 6;
      default -> 4;
    };
  }

  /**
   * Only valid when pageType is 2. With any other parent the cast throws ClassCastException. The
   * same holds for createDescriptionArgs and createDetailsArgs.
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
    result.putString("viewId", MessageUtils.formatId(_fragment.viewData.id));
    result.putString("description", _fragment.viewData.description);
    return result;
  }

  /**
   * Only valid when pageType is 1, as for the other UserPageFragment builders.
   */
  public final Bundle createAdapterArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("authorSrcName", _fragment.userData.nameSrc);
    // The "adapter" key is shared with createFavoritesArgs, so the receiving side reads both tabs
    // the same way. Only the list differs.
    result.putParcelableArrayList("adapter", _fragment.userData.items);
    return result;
  }

  public final Bundle createFavoritesArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("authorSrcName", _fragment.userData.nameSrc);
    result.putParcelableArrayList("adapter", _fragment.userData.favorites);
    return result;
  }

  public final Bundle createDetailsArgs() {
    final var result = new Bundle();
    var _fragment = (ViewFragment) fragment;
    result.putString("view", _fragment.viewData.views);
    result.putString("favorites", _fragment.viewData.favorites);
    result.putString("comments", _fragment.viewData.commentCount);
    result.putString("rating", _fragment.viewData.rating);
    result.putString("posted", _fragment.viewData.posted);
    result.putString("category", _fragment.viewData.category);
    result.putString("species", _fragment.viewData.species);
    result.putString("gender", _fragment.viewData.gender);
    return result;
  }

  public final Bundle createJournalsArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("username", _fragment.userData.userName);
    result.putString("journals_link", _fragment.userData.journalsLink);
    // The raw cast lets the list reach putParcelableArrayList. It throws at runtime if the object
    // is not an ArrayList.
    result.putParcelableArrayList("journals", (ArrayList) _fragment.userData.journals);
    return result;
  }

  public final Bundle createProfileArgs() {
    final var result = new Bundle();
    var _fragment = (UserPageFragment) fragment;
    result.putString("name", _fragment.userData.userName);
    result.putString("nameSrc", _fragment.userData.nameSrc);
    result.putString("profile", _fragment.userData.profile);
    return result;
  }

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
