/*
 * Describes one popular-content entry. Gson fills its six strings from JSON, the getters expose
 * them, and Parcelable lets instances travel in Android bundles and intents.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentPopularData implements Parcelable {

    /**
     * Android's unmarshalling looks up this static CREATOR to rebuild entries and arrays from a
     * Parcel.
     */
    public static final Creator<ContentPopularData> CREATOR = new Creator<ContentPopularData>() {
        @Override
        public final ContentPopularData createFromParcel(Parcel parcel) {
            return new ContentPopularData(parcel);
        }

        @Override
        public final ContentPopularData[] newArray(int size) {
            return new ContentPopularData[size];
        }
    };
    @SerializedName("src")
    private String src;
    @SerializedName("rate")
    private String rate;
    @SerializedName("title")
    private String title;
    @SerializedName("author")
    private String author;
    @SerializedName("viewSrc")
    private String viewSrc;
    @SerializedName("authorSrc")
    private String authorSrc;

    /**
     * The no-argument constructor lets Gson build instances before it fills the fields from JSON.
     */
    public ContentPopularData() {
    }

    /**
     * Reads the six strings in the same order that writeToParcel writes them. Changing the order
     * in only one of the two would swap field values, for example title with author.
     */
    public ContentPopularData(Parcel parcel) {
        src = parcel.readString();
        rate = parcel.readString();
        title = parcel.readString();
        author = parcel.readString();
        viewSrc = parcel.readString();
        authorSrc = parcel.readString();
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getAuthorSrc() {
        return this.authorSrc;
    }

    public final String getRate() {
        return this.rate;
    }

    public final String getSrc() {
        return this.src;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getViewSrc() {
        return this.viewSrc;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order src, rate, title, author, viewSrc, authorSrc, which the
     * Parcel constructor expects, and ignores flags.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(rate);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(viewSrc);
        dest.writeString(authorSrc);
    }
}
