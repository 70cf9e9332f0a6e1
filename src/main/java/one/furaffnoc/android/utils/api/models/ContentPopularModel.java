package one.furaffnoc.android.utils.api.models;

import J4.b_2;

import java.util.ArrayList;

/**
 * data starts null and may stay null if never filled.
 */
public class ContentPopularModel {

    @b_2("need-get-new-temporary-token")
    private Integer needGetNewTemporaryToken;
    @b_2("data")
    private ArrayList<ContentPopularData> data = null;

    public final ArrayList<ContentPopularData> getData() {
        return this.data;
    }
}
