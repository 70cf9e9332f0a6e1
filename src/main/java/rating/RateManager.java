/*
 * Builds default rate prompt settings and limits: store type 1, title, message and button string
 * resources, at most 10 shows and 10 reminders, and a minimum of 1 launch.
 */
package rating;

import android.content.Context;

public final class RateManager {
   public static RateManager instance;
   public final RateSettings config;
   public final Context context;
   public int maxRemindCount;
   public int maxShowCount;
   public int minLaunchCount;


   public RateManager(Context context) {
      RateSettings settings = new RateSettings();
      settings.storeType = 1;
      settings.titleRes = 2131952121;
      this.maxShowCount = 10;
      this.maxRemindCount = 10;
      this.minLaunchCount = 1;
      settings.messageRes = 2131952118;
      settings.positiveRes = 2131952120;
      settings.negativeRes = 2131952117;
      settings.neutralRes = 2131952119;
      this.config = settings;
      // Keeps the application context rather than the passed one, so the manager holds no
      // activity.
      this.context = context.getApplicationContext();
   }
}
