/*
 * Shows the browse settings screen as a preference fragment backed by a named private preference
 * file. onAttach stores the host DrawerActivity and the session preference store. onCreate points
 * the inherited preference manager at the file and loads the XML screen. onCreateView then looks
 * up the rating category and its three checkboxes and hides them when the session flag is off. The
 * calls must run in that order, since each step reads fields set by the one before. onDestroyView
 * drops the preference references and onDetach drops the activity and manager.
 */
package one.furaffnoc.android.activity.drawer.fragment.browsePrefered;

import app.prefs.AppPreferences;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;

import preference.BasePreferenceFragment;
import androidx.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import checks.Preconditions;

public class BrowsePreferenceFragment extends BasePreferenceFragment
{
	private DrawerActivity drawerActivity;
	private PreferenceManager preferenceManager;
	private PreferenceCategory ratingCategory;
	private CheckBoxPreference generalRatingPreference;
	private CheckBoxPreference matureRatingPreference;
	private CheckBoxPreference adultRatingPreference;
	private AppPreferences sharedPreferences;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The manager comes from the inherited prefManager field and is kept so onCreateView can
		// look up preferences.
		PreferenceManager manager = this.prefManager;
		this.preferenceManager = manager;
		// Relies on drawerActivity already being set by onAttach; otherwise this throws
		// NullPointerException.
		manager.setSharedPreferencesName(this.drawerActivity.getString(R.string.preference_file_key_app));
		// Private mode keeps the named file readable only by this app.
		this.preferenceManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
		this.addPreferencesFromResource(R.xml.browse_preference);
	}

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	)
	{
		if (AppServices.crashlyticsService == null)
		{
			Preconditions.throwUninitialized("crashlyticsService");
			throw null;
		}
		Logger.logMessage("Browse preference: view created");
		// The casts assume the XML declares these keys with these preference types; any other type
		// throws ClassCastException.
		this.ratingCategory = (PreferenceCategory) this.preferenceManager.findPreference("browse_setting_rating");
		this.generalRatingPreference = (CheckBoxPreference) this.preferenceManager.findPreference("browse_setting_rating_general");
		this.matureRatingPreference = (CheckBoxPreference) this.preferenceManager.findPreference("browse_setting_rating_mature");
		this.adultRatingPreference = (CheckBoxPreference) this.preferenceManager.findPreference("browse_setting_rating_adult");
		// Reads sharedPreferences set in onAttach. When this is false, the rating category and all three
		// rating checkboxes are handled together.
		if (!Boolean.valueOf(this.sharedPreferences.getAutoPlayEnabled()))
		{
			this.ratingCategory.setVisible(false);
			this.generalRatingPreference.setVisible(false);
			this.matureRatingPreference.setVisible(false);
			this.adultRatingPreference.setVisible(false);
		}

		final ListPreference categoryPreference = (ListPreference) this.preferenceManager.findPreference("browse_setting_category");

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onDestroyView()
	{
		// Only the preference references are dropped here. The activity and the manager are kept
		// until onDetach.
		this.ratingCategory = null;
		this.generalRatingPreference = null;
		this.matureRatingPreference = null;
		this.adultRatingPreference = null;
		super.onDestroyView();
	}

	@Override
	public final void onDetach()
	{
		this.drawerActivity = null;
		this.preferenceManager = null;
		super.onDetach();
	}

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		// The weak reference is dereferenced at once, so the field holds a strong reference until
		// onDetach clears it.
		this.drawerActivity = new WeakReference<DrawerActivity>((DrawerActivity) this.getActivity()).get();

		Context appContext = this.drawerActivity.getApplicationContext();
		SharedPreferencesServices sharedPrefs = AppServices.sharedPreferencesServices;
		if (sharedPrefs == null)
		{
			Preconditions.throwUninitialized("sharedPreferencesServices");
			throw null;
		}
		// onCreateView reads this field, so onAttach must have run before it.
		this.sharedPreferences = sharedPrefs.sessionStore;
	}
}
