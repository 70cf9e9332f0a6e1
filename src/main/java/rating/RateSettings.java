/*
 * Plain holder of rate dialog settings; storeType 1 selects the web store link in
 * StoreClickListener.
 */
package rating;

import java.lang.ref.WeakReference;

public final class RateSettings {
   public WeakReference dialogRef;
   public int messageRes;
   public int negativeRes;
   public int neutralRes;
   public int positiveRes;
   public int storeType;
   public int titleRes;
}
