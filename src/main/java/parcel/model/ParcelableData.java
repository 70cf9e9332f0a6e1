/*
 * Flattens six strings and two Double values into an Android Parcel in field order; the CREATOR
 * has to read them back in that same order for the fields to line up.
 */
package parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class ParcelableData implements Parcelable {
    public static final Parcelable.Creator<ParcelableData> CREATOR = new q_2(3);

    public String firstText;

    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    public String sixthText;
    public Double firstNumber;
    public Double secondNumber;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.firstText);
        parcel.writeString(this.secondText);
        parcel.writeString(this.thirdText);
        parcel.writeString(this.fourthText);
        parcel.writeString(this.fifthText);
        parcel.writeString(this.sixthText);
        // doubleValue unboxes, so a null firstNumber or secondNumber throws NullPointerException
        // here, while null strings are written without error.
        parcel.writeDouble(this.firstNumber.doubleValue());
        parcel.writeDouble(this.secondNumber.doubleValue());
    }
}
