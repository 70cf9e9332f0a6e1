/*
 * Builds every preference store the app reads through AppServices.sharedPreferencesServices: one
 * Preferences DataStore wrapped in UserTokenStore, one ScopedPreferences backed by a
 * SharedPreferences file, and ten AppPreferences told apart by the int passed to each. All are
 * created once in the constructor and held in final fields. Callers such as AnalyticsService and
 * ApiAuthService pick a store by field name.
 */
package one.furaffnoc.android.common.services;

import android.content.Context;

import androidx.datastore.core.DataMigration;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.prefs.AppPreferences;
import app.prefs.ScopedPreferences;

import one.furaffnoc.android.common.preferencesDataStore.UserTokenStore;

import checks.Preconditions;

public final class SharedPreferencesServices {
	public final ScopedPreferences sharedPrefs;
	public final AppPreferences userStore;
	public final AppPreferences configStore;
	public final AppPreferences tokenStore;
	public final AppPreferences cookieStore;
	public final AppPreferences cacheStore;
	public final AppPreferences searchStore;
	public final AppPreferences sessionStore;
	public final AppPreferences historyStore;
	public final AppPreferences notifyStore;
	public final AppPreferences deviceStore;
	public final UserTokenStore dataStore;
	
	public SharedPreferencesServices(Context context) {
		Preconditions.checkNotNullParameter(context, "context");
		List<DataMigration<Preferences>> migrations = CollectionsKt.emptyList();
		CoroutineDispatcher default_ = Dispatchers.getIO();
		// A SupervisorJob keeps one failed child coroutine from cancelling the DataStore's scope.
		CompletableJob defaultJob = SupervisorKt.SupervisorJob(null);
		// This scope is built from Dispatchers.IO and a new SupervisorJob, and only the DataStore below uses it.
		CoroutineScope scope = CoroutineScopeKt.CoroutineScope(default_.plus(defaultJob));
		
		// The provider goes in the DataStore factory's file-producer slot, so it chooses the file
		// the DataStore writes.
		SettingsPreferencesProvider preferences = new SettingsPreferencesProvider(context);
		// The migration list is empty, and a null corruption handler leaves DataStore's default
		// (no-op) handler in place.
		DataStore<Preferences> wrappedStore = PreferenceDataStoreFactory.INSTANCE.create(null, migrations, scope, preferences);
		
		sharedPrefs = new ScopedPreferences(context, 3);
		Context prefsContext = (Context) sharedPrefs.context;
		// The ScopedPreferences object gets its preferences replaced here with a SharedPreferences
		// file named by a string resource; mode 0 is Context.MODE_PRIVATE.
		sharedPrefs.preferences = prefsContext.getSharedPreferences(prefsContext.getString(2131952080), 0);
		// The ten AppPreferences use the ints 0 to 9 once each, in a different order from the
		// fields.
		userStore = new AppPreferences(context, 0);
		configStore = new AppPreferences(context, 6);
		tokenStore = new AppPreferences(context, 1);
		cookieStore = new AppPreferences(context, 2);
		cacheStore = new AppPreferences(context, 3);
		searchStore = new AppPreferences(context, 4);
		sessionStore = new AppPreferences(context, 7);
		historyStore = new AppPreferences(context, 8);
		notifyStore = new AppPreferences(context, 9);
		deviceStore = new AppPreferences(context, 5);
		this.dataStore = new UserTokenStore(context, wrappedStore);
	}
}
