package app.model.entries;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A watcher of the page's owner: the user's name and user page (the watch tab's second list).
 */
public final class SecondaryItem implements Parcelable {
    public static final Creator<SecondaryItem> CREATOR = new Creator<SecondaryItem>() {
        @Override
        public SecondaryItem createFromParcel(Parcel source) {
            SecondaryItem item = new SecondaryItem();
            item.text = source.readString();
            item.link = source.readString();
            return item;
        }

        @Override
        public SecondaryItem[] newArray(int size) {
            return new SecondaryItem[size];
        }
    };

    /** The name shown. */
    public String text;
    /** The user page, with the host. */
    public String link;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.link);
    }
}
