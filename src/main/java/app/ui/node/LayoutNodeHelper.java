package app.ui.node;

import androidx.compose.ui.node.w0_2;

/**
 * Holds no state.
 */
public final class LayoutNodeHelper {
    // The node argument is not kept
    public LayoutNodeHelper(w0_2 node) {}
}
