/*
 * Shows a single note inside the drawer activity. The note's source and name arrive as arguments,
 * a NoteLoadTask fetches the note, and bindNote copies the result into a MessageCenterData that
 * outlives the view. Once loaded is true, a rebuilt view redraws from that data through
 * showContent instead of loading again. The fragment installs its own toolbar with an up arrow,
 * and the home item pops the back stack through the navigation helper. Link taps, the action
 * button and the snackbar action each go to a NoteClickListener, with modes 2, 1 and 0
 * respectively.
 */
package one.furaffnoc.android.activity.drawer.fragment.note;

import com.google.android.material.snackbar.Snackbar;

import app.model.records.MessageCenterData;

import core.AppServices;

import themes.ThemeService;

import androidx.appcompat.app.ActionBar;

import clicks.NoteClickListener;

import loading.NoteLoadTask;

import app.model.ItemViewModel;

import app.ui.listeners.FragmentHolder;

import navigation.NavigationHelper;

import androidx.cardview.widget.CardView;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlinx.coroutines.flow.internal.b_2;
import kotlinx.coroutines.internal.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

import details.NoteDetails;

public class NoteFragment extends Fragment {

    public DrawerActivity drawerActivity;

    public Context context;
    public Toolbar toolbar;
    public ActionBar actionBar;

    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;

    public TextView titleView;
    public TextView linkView;
    public TextView subtitleView;
    public TextView bodyView;
    public CardView image;
    public TextView dateView;
    public TextView authorView;
    public TextView sourceView;
    public Button actionButton;
    /**
     * Created with 1 and kept for the fragment's whole life, so the fields bindNote copies in
     * survive view teardown.
     */
    public final MessageCenterData noteData = new MessageCenterData(1);

    /**
     * Set only by bindNote and never reset, so after one successful load every later view skips
     * NoteLoadTask.
     */
    public Boolean loaded = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires a DrawerActivity host. context is taken here, at attach time, and is
        // the application context, so it stays valid after detach.
        drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
        this.context = drawerActivity.getApplicationContext();
        // Attaching fails at once if the activity-switch service is missing, rather than failing
        // later when it is needed.
        if(AppServices.switchActivityService == null){
            Preconditions.throwUninitializedProperty("switchActivityService");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedData) {
        super.onCreate(savedData);

        setHasOptionsMenu(true);

        // save passed source and name
        BaseBundle arguments = getArguments();
        // The arguments are read without a null check, so the fragment must be created with a
        // bundle. A missing key leaves noteSrc or noteName null.
        noteData.noteSrc = arguments.getString("note_src");
        noteData.noteName = arguments.getString("note_name");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        // The note source goes to analytics as the single noteSrc parameter of the note event.
        params.put("noteSrc", (String) noteData.noteSrc);
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitializedProperty("analiticService");
            throw null;
        }
        analyticsService.logEvent("note", params);
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitializedProperty("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Note: view created - " + (String) noteData.noteSrc);

        ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitializedProperty("themesService");
            throw null;
        }
        int layout;
        // Theme index 0 selects one layout and any other index selects the alternative. Both must
        // contain every view id looked up in onViewCreated.
        if(themesService.preferences.getThemeIndex() == 0) {
            layout = 2131493009;
        } else {
            layout = 2131493008;
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(2131296466);
        drawerActivity.setSupportActionBar(toolbar);

        actionBar = drawerActivity.getSupportActionBar();
        // getSupportActionBar can return null, and in that case the up arrow is not enabled.
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }

        progressBar = view.findViewById(2131296464);
        swipeRefresh = view.findViewById(2131296465);

        swipeRefresh.setOnRefreshListener(new FragmentHolder(this));
        swipeRefresh.setNestedScrollingEnabled(true);
        // The refresh listener and drag distance are set the same way as in the message center
        // screen.
        swipeRefresh.setDistanceToTriggerSync(-1);

        titleView = view.findViewById(2131296462);
        linkView = view.findViewById(2131296460);
        // The link view uses mode 2 of the shared click listener, and the action button below uses
        // mode 1.
        NoteClickListener linkListener = new NoteClickListener(this, 2);
        linkView.setOnClickListener(linkListener);
        subtitleView = view.findViewById(2131296463);
        bodyView = view.findViewById(2131296450);
        image = view.findViewById(2131296452);
        dateView = view.findViewById(2131296453);
        authorView = view.findViewById(2131296455);
        sourceView = view.findViewById(2131296457);

        actionButton = view.findViewById(2131296451);
        actionButton.setOnClickListener(new NoteClickListener(this, 1));

        // On first creation, the load task runs in mode 2 with the note source as its only
        // parameter. A rebuilt view after a successful load just redraws.
        if(!loaded) {
            String[] source = {(String) noteData.noteSrc};
            new NoteLoadTask(this, 2).execute(source);
        }
        else {
            showContent();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Before the note is loaded, the title is the name passed in the arguments; afterwards it
        // is the fetched title.
        drawerActivity.setTitle((String) (loaded ? noteData.title : noteData.noteName));
        drawerActivity.selectDefaultMenuItem();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Drops all view references so they do not outlive the view.

        drawerActivity.setSupportActionBar(null);
        toolbar = null;
        actionBar = null;

        progressBar = null;
        swipeRefresh = null;

        titleView = null;
        linkView = null;
        bodyView = null;
        subtitleView = null;
        image = null;
        dateView = null;
        authorView = null;
        sourceView = null;
        actionButton = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        drawerActivity = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // android.R.id.home is the toolbar's up arrow, enabled in onViewCreated. Tapping it pops
        // the back stack instead of opening the drawer.
        if (itemId == android.R.id.home) {
            NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
            if (navigationHelper == null) {
                Preconditions.throwUninitializedProperty("switchFragmentServiceNew");
                throw null;
            }
            navigationHelper.popBackStack();
        }
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int layout;

        // The theme decides which of two menu layouts is inflated. No menu items are looked up or
        // handled here beyond home.
        ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitializedProperty("themesService");
            throw null;
        }
        if(themesService.preferences.getThemeIndex() == 0) {
            layout = 2131623952;
        } else {
            layout = 2131623951;
        }
        inflater.inflate(layout, menu);
    }

    /**
     * Returns early when the fragment is detached or its view is gone. A late result is then
     * dropped and loaded stays false, so the next view loads again. Otherwise it copies nine
     * fields from item.state, marks the note loaded, redraws, and asks the activity to refresh its
     * drawer counts.
     */
    public final void bindNote(ItemViewModel item) {
        if(drawerActivity == null || toolbar == null){
            return;
        }

        NoteDetails itemDetails = item.state;
        noteData.title    = (String) itemDetails.title;
        noteData.link     = (String) itemDetails.link;
        noteData.extra    = (String) itemDetails.extra;
        noteData.body     = (String) itemDetails.body;
        noteData.subtitle = (String) itemDetails.subtitle;
        noteData.image    = (String) itemDetails.image;
        noteData.date     = (String) itemDetails.date;
        noteData.author   = (String) itemDetails.author;
        noteData.source   = (String) itemDetails.source;
        loaded = true;

        // The views are filled before the drawer counts update.
        showContent();

        DrawerActivity activity = drawerActivity;
        if(activity != null) {
            activity.updateDrawerCounts();
        }
    }

    public final void showSnackbar(){
        if(toolbar != null) {
            // LENGTH_INDEFINITE (-2) keeps the bar up until it is dismissed or its action, a
            // mode-0 click listener, is tapped.
            Snackbar snackbar = Snackbar.make(toolbar, context.getResources().getString(2131951878), -2);
            snackbar.setAction(context.getResources().getString(2131951876), new NoteClickListener(this, 0));

            if(drawerActivity != null){
                b_2.a(drawerActivity, snackbar);

                snackbar.show();

            }
        }
    }

    /**
     * Writes every noteData field into its view and also resets the activity title. It
     * dereferences the views without checks, so it may only run while the view exists.
     */
    public final void showContent(){
        drawerActivity.setTitle((String) noteData.title);
        titleView.setText   ((String) noteData.title);
        linkView.setText    ((String) noteData.link);
        subtitleView.setText((String) noteData.subtitle);
        // The body is parsed as HTML, so markup shows as styled text rather than raw tags.
        bodyView.setText    (Html.fromHtml((String) noteData.body));
        q_2.A(bodyView);
        dateView.setText    ((String) noteData.date);
        authorView.setText  ((String) noteData.author);
        sourceView.setText  ((String) noteData.source);

        // The card is only shown or hidden depending on whether an image string exists; no image
        // content is set here.
        if((String) noteData.image == null) {
            image.setVisibility(View.GONE);
        }
        else {
            image.setVisibility(View.VISIBLE);
        }

        // The progress bar is replaced by the content only while the toolbar reference, and so the
        // view, is still live.
        if(toolbar != null) {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
        }

    }
}
