package app.model.records;

import java.util.ArrayList;

/**
 * What one page of the message center, or one note, yields. The message center's parser
 * (kind 0) fills the five sections and, for each section, the ids of the entries the page lists
 * without their link (deleted items); these ids are sent along when the user removes a selection,
 * so the site clears them too. NoteFragment (kind 1) keeps the shown note in the string fields.
 */
public final class MessageCenterData {
    public final int kind;

    // message center: the five sections (ParcelableSixStringEntry journals,
    // ParcelableFourStringRecord shouts, ParcelableSevenStringRecord comments,
    // ParcelableSixStringRecord favorites, ParcelableFiveStringRecord watches)
    public ArrayList journals = new ArrayList<>();
    public ArrayList shouts = new ArrayList<>();
    public ArrayList comments = new ArrayList<>();
    public ArrayList favorites = new ArrayList<>();
    public ArrayList watched = new ArrayList<>();

    // message center: ids of listed entries without a link, per section (journals, shouts,
    // journal comments, submission comments, favorites, watches)
    public ArrayList notes = new ArrayList<>();
    public ArrayList reports = new ArrayList<>();
    public ArrayList tags = new ArrayList<>();
    public ArrayList groups = new ArrayList<>();
    public ArrayList friends = new ArrayList<>();
    public ArrayList albums = new ArrayList<>();

    // note: the arguments it was opened with
    public Object noteSrc;
    public Object noteName;

    // note: the loaded note (title, sender, sender link, html text, date, reply link, reply
    // recipient, reply subject, quoted reply text)
    public Object title;
    public Object link;
    public Object extra;
    public Object body;
    public Object subtitle;
    public Object image;
    public Object date;
    public Object author;
    public Object source;

    public MessageCenterData(int kind) {
        this.kind = kind;
    }
}
