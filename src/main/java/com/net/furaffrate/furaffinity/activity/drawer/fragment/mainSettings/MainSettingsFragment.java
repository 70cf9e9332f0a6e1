/*
 * Builds the settings screen. onAttach takes the preference stores and services from AppServices,
 * and onCreateView picks a dark or light layout. onViewCreated finds each spinner, switch and text
 * view, attaches a listener bound to this fragment, and then loads the stored values into them.
 * Stored strings and numbers are mapped to spinner positions by hand, so each mapping must stay in
 * step with the order of the string array behind its adapter. updateNotificationControls enables
 * or disables the notification controls from the master preference and the API level. N drops the
 * view references, and O drops the activity and the profile preferences.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.mainSettings;

import analytics.AnalyticsHelper;

import android.content.Context;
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

import app.AppServices;

import appbar.AppBar;

import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;

import navigation.SwitchFragmentService;

import notifications.OpenNotificationSettingsListener;

import prefs.NotificationPreferences;
import prefs.PreferenceStore;

import services.SwitchActivityService;

import settings.AnimationCheckedListener;
import settings.AutoCloseCheckedListener;
import settings.AutoDownloadCheckedListener;
import settings.CommentNotificationCheckedListener;
import settings.DownloadModeClickListener;
import settings.DownloadPathClickListener;
import settings.FavoriteNotificationCheckedListener;
import settings.ImageQualitySelectedListener;
import settings.JournalNotificationCheckedListener;
import settings.LanguageSelectedListener;
import settings.NoteNotificationCheckedListener;
import settings.NotificationSoundCheckedListener;
import settings.NotificationTimeoutSelectedListener;
import settings.NotificationVibrationCheckedListener;
import settings.NotificationsEnabledCheckedListener;
import settings.PrivacyPolicyClickListener;
import settings.StartPageSelectedListener;
import settings.SubmissionNotificationCheckedListener;
import settings.ThemeSelectedListener;
import settings.WatchNotificationCheckedListener;

import themes.ThemeService;

import utils.NotificationChannels;

public class MainSettingsFragment extends Fragment {

  public SwitchCompat notificationEnabledSwitch, soundSwitch, vibrationSwitch, submissionSwitch,
      journalsSwitch, commentsSwitch, favoritesSwitch, watchedSwitch, notesSwitch;
  public DrawerActivity activity;
  public NotificationPreferences notificationSettings;
  public TextView openOption;
  public TextView notificationSoundTitle, vibrationTitle;
  public TextView downloadPathLabel, downloadPathText;
  public PreferenceStore profilePrefs;
  public Spinner languageSpinner, themeSpinner, startPageSpinner, imageQualitySpinner, timeoutSpinner;
  public SwitchActivityService switchActivityService;
  public AppBar actionBar;
  public SwitchCompat autoDownloadSwitch, autoCloseSwitch, animationSwitch;

  public ThemeService themesService;

  public static final int DEFAULT_VALUE = 0;

  // First created - 1 ---------------------------------------------------------------------------------------
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The cast requires a DrawerActivity host; any other host throws ClassCastException here.
    activity = new WeakReference<>((DrawerActivity) u()).get();
    themesService = AppServices.Companion.getThemesService();
    // Both preference stores are read again on every onViewCreated and by
    // updateNotificationControls, so they must be set before any view is built.
    profilePrefs = AppServices.Companion.getSharedPreferencesServices().profilePreferences;
    notificationSettings = AppServices.Companion.getSharedPreferencesServices().notificationPreferences;
    switchActivityService = AppServices.Companion.getSwitchActivityService();
  }

  // Second created - 2 ---------------------------------------------------------------------------------------
  @Override
  public final void J(Bundle savedInstanceState) {
    super.J(savedInstanceState);
    j0();
  }

  // Third created - 3 ---------------------------------------------------------------------------------------
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // анализ
    AnalyticsHelper.logScreen(AppServices.Companion.getAnaliticService(), "main_settings");
    // ---------------------------------------------------- crashlytics
    AppServices.Companion.getCrashlyticsService().log("Main settings: view created");
    int layout;
    // Темы
    Integer temp = themesService.preferences.getTheme();
    // Same rule as the theme spinner below: only 0 means light, and null or any other value means
    // dark.
    if (temp == null || temp != 0) {
      layout = R.layout.fragment_mainsettings_main_theme_dark;
    } else {
      layout = R.layout.fragment_mainsettings_main_theme_light;
    }

    return inflater.inflate(layout, container, false);
  }

  // Four created - 4 ---------------------------------------------------------------------------------------
  @Override
  public final void onViewCreated(View rootView, Bundle savedInstanceState) {
    Toolbar toolbar = rootView.findViewById(R.id.act_mainSettings_toolbar);
    activity.setToolbar(toolbar);
    actionBar = activity.getAppBar();
    // Home-as-up is only set up when the activity has an app bar.
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.enableHomeButton();
    }

    imageQualitySpinner = rootView.findViewById(R.id.main_settings_image_quality);
    // Each spinner gets an adapter built from a string array. The positions chosen further down
    // index these arrays, so reordering an array means changing its switch too.
    ArrayAdapter<CharSequence> imageQualityAdapter = ArrayAdapter.createFromResource(activity, R.array.i18n_settings_pref_image_quality, android.R.layout.simple_spinner_item);
    imageQualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    imageQualitySpinner.setAdapter(imageQualityAdapter);
    imageQualitySpinner.setOnItemSelectedListener(new ImageQualitySelectedListener(this));

    autoDownloadSwitch = rootView.findViewById(R.id.main_settings_audodownload);
    autoDownloadSwitch.setOnCheckedChangeListener(new AutoDownloadCheckedListener(this));

    autoCloseSwitch = rootView.findViewById(R.id.main_settings_audo_close);
    autoCloseSwitch.setOnCheckedChangeListener(new AutoCloseCheckedListener(this));

    animationSwitch = rootView.findViewById(R.id.main_settings_enable_animation);
    animationSwitch.setOnCheckedChangeListener(new AnimationCheckedListener(this));

    languageSpinner = rootView.findViewById(R.id.main_language_chose_value);
    ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(activity, R.array.i18n_settings_pref_languages, android.R.layout.simple_spinner_item);
    languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    languageSpinner.setAdapter(languageAdapter);
    languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));

    startPageSpinner = rootView.findViewById(R.id.main_start_page_chose_value);
    ArrayAdapter<CharSequence> startPageAdapter = ArrayAdapter.createFromResource(activity, R.array.i18n_settings_pref_start_page, android.R.layout.simple_spinner_item);
    startPageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    startPageSpinner.setAdapter(startPageAdapter);
    startPageSpinner.setOnItemSelectedListener(new StartPageSelectedListener(this));

    themeSpinner = rootView.findViewById(R.id.main_theme_chose_value);
    ArrayAdapter<CharSequence> themesAdapter = ArrayAdapter.createFromResource(activity, R.array.i18n_settings_pref_themes, android.R.layout.simple_spinner_item);
    themesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    themeSpinner.setAdapter(themesAdapter);
    themeSpinner.setOnItemSelectedListener(new ThemeSelectedListener(this));

    downloadPathLabel = rootView.findViewById(R.id.main_settings_download_path_label);
    downloadPathLabel.setOnClickListener(new DownloadPathClickListener(this));
    downloadPathText = rootView.findViewById(R.id.main_settings_download_path_text);
    downloadPathText.setOnClickListener(new DownloadPathClickListener(this));
    downloadPathText.setText(profilePrefs.getDownloadPath());

    TextView downloadPathInfo = rootView.findViewById(R.id.main_settings_download_mode_dialog_open);
    downloadPathInfo.setOnClickListener(new DownloadModeClickListener(this));

    TextView privacy = rootView.findViewById(R.id.main_settings_privacy_policy);
    privacy.setOnClickListener(new PrivacyPolicyClickListener(this));

    // Настройки
    int tempPosition;
    // The listeners are already attached, so the setSelection and setChecked calls below can fire
    // them with the stored values. Image quality "1600", "800" and "600" map to positions 0, 1 and
    // 2, and any other string maps to 3.
    switch (profilePrefs.getImageQuality()) {
      case "1600":
        tempPosition = 0;
        break;
      case "800":
        tempPosition = 1;
        break;
      case "600":
        tempPosition = 2;
        break;
      default:
        tempPosition = 3;
    }
    imageQualitySpinner.setSelection(tempPosition);
    autoDownloadSwitch.setChecked(profilePrefs.getAutoDownload());
    // Both switches are read with true and a key taken from string resources, unlike
    // auto-download, which has its own getter.
    autoCloseSwitch.setChecked(profilePrefs.getBoolean(true, profilePrefs.context.getString(R.string.profile_auto_close)));
    animationSwitch.setChecked(profilePrefs.getBoolean(true, profilePrefs.context.getString(R.string.profile_enable_animation)));

    String state = Environment.getExternalStorageState();
    // Auto-download can be switched only when storage is fully mounted. Mounted read-only passes
    // this outer test but fails the inner one and is disabled, and any other state is disabled
    // too.
    if (android.os.Environment.MEDIA_MOUNTED.equals(state) || android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
      // The state is read again here rather than reusing state, so a change between the two reads
      // decides the result.
      if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        autoDownloadSwitch.setEnabled(true);
      } else {
        autoDownloadSwitch.setEnabled(false);
      }
    } else {
      autoDownloadSwitch.setEnabled(false);
    }
    // Any nonzero theme selects position 1 and only 0 selects position 0, the same rule
    // onCreateView uses for the layout.
    themeSpinner.setSelection((profilePrefs.getTheme() != 0) ? 1 : 0);
    // The language defaults to "en" when unset: "zh" is 1, "ko" is 2 and "pt" is 3, and "en" or
    // any unknown code is 0.
    switch (profilePrefs.getString(profilePrefs.context.getString(R.string.profile_language), "en")) {
      case "zh":
        tempPosition = 1;
        break;
      case "ko":
        tempPosition = 2;
        break;
      case "pt":
        tempPosition = 3;
        break;
      default:
        tempPosition = 0;
    }
    languageSpinner.setSelection(tempPosition);

    // Positions are not in case order: "submission" is 1, "notifications" 2, "notes" 3 and
    // "search" 4. "browse", the default when unset, or any unknown value is 0.
    switch (profilePrefs.getString(profilePrefs.context.getString(R.string.start_page), "browse")) {
      case "submission":
        tempPosition = 1;
        break;
      case "search":
        tempPosition = 4;
        break;
      case "notes":
        tempPosition = 3;
        break;
      case "notifications":
        tempPosition = 2;
        break;
      default:
        tempPosition = 0;
    }
    startPageSpinner.setSelection(tempPosition);

    notificationEnabledSwitch = rootView.findViewById(R.id.main_notification_enabled);
    notificationEnabledSwitch.setOnCheckedChangeListener(new NotificationsEnabledCheckedListener(this));

    timeoutSpinner = rootView.findViewById(R.id.main_notification_timeout);
    ArrayAdapter<CharSequence> timeoutAdapter = ArrayAdapter.createFromResource(activity, R.array.i18n_settings_notifications_timeout, android.R.layout.simple_spinner_item);
    timeoutAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    timeoutSpinner.setAdapter(timeoutAdapter);
    timeoutSpinner.setOnItemSelectedListener(new NotificationTimeoutSelectedListener(this));

    notificationSoundTitle = rootView.findViewById(R.id.main_notification_option_sound_title);

    soundSwitch = rootView.findViewById(R.id.main_notification_option_sound);
    soundSwitch.setOnCheckedChangeListener(new NotificationSoundCheckedListener(this));

    vibrationTitle = rootView.findViewById(R.id.main_notification_option_vibration_title);

    vibrationSwitch = rootView.findViewById(R.id.main_notification_option_vibration);
    vibrationSwitch.setOnCheckedChangeListener(new NotificationVibrationCheckedListener(this));

    openOption = rootView.findViewById(R.id.main_notification_option_open);
    openOption.setOnClickListener(new OpenNotificationSettingsListener());

    submissionSwitch = rootView.findViewById(R.id.main_notification_content_submission);
    submissionSwitch.setOnCheckedChangeListener(new SubmissionNotificationCheckedListener(this));
    journalsSwitch = rootView.findViewById(R.id.main_notification_content_journals);
    journalsSwitch.setOnCheckedChangeListener(new JournalNotificationCheckedListener(this));
    commentsSwitch = rootView.findViewById(R.id.main_notification_content_comments);
    commentsSwitch.setOnCheckedChangeListener(new CommentNotificationCheckedListener(this));
    favoritesSwitch = rootView.findViewById(R.id.main_notification_content_favorites);
    favoritesSwitch.setOnCheckedChangeListener(new FavoriteNotificationCheckedListener(this));
    watchedSwitch = rootView.findViewById(R.id.main_notification_content_watched);
    watchedSwitch.setOnCheckedChangeListener(new WatchNotificationCheckedListener(this));
    notesSwitch = rootView.findViewById(R.id.main_notification_content_notes);
    notesSwitch.setOnCheckedChangeListener(new NoteNotificationCheckedListener(this));

    // The stored long, or NotificationChannels.defaultTimeout when absent, is compared as a
    // decimal string. Larger stored values map to lower positions, from 21600000 at 0 down to
    // 300000 at 6, and anything else goes to 7. For example, 7200000 becomes "7200000" and selects
    // position 2.
    switch (String.valueOf(notificationSettings.sharedPreferences.getLong(
        notificationSettings.context.getString(R.string.settings_notifications_timeout_key),
        NotificationChannels.defaultTimeout))) {
      case "1800000":
        tempPosition = 4;
        break;
      case "7200000":
        tempPosition = 2;
        break;
      case "21600000":
        tempPosition = 0;
        break;
      case "3600000":
        tempPosition = 3;
        break;
      case "14400000":
        tempPosition = 1;
        break;
      case "300000":
        tempPosition = 6;
        break;
      case "600000":
        tempPosition = 5;
        break;
      default:
        tempPosition = 7;
    }
    timeoutSpinner.setSelection(tempPosition);

    // Настройка уведомлений
    updateNotificationControls();
    // updateNotificationControls has already run from notificationSettings, not from these
    // switches, so checking them afterwards does not change which controls are enabled.
    notificationEnabledSwitch.setChecked(notificationSettings.getNotificationsEnabled());
    soundSwitch.setChecked(notificationSettings.getSoundEnabled());
    vibrationSwitch.setChecked(notificationSettings.getVibrationEnabled());

    submissionSwitch.setChecked(notificationSettings.getSubmissionsEnabled());
    journalsSwitch.setChecked(notificationSettings.getJournalsEnabled());
    commentsSwitch.setChecked(notificationSettings.getCommentsEnabled());
    favoritesSwitch.setChecked(notificationSettings.getFavoritesEnabled());
    watchedSwitch.setChecked(notificationSettings.getWatchesEnabled());
    notesSwitch.setChecked(notificationSettings.getNotesEnabled());
    // Если большой API то блокировать кнопки изменения пути к папке загрузок
    if (Build.VERSION.SDK_INT >= 30) {
      // On API 29 and below both views stay clickable; from 30 up their click listeners stay
      // attached, but the disabled views take no clicks.
      downloadPathLabel.setEnabled(false);
      downloadPathText.setEnabled(false);
    }
  }

  // Функции --------------------------------------------------------------------------------------------------
  public final void updateNotificationControls() {
    // Если уведомления отключены, то отключить управление
    if (notificationSettings.getNotificationsEnabled()) {
      // With the master preference on, the timeout spinner and all nine switches are enabled. With
      // it off, they are all disabled. The API check below then adjusts sound and vibration.
      timeoutSpinner.setEnabled(true);
      soundSwitch.setEnabled(true);
      vibrationSwitch.setEnabled(true);
      submissionSwitch.setEnabled(true);
      journalsSwitch.setEnabled(true);
      commentsSwitch.setEnabled(true);
      favoritesSwitch.setEnabled(true);
      watchedSwitch.setEnabled(true);
      notesSwitch.setEnabled(true);
    } else {
      timeoutSpinner.setEnabled(false);
      soundSwitch.setEnabled(false);
      vibrationSwitch.setEnabled(false);
      submissionSwitch.setEnabled(false);
      journalsSwitch.setEnabled(false);
      commentsSwitch.setEnabled(false);
      favoritesSwitch.setEnabled(false);
      watchedSwitch.setEnabled(false);
      notesSwitch.setEnabled(false);
    }

    // From API 26 (O) the sound and vibration switches and their titles are disabled whatever the
    // master setting says, and openOption is left as it is. Below 26, openOption is disabled and
    // sound and vibration follow the master setting. For example, on API 33 with notifications on,
    // timeout and content switches are enabled but sound and vibration are off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      soundSwitch.setEnabled(false);
      notificationSoundTitle.setEnabled(false);
      vibrationSwitch.setEnabled(false);
      vibrationTitle.setEnabled(false);
    } else {
      openOption.setEnabled(false);
    }
  }

  public final void refreshNotificationChannelsIfResumed() {
    // The channels are refreshed only in the RESUMED state; any other state skips the call.
    if (e0.b.equals(Lifecycle.State.RESUMED)) {
      NotificationChannels.refresh();
    }
  }

  @Override
  public final void N() {
    // Detaches the toolbar before the view references are cleared, and the activity itself is kept
    // until O.
    activity.setToolbar(null);
    actionBar = null;

    imageQualitySpinner = null;
    autoDownloadSwitch = null;
    animationSwitch = null;

    downloadPathLabel = null;
    downloadPathText = null;
    languageSpinner = null;
    startPageSpinner = null;
    themeSpinner = null;
    openOption = null;
    vibrationTitle = null;
    notificationSoundTitle = null;

    notificationEnabledSwitch = null;
    timeoutSpinner = null;
    soundSwitch = null;
    vibrationSwitch = null;
    submissionSwitch = null;
    journalsSwitch = null;
    commentsSwitch = null;
    favoritesSwitch = null;
    watchedSwitch = null;
    notesSwitch = null;
    super.N();
  }

  @Override
  public final void O() {
    activity = null;
    // Cleared here, not with the views: it is set only in onAttach, and a view made again reads it.
    profilePrefs = null;
    super.O();
  }

  @Override
  public final boolean R(MenuItem item) {
    // Only the home item navigates back. The method returns false in every case.
    if (item.getItemId() == android.R.id.home) {
      SwitchFragmentService s_s = AppServices.Companion.getSwitchFragmentServiceNew();
      s_s.goBack();
    }
    return false;
  }

  @Override
  public final void W() {
    super.W();
    // Runs on every W call, so the title and the checked drawer item are set again each time the
    // screen comes back.
    activity.setTitle(activity.getResources().getString(R.string.i18n_settings));
    activity.navigationView.setCheckedItem(R.id.nav_settings);
  }
}
