package util.callback;

/**
 * An adapter whose rows can be dragged to another place: moves the item at one position to
 * another and tells whether it did.
 */
public interface ItemMoveListener {
    boolean moveItem(int fromPosition, int toPosition);
}
