/*
 * Holds two nullable feature flags, popular and slides, that Gson fills from a permissions
 * response. It can be parcelled so the flags can be passed between Android components.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPermisisonsData implements Parcelable
{

    @SerializedName("popular")
    private Boolean popular;
    @SerializedName("slides")
    private Boolean slides;
    /**
     * Android's unmarshalling uses this CREATOR to rebuild instances and arrays.
     */
    public final static Parcelable.Creator<UserPermisisonsData> CREATOR = new Parcelable.Creator<UserPermisisonsData>() {


        @Override
        public UserPermisisonsData createFromParcel(Parcel in) {
            return new UserPermisisonsData(in);
        }

        @Override
        public UserPermisisonsData[] newArray(int size) {
            return (new UserPermisisonsData[size]);
        }

    }
            ;

    /**
     * The reads match the write order, popular then slides. readValue keeps a null Boolean as null
     * instead of forcing false.
     */
    public UserPermisisonsData(Parcel in) {
        this.popular = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.slides = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    public UserPermisisonsData() {
    }

    public final Boolean getPopular() {
        return popular;
    }

    public final Boolean getSlides() {
        return slides;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type tag with each value, so null flags survive the round trip through
     * the parcel.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(popular);
        dest.writeValue(slides);
    }
}
