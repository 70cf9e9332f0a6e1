/*
 * Presents a tabbed message center: a toolbar with a delete menu, a swipe-refresh layout and a
 * ViewPager whose MessageCenterPagerAdapter receives this fragment. onViewCreated wires these
 * views, then either starts LoadMessageCenterTask or, when N has already set destroyed, shows the
 * content straight away. messageCenterModel is the shared state: its panelIndex comes from the
 * "panel" argument, its deleteCount drives the menu items, and DeleteMessagesTask receives it.
 * Tasks and listeners are given this fragment and report back through showContent, showError and
 * updateDeleteButton.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;

import utils.DisplayDimens;
import utils.SnackbarUtils;

import messages.MessageCenterModel;

import tracking.AnalyticsHelper;

import theme.ThemeService;
import messagelisteners.RefreshListener;
import messagelisteners.RetryListener;
import messagetasks.DeleteMessagesTask;
import messagetasks.LoadMessageCenterTask;
import services.AppServices;
import messageadapters.MessageCenterPagerAdapter;
import analytics.CrashReporter;

public class MessageCenterFragment extends Fragment {
    public static final int defaultPanel = 0;

    /**
     * Set in onAttach and cleared in O; showError checks it for null before using it.
     */
    public DrawerActivity drawerActivity;
    public Context context;
    public ThemeService themeService;

    public Toolbar toolbar;
    public d.c drawerToggle;
    public ProgressBar progressBar;
    public MenuItem deleteCountItem;
    public MenuItem deleteItem;

    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewPager viewPager;

    public MessageCenterModel messageCenterModel = new MessageCenterModel();

    /**
     * Starts false and is set by N; onViewCreated reads it to tell a first view from a recreated
     * one, whose model data is kept.
     */
    public Boolean destroyed = false;

    // lifecycle -----------------------------------------------------------------------------------

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        // The WeakReference is dereferenced at once, so the field holds an ordinary reference to
        // the result of u() cast to DrawerActivity.
        drawerActivity = (DrawerActivity)new WeakReference<>((DrawerActivity)u()).get();
    }

    @Override
    public final void J(Bundle savedInstanceState){
        super.J(savedInstanceState);

        // The application context is kept rather than the activity; showError reads its strings
        // through it.
        this.context = drawerActivity.getApplicationContext();
        themeService = AppServices.themesService;

        Bundle args = this.u;
        // Without arguments or a "panel" key, panelIndex keeps the model's own value; with panel =
        // 2 it becomes 2.
        if(args != null && args.containsKey("panel")){
            messageCenterModel.panelIndex = args.getInt("panel");
        }

        j0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Integer theme = themeService.preferences.getTheme();
        int menuId =  R.menu.messagecenter_menu_theme_dark;
        // A null theme, like any value other than 0, keeps the dark menu.
        if (theme != null) {
            // theme 0 uses the light resources, every other theme the dark ones
            if (theme == 0) {
                menuId =  R.menu.messagecenter_menu_theme_light;
            }
        }

        inflater.inflate(menuId, menu);

        // Both items are kept so updateDeleteButton can change them later; calling it here makes a
        // rebuilt menu match the current model.
        deleteCountItem = menu.findItem(R.id.action_message_center_delete_count);
        deleteItem = menu.findItem(R.id.action_message_center_delete);

        updateDeleteButton();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsHelper.logScreen(AppServices.analiticService, "message_center");
        CrashReporter.log("Message center: view created");

        Integer theme = themeService.preferences.getTheme();
        int layoutId =  R.layout.fragment_message_center_main_theme_dark;
        if (theme != null) {
            // theme 0 uses the light resources, every other theme the dark ones
            if (theme == 0) {
                layoutId =  R.layout.fragment_message_center_main_theme_light;
            }
        }

        View view = inflater.inflate(layoutId, container, false);

        return view;
    }

    @Override
    public final void N(){
        // drop the view references

        destroyed = true;

        drawerActivity.setSupportActionBar(null);
        toolbar = null;
        // The toggle that onViewCreated passed to drawerLayout.a is passed to drawerLayout.s
        // before the field is cleared.
        drawerActivity.drawerLayout.s(drawerToggle);
        drawerToggle = null;
        progressBar = null;
        swipeRefreshLayout = null;
        viewPager = null;

        T = true;
    }

    @Override
    public final void O(){
        // drop the activity reference
        drawerActivity = null;

        T = true;
    }

    @Override
    public final void W() {
        T = true;

        drawerActivity.setTitle(
                drawerActivity.getResources().getString(R.string.i18n_notifications));
        drawerActivity.navigationView.setCheckedItem(R.id.nav_message_center);
    }

    @Override
    public final boolean R(MenuItem item) {
        int id = item.getItemId();

        // Both items are hidden before DeleteMessagesTask starts with the model, so the action is
        // not offered again while it runs. R returns false for every item.
        if (id == R.id.action_message_center_delete) {
            deleteItem.setVisible(false);
            deleteCountItem.setVisible(false);
            new DeleteMessagesTask(this).execute(messageCenterModel);
        }

        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState){
        toolbar = view.findViewById(R.id.act_message_center_toolbar);
        drawerActivity.setSupportActionBar(toolbar);

        drawerToggle = new d.c(
                drawerActivity,
                drawerActivity.drawerLayout,
                toolbar);
        drawerActivity.drawerLayout.a(drawerToggle);
        drawerToggle.f();
        progressBar = view.findViewById(R.id.act_message_center_progress_hide_swipe);
        swipeRefreshLayout = view.findViewById(R.id.act_message_center_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));


        viewPager = (ViewPager) androidx.activity.result.a_2.f(DisplayDimens.INSTANCE, swipeRefreshLayout, view,
                R.id.act_message_center_tab_viewpager);
        // Both weak references are dereferenced immediately, so the adapter receives plain
        // references to t() and to this fragment.
        WeakReference<FragmentManager> fragmentManager = new WeakReference<>(t());
        WeakReference<MessageCenterFragment> messageCenterFragment = new WeakReference<>(this);
        MessageCenterPagerAdapter messageCenterPagerAdapter =
                new MessageCenterPagerAdapter(
                        fragmentManager.get(),
                        messageCenterFragment.get());
        viewPager.setAdapter(messageCenterPagerAdapter );

        TabLayout tabLayout = view.findViewById(R.id.act_message_center_sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // After N has run, the model still holds the earlier load and is shown without a new one;
        // on the first view LoadMessageCenterTask fetches the data.
        if (destroyed) {
            showContent();
        } else {
            new LoadMessageCenterTask(this).execute();
        }
    }

    // logic ----------------------------------------------------------------------------------------

    public void updateDeleteButton() {
        // Precondition: onCreateOptionsMenu has already set both menu items. With a count of 3 the
        // count item reads "3" and both items show; with 0 both are hidden.
        Integer deleteCount = messageCenterModel.deleteCount();
        if (deleteCount > 0) {
            this.deleteCountItem.setTitle(String.valueOf(deleteCount));
            this.deleteCountItem.setVisible(true);
            this.deleteItem.setVisible(true);
        } else {
            this.deleteCountItem.setVisible(false);
            this.deleteItem.setVisible(false);
        }
    }

    public void showError(){
        // With no toolbar there is no view to anchor the snackbar, so nothing is shown.
        if(this.toolbar == null){return;}

        // The snackbar stays until dismissed; its renew action runs RetryListener with this
        // fragment.
        final Snackbar snackbar = Snackbar.make(
                this.toolbar,
                this.context.getResources().getString(R.string.i18n_snake_some_error),
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(
                this.context.getResources()
                        .getString(R.string.i18n_snake_action_renew),
                new RetryListener(this));

        // A detached fragment drops the built snackbar without showing it.
        if(drawerActivity == null){return;}
        SnackbarUtils.attach(this.drawerActivity, snackbar);

        snackbar.k();
    }

    public void showContent() {
        // Uses the view fields, so it is valid only between onViewCreated and N: the progress bar
        // is hidden, the refresh layout shown and h is called on the pager adapter before the menu
        // items are updated.
        this.progressBar.setVisibility(View.GONE);
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
        this.viewPager.getAdapter().h();

        updateDeleteButton();
    }
}
