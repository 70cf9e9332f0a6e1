package kotlinx.coroutines.flow.internal;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.clans.fab.FloatingActionMenu;

import com.google.android.material.snackbar.Snackbar;

import core.AppServices;

/**
 * The app's own small UI helpers (not part of kotlinx.coroutines): snackbar style, the FAB menu
 * icon animation and the storage permission that downloads need.
 */
public final class b_2 {
    private b_2() {
    }

    /** Light theme: dark bar with white text; dark theme: light bar with dark text. */
    public static void a(Activity activity, Snackbar snackbar) {
        boolean light = AppServices.themesService == null || AppServices.themesService.preferences.getThemeIndex() == 0;
        snackbar.setBackgroundTint(light ? Color.parseColor("#FF323232") : Color.parseColor("#FFEEEEEE"));
        snackbar.setTextColor(light ? Color.WHITE : Color.BLACK);
        snackbar.setActionTextColor(light ? Color.parseColor("#FFFFB74D") : Color.parseColor("#FFE65100"));
    }

    /** Turns the menu icon a quarter turn as the FAB menu opens, and back as it closes. */
    public static AnimatorSet f(FloatingActionMenu menu) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator open = ObjectAnimator.ofFloat(menu.getMenuIconView(), "rotation", 0f, 90f);
        ObjectAnimator close = ObjectAnimator.ofFloat(menu.getMenuIconView(), "rotation", 90f, 0f);
        set.play(open);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PropertyValuesHolder[] done = open.getValues();
                open.setValues(close.getValues());
                close.setValues(done);
            }
        });
        set.setDuration(150);
        return set;
    }

    /** Whether a download may write to shared storage: always from Android 10, else with the permission. */
    public static boolean i(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the storage permission that {@link #i(Context)} checks. */
    public static void g(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
