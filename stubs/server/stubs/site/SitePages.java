/*
 * The project's stand-in for the site (not the site itself): the groups of pages beyond the home,
 * login and user pages, each built from the app's parsers and served from the stand-in's data.
 */
package stubs.site;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SitePages {
    private SitePages() {
    }

    /** A group of pages: the answer for a request it serves, else null. */
    public interface Pages {
        MockResponse handle(SiteStandIn site, RecordedRequest request, String method, String path, SiteUser me);
    }

    /** Every group, asked in this order before the stand-in's own pages; one new instance each. */
    static List<Pages> all() {
        List<Pages> all = new ArrayList<>();
        all.add(new UserListPages());
        all.add(new UserPages());
        all.add(new MessagePages());
        all.add(new SubmissionCommentPages());
        all.add(new BrowsePages());

        return all;
    }
}
