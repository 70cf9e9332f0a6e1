/*
 * Carries one record of six strings and two Double times through a Parcel, which writeToParcel
 * fills field by field in declaration order.
 */
package metrics.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class MetricsParcel implements Parcelable {

    public static final Creator<MetricsParcel> CREATOR = new q_2(12);

    public String name;
    public String url;
    public String author;
    public String category;
    public String description;
    public String thumbnail;
    public Double startMillis;
    public Double endMillis;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeString(this.author);
        parcel.writeString(this.category);
        parcel.writeString(this.description);
        parcel.writeString(this.thumbnail);
        parcel.writeDouble(this.startMillis);
        parcel.writeDouble(this.endMillis);
    }
}
