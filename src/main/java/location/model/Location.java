package location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class Location implements Parcelable {
  public String name;
  public String street;
  public String city;
  public String region;
  public String postalCode;
  public String country;
  public Double latitude;
  public Double longitude;

  @Override
  public int describeContents() {
    // 0 because no file descriptors are written.
    return 0;
  }

  public Location() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The CREATOR must read the fields back in exactly this order: six strings, then latitude and
    // longitude, written as values so that an unset (null) coordinate stays null.
    dest.writeString(this.name);
    dest.writeString(this.street);
    dest.writeString(this.city);
    dest.writeString(this.region);
    dest.writeString(this.postalCode);
    dest.writeString(this.country);
    dest.writeValue(this.latitude);
    dest.writeValue(this.longitude);
  }

  public static final Parcelable.Creator<Location> CREATOR = new q_2(2);
}
