/*
 * Builds the browse settings screen from the fragment_browse_preference XML and stores its values
 * in a preferences file whose name comes from a string resource. onAttach keeps the host
 * DrawerActivity and the profile preferences. onCreate then uses that activity to name the file
 * before loading the XML, so attach must run before create. onCreateView looks up the rating
 * category and its three checkboxes, and calls E() on all four when rating is disabled in the
 * profile preferences. The held preference references are cleared when the view is destroyed, and
 * the activity and manager references are cleared in O().
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.browsePrefered;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;

import locator.AppServices;
import preferences.ProfilePreferences;
import services.CrashReporter;

public class BrowsePreferenceFragment extends PreferenceFragmentCompat {
  public PreferenceManager preferenceManager;
  public DrawerActivity drawerActivity;
  public ProfilePreferences sharedPreferences;
  public CheckBoxPreference generalRatingPreference;
  public CheckBoxPreference matureRatingPreference;
  public CheckBoxPreference adultRatingPreference;
  public PreferenceCategory ratingCategory;

  public BrowsePreferenceFragment() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast needs the host to be a DrawerActivity; any other host throws ClassCastException
    // during attach.
    drawerActivity = new WeakReference<>((DrawerActivity) u()).get();
    Context applicationContext = drawerActivity.getApplicationContext();
    // These profile preferences decide in onCreateView whether the rating controls get E() called
    // on them, so they must be set before the view is built.
    this.sharedPreferences = AppServices.sharedPreferencesServices.profilePreferences;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferenceManager = n0;
    // The file name has to be set before addPreferencesFromResource, so the XML's preferences read
    // and write that file rather than a default one; drawerActivity from onAttach must be non-null
    // here.
    preferenceManager.setSharedPreferencesName(drawerActivity.getString(R.string.preferences_browse_settings_filename));
    preferenceManager.d();
    addPreferencesFromResource(R.xml.fragment_browse_preference);
  }

  @Override
  public void o0() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    CrashReporter.log("Browse preference: view created");
    // These keys must match the ones in the XML resource; findPreference gives null for a missing
    // key, and the E() calls below would then throw.
    ratingCategory = (PreferenceCategory) preferenceManager.findPreference("browse_setting_rating");
    generalRatingPreference = (CheckBoxPreference) preferenceManager.findPreference("browse_setting_rating_general");
    matureRatingPreference = (CheckBoxPreference) preferenceManager.findPreference("browse_setting_rating_mature");
    adultRatingPreference = (CheckBoxPreference) preferenceManager.findPreference("browse_setting_rating_adult");

    // The category and each of its three checkboxes get the same call, so they are all treated
    // alike whenever rating is disabled.
    if (!sharedPreferences.isRatingEnabled()) {
      ratingCategory.E();
      generalRatingPreference.E();
      matureRatingPreference.E();
      adultRatingPreference.E();
    }
    ListPreference ratingCategoryPreference = (ListPreference) preferenceManager.findPreference("browse_setting_category");
    BrowsePreferenceHelper browsePreferenceHelper = new BrowsePreferenceHelper();

    ratingCategoryPreference.getClass();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView(){
    // These references belong to one view; the next onCreateView looks them up again.
    ratingCategory = null;
    generalRatingPreference = null;
    matureRatingPreference = null;
    adultRatingPreference = null;
    super.onDestroyView();
  }

  @Override
  public void O(){
    // Both fields are set again only by onAttach and onCreate.
    drawerActivity = null;
    preferenceManager = null;
    T = true;
  }
}
