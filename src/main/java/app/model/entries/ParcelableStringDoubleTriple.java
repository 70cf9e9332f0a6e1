/*
 * Record of three strings and two boxed doubles, flattened into a Parcel so it can be passed
 * between components.
 */
package app.model.entries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableStringDoubleTriple implements Parcelable {
    public static final Creator<ParcelableStringDoubleTriple> CREATOR = new q_2(14);

    public String fieldOne;
    public String fieldTwo;
    public String fieldThree;
    public Double valueOne;
    public Double valueTwo;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fieldOne);
        dest.writeString(this.fieldTwo);
        dest.writeString(this.fieldThree);
        // writeDouble takes a primitive, so valueOne and valueTwo are unboxed here and must not be
        // null.
        dest.writeDouble(this.valueOne);
        dest.writeDouble(this.valueTwo);
    }
}
