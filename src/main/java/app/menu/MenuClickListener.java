/*
 * A click listener whose action code, fixed at construction, picks one of two destinations, each
 * reached through a service held in AppServices.
 */
package app.menu;

import core.AppServices;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import navigation.NavigationHelper;

import checks.Preconditions;

import switching.ActivityContext;

public final class MenuClickListener implements View.OnClickListener
{
	public final int action;

	public MenuClickListener(int action)
	{
		this.action = action;
	}

	@Override
	public void onClick(View view)
	{
		// 0 opens the app's notification settings, any other value opens the artist's profile
		if(action == 0)
		{
			ActivityContext activityContext = AppServices.switchActivityService;
			if (activityContext == null) {
				Preconditions.throwUninitialized("switchActivityService");
				throw null;
			}
			// NEW_TASK is needed because the start goes through the stored context, which need not
			// be an activity. The package extra points the settings screen at this app.
			Intent notificationSettingsIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Settings.EXTRA_APP_PACKAGE, ((Context) activityContext.context).getPackageName());
			((Context) activityContext.context).startActivity(notificationSettingsIntent);
		}
		else
		{
			NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
			if (navigationHelper == null) {
				Preconditions.throwUninitialized("switchFragmentServiceNew");
				throw null;
			}
			// Opens a fixed profile URL under a fixed display name, passing false through to
			// openAuthor.
			navigationHelper.openAuthor("https://www.dordetor.net/user/sampleartist/", "Sample_artist", false);
		}
	}
}
