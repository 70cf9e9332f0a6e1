/*
 * Dialog button handler for the rate prompt that writes its choice to the rate preference store
 * and then reports the pressed button to RateDialogTracker.
 */
package rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Date;

import app.ui.listeners.RateDialogTracker;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

import ratestore.RatePreferenceStore;

/**
 * Action 1 (remind me later) records the click time. Any other action turns the prompt off
 * through the same flag the store button clears.
 */
public final class RemindClickListener implements DialogInterface.OnClickListener {
   public final int action;
   public final RateDialogTracker callback;
   public final Context context;

   public RemindClickListener(DrawerActivity context, RateDialogTracker callback, int action) {
      this.action = action;
      this.context = context;
      this.callback = callback;
   }

   /**
    * The dialog's which index goes unchanged to trackRateDialogResult; a null callback only skips
    * that report, and the preference is still saved.
    */
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.action) {
      case 1: {
         RateDialogTracker tracker = this.callback;
         Context context = this.context;
         SharedPreferences.Editor editor = RatePreferenceStore.getPreferences(context).edit();
         editor.remove("android_rate_remind_interval");
         // Stores the click time in milliseconds since the epoch; the earlier remove is in the
         // same editor, so the new value replaces any old one.
         editor.putLong("android_rate_remind_interval", (new Date()).getTime());
         // apply writes in the background, so the value may not be on disk when onClick returns.
         editor.apply();
         if(tracker != null) {
            RateDialogTracker.trackRateDialogResult(which);
         }
         break;
      }
      default: {
         RateDialogTracker tracker = this.callback;
         Context context = this.context;
         SharedPreferences.Editor editor = RatePreferenceStore.getPreferences(context).edit();
         editor.putBoolean("android_rate_is_agree_show_dialog", false);
         editor.apply();
         if(tracker != null) {
            RateDialogTracker.trackRateDialogResult(which);
         }
      }
      }

   }
}
