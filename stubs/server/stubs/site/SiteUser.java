// The project's own stand-in for the art site the app reads, for tests and local runs.
// It is not the site and holds none of its data: every user here is made up.
package stubs.site;

/**
 * One made-up account of the stand-in: login name, password, display name, avatar image path on
 * the stand-in, and the six header counters (new submissions, journals, comments, favorites,
 * watches and notes).
 */
public record SiteUser(
        String name,
        String password,
        String displayName,
        String avatarPath,
        int submissions,
        int journals,
        int comments,
        int favorites,
        int watches,
        int notes) {

    /** Profile path as the pages link it, e.g. /user/alice/. */
    public String profilePath() {
        return "/user/" + name + "/";
    }
}
