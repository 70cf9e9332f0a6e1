package app.users;

/**
 * One user in a watch list: the name shown, the link to the user's page and the avatar image.
 */
public final class WatchedUser {
    public String name;
    public String url;
    public String avatar;
}
