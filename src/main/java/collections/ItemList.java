/*
 * Wraps one public, raw-typed ArrayList that callers fill and read directly.
 */
package collections;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList<>();
}
