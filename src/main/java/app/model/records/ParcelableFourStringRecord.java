/*
 * Four-string record that Android can flatten into a Parcel and rebuild through CREATOR.
 */
package app.model.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableFourStringRecord implements Parcelable {
    public static final Creator<ParcelableFourStringRecord> CREATOR = new q_2(9);

    public String fieldOne;
    public String fieldTwo;
    public String fieldThree;
    public String fieldFour;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields go out in declaration order; reading them back in any other order would swap
        // their values.
        dest.writeString(this.fieldOne);
        dest.writeString(this.fieldTwo);
        dest.writeString(this.fieldThree);
        dest.writeString(this.fieldFour);
    }
}
