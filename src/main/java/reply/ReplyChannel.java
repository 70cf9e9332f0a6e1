package reply;

/**
 * The note form's state: the form key the site hands out with the form (sent back with the
 * note) and the value it was made with. kind tells its users apart (14 the compose screen, 15 the
 * form parser).
 */
public final class ReplyChannel {
    public final int kind;
    public Object value;
    public String key;

    public ReplyChannel(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
