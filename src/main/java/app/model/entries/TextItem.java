package app.model.entries;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user the page's owner watches: the user's name and user page (the watch tab's first list).
 */
public final class TextItem implements Parcelable {
    public static final Creator<TextItem> CREATOR = new Creator<TextItem>() {
        @Override
        public TextItem createFromParcel(Parcel source) {
            TextItem item = new TextItem();
            item.text = source.readString();
            item.link = source.readString();
            return item;
        }

        @Override
        public TextItem[] newArray(int size) {
            return new TextItem[size];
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
