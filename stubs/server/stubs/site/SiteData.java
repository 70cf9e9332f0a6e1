// The project's own stand-in for the art site the app reads, for tests and local runs.
// It is not the site and holds none of its data: every submission, comment and favorite here is
// made up. This is the shared content data set of the stand-in's pages.
package stubs.site;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The submissions of the stand-in (the same ids, owners, titles, ratings and scraps flags as
 * {@link UserListPages}), with what the list, search and submission pages show of them, plus
 * the favorites of each user, which a stand-in changes as its users favorite and unfavorite,
 * and the comments their authors hid.
 *
 * <p>Browse and search filter on these values (the form values of the browse filters):
 * category 2 digital artwork, 3 traditional artwork, 4 photography, 5 story; theme (type)
 * 2 portraits, 3 landscapes, 4 characters; species 2 wolf, 3 fox, 4 cat, 5 dragon, 1 none given;
 * gender 2 male, 3 female, 4 other, 0 none given.
 */
public final class SiteData {

    /** One submission. width and height are the image's, in pixels; postedDaysAgo counts back from today. */
    public record Submission(int id, String owner, String title, String rating, boolean scraps,
                             int category, int type, int species, int gender,
                             List<String> keywords, String description,
                             int width, int height, int postedDaysAgo, int views) {

        public String viewPath() {
            return "/view/" + id + "/";
        }

        /** The thumbnail, in the site's form "/thumbs/ID@SIZE-TIME.png" (the app rewrites SIZE). */
        public String thumbPath() {
            return "/thumbs/" + id + "@200-1765000000.png";
        }

        /** The preview shown on the submission page. */
        public String previewPath() {
            return "/art/" + owner + "/" + id + ".preview.png";
        }

        /** The full-size file (the page's Download link). */
        public String fullPath() {
            return "/art/" + owner + "/" + id + ".full.png";
        }

        /** The search's type of the submission: art, photo or story. */
        public String searchType() {
            return category == 4 ? "photo" : category == 5 ? "story" : "art";
        }

        public String categoryName() {
            return CATEGORIES.getOrDefault(category, "All");
        }

        public String typeName() {
            return TYPES.getOrDefault(type, "All");
        }

        public String speciesName() {
            return SPECIES.getOrDefault(species, "Unspecified / Any");
        }

        public String genderName() {
            return GENDERS.getOrDefault(gender, "Any");
        }

        /** A colour of its own for the generated images. */
        public int rgb() {
            return (id * 2654435) & 0xFFFFFF;
        }
    }

    /** A comment on a submission: id, author (login name), date as shown, text, depth from 1. */
    public record Comment(int id, int submission, String author, String date, String text, int depth) {
    }

    public static final Map<Integer, String> CATEGORIES = Map.of(
            2, "Artwork (Digital)", 3, "Artwork (Traditional)", 4, "Photography", 5, "Story");
    public static final Map<Integer, String> TYPES = Map.of(2, "Portraits", 3, "Landscapes", 4, "Characters");
    public static final Map<Integer, String> SPECIES = Map.of(2, "Wolf", 3, "Fox", 4, "Cat", 5, "Dragon");
    public static final Map<Integer, String> GENDERS = Map.of(2, "Male", 3, "Female", 4, "Other");

    /** Newest first (the highest id is the newest). */
    public static final List<Submission> SUBMISSIONS = List.of(
            new Submission(9203, "bob", "Desert road", "general", false, 4, 3, 1, 0,
                    List.of("desert", "road", "photo"), "A long straight road through the desert.",
                    240, 160, 0, 31),
            new Submission(9202, "bob", "Tin robot", "general", false, 2, 4, 1, 0,
                    List.of("robot", "toy", "tin"), "A wind-up tin robot, drawn from life.",
                    160, 200, 1, 12),
            new Submission(9201, "bob", "Doodle", "general", true, 3, 4, 4, 0,
                    List.of("doodle", "cat"), "A quick doodle of a cat.", 200, 200, 2, 4),
            new Submission(9110, "alice", "Harbour at dusk", "general", false, 2, 3, 1, 0,
                    List.of("harbour", "boats", "dusk", "sea"), "Boats coming in as the lights go on.",
                    300, 200, 3, 58),
            new Submission(9109, "alice", "Fox in the snow", "general", false, 2, 2, 3, 3,
                    List.of("fox", "snow", "winter"), "A red fox hunting in fresh snow.",
                    200, 250, 5, 97),
            new Submission(9108, "alice", "Night market", "mature", false, 2, 4, 2, 2,
                    List.of("market", "night", "wolf"), "Stalls and lanterns; a wolf trader haggles.",
                    320, 200, 8, 40),
            new Submission(9107, "alice", "Lighthouse study", "general", false, 3, 3, 1, 0,
                    List.of("lighthouse", "sea", "study"), "Pencil study of the old lighthouse.",
                    160, 240, 10, 22),
            new Submission(9106, "alice", "Autumn path", "general", false, 4, 3, 1, 0,
                    List.of("autumn", "path", "leaves"), "Leaves on the path through the park.",
                    240, 180, 14, 18),
            new Submission(9105, "alice", "Old bridge", "general", false, 5, 3, 1, 0,
                    List.of("bridge", "river", "story"), "A short story about the old stone bridge.",
                    200, 200, 20, 9),
            new Submission(9104, "alice", "Red kite", "general", false, 2, 4, 5, 4,
                    List.of("kite", "dragon", "sky"), "A small red dragon flying a kite.",
                    220, 220, 25, 35),
            new Submission(9103, "alice", "Rain on glass", "adult", false, 2, 2, 2, 3,
                    List.of("rain", "wolf", "window"), "A wolf by a rainy window.",
                    180, 240, 30, 70),
            new Submission(9102, "alice", "Sketch: paws", "general", true, 3, 4, 2, 0,
                    List.of("sketch", "paws", "wolf"), "Practice sketches of paws.", 200, 150, 40, 6),
            new Submission(9101, "alice", "Sketch: ears", "general", true, 3, 4, 3, 0,
                    List.of("sketch", "ears", "fox"), "Practice sketches of ears.", 200, 150, 45, 5));

    /** The favorites each stand-in starts with, newest favorite first. */
    public static final Map<String, List<Integer>> DEFAULT_FAVORITES = Map.of(
            "alice", List.of(9203, 9202, 9201, 9110, 9106, 9104),
            "bob", List.of(9109, 9107));

    public static final List<Comment> COMMENTS = List.of(
            new Comment(501, 9110, "bob", "Dec 14, 2026 09:12 AM", "The light on the water is lovely.", 1),
            new Comment(502, 9110, "alice", "Dec 14, 2026 10:30 AM", "Thank you! It took ages.", 2),
            new Comment(503, 9109, "bob", "Dec 12, 2026 07:45 PM", "Great fox.", 1),
            new Comment(504, 9203, "alice", "Dec 16, 2026 08:01 AM", "Where was this taken?", 1));

    private static final Map<SiteStandIn, SiteData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    /** The favorites of this stand-in, user name to submission ids, newest first. */
    private final Map<String, Set<Integer>> favorites = new LinkedHashMap<>();

    /** The ids of the comments their authors hid on this stand-in. */
    private final Set<Integer> hiddenComments = new LinkedHashSet<>();

    private SiteData() {
        for (Map.Entry<String, List<Integer>> e : DEFAULT_FAVORITES.entrySet()) {
            favorites.put(e.getKey(), new LinkedHashSet<>(e.getValue()));
        }
    }

    /** The changeable part of the data (favorites, hidden comments) of one stand-in. */
    public static SiteData of(SiteStandIn site) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(site, s -> new SiteData());
        }
    }

    public static Submission submission(int id) {
        for (Submission s : SUBMISSIONS) {
            if (s.id() == id) {
                return s;
            }
        }
        return null;
    }

    public static List<Comment> comments(int submission) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : COMMENTS) {
            if (c.submission() == submission) {
                list.add(c);
            }
        }
        return list;
    }

    /** The user's favorites, newest favorite first. */
    public synchronized List<Integer> favorites(String user) {
        Set<Integer> set = favorites.get(user.toLowerCase(Locale.ROOT));
        return set == null ? List.of() : List.copyOf(set);
    }

    public synchronized boolean isFavorite(String user, int id) {
        Set<Integer> set = favorites.get(user.toLowerCase(Locale.ROOT));
        return set != null && set.contains(id);
    }

    /** Favorites (newest first) or unfavorites the submission for the user. */
    public synchronized void setFavorite(String user, int id, boolean on) {
        String key = user.toLowerCase(Locale.ROOT);
        Set<Integer> old = favorites.getOrDefault(key, new LinkedHashSet<>());
        Set<Integer> set = new LinkedHashSet<>();
        if (on) {
            set.add(id);
        }
        for (int other : old) {
            if (other != id) {
                set.add(other);
            }
        }
        favorites.put(key, set);
    }

    public synchronized void hideComment(int id) {
        hiddenComments.add(id);
    }

    public synchronized boolean isHidden(int id) {
        return hiddenComments.contains(id);
    }

    /** How many users have the submission among their favorites. */
    public synchronized int favoriteCount(int id) {
        int n = 0;
        for (Set<Integer> set : favorites.values()) {
            if (set.contains(id)) {
                n++;
            }
        }
        return n;
    }
}
