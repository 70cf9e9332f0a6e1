/*
 * Record of six strings followed by two boxed doubles, written into a Parcel in declaration order
 * for passing between components.
 */
package app.model.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableStringDoubleRecord implements Parcelable {
    public static final Creator<ParcelableStringDoubleRecord> CREATOR = new q_2(1);

    public String fieldOne;
    public String fieldTwo;
    public String fieldThree;
    public String fieldFour;
    public String fieldFive;
    public String fieldSix;
    public Double valueOne;
    public Double valueTwo;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Strings may be null, but the reader must take six strings and then two doubles, in this
        // order, to rebuild the record.
        dest.writeString(this.fieldOne);
        dest.writeString(this.fieldTwo);
        dest.writeString(this.fieldThree);
        dest.writeString(this.fieldFour);
        dest.writeString(this.fieldFive);
        dest.writeString(this.fieldSix);
        // Both doubles are unboxed for writeDouble, so they must be non-null.
        dest.writeDouble(this.valueOne);
        dest.writeDouble(this.valueTwo);
    }
}
