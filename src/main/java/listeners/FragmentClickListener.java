package listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.CookieManager;

import app.dialogs.LogoutDialog;
import app.login.BooleanResultCallback;
import app.prefs.AppPreferences;

import core.AppServices;

import glide.options.AndroidCookieStore;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.url.UrlActivity;

/**
 * The Yes of LogoutDialog (action 1, the dialog's only one): ends the session the way the app
 * keeps it, the site cookies in the app's cookie store and in the WebView's (as LoginActivity
 * clears them) and the stored user (name, profile URL, avatar), then opens the start screen, whose
 * check finds no session and shows the log-in screen.
 */
public final class FragmentClickListener implements DialogInterface.OnClickListener {

    public FragmentClickListener(LogoutDialog dialog, int action) {
        // The dialog and its action number only name the caller; the logout needs neither.
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = AppServices.applicationContext;
        new AndroidCookieStore(context).clear();
        CookieManager.getInstance().removeAllCookies(new BooleanResultCallback());
        // Null removes the values, as the start check stores them when no one is logged in.
        AppPreferences user = AppServices.sharedPreferencesServices.sessionStore;
        user.setSortOrder(null);
        user.setStartPage(null);
        user.putString(context.getString(R.string.settings_key_avatar_url), null);
        UrlActivity.openStartActivity(null);
    }
}
