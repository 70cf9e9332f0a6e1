/*
 * Carries one gallery entry through an Android Parcel as six strings, an int height and a string
 * width.
 */
package item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.q_2;

public final class GalleryItem implements Parcelable {

    public static final Parcelable.Creator<GalleryItem> CREATOR
            = new q_2(20);

    public String imageUrl;
    public String rating;
    public String authorName;
    public String creatorName;
    public String authorUrl;
    public String creatorUrl;
    public int height;
    public String width;

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Whatever reads this parcel must read the values in exactly this order: six strings, then the
     * int, then the last string.
     */
    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(imageUrl);
        parcel.writeString(rating);
        parcel.writeString(authorName);
        parcel.writeString(creatorName);
        parcel.writeString(authorUrl);
        parcel.writeString(creatorUrl);
        parcel.writeInt(height);
        parcel.writeString(width);
    }
}
