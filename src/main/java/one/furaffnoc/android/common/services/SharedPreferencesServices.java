package one.furaffnoc.android.common.services;

import android.content.Context;

import androidx.datastore.core.X_2;
import androidx.datastore.core.okio.h_2;

import com.google.android.gms.internal.play_billing.O_2;

import java.util.List;

import kotlin.collections.u;

import kotlinx.coroutines.A_2;
import kotlinx.coroutines.I_2;
import kotlinx.coroutines.internal.d_2;
import kotlinx.coroutines.p0_2;

import collections.Lists;

import app.prefs.AppPreferences;
import app.prefs.ScopedPreferences;

import locale.LocaleHelper;

import one.furaffnoc.android.common.preferencesDataStore.UserTokenStore;

import checks.Preconditions;

import scheduler.BackgroundDispatcher;

import serialization.DataStoreSerializer;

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
		u transforms = u.f;
		BackgroundDispatcher default_ = I_2.b;
		p0_2 defaultJob = new p0_2(null);
		// This scope is built from I_2.b and a new p0_2, and only the DataStore below uses it.
		d_2 scope = A_2.a(O_2.o(default_, defaultJob));
		
		SettingsPreferencesProvider preferences = new SettingsPreferencesProvider(context);
		h_2 storage = new h_2(DataStoreSerializer.INSTANCE, new androidx.datastore.preferences.core.e_2(preferences));
		LocaleHelper localeHelper = new LocaleHelper();
		// The migration list has exactly one entry, built from u.f.
		List migrations = Lists.of(new androidx.datastore.core.e_2(transforms, null));
		X_2 dataStore = new X_2(storage, migrations, localeHelper, scope);
		androidx.datastore.preferences.core.d_2 preferencesStore = new androidx.datastore.preferences.core.d_2(dataStore);
		// The DataStore is wrapped twice, and dataStore receives the outer wrapper.
		androidx.datastore.preferences.core.d_2 wrappedStore = new androidx.datastore.preferences.core.d_2(preferencesStore);
		
		sharedPrefs = new ScopedPreferences(context, 3);
		Context prefsContext = (Context) sharedPrefs.context;
		// sharedPreferences is set after construction, from a file named by a string resource,
		// opened in mode 0 (Context.MODE_PRIVATE).
		sharedPrefs.sharedPreferences = prefsContext.getSharedPreferences(prefsContext.getString(2131952080), 0);
		// The numbers 0 to 9 are each used once across these stores. sessionStore (7) and
		// deviceStore (5) are read by the auth, analytics and stored-id code.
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
