/*
 * Record of six strings passed between components through a Parcel and rebuilt by the CREATOR made
 * with 7.
 */
package app.model.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableSixStringRecord implements Parcelable {
    public static final Creator<ParcelableSixStringRecord> CREATOR = new q_2(7);

    public String fieldOne;
    public String fieldTwo;
    public String fieldThree;
    public String fieldFour;
    public String fieldFive;
    public String fieldSix;

    @Override
    public final int describeContents() {
        // Returns 0 because none of the contents are file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The six strings are written one after another, and each may be null.
        dest.writeString(this.fieldOne);
        dest.writeString(this.fieldTwo);
        dest.writeString(this.fieldThree);
        dest.writeString(this.fieldFour);
        dest.writeString(this.fieldFive);
        dest.writeString(this.fieldSix);
    }
}
