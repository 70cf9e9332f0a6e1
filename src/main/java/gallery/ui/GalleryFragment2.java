/*
 * Shows a list of parcelable items from the fragment arguments in a two-column staggered grid.
 * When the list has items, a refresh button is shown; when it is null or empty, an empty-state
 * text is shown instead. onCreate reads the arguments, onCreateView records a screen view and
 * picks a themed layout, and onViewCreated builds the adapter, looks up the views and sets their
 * visibility. View references are cleared in onDestroyView and the activity reference in onDetach,
 * so these fields are null outside those lifetimes.
 */
package gallery.ui;

import app.adapters.MultiViewAdapter;

import core.AppServices;

import app.clicks.ClickHandler;

import themes.ThemeService;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.AnalyticsService;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

import checks.Preconditions;

///
/// Fragment that shows an author's gallery items in a two-column grid.
///
public class GalleryFragment2 extends Fragment {
    
  /**
   * Taken from the "adapter" argument. It is null if that key is absent, and the adapter and the
   * visibility check both receive it as-is.
   */
  public ArrayList adapterItems;
  
  public MultiViewAdapter adapter;
  
  public String authorSourceName;
  
  public DrawerActivity drawerActivity;
  
  public Button button;
  
  public RecyclerView recyclerView;
  
  public TextView emptyView;
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = requireArguments();
    this.authorSourceName = bundle.getString("authorSrcName");
    this.adapterItems = bundle.getParcelableArrayList("adapter");
  }
  
  ///
  /// Inflates the gallery layout matching the current theme.
  ///
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
  Bundle savedInstanceState) {
    AnalyticsService analyticsService = AppServices.analiticService;
    // throw null ends the method even if the helper returns normally, so trackScreen is never
    // reached with a null service.
    if (analyticsService == null) {
      Preconditions.throwUninitializedPropertyAccessException("analiticService");
      throw null;
    }
    analyticsService.trackScreen("user_gallery");
    // Theme index 0 selects fragment_gallery_dark, and any other value, e.g. 1, selects
    // fragment_gallery. Passing false leaves attaching the inflated view to the fragment
    // machinery.
    ThemeService themeService = AppServices.themesService;
    if (themeService == null) {
      Preconditions.throwUninitializedPropertyAccessException("themesService");
      throw null;
    }
    ///
    /// Inflate the layout for this fragment
    ///
    return inflater.inflate(
    (themeService.preferences.getThemeIndex().intValue() == 0)
    ? R.layout.fragment_gallery_dark
    : R.layout.fragment_gallery, container, false);
    
  }
  
  @Override
  public final void onDestroyView() {
    // onViewCreated reassigns these views, so clearing them here keeps the fragment from holding
    // the destroyed view hierarchy.
    this.button = null;
    this.recyclerView = null;
    this.emptyView = null;
    super.onDestroyView();
  }
  
  @Override
  public final void onDetach() {
    this.drawerActivity = null;
    super.onDetach();
  }
  
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // A new adapter is built each time a view is created, over the same adapterItems list, with
    // this fragment as its host.
    this.adapter = new MultiViewAdapter(this.adapterItems, this);
    RecyclerView recyclerView = view.findViewById(R.id.moreMediaRecyclerViewGallery2);
    this.recyclerView = recyclerView;
    // Two vertical spans, so items fill two columns and the grid scrolls up and down.
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    this.recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
    // Turning nested scrolling off lets an enclosing scrolling parent handle scroll gestures.
    this.recyclerView.setNestedScrollingEnabled(false);
    this.button = (Button)view.findViewById(R.id.btnRefreshGallery);
    this.button.setOnClickListener((View.OnClickListener)new ClickHandler(this));
    this.emptyView = (TextView)view.findViewById(R.id.emptyViewGallery2);
    // 8 is View.GONE and 0 is View.VISIBLE. For example, three items hide the empty text and show
    // the refresh button, while a null or empty list does the reverse.
    if (this.adapterItems != null && this.adapterItems.size() >= 1) {
      this.emptyView.setVisibility(8);
      this.button.setVisibility(0);
    } else {
      this.button.setVisibility(8);
      this.emptyView.setVisibility(0);
    } 
  }
  
  ///
  /// Keeps a reference to the hosting DrawerActivity.
  ///
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // get() on the new WeakReference returns the same activity at once, because getActivity()
    // still holds it. The cast throws if the host is not a DrawerActivity, and the field keeps a
    // strong reference until onDetach.
    DrawerActivity refDrawerActivity = (DrawerActivity) new WeakReference<>(
    (DrawerActivity)getActivity()).get();
    this.drawerActivity = refDrawerActivity;
  }
}
