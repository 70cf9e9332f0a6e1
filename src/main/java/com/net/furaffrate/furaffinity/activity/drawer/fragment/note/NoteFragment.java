/*
 * Shows one note: a toolbar, a swipe-refresh layout, the note's title, sender, time and HTML body,
 * and a reply card. J reads "note_src" and "note_name" from the arguments into noteModel;
 * onViewCreated then starts LoadNoteTask with noteSrc, unless destroyed is set and the body was
 * already loaded. onNoteLoaded copies the NoteData into noteModel and calls showContent, which
 * fills every view from the model, so the model alone carries the note across a recreated view.
 * showError offers a retry through NoteRetryListener, and the home item navigates back through
 * SwitchFragmentService.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.note;

import android.content.Context;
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

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import notes.NoteModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import utils.DisplayDimens;
import utils.LinkUtils;
import utils.SnackbarUtils;

import notedata.NoteData;

import services.AppServices;
import navigation.SwitchFragmentService;
import theme.ThemeService;
import analytics.CrashReporter;
import notelisteners.NoteRefreshListener;
import notelisteners.SenderClickListener;
import notelisteners.ReplyClickListener;
import notelisteners.NoteRetryListener;
import notetasks.LoadNoteTask;
import noteresults.NoteLoadResult;

public class NoteFragment extends Fragment {
    public DrawerActivity drawerActivity;
    public Context context;

    public Toolbar toolbar;
    /**
     * Holds the support action bar returned once the toolbar is set, not a drawer toggle.
     */
    public d.a_2 drawerToggle;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView senderView;
    public TextView whenView;
    public TextView descriptionView;
    public TextView replyRecipientView;
    public TextView senderView2;
    public TextView replyTextView;
    public Button replyButton;
    public n.a_2 replyCard;

    public NoteModel noteModel = new NoteModel(1);

    /**
     * Set by N; together with a non-null descriptionHtml it lets onViewCreated reuse the loaded
     * note.
     */
    public Boolean destroyed = false;

    // lifecycle -----------------------------------------------------------------------------------

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        // Dereferenced at once, so the field keeps an ordinary reference; the application context
        // is read from it right away, so u() must yield a DrawerActivity at attach time.
        this.drawerActivity = new WeakReference<>((DrawerActivity)u()).get();
        this.context = drawerActivity.getApplicationContext();
    }

    @Override
    public final void J(Bundle savedInstanceState){
        super.J(savedInstanceState);

        j0();

        // The arguments are read without a null check, so they must be present; a missing key
        // leaves that model field null, as Bundle.getString returns null for it.
        Bundle args = this.u;
        noteModel.noteSrc = args.getString("note_src");
        noteModel.noteName = args.getString("note_name");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The note source is logged as a "note" analytics event each time the view is created.
        HashMap<String, String> items = new HashMap<>();
        items.put("noteSrc", (String) noteModel.noteSrc);

        AppServices.analiticService.logEvent("note", items);
        CrashReporter.log("Note: view created - " + (String) noteModel.noteSrc);

        ThemeService themeService = AppServices.themesService;
        Integer theme = themeService.preferences.getTheme();
        int layoutId =  R.layout.fragment_note_main_theme_dark;
        // A null theme, like any value other than 0, keeps the dark layout.
        if (theme != null) {
            // theme 0 uses the light resources, every other theme the dark ones
            if (theme == 0) {
                layoutId =  R.layout.fragment_note_main_theme_light;
            }
        }

        View view = inflater.inflate(layoutId, container, false);

        return view;
    }

    @Override
    public final void N(){
        // drop the view references
        destroyed = true;

        // The action bar is released before the toolbar reference is dropped.
        drawerActivity.setSupportActionBar(null);
        toolbar = null;
        drawerToggle = null;
        progressBar = null;
        swipeRefreshLayout = null;
        titleView = null;
        senderView = null;
        whenView = null;
        descriptionView = null;
        replyCard = null;
        replyRecipientView = null;
        senderView2 = null;
        replyTextView = null;
        replyButton = null;

        T = true;
    }

    @Override
    public final void O(){
        drawerActivity = null;// drop the activity reference

        T = true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ThemeService themeService = AppServices.themesService;
        Integer theme = themeService.preferences.getTheme();
        int menuId =  R.menu.note_menu_theme_dark;
        if (theme != null) {
            // theme 0 uses the light resources, every other theme the dark ones
            if (theme == 0) {
                menuId =  R.menu.note_menu_theme_light;
            }
        }

        inflater.inflate(menuId, menu);
    }

    @Override
    public final void W() {
        T = true;

        {
            // Until the note loads, the title is the name passed in the arguments; showContent
            // later replaces it with the loaded title.
            this.drawerActivity.setTitle((String) this.noteModel.noteName);
            this.drawerActivity.updateNavigationState();
        }
    }

    @Override
    public final boolean R(MenuItem item) {
        int id = item.getItemId();

        // Only the home item is handled; it goes back through SwitchFragmentService, and R returns
        // false in every case.
        if (id == android.R.id.home) {
            SwitchFragmentService service = AppServices.switchFragmentServiceNew;
            service.navigateBack();
        }

        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState){
        this.toolbar = view.findViewById(R.id.act_note_toolbar);
        drawerActivity.setSupportActionBar(toolbar);
        drawerToggle = this.drawerActivity.getSupportActionBar();
        // m and n run only when a support action bar exists.
        if(this.drawerToggle != null){
            this.drawerToggle.m(true);
            this.drawerToggle.n();
        }

        this.progressBar = view.findViewById(R.id.act_note_progress_hide_swipe);
        this.swipeRefreshLayout = view.findViewById(R.id.act_note_swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(
                new NoteRefreshListener(this));
        this.swipeRefreshLayout.setNestedScrollingEnabled(true);
        titleView = (TextView) androidx.activity.result.a_2.f(DisplayDimens.INSTANCE, swipeRefreshLayout, view,
                R.id.act_note_page_title);
        // senderView2 shows the note's sender and gets a SenderClickListener with this fragment.
        senderView2 = view.findViewById(R.id.act_note_page_sender);
        senderView2.setOnClickListener(
                        new SenderClickListener(this));
        whenView = view.findViewById(R.id.act_note_page_when);
        descriptionView = view.findViewById(R.id.act_note_page_description);
        replyCard = view.findViewById(R.id.act_note_page_reply_card);
        replyRecipientView = view.findViewById(R.id.act_note_page_reply_recipient);
        // Despite its name, senderView shows the reply subject.
        senderView = view.findViewById(R.id.act_note_page_reply_subject);
        replyTextView = view.findViewById(R.id.act_note_page_reply_text);
        replyButton = view.findViewById(R.id.act_note_page_reply_button);
        replyButton.setOnClickListener(new ReplyClickListener(this));

        // Loaded here means descriptionHtml is non-null; a view recreated before the first load
        // finished loads again.
        if (destroyed && noteModel.descriptionHtml != null) {
            // the view was recreated: show the note already loaded, without reloading
            showContent();
        } else {
            new LoadNoteTask(this).execute((String) noteModel.noteSrc);
        }
    }

    // logic ----------------------------------------------------------------------------------------

    /** Copies the loaded note into the model and shows it.
     */
    public void onNoteLoaded(NoteLoadResult result) {
        // skip when detached or when the view is gone
        if(drawerActivity == null || toolbar == null){return;}

        // The fields go into noteModel rather than straight to the views, so a recreated view can
        // be rebuilt from the model.
        NoteData data = result.note;

        noteModel.title = (String) data.title;
        noteModel.sender = (String) data.sender;
        noteModel.senderUrl = (String) data.senderUrl;
        noteModel.descriptionHtml = (String) data.descriptionHtml;
        noteModel.when = (String) data.when;

        // A null replyHref makes showContent hide the reply card.
        noteModel.replyHref = (String) data.replyHref;
        noteModel.replyRecipient = (String) data.replyRecipient;
        noteModel.replySubject = (String) data.replySubject;
        noteModel.replyText = (String) data.replyText;

        showContent();

        // The options menu is refreshed once the note is in the model.
        if (this.drawerActivity != null) {
            this.drawerActivity.refreshOptionsMenu();
        }
    }

    // other methods -------------------------------------------------------------------------------

    public void showError(){
        // Without a toolbar there is no view to anchor the snackbar; otherwise an indefinite
        // snackbar offers a renew action that hands this fragment to NoteRetryListener, and a
        // detached fragment drops it unshown.
        if(this.toolbar == null){return;}

        final Snackbar snackbar = Snackbar.make(
                this.toolbar,
                this.context.getResources().getString(R.string.i18n_snake_some_error),
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(
                this.context.getResources()
                        .getString(R.string.i18n_snake_action_renew),
                new NoteRetryListener(this));

        if(drawerActivity == null){return;}
        SnackbarUtils.attach(this.drawerActivity, snackbar);

        snackbar.k();
    }

    /**
     * Needs drawerActivity and the view fields set, so it is valid only between onViewCreated and
     * N.
     */
    public void showContent(){
        // The window title switches from the argument name to the loaded title.
        drawerActivity.setTitle((String) noteModel.title);

        titleView.setText((String) noteModel.title);
        senderView2.setText((String) noteModel.sender);
        whenView.setText((String) noteModel.when);
        // The body is parsed as HTML, and LinkUtils then makes its links active.
        descriptionView.setText(Html.fromHtml((String) noteModel.descriptionHtml));
        LinkUtils.enableLinks(descriptionView);
        replyRecipientView.setText((String) noteModel.replyRecipient);
        senderView.setText((String) noteModel.replySubject);
        replyTextView.setText((String) noteModel.replyText);
        // A null replyHref hides the reply card; any other value shows it.
        if ((String) noteModel.replyHref == null) {
            replyCard.setVisibility(View.GONE);
        } else {
            replyCard.setVisibility(View.VISIBLE);
        }

        if(this.toolbar == null){return;}

        // The progress bar gives way to the content only after every view is filled.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }
}
