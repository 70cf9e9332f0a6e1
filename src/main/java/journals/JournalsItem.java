package journals;

/**
 * One journal in a user's journals list: its title, date, number of comments, the start of its
 * text (html) and the link to the journal's own page.
 */
public final class JournalsItem {
    public String title;
    public String date;
    public int count;
    public String content;
    public String link;
}
