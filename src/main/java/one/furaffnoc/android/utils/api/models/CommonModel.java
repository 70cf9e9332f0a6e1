/*
 * A Gson model holding only the need-get-new-temporary-token integer, which has no accessor.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class CommonModel {

    @SerializedName("need-get-new-temporary-token")
    private Integer needGetNewTemporaryToken;
}
