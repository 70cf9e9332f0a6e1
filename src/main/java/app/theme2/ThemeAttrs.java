/*
 * Holds fixed attribute id arrays for toolbar, chip, text appearance, switch and menu item
 * styling.
 */
package app.theme2;

public abstract class ThemeAttrs {
	/**
	 * Each array is in ascending order, which obtainStyledAttributes requires of an attribute
	 * array, so keep the arrays sorted when adding ids.
	 */
	public static final int[] toolbarAttrs = new int[]{16843173, 16843551, 16844359, 2130968630, 2130969294};
	public static final int[] chipAttrs = new int[]{2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159};
	public static final int[] textAppearanceAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969151, 2130969160, 2130969161, 2130969162, 2130970003};
	public static final int[] switchAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	public static final int[] menuItemAttrs = new int[]{16843173, 16844052};
}
