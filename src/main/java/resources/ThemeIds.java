/*
 * Exposes one static, mutable int array of four ids; every caller shares the same array instance.
 */
package resources;

public abstract class ThemeIds {
    // attribute resource ids
    public static final int[] ids = new int[] {
            2130968808,
            2130968809,
            2130968810,
            2130968811
    };
}
