/*
 * Carries a summary's text fields, links and coordinates as public fields and flattens them into
 * an Android Parcel in a fixed order: seven strings, then the two coordinates as doubles. Reading
 * back is handled by the CREATOR object, built from q_2 with the argument 13.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableSummary implements Parcelable {
  public ParcelableSummary() {

  }

  public String title;
  public String subtitle;
  public String status;
  public String location;
  public String author;
  public String url;
  public String thumbnailUrl;
  public Double latitude;
  public Double longitude;

  @Override
  public int describeContents() { return 0; }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    out.writeString(title);
    out.writeString(subtitle);
    out.writeString(status);
    out.writeString(location);
    out.writeString(author);
    out.writeString(url);
    out.writeString(thumbnailUrl);
    out.writeDouble(latitude);
    out.writeDouble(longitude);
  }

  public static final Parcelable.Creator<ParcelableSummary>
  CREATOR = new q_2(13);

}
