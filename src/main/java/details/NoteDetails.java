package details;

/**
 * One note as its page shows it: title, sender (name and profile link), the text as html, the
 * date, and the reply form the page offers (its address, recipient, subject and quoted text;
 * image is null when the page has no reply form). NoteFragment copies these fields as they are.
 */
public final class NoteDetails {
    public Object title;
    public Object link;
    public Object extra;
    public Object body;
    public Object subtitle;
    public Object image;
    public Object date;
    public Object author;
    public Object source;
}
