package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import app.prefs.AppPreferences;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

public final class ToggleClickListener implements DialogInterface.OnClickListener {

    public final int DEFAULT_FLAG;
    public final AdultConfirmDialog dialog;

    public ToggleClickListener(AdultConfirmDialog confirmDialog, int defaultFlag) {
        this.DEFAULT_FLAG = defaultFlag;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int click) {
        // Only 0 takes the positive branch; every other flag value is treated as negative. Each
        // cast needs the dialog's activity to be a DrawerActivity, or it throws
        // ClassCastException. The answer is stored as the consent flag (key 2131952099 in the
        // session store) that DrawerClickListener checks before turning adult content on.
        switch (this.DEFAULT_FLAG) {
            case 0: { // positive
                ((DrawerActivity)this.dialog.getActivity()).toggleButton.setChecked(true);
                AppPreferences setting = ((DrawerActivity)this.dialog.getActivity()).prefsService.sessionStore;
                setting.putBoolean(true, ((Context) setting.context).getString(2131952099));
                ((DrawerActivity)this.dialog.getActivity()).savePreference(true);
                break;
            }
            default: { // negative
                ((DrawerActivity)this.dialog.getActivity()).toggleButton.setChecked(false);
                AppPreferences setting = ((DrawerActivity)this.dialog.getActivity()).prefsService.sessionStore;
                // The negative write holds the store's lock, while the positive path writes
                // without one.
                synchronized (setting) {
                    setting.putBoolean(false, ((Context) setting.context).getString(2131952099));
                }
                ((DrawerActivity)this.dialog.getActivity()).savePreference(false);
                break;
            }
        }
    }
}
