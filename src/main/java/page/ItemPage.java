/*
 * Holds a page's untyped item list together with an int total.
 */
package page;

import java.util.ArrayList;

public final class ItemPage {

    public int total;

    public ArrayList items;
}
