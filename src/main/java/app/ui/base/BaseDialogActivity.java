/*
 * Base activity that applies a locale wrapper to its context and records itself as the current
 * activity in onStart. It follows connectivity while in the foreground: onResume builds a
 * cancelable message dialog and registers a new network callback, and onPause unregisters that
 * callback. onPause and onResume are final, so subclasses add behavior through hookOnPause and
 * hookOnResume. prefsService is set in onCreate for subclasses to use.
 */
package app.ui.base;

import androidx.appcompat.app.AlertDialog;

import core.AppServices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import locale.LocaleHelper;

import network.NetworkCallback;

import one.furaffnoc.android.common.services.SharedPreferencesServices;

public abstract class BaseDialogActivity extends AppCompatActivity
{
    public SharedPreferencesServices prefsService;
    /**
     * Rebuilt on every onResume, so a reference kept from before a pause points to an older
     * dialog; DialogVisibilityTask reads this field when it runs.
     */
    public AlertDialog dialog;
    public NetworkCallback networkCallback;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(AppServices.localeManager.wrap(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsService = AppServices.sharedPreferencesServices;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The hook runs after the superclass pause and before the callback is removed.
        hookOnPause();
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // Unregisters the callback stored by the latest onResume; the lifecycle runs onResume
            // before onPause, so the field has been set by then.
            manager.unregisterNetworkCallback(networkCallback);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The hook runs before this resume's dialog and callback exist, so hook code must not rely
        // on them.
        hookOnResume();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(2131951756));
        builder.setCancelable(true);
        dialog = builder.create();

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder b = new NetworkRequest.Builder();
        NetworkRequest request = b.build();
        // A fresh callback on each resume keeps the field pointing to the exact instance that
        // onPause will unregister.
        networkCallback = new NetworkCallback(this);
        if (manager != null) {
            manager.registerNetworkCallback(request,networkCallback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the most recently started activity overwrites the previous one
        // in the shared service.
        AppServices.switchActivityService.activity = this;
    }

    public void hookOnResume() {
        // For override
    }

    public void hookOnPause() {
        // For override
    }
}
