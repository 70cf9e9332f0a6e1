/*
 * Record of four strings and a boxed count, written into a Parcel so it can be passed between
 * components.
 */
package app.model.entries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableStringIntRecord implements Parcelable {
    public static final Creator<ParcelableStringIntRecord> CREATOR = new q_2(16);

    public String fieldOne;
    public String fieldTwo;
    public String fieldThree;
    public String fieldFour;

    public Integer countValue;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fieldOne);
        dest.writeString(this.fieldTwo);
        dest.writeString(this.fieldThree);
        dest.writeString(this.fieldFour);
        // writeInt needs a primitive int, so countValue is unboxed and must be set; the strings
        // before it may be null.
        dest.writeInt(this.countValue);
    }
}
