package app.ui.resources;

public abstract class ResourceIds {

    // Styleable attribute ids.
    public static final int[] gestureAttrs = { 2130969026 };
}
