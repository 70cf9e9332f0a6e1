/*
 * Plain mutable holder of a count, an optional parent id, an item list and a property map.
 */
package app.model2;

import java.util.ArrayList;
import java.util.HashMap;

public final class FavoriteSummary {

    public int count;
    public Integer parentId;
    public ArrayList items;
    public HashMap properties;

}
