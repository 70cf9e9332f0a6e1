package permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

/**
 * Positive button of the settings screen's notification-permission dialog, shown once the user
 * has refused the permission: opens the app's page in the system settings, where it can be
 * granted.
 */
public final class FragmentClickListener implements DialogInterface.OnClickListener {
    public final DrawerActivity activity;

    public FragmentClickListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
