package app.model.entries;

import java.util.ArrayList;

/**
 * Plain field holder in which every field starts null, including featured, a Boolean. The lists
 * are raw, so their element types are unchecked.
 */
public final class ArticleData {

    public String url;
    public String siteName;
    public String title;
    public String updatedAt;
    public String date;
    public String image;
    public String summary;
    public Boolean featured;
    public String sectionName;
    public ArrayList related;
    public ArrayList images;
    public ArrayList tags;
    public String author;
    public String link;
    public String category;
    public String imageUrl;
    public ArrayList editors;
    public String caption;
    public ArrayList authors;
    public ArrayList comments;
    public String credit;
    public String subtitle;
    /** The shout form's hidden "key" value (caption holds "name", source "action"). */
    public String body;
    /** The shout form's hidden "action" value. */
    public String source;
}
