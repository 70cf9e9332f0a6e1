/*
 * Same layout as ParcelableStringDoubleTriple, three strings then two boxed doubles, but rebuilt
 * through its own CREATOR, made with 15 instead of 14.
 */
package app.model.entries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableStringDoubleTripleAlt implements Parcelable {
    public static final Creator<ParcelableStringDoubleTripleAlt> CREATOR = new q_2(15);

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
        // Both doubles are unboxed for writeDouble, so a null in either one throws
        // NullPointerException partway through the write.
        dest.writeDouble(this.valueOne);
        dest.writeDouble(this.valueTwo);
    }
}
