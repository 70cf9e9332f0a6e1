package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import alert.KeyedSetting;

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
        // cast needs dialog.k() to be a DrawerActivity, or it throws ClassCastException.
        switch (this.DEFAULT_FLAG) {
            case 0: // positive
                ((DrawerActivity)this.dialog.k()).toggleButton.setChecked(true);
                ((DrawerActivity)this.dialog.k()).settings.adultContent.setValue(true);
                ((DrawerActivity)this.dialog.k()).savePreference(true);
                break;
            default: // negative
                ((DrawerActivity)this.dialog.k()).toggleButton.setChecked(false);
                KeyedSetting setting = ((DrawerActivity)this.dialog.k()).settings.adultContent;
                // The negative write holds the setting's lock, while the positive path calls
                // setValue without one.
                synchronized (setting) {
                    setting.write(false, ((Context) setting.context).getString(2131952099));
                }
                ((DrawerActivity)this.dialog.k()).savePreference(false);
                break;
        }
    }
}
