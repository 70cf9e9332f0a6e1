/*
 * Gives each subclass instance a generated uniqueId and a device-wide stored id. On first use,
 * getStoredId derives an id from this instance's uniqueId and saves it in the device preference
 * store. Later calls on any instance then return the saved value.
 */
package one.furaffnoc.android.common.services;

import core.AppServices;

import android.content.Context;

import app.clicks.BaseIconProvider;

import java.util.Random;

import kotlinx.coroutines.internal.q_2;

import one.furaffnoc.android.R;

import checks.Preconditions;

/**
 * uniqueId joins the current time in milliseconds with a random number from 1 to 999999, since
 * nextInt(999999) yields 0 to 999998.
 */
public abstract class SessionIdBase {
	/**
	 * Unique identifier for the session.
	 */
	public final String uniqueId = q_2.m("MD5", String.valueOf(System.currentTimeMillis()) + (new Random().nextInt(999999) + 1));
	
	/**
	 * Returns the stored unique identifier, creating and saving it from uniqueId when missing.
	 */
	public final String getStoredId() {
		SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
		if (sharedPreferencesServices == null) {
			Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
			throw null;
		}
		BaseIconProvider iconProvider = sharedPreferencesServices.deviceStore;
		Context context = (Context) iconProvider.context;
		String key = context.getString(R.string.unique_id);
		String storedIdString = iconProvider.getString(key, null);
		
		// A null saved value and an empty one are both replaced.
		if (storedIdString == null || storedIdString.length() == 0) {
			storedIdString = q_2.m("MD5", uniqueId);
			String storeKey = ((Context) iconProvider.context).getString(R.string.unique_id);
			iconProvider.putString(storeKey, storedIdString);
		}
		Preconditions.checkNotNull(storedIdString);
		return storedIdString;
	}
}
