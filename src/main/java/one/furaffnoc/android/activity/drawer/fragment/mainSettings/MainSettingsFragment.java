/*
 * Builds the settings screen. onAttach collects the theme, preference and activity-switching
 * services from AppServices. onViewCreated finds each spinner, switch and text item, gives it a
 * listener and then sets it from stored preferences. Switch tables turn stored strings and numbers
 * into spinner positions, and their order must follow the array resource each spinner is built
 * from. updateSettingsEnabled then enables or disables the notification-related controls from the
 * stored notifications flag and the Android version.
 */
package one.furaffnoc.android.activity.drawer.fragment.mainSettings;

import analytics.AnalyticsLogger;

import app.prefs.AppPreferences;

import androidx.appcompat.app.ActionBar;

import themes.ThemeService;

import navigation.NavigationHelper;

import core.AppServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.clicks.BaseIconProvider;

import java.lang.ref.WeakReference;

import app.menu.MenuClickListener;

import app.settings.listeners.MainSettingsCheckListener;
import app.settings.listeners.MainSettingsClickListener;
import app.settings.listeners.MainSettingsItemSelectedListener;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import checks.Preconditions;

import switching.ActivityContext;

public class MainSettingsFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * The service and preference fields are filled in onAttach; most view fields are filled in
     * onViewCreated and set back to null in onDestroyView.
     */
    public DrawerActivity activity;
    public ActivityContext navigationService;
    public ThemeService themesService;
    public ActionBar actionBar;
    public Spinner imageSizeSpinner;
    public Spinner languageSpinner;
    public Spinner startPageSpinner;
    public Spinner notificationIntervalSpinner;
    public Spinner adultFilterSpinner;
    public SwitchCompat saveToStorageSwitch;
    public SwitchCompat darkThemeSwitch;
    public SwitchCompat nsfwSwitch;
    /**
     * Taken from sessionStore in onAttach; supplies the image quality, storage, theme, filter,
     * language, start-page and cache-size values.
     */
    public AppPreferences displayPreferences;
    /**
     * Taken from searchStore in onAttach; supplies the notification interval and every flag the
     * notification-related switches start from.
     */
    public AppPreferences notificationPreferences;
    public SwitchCompat notificationsSwitch;
    public TextView notificationIntervalLabel;
    public SwitchCompat soundSwitch;
    public TextView cacheSizeLabel;
    public TextView cacheSizeValue;
    public SwitchCompat vibrationSwitch;
    public TextView clearCacheButton;
    public SwitchCompat ledSwitch;
    public SwitchCompat autoplaySwitch;
    public SwitchCompat previewSwitch;
    public SwitchCompat compactViewSwitch;
    public SwitchCompat hideReadSwitch;
    public SwitchCompat confirmSwitch;
    public TextView imageSizeLabel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitializedProperty("analiticService");
            throw null;
        }
        AnalyticsLogger.logEvent(analyticsService, "main_settings");
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitializedProperty("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Main settings: view created");
        // themesService comes from onAttach; theme index 0 selects the first layout and any other
        // index the second.
        return inflater.inflate(
            this.themesService.preferences.getThemeIndex().intValue() == 0 ?
                2131492977 :
                2131492976, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Detaches the toolbar and drops view references so the destroyed hierarchy is not kept.
        // The preferences stay until onDetach, as a view made again from the back stack reads them.
        this.activity.setSupportActionBar(null);
        this.actionBar = null;
        this.imageSizeSpinner = null;
        this.saveToStorageSwitch = null;
        this.nsfwSwitch = null;
        this.cacheSizeLabel = null;
        this.cacheSizeValue = null;
        this.languageSpinner = null;
        this.startPageSpinner = null;
        this.adultFilterSpinner = null;
        this.imageSizeLabel = null;
        this.notificationIntervalLabel = null;
        this.clearCacheButton = null;
        this.notificationsSwitch = null;
        this.notificationIntervalSpinner = null;
        this.soundSwitch = null;
        this.vibrationSwitch = null;
        this.ledSwitch = null;
        this.autoplaySwitch = null;
        this.previewSwitch = null;
        this.compactViewSwitch = null;
        this.hideReadSwitch = null;
        this.confirmSwitch = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        this.activity = null;
        this.displayPreferences = null;
        super.onDetach();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up pops the back stack; false is returned either way, so the item is never reported as
        // consumed here.
        if (item.getItemId() == android.R.id.home) {
            NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Preconditions.throwUninitializedProperty("switchFragmentServiceNew");
                throw null;
            }
            switchFragmentService.popBackStack();
        }

        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Title and checked drawer item are set on every start, so they are correct again when the
        // user returns to this screen from another one.
        this.activity.setTitle(this.activity.getResources().getString(2131951873));
        this.activity.navigationView.setCheckedItem(2131297104);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(2131296400);
        // The screen's own toolbar becomes the activity's action bar; getSupportActionBar may
        // return null, so the up button is enabled only when one exists.
        this.activity.setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        this.actionBar = this.activity.getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setHomeButtonEnabled(true);
        }

        this.imageSizeSpinner = view.findViewById(2131297015);
        // Each spinner is filled from its own array resource; the positions chosen further down
        // index into these arrays, so an array's entry order and its switch table must change
        // together.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity,
            2130903062,
            android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.imageSizeSpinner.setAdapter(adapter);
        // The number given to each listener tells one control from another within a shared
        // listener class. Spinners use 0 to 4 and switches 0 to 11, each used once, so keep every
        // number paired with the same control.
        this.imageSizeSpinner.setOnItemSelectedListener(new MainSettingsItemSelectedListener(this, 2));

        this.saveToStorageSwitch = view.findViewById(2131297006);
        this.saveToStorageSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 1));
        this.darkThemeSwitch = view.findViewById(2131297005);
        this.darkThemeSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 0));
        this.nsfwSwitch = view.findViewById(2131297013);
        this.nsfwSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 2));
        this.languageSpinner = view.findViewById(2131296980);
        ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(this.activity,
            2130903063,
            android.R.layout.simple_spinner_item);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.languageSpinner.setAdapter(languageAdapter);
        this.languageSpinner.setOnItemSelectedListener(new MainSettingsItemSelectedListener(this, 0));
        this.startPageSpinner = view.findViewById(2131297020);
        ArrayAdapter<CharSequence> startPageAdapter = ArrayAdapter.createFromResource(this.activity,
            2130903064,
            android.R.layout.simple_spinner_item);
        startPageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.startPageSpinner.setAdapter(startPageAdapter);
        this.startPageSpinner.setOnItemSelectedListener(new MainSettingsItemSelectedListener(this, 3));
        this.adultFilterSpinner = view.findViewById(2131297022);
        ArrayAdapter<CharSequence> filterAdapter = ArrayAdapter.createFromResource(this.activity,
            2130903065,
            android.R.layout.simple_spinner_item);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.adultFilterSpinner.setAdapter(filterAdapter);
        this.adultFilterSpinner.setOnItemSelectedListener(new MainSettingsItemSelectedListener(this, 4));
        this.cacheSizeLabel = view.findViewById(2131297011);
        // The cache-size label and value share click number 1, so tapping either one does the same
        // thing.
        this.cacheSizeLabel.setOnClickListener(new MainSettingsClickListener(this, 1));
        this.cacheSizeValue = view.findViewById(2131297012);
        this.cacheSizeValue.setOnClickListener(new MainSettingsClickListener(this, 1));
        // Relies on displayPreferences from onAttach, which the fragment lifecycle runs before
        // onViewCreated.
        this.cacheSizeValue.setText(this.displayPreferences.getCacheSize());

        TextView openHelpLabel = view.findViewById(2131297010);
        openHelpLabel.setOnClickListener(new MainSettingsClickListener(this, 0));

        TextView openAboutDialog = view.findViewById(2131297017);
        openAboutDialog.setOnClickListener(new MainSettingsClickListener(this, 2));

        String whichQuality = this.displayPreferences.getImageQuality();
        int qualityPosition;
        // Maps the stored quality to a position: "1600" gives 0, "800" 1, "600" 2, and any other
        // string 3, so an unknown value lands on the last entry. A null string would throw
        // NullPointerException in this switch.
        switch (whichQuality) {
            case "1600":
                qualityPosition = 0;
                break;

            case "800":
                qualityPosition = 1;
                break;

            case "600":
                qualityPosition = 2;
                break;

            default:
                qualityPosition = 3;
        }

        this.imageSizeSpinner.setSelection(qualityPosition);

        Boolean saveToPublicStorage = this.displayPreferences.getSaveToPublicStorage();
        this.saveToStorageSwitch.setChecked(saveToPublicStorage);

        BaseIconProvider themePreferences = this.displayPreferences;
        // Reads the boolean straight from the underlying SharedPreferences, with the key taken
        // from a string resource and true when the key is missing; the NSFW switch below uses the
        // same pattern.
        boolean useDarkTheme = ((SharedPreferences) themePreferences.preferences).getBoolean(
            ((Context) themePreferences.context).getString(2131952090), true);
        this.darkThemeSwitch.setChecked(useDarkTheme);

        BaseIconProvider nsfwPreferences = this.displayPreferences;
        boolean showNsfw = ((SharedPreferences) nsfwPreferences.preferences).getBoolean(
            ((Context) nsfwPreferences.context).getString(2131952097), true);
        this.nsfwSwitch.setChecked(showNsfw);

        String externalStorageState = Environment.getExternalStorageState();
        // The first part is true when storage is neither mounted nor read-only, but the second is
        // true for anything other than MEDIA_MOUNTED, so only MEDIA_MOUNTED enables the switch.
        // For example, MEDIA_MOUNTED_READ_ONLY makes the first part false and the second true,
        // which disables it.
        if (!Environment.MEDIA_MOUNTED.equals(externalStorageState) &&
            !Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState) ||
            !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.saveToStorageSwitch.setEnabled(false);
        } else {
            this.saveToStorageSwitch.setEnabled(true);
        }

        // The filter spinner follows the theme index: 0 selects position 0 and every other value
        // selects position 1.
        int filterPosition = this.displayPreferences.getThemeIndex() == 0 ? 0 : 1;
        this.adultFilterSpinner.setSelection(filterPosition);

        BaseIconProvider languagePreferences = this.displayPreferences;
        // A missing language falls back to "en", which selects position 0 like any other unlisted
        // code; "zh", "ko" and "pt" select 1, 2 and 3.
        String selectedLanguage = languagePreferences.getString(
            ((Context) languagePreferences.context).getString(2131952101), "en");

        int languagePosition;
        switch (selectedLanguage) {
            case "zh":
                languagePosition = 1;
                break;
            case "ko":
                languagePosition = 2;
                break;
            case "pt":
                languagePosition = 3;
                break;
            default:
                languagePosition = 0;
        }

        this.languageSpinner.setSelection(languagePosition);

        BaseIconProvider startPagePreferences = this.displayPreferences;
        // A missing start page falls back to "browse", which selects position 0 like any unknown
        // value; "submission", "notifications", "notes" and "search" select 1 to 4.
        String selectedStartPage = startPagePreferences.getString(
            ((Context) startPagePreferences.context).getString(2131952154), "browse");

        int startPagePosition;
        switch (selectedStartPage) {
            case "submission":
                startPagePosition = 1;
                break;

            case "notifications":
                startPagePosition = 2;
                break;

            case "notes":
                startPagePosition = 3;
                break;

            case "search":
                startPagePosition = 4;
                break;

            default:
                startPagePosition = 0;
        }

        this.startPageSpinner.setSelection(startPagePosition);

        this.notificationsSwitch = view.findViewById(2131296995);
        this.notificationsSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 4));
        this.notificationIntervalSpinner = view.findViewById(2131297002);
        ArrayAdapter<CharSequence> notificationAdapter = ArrayAdapter.createFromResource(this.activity,
            2130903061,
            android.R.layout.simple_spinner_item);
        notificationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.notificationIntervalSpinner.setAdapter(notificationAdapter);
        this.notificationIntervalSpinner.setOnItemSelectedListener(new MainSettingsItemSelectedListener(this, 1));
        this.notificationIntervalLabel = view.findViewById(2131296998);
        this.soundSwitch = view.findViewById(2131296997);
        this.soundSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 8));
        this.imageSizeLabel = view.findViewById(2131297001);
        this.vibrationSwitch = view.findViewById(2131297000);
        this.vibrationSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 10));
        this.clearCacheButton = view.findViewById(2131296996);
        // The clear-cache item gets a MenuClickListener that is not given this fragment, unlike
        // the other click listeners here.
        this.clearCacheButton.setOnClickListener(new MenuClickListener(0));
        this.ledSwitch = view.findViewById(2131296989);
        this.ledSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 9));
        this.autoplaySwitch = view.findViewById(2131296985);
        this.autoplaySwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 6));
        this.previewSwitch = view.findViewById(2131296981);
        this.previewSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 3));
        this.compactViewSwitch = view.findViewById(2131296983);
        this.compactViewSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 5));
        this.hideReadSwitch = view.findViewById(2131296992);
        this.hideReadSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 11));
        this.confirmSwitch = view.findViewById(2131296987);
        this.confirmSwitch.setOnCheckedChangeListener(
            new MainSettingsCheckListener(this, 7));

        BaseIconProvider intervalPreferences = this.notificationPreferences;
        // The stored long, 600000 when missing, is turned into its decimal string and matched.
        // Larger values get lower positions, from 21600000 at 0 down to 300000 at 6, and anything
        // else gets 7; with nothing stored, "600000" selects position 5.
        long intervalValue = ((SharedPreferences) intervalPreferences.preferences).getLong(
            ((Context) intervalPreferences.context).getString(2131952150), 600000L);
        String intervalSetting =
            String.valueOf(intervalValue);
        int intervalPosition;
        switch (intervalSetting) {
            case "300000":
                intervalPosition = 6;
                break;

            case "600000":
                intervalPosition = 5;
                break;

            case "1800000":
                intervalPosition = 4;
                break;

            case "3600000":
                intervalPosition = 3;
                break;

            case "7200000":
                intervalPosition = 2;
                break;

            case "14400000":
                intervalPosition = 1;
                break;

            case "21600000":
                intervalPosition = 0;
                break;

            default:
                intervalPosition = 7;
        }

        this.notificationIntervalSpinner.setSelection(intervalPosition);

        // Enabling is worked out from the stored notifications flag, not from the switch, and it
        // runs before any switch below is set.
        this.updateSettingsEnabled();
        // The listeners were attached above, so a setChecked here that changes a switch's state
        // also reaches its MainSettingsCheckListener.
        this.notificationsSwitch.setChecked(this.notificationPreferences.isNotificationsEnabled());
        this.soundSwitch.setChecked(this.notificationPreferences.isSoundEnabled());
        this.vibrationSwitch.setChecked(this.notificationPreferences.isVibrationEnabled());
        this.ledSwitch.setChecked(this.notificationPreferences.isLedEnabled());
        this.autoplaySwitch.setChecked(this.notificationPreferences.isAutoplayEnabled());
        this.previewSwitch.setChecked(this.notificationPreferences.isPreviewEnabled());
        this.compactViewSwitch.setChecked(this.notificationPreferences.isCompactViewEnabled());
        this.hideReadSwitch.setChecked(this.notificationPreferences.isHideReadEnabled());
        this.confirmSwitch.setChecked(this.notificationPreferences.isConfirmEnabled());

        // From API level R on, both cache-size views are disabled, though their click listeners
        // stay attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.cacheSizeLabel.setEnabled(false);
            this.cacheSizeValue.setEnabled(false);
        }
    }

    /**
     * Acts only while the lifecycle state is RESUMED; in any other state nothing is called.
     */
    public final void clearImageCacheIfResumed() {
        if (getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED)) {
            com.bumptech.glide.d_2.y();
        }
    }

    public final void updateSettingsEnabled() {
        // With notifications on, the interval spinner and all eight dependent switches are
        // enabled; with them off, all of them are disabled.
        if (this.notificationPreferences.isNotificationsEnabled()) {
            this.notificationIntervalSpinner.setEnabled(true);
            this.soundSwitch.setEnabled(true);
            this.vibrationSwitch.setEnabled(true);
            this.ledSwitch.setEnabled(true);
            this.autoplaySwitch.setEnabled(true);
            this.previewSwitch.setEnabled(true);
            this.compactViewSwitch.setEnabled(true);
            this.hideReadSwitch.setEnabled(true);
            this.confirmSwitch.setEnabled(true);
        } else {
            this.notificationIntervalSpinner.setEnabled(false);
            this.soundSwitch.setEnabled(false);
            this.vibrationSwitch.setEnabled(false);
            this.ledSwitch.setEnabled(false);
            this.autoplaySwitch.setEnabled(false);
            this.previewSwitch.setEnabled(false);
            this.compactViewSwitch.setEnabled(false);
            this.hideReadSwitch.setEnabled(false);
            this.confirmSwitch.setEnabled(false);
        }

        // This block runs second and overrides the first. From API level O, the sound and
        // vibration switches and two labels are disabled whatever the flag says, so with
        // notifications on at API 28 soundSwitch is enabled and then disabled again. Below O, only
        // clearCacheButton is disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.soundSwitch.setEnabled(false);
            this.notificationIntervalLabel.setEnabled(false);
            this.vibrationSwitch.setEnabled(false);
            this.imageSizeLabel.setEnabled(false);
        } else {
            this.clearCacheButton.setEnabled(false);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a DrawerActivity throws ClassCastException; get() is called at once,
        // so the field holds an ordinary reference until onDetach clears it.
        this.activity = new WeakReference<>((DrawerActivity) getActivity()).get();
        ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitializedProperty("themesService");
            throw null;
        }
        this.themesService = themesService;
        // sharedPreferencesServices is read and checked twice from the same static field: the
        // first read gives displayPreferences its sessionStore, the second gives
        // notificationPreferences its searchStore.
        SharedPreferencesServices sessionServices = AppServices.sharedPreferencesServices;
        if (sessionServices == null) {
            Preconditions.throwUninitializedProperty("sharedPreferencesServices");
            throw null;
        }
        this.displayPreferences = sessionServices.sessionStore;
        SharedPreferencesServices searchServices = AppServices.sharedPreferencesServices;
        if (searchServices == null) {
            Preconditions.throwUninitializedProperty("sharedPreferencesServices");
            throw null;
        }
        this.notificationPreferences = searchServices.searchStore;
        ActivityContext switchActivityService = AppServices.switchActivityService;
        if (switchActivityService == null) {
            Preconditions.throwUninitializedProperty("switchActivityService");
            throw null;
        }
        this.navigationService = switchActivityService;
    }
}
