/*
 * Parcelable holder of six strings and four Integer values, written to a Parcel in a fixed order
 * that CREATOR must read back the same way.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableState implements Parcelable {
   public static final Creator CREATOR = new q_2(11);
   public String contentType;
   public String host;
   public String path;
   public String query;
   public Integer requestCount;
   public Integer responseCode;
   public Integer retryCount;
   public Integer statusFlags;
   public String url;
   public String userAgent;


   /**
    * Sets the four Integer fields to 0 so writeToParcel can unbox them; the strings stay null,
    * which writeString accepts.
    */
   public ParcelableState() {
      Integer zero = Integer.valueOf(0);
      this.responseCode = zero;
      this.requestCount = zero;
      this.retryCount = zero;
      this.statusFlags = zero;
   }

   // Leaves every field unset
   public ParcelableState(int i) {
   }

   public final int describeContents() {
      return 0;
   }

   /**
    * Order is url, the four ints, then contentType, userAgent, host, path, query; changing it
    * breaks reading. Objects from the int constructor need all four Integers set first, or
    * intValue throws.
    */
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.url);
      parcel.writeInt(this.responseCode.intValue());
      parcel.writeInt(this.requestCount.intValue());
      parcel.writeInt(this.retryCount.intValue());
      parcel.writeInt(this.statusFlags.intValue());
      parcel.writeString(this.contentType);
      parcel.writeString(this.userAgent);
      parcel.writeString(this.host);
      parcel.writeString(this.path);
      parcel.writeString(this.query);
   }
}
