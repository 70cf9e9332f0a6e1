/*
 * Handles the rate prompt's store button: opens the app's store page, then turns the prompt off
 * and reports the button. storeType from RateSettings picks the link: 1 uses the web store URL
 * with the package name, and any other value uses an app link scheme with the package name.
 */
package rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.util.Iterator;

import app.ui.listeners.RateDialogTracker;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

import ratestore.RatePreferenceStore;

public final class StoreClickListener implements DialogInterface.OnClickListener {
   public final RateDialogTracker callback;
   public final RateSettings config;
   public final Context context;

   public StoreClickListener(RateSettings config, DrawerActivity context, RateDialogTracker callback) {
      this.config = config;
      this.context = context;
      this.callback = callback;
   }

   public final void onClick(DialogInterface dialog, int which) {
      int storeType = this.config.storeType;
      Context context = this.context;
      Intent intent;
      if(storeType == 1) {
         String packageName = context.getPackageName();
         intent = new Intent("android.intent.action.VIEW", packageName != null ? Uri.parse("https://play.google.com/store/apps/details?id=" + packageName) : null);
         // Target the Play Store app only when it is installed
         Iterator<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0).iterator();

         // Scans installed packages and stops at the first match; without one the intent stays
         // unbound, and any handler of the web URL can open it.
         while(apps.hasNext()) {
            if(apps.next().packageName.equals("com.android.vending")) {
               intent.setPackage("com.android.vending");
               break;
            }
         }
      } else {
         String packageName = context.getPackageName();
         intent = new Intent("android.intent.action.VIEW", packageName != null ? Uri.parse("amzn://apps/android?p=" + packageName) : null);
      }

      // startActivity runs first, so if no activity can handle the intent, the exception leaves
      // the preference and the tracker untouched.
      context.startActivity(intent);
      SharedPreferences.Editor editor = RatePreferenceStore.getPreferences(context).edit();
      editor.putBoolean("android_rate_is_agree_show_dialog", false);
      editor.apply();
      if(this.callback != null) {
         RateDialogTracker.trackRateDialogResult(which);
      }

   }
}
