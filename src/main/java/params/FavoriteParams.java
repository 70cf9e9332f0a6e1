package params;

import java.util.ArrayList;

import one.furaffnoc.android.service.SubmissionFavService;

/**
 * What SubmissionFavService hands its FavoriteSubmissionTask: the service (to leave the foreground
 * when done), the submission's page, its id and the inbox entries to remove with it. A missing
 * extra is null.
 */
public final class FavoriteParams {
    public SubmissionFavService service;
    public String viewSrc;
    public String viewId;
    public ArrayList<String> removeList;
}
