/*
 * Holds one public static array of thirteen integer attribute identifiers, in fixed order.
 */
package resources.attrs;

public abstract class ThemeAttrs {
    public static final int[] attrs = { 0x101013f, 0x1010140, 0x7f0300a7, 0x7f0300a8, 0x7f0300a9, 0x7f0300ab, 0x7f0300ac, 0x7f0300ad, 0x7f030157, 0x7f030158, 0x7f03015a, 0x7f03015b, 0x7f03015d };
}
