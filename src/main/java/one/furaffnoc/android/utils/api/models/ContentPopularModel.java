/*
 * The Gson response wrapper for the popular-content endpoint. It holds a token-refresh flag and
 * the list of entries.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentPopularModel {

    @SerializedName("need-get-new-temporary-token")
    private Integer needGetNewTemporaryToken;
    @SerializedName("data")
    private ArrayList<ContentPopularData> data = null;

    public final ArrayList<ContentPopularData> getData() {
        return this.data;
    }
}
