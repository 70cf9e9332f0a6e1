package paging;

import java.util.ArrayList;

/**
 * What the submissions inbox keeps between its views and pages: the shown items, the key of the
 * next page, the set of submissions already shown (so a later page does not add one twice), and
 * the ids of deleted submissions the site still lists in the inbox. Those ids are sent along with
 * every removal, so the site clears them too; after a removal they are gone.
 */
public final class SubmissionCache {
    public final int kind;

    /** The shown items (ParcelableSummary); an ArrayList. */
    public Object items = new ArrayList<>();

    /** The key of the next page ("~KEY@" in the page's next link), null before the first page. */
    public Object nextKey;

    /** A crashlytics.nativesession.GalleryResult spanning the first page, for dropping repeats. */
    public Object gallery;

    /** Ids of deleted submissions listed by the pages loaded since the last removal. */
    public ArrayList<String> entries = new ArrayList<>();

    public SubmissionCache(int kind) {
        this.kind = kind;
    }

    /** Forgets the deleted ids (after a removal sent them, or before a fresh first page). */
    public void clear() {
        entries = new ArrayList<>();
    }

    /** The deleted ids of a first page. */
    public void appendItems(ArrayList ids) {
        addIds(ids);
    }

    /** The deleted ids of a following page. */
    public void setIds(ArrayList ids) {
        addIds(ids);
    }

    private void addIds(ArrayList ids) {
        if (ids == null) {
            return;
        }
        for (Object id : ids) {
            if (id != null && !entries.contains(String.valueOf(id))) {
                entries.add(String.valueOf(id));
            }
        }
    }
}
