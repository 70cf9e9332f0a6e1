/*
 * Shows one user's profile page inside the drawer activity. onCreate copies the author_src and
 * author_name arguments into a per-fragment ErrorReport. onViewCreated binds the toolbar, floating
 * buttons, stats, swipe refresh and tab pager, then either redraws from already loaded data or
 * starts a UserPageTask. The task's result is expected in updateUserData, which fills the
 * ErrorReport, sets dataLoaded and calls refreshViews; showLoading and showError cover the waiting
 * and failing states. onDestroyView nulls the view fields and onDetach nulls drawerActivity, so
 * callbacks check toolbar or drawerActivity before touching views.
 */
package one.furaffnoc.android.activity.drawer.fragment.userpage;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.AppPreferences;

import core.AppServices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestBuilder;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import links.UserLinkClickListener;

import okhttp3.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.ViewPagerCommon;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import glide.options.GlideRequestBuilder;
import glide.options.GlideRequestManager;

import androidx.core.content.res.ResourcesCompat;

import checks.Preconditions;

import profile.ErrorReport;

import switching.ActivityContext;

import app.cookies.store.CookieStoreConfig;
import app.model.entries.ArticleData;
import androidx.viewpager.widget.PagerAdapter;
import app.tabs.FragmentTabAdapter;
import app.ui.listeners.FragmentHolder;
import app.userpage.UserPageTask;
import app.userpage.ui.UserPageClickListener;
import navigation.NavigationHelper;
import analytics.AnalyticsLogger;
import parsing.MessageUtils;

public final class UserPageFragment extends Fragment {
    /**
     * The view fields are bound in onViewCreated and set to null in onDestroyView, so they are
     * only usable while a view exists.
     */
    public FloatingActionMenu fabMenu;
    public FloatingActionButton fabUnwatch;
    public FloatingActionButton fabWatch;

    public DrawerActivity drawerActivity;
    /**
     * This lives on the fragment, not the view, so it survives view recreation and lets
     * onViewCreated skip a second fetch.
     */
    public boolean dataLoaded = false;
    /**
     * The ErrorReport is filled first from the arguments in onCreate and then from the loaded
     * response in updateUserData, and refreshViews and the menu actions read it.
     */
    public final ErrorReport userData = new ErrorReport(0);

    public androidx.appcompat.app.ActionBar actionBar;
    public Toolbar toolbar;

    public AppCompatImageView avatar;
    public TextView topStat, mainStat, bottomStat;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewPagerCommon viewPagerCommon;

    /**
     * Both services are taken from AppServices in onAttach; onResume, onViewCreated and
     * refreshViews check currentUserService for null, and the share action checks shareService.
     */
    public AppPreferences currentUserService;
    public ActivityContext shareService;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // requireArguments throws if the fragment was created without arguments; a missing
        // author_src surfaces as a failed null check in onCreateView.
        Bundle bundle = requireArguments();
        String sourceBundle = bundle.getString("author_src");
        userData.authorSrc = sourceBundle;
        userData.userName = bundle.getString("author_name");
        // nameSrc is derived from authorSrc and later becomes the link given to the fabUnwatch
        // listener on other users' pages.
        userData.nameSrc = MessageUtils.getAuthorSrcName(sourceBundle);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // A theme index of 0 picks one menu resource and any other index picks the second;
        // onCreateView chooses its layout the same way.
        int menuResourceId = AppServices.themesService.preferences.getThemeIndex() == 0 ? 2131623962 : 2131623961;
        inflater.inflate(menuResourceId, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "user" analytics event carries the page's authorSrc as its only parameter, so this
        // fails at once if the arguments lacked author_src.
        HashMap map = new HashMap<>();
        ErrorReport userPageUser = userData;
        String authorSrc = userPageUser.authorSrc;
        Preconditions.checkNotNullExpressionValue(authorSrc, "authorSrc");
        map.put("authorSrc", authorSrc);
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService != null) {
            analyticsService.logEvent("user", map);
            if (AppServices.crashlyticsService != null) {
                // Both analytics and crash logging must be initialized; if either is missing, the
                // method throws instead of inflating the layout.
                String message = "User page: view created - " + userPageUser.authorSrc;
                Preconditions.checkNotNullExpressionValue(message, "userPageUser(...)");
                Logger.logMessage(message);
                int themeResourceId = AppServices.themesService.preferences.getThemeIndex() == 0 ? 2131493061 : 2131493060;
                return inflater.inflate(themeResourceId, container, false);
            } else {
                Preconditions.throwUninitialized("crashlyticsService");
                throw null;
            }
        }
        Preconditions.throwUninitialized("analiticService");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        // dataLoaded is set by updateUserData once a profile has been copied in. After that, the
        // next onViewCreated calls refreshViews instead of starting another UserPageTask.
        final DrawerActivity actividad = drawerActivity;
        // The toolbar is detached from the activity's action bar before the reference is dropped,
        // so the activity does not keep using a destroyed view.
        if (actividad != null) {
            actividad.setSupportActionBar(null);
        }
        // With toolbar null, late callbacks such as updateUserData, showLoading and showError see
        // that the view is gone and do nothing.
        toolbar = null;
        actionBar = null;
        fabMenu = null;
        fabWatch = null;
        fabUnwatch = null;
        avatar = null;
        progressBar = null;
        swipeRefreshLayout = null;
        topStat = null;
        mainStat = null;
        bottomStat = null;
        viewPagerCommon = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        drawerActivity = null;
        super.onDetach();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final String SwitchFragmentService = "switchFragmentServiceNew";
        Preconditions.checkNotNullParameter(item, "item");
        ErrorReport perfilUsuario = userData;
        String perfilUsuario1;
        AnalyticsService analyticsService;
        ClipboardManager clipboard;
        // Every branch returns false, so the item is never reported as consumed, even when an
        // action ran.
        switch (item.getItemId()) {

            case android.R.id.home:
                NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                if (navigationHelper != null) {
                    // Up navigation pops the fragment back stack through the shared
                    // NavigationHelper instead of finishing the activity.
                    navigationHelper.popBackStack();
                } else {
                    Preconditions.throwUninitialized(SwitchFragmentService);
                    throw null;
                }
                return false;

            case 2131296724:
                perfilUsuario1 = perfilUsuario.authorSrc;
                Preconditions.checkNotNullExpressionValue(perfilUsuario1, "authorSrc");
                if (drawerActivity != null) {
                    analyticsService = AppServices.analiticService;
                    if (analyticsService != null) {
                        AnalyticsLogger.track(analyticsService, "user_copy_in_clipboard");

                        if (drawerActivity != null) {
                            clipboard = (ClipboardManager) drawerActivity.getSystemService("clipboard");

                            // authorSrc is used as both the clip label and the clip text; the
                            // toast is shown after the copy while drawerActivity is attached.
                            ClipData userName = ClipData.newPlainText(perfilUsuario1, perfilUsuario1);
                            clipboard.setPrimaryClip(userName);
                        }
                        Toast.makeText(requireContext(), requireContext().getResources().getString(2131951920), Toast.LENGTH_SHORT).show();
                    } else {
                        Preconditions.throwUninitialized("analiticService");
                        throw null;
                    }
                }
                return false;
            case 2131296725:
                if (drawerActivity != null) {
                    analyticsService = AppServices.analiticService;
                    if (analyticsService != null) {
                        AnalyticsLogger.track(analyticsService, "user_share_link");
                        ActivityContext servicioDeActividad = shareService;
                        Preconditions.checkNotNull(servicioDeActividad);
                        // The share action hands the page's authorSrc to the share service and
                        // needs shareService, which onAttach set.
                        servicioDeActividad.shareLink(perfilUsuario.authorSrc);
                    } else {
                        Preconditions.throwUninitialized("analiticService");
                        throw null;
                    }
                }
                return false;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (drawerActivity != null) {
            // The title is set on every resume: before loading it is the author_name argument, and
            // after updateUserData it is the loaded name.
            drawerActivity.setTitle(userData.userName);
        }
        AppPreferences servicioUsuarioActual = currentUserService;
        Preconditions.checkNotNull(servicioUsuarioActual);
        ErrorReport perfilUsuario = userData;

        // On the signed-in user's own page the drawer marks the own-profile entry
        if (Preconditions.areEqual(servicioUsuarioActual.getStartPage(), perfilUsuario.authorSrc)) {
            final DrawerActivity actividad = drawerActivity;
            if (actividad != null) {
                actividad.navigationView.setCheckedItem(2131297095);
            }
        } else {
            final DrawerActivity actividad = drawerActivity;
            if (actividad != null) {
                actividad.selectDefaultMenuItem();
            }
        }
    }

    @Override
    public final void onViewCreated(View vista, Bundle estadoGuardado) {
        Preconditions.checkNotNullParameter(vista, "view");

        // The page's own toolbar becomes the activity's action bar, and actionBar is read back
        // afterward so it refers to this toolbar.
        toolbar = vista.findViewById(2131296593);
        final DrawerActivity actividad = drawerActivity;
        if (actividad != null) {
            actividad.setSupportActionBar(toolbar);
        }
        actionBar = (this.drawerActivity != null) ? this.drawerActivity.getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            androidx.appcompat.app.ActionBar ayudanteBarraAccion = actionBar;

            if (ayudanteBarraAccion != null) {
                ayudanteBarraAccion.show();
            }
        }

        fabMenu = vista.findViewById(2131296524);
        if (fabMenu != null) {
            FloatingActionMenu menuBoton = fabMenu;
            menuBoton.setIconToggleAnimatorSet(kotlinx.coroutines.flow.internal.b_2.f(menuBoton));
        }

        fabWatch = vista.findViewById(2131296520);
        FloatingActionButton btnVigilar = fabWatch;
        if (btnVigilar != null) {
            // UserPageClickListener takes the fragment and an integer code; the same class is used
            // with 0 and 1 for two other buttons and with 3 for the snackbar action in showError.
            btnVigilar.setOnClickListener(new UserPageClickListener(this, 2));
        }

        fabUnwatch = vista.findViewById(2131296523);
        ErrorReport perfilUsuario = userData;
        AppPreferences servicioUsuarioActual = currentUserService;
        // currentUserService must be set by onAttach before the view is created.
        Preconditions.checkNotNull(servicioUsuarioActual);

        // The own page gets no user link, other pages get the shown user's link
        if (Preconditions.areEqual(servicioUsuarioActual.getStartPage(), perfilUsuario.authorSrc)) {
            FloatingActionButton btnAbrirLink = fabUnwatch;
            if (btnAbrirLink != null) {
                btnAbrirLink.setOnClickListener(new UserLinkClickListener(this, null));
            }
        } else {
            FloatingActionButton btnAbrirLink = fabUnwatch;
            if (btnAbrirLink != null) {
                String usuarioLink = perfilUsuario.nameSrc;

                btnAbrirLink.setOnClickListener(new UserLinkClickListener(this, usuarioLink));
            }
        }

        FloatingActionButton fabMensaje = vista.findViewById(2131296521);
        if (fabMensaje != null) {
            fabMensaje.setOnClickListener(new UserPageClickListener(this, 0));
        }

        FloatingActionButton fabCompartir = vista.findViewById(2131296522);
        if (fabCompartir != null) {
            fabCompartir.setOnClickListener(new UserPageClickListener(this, 1));
        }

        progressBar = vista.findViewById(2131296581);
        swipeRefreshLayout = vista.findViewById(2131296591);
        SwipeRefreshLayout swipeLayout = swipeRefreshLayout;
        if (swipeLayout != null) {
            // Pulling to refresh is handled by a FragmentHolder bound to this fragment.
            swipeLayout.setOnRefreshListener(new FragmentHolder(this));
        }

        swipeLayout = swipeRefreshLayout;
        if (swipeLayout != null) {
            swipeLayout.setNestedScrollingEnabled(true);
        }

        swipeLayout = swipeRefreshLayout;
        if (swipeLayout != null) {
            swipeLayout.setDistanceToTriggerSync(-1);
        }

        avatar = vista.findViewById(2131296567);
        topStat = vista.findViewById(2131296572);
        mainStat = vista.findViewById(2131296570);
        bottomStat = vista.findViewById(2131296568);

        viewPagerCommon = vista.findViewById(2131296592);
        if (viewPagerCommon != null) {
            FragmentManager gestorFragmentos = getChildFragmentManager();
            Reference<FragmentManager> gestorSeguro = new WeakReference<>(gestorFragmentos);
            Reference<UserPageFragment> fragmentoSeguro = new WeakReference<>(this);

            // The adapter uses the child fragment manager, so the tab pages are nested in this
            // fragment. Both weak references are dereferenced at once, so the adapter receives
            // strong references.
            FragmentTabAdapter adaptadorTabs = new FragmentTabAdapter(gestorSeguro.get(), fragmentoSeguro.get());

            viewPagerCommon.setAdapter(adaptadorTabs);
        }

        ViewPager viewPager = viewPagerCommon;
        if (viewPager != null) {
            // The pager opens on the page at index 1 rather than the first tab.
            viewPager.setCurrentItem(1);
        }

        TabLayout tabLayout = vista.findViewById(2131296590);
        if (tabLayout != null) {
            // The tab strip mirrors the pager's pages and follows its selection.
            tabLayout.setupWithViewPager(viewPagerCommon);
        }

        // Recreated views reuse the loaded profile instead of fetching it again
        if (dataLoaded) {
            refreshViews();
        } else {
            // Until a profile is loaded, the view fetches it for authorSrc. The result is expected back
            // through updateUserData, or showLoading and showError.
            new UserPageTask(this, 1).execute(userData.authorSrc);
        }
    }


    public final void updateUserData(CookieStoreConfig response) {
        Preconditions.checkNotNullParameter(response, "response");

        // When the fragment is detached or its view is gone, the response is dropped and
        // dataLoaded stays false, so the next onViewCreated fetches again.
        if (this.drawerActivity != null && this.toolbar != null) {
            ArticleData settings = response.settings;
            ErrorReport perfilUsuario = this.userData;
            // ArticleData keeps the parser's generic names: title is the name, author the avatar,
            // featured and category the watch state and link, summary/link/imageUrl the three
            // counts, source/body/caption the shout form, date the profile, tags and comments the
            // latest submissions and favorites, updatedAt and editors the journals, related the
            // shouts, sectionName (/watchlist/to/) and images the users this user watches, credit
            // (/watchlist/by/) and authors the watchers.
            perfilUsuario.userName = settings.title;
            perfilUsuario.authorAvatarSrc = settings.author;
            perfilUsuario.isWatched = settings.featured;
            perfilUsuario.watchLink = settings.category;
            perfilUsuario.topStatText = settings.summary;
            perfilUsuario.mainStatText = settings.link;
            perfilUsuario.bottomStatText = settings.imageUrl;
            perfilUsuario.shoutKey = settings.source;
            perfilUsuario.shoutToken = settings.body;
            perfilUsuario.shoutTimestamp = settings.caption;
            perfilUsuario.profile = settings.date;
            perfilUsuario.items = settings.tags;
            perfilUsuario.favorites = settings.comments;
            perfilUsuario.journalsLink = settings.updatedAt;
            perfilUsuario.journals = settings.editors;
            perfilUsuario.shouts = settings.related;
            perfilUsuario.watchedSrc = settings.sectionName;
            perfilUsuario.watched = settings.images;
            perfilUsuario.watchersSrc = settings.credit;
            perfilUsuario.watchers = settings.authors;
            // The flag is set before refreshViews, so a later view recreation redraws from this
            // data even if this refresh throws.
            this.dataLoaded = true;

            this.refreshViews();

            final DrawerActivity actividad = this.drawerActivity;
            if (actividad != null) {
                // Each successful load asks the drawer to refresh its counts.
                actividad.updateDrawerCounts();
            }
        }
    }

    /**
     * The view must exist, because fabMenu fails its null check after onDestroyView; an open menu
     * is closed with animation, and a closed one is left alone.
     */
    public final void closeFabMenu() {
        FloatingActionMenu fabMenu = this.fabMenu;
        Preconditions.checkNotNull(fabMenu);

        if (fabMenu.isOpened()) {
            FloatingActionMenu fabMenu1 = this.fabMenu;
            Preconditions.checkNotNull(fabMenu1);

            fabMenu1.close(true);
        }

    }

    public final void showLoading() {
        // A non-null toolbar stands for a live view. The progress bar is shown and the floating
        // menu and content are hidden until refreshViews swaps them back.
        if (this.toolbar != null) {
            View progressBar = this.progressBar;
            Preconditions.checkNotNull(progressBar);
            progressBar.setVisibility(View.VISIBLE);

            FloatingActionMenu fabMenu = this.fabMenu;
            Preconditions.checkNotNull(fabMenu);
            fabMenu.setVisibility(View.GONE);

            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
            Preconditions.checkNotNull(swipeRefreshLayout);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    public final void showError(String errorMessage) {
        // Nothing is shown once the view is gone; otherwise a null message and a non-null message
        // take different paths.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            if (errorMessage == null) {
                // With no message, an indefinite snackbar (-2 is LENGTH_INDEFINITE) offers an
                // action handled by listener code 3, and it is shown only while drawerActivity is
                // attached.
                Snackbar snackbar = Snackbar.make(toolbar, requireContext().getResources().getString(2131951878), -2);
                String string = requireContext().getResources().getString(2131951876);
                snackbar.setAction(string, new UserPageClickListener(this, 3));
                if (this.drawerActivity != null) {
                    final DrawerActivity actividad = this.drawerActivity;

                    kotlinx.coroutines.flow.internal.b_2.a(actividad, snackbar);

                    snackbar.show();
                }
            } else if (this.drawerActivity != null) {
                AlertDialog.Builder alertBuilder;
                // A non-null message is shown as-is in a cancelable dialog with no buttons.
                alertBuilder = new AlertDialog.Builder(this.drawerActivity);
                alertBuilder.setCancelable(true);
                alertBuilder.setMessage(errorMessage);
                alertBuilder.create().show();
            }
        }
    }

    /**
     * This is called from onViewCreated and from updateUserData after its toolbar check, so the
     * view fields are bound; the stat and pager null checks fail if it runs without a view.
     */
    public final void refreshViews() {
        Activity actividad = drawerActivity;
        ErrorReport perfilUsuario = userData;

        if (actividad != null) {
            actividad.setTitle(perfilUsuario.userName);
        }
        Context context = this.requireContext();
        GlideRequestManager glide = (GlideRequestManager) com.bumptech.glide.Glide.with(context);

        context = this.requireContext();
        String dibujable = userData.authorAvatarSrc;
        // Loaded data must include an avatar source, because a null authorAvatarSrc fails this
        // check before Glide is asked.
        Preconditions.checkNotNullExpressionValue(dibujable, "authorAvatarSrc");

        GlideRequestBuilder builder = glide.loadDrawable(q_2.t(context, dibujable));
        Preconditions.checkNotNullExpressionValue(builder, "load(...)");

        // A placeholder drawable is shown until the avatar loads, then the image cross-fades in.
        RequestBuilder request = builder.placeholderResource(2131231177).crossFade();
        request.into(avatar);

        if (toolbar != null) {
            View cargaVisible = progressBar;
            Preconditions.checkNotNull(cargaVisible);
            // This is the reverse of showLoading: the progress bar is hidden and the floating menu
            // and content are shown.
            cargaVisible.setVisibility(View.GONE);

            FloatingActionMenu menuBoton = fabMenu;
            Preconditions.checkNotNull(menuBoton);
            menuBoton.setVisibility(View.VISIBLE);

            SwipeRefreshLayout swipeCapa = swipeRefreshLayout;
            Preconditions.checkNotNull(swipeCapa);
            swipeCapa.setVisibility(View.VISIBLE);
        }

        TextView superiorStats;
        superiorStats = topStat;
        Preconditions.checkNotNull(superiorStats);
        superiorStats.setText(perfilUsuario.topStatText);

        TextView medioStats = mainStat;
        Preconditions.checkNotNull(medioStats);
        medioStats.setText(perfilUsuario.mainStatText);

        TextView inferiorStats = bottomStat;
        Preconditions.checkNotNull(inferiorStats);
        inferiorStats.setText(perfilUsuario.bottomStatText);

        AppPreferences servicioUsuarioActual = currentUserService;
        Preconditions.checkNotNull(servicioUsuarioActual);

        FloatingActionButton btnVigilar;
        // Users cannot watch themselves
        if (Preconditions.areEqual(servicioUsuarioActual.getStartPage(), perfilUsuario.authorSrc)) {
            btnVigilar = fabWatch;
            Preconditions.checkNotNull(btnVigilar);
            btnVigilar.setVisibility(View.GONE);
        } else {
            Boolean estaVigilado = perfilUsuario.isWatched;
            // isWatched is a Boolean from the response and must be non-null on other users' pages.
            Preconditions.checkNotNullExpressionValue(estaVigilado, "isWatched");
            boolean isWatched = estaVigilado;

            Resources recursos = getResources();
            Context contextoActividad = drawerActivity;
            // The icons are resolved against the activity's theme when attached, or with a null
            // theme otherwise.
            Resources.Theme tema = contextoActividad != null ? contextoActividad.getTheme() : null;

            Drawable iconoVigilando = ResourcesCompat.getDrawable(recursos, 2131230890, tema);

            recursos = getResources();
            contextoActividad = drawerActivity;
            Resources.Theme theme1 = contextoActividad != null ? contextoActividad.getTheme() : null;
            Drawable iconoNoVigilando = ResourcesCompat.getDrawable(recursos, 2131230842, theme1);

            // When the user is already watched, the button gets one label and one icon; when not
            // watched, it gets the other label and icon. Both drawables are loaded before this
            // choice.
            if (isWatched) {
                btnVigilar = fabWatch;
                Preconditions.checkNotNull(btnVigilar);
                String textoUnwatch = requireContext().getResources().getString(2131951926);
                btnVigilar.setLabelText(textoUnwatch);

                btnVigilar = fabWatch;
                Preconditions.checkNotNull(btnVigilar);
                btnVigilar.setImageDrawable(iconoVigilando);
            } else {
                btnVigilar = fabWatch;
                Preconditions.checkNotNull(btnVigilar);
                String textoWatch = requireContext().getResources().getString(2131951941);
                btnVigilar.setLabelText(textoWatch);

                btnVigilar = fabWatch;
                Preconditions.checkNotNull(btnVigilar);
                btnVigilar.setImageDrawable(iconoNoVigilando);
            }
        }

        ViewPager vistaPager = viewPagerCommon;
        Preconditions.checkNotNull(vistaPager);
        PagerAdapter adaptadorPaginador = vistaPager.getAdapter();
        Preconditions.checkNotNull(adaptadorPaginador);

        // notifyDataSetChanged makes the tab pages refresh after new profile data arrives.
        adaptadorPaginador.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast assumes the host activity is a DrawerActivity. The WeakReference is
        // dereferenced at once, so the field keeps a strong reference until onDetach.
        drawerActivity = new WeakReference<DrawerActivity>((DrawerActivity) this.getActivity()).get();
        // Both services are read here so they are in place before onViewCreated and onResume,
        // which check them for null.
        currentUserService = AppServices.sharedPreferencesServices.sessionStore;
        shareService = AppServices.switchActivityService;
    }

}
