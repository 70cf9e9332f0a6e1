/*
 * Parcelable record of seven strings and one count. writeToParcel writes them in a fixed order,
 * which CREATOR has to read back in the same order.
 */
package parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableInfo implements Parcelable {

    public static final Parcelable.Creator<ParcelableInfo> CREATOR = new q_2(4);
    public int count;
    public String detail;
    public String extra;
    public String key;
    public String label;
    public String source;
    public String type;
    public String value;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flag) {
        // Write order is key, value, type, source, label, detail, count, extra. Changing it breaks
        // reading parcels written with the old order.
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.type);
        dest.writeString(this.source);
        dest.writeString(this.label);
        dest.writeString(this.detail);
        dest.writeInt(this.count);
        dest.writeString(this.extra);
    }
}
