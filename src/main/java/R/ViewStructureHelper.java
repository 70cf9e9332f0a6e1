package R;

import android.view.ViewStructure;

/**
 * Static forwards to ViewStructure, which exists from API 23. A null structure throws.
 */
public abstract class ViewStructureHelper {

    /**
     * Set the basic dimensions of this view.
     *
     * @param left The view's left position, in pixels, relative to its parent's
     *        left edge.
     * @param top The view's top position, in pixels, relative to its parent's top
     *        edge.
     * @param scrollX The view's horizontal scroll offset, in pixels.
     * @param scrollY The view's vertical scroll offset, in pixels.
     * @param width The view's visible width, in pixels.
     * @param height The view's visible height, in pixels.
     */
    public static void setDimens(ViewStructure structure, int left, int top, int scrollX, int scrollY,
                                 int width, int height) {
        // Arguments keep their order. For example, left 10, top 20, scrollY 50, width 100 and
        // height 40 give setDimens(10, 20, 0, 50, 100, 40).
        structure.setDimens(left, top, scrollX, scrollY, width, height);
    }

    /**
     * Set the text of the view.
     *
     * @param text The view's text.
     */
    public static void setText(ViewStructure structure, CharSequence text) {
        structure.setText(text);
    }

    /**
     * Set the text's basic styles.
     *
     * @param size The text size.
     * @param fgColor The text foreground color.
     * @param bgColor The text background color.
     * @param style The text style.
     */
    public static void setTextStyle(ViewStructure structure, float size, int fgColor, int bgColor, int style) {
        structure.setTextStyle(size, fgColor, bgColor, style);
    }

    /**
     * Set the class name of the underlying Java implementation that backs the
     * view.
     *
     * @param className The class name of the view.
     */
    public static void setClassName(ViewStructure structure, String className) {
        structure.setClassName(className);
    }

    /**
     * Set the content description of the view (what would be used by a
     * screen reader to describe it).
     *
     * @param contentDescription The view's content description.
     */
    public static void setContentDescription(ViewStructure structure, CharSequence contentDescription) {
        structure.setContentDescription(contentDescription);
    }
}
