package app.ui.node;

import androidx.compose.ui.node.m_2;

import holders.ValueHolder;

/**
 * A node that provides a {@link ValueHolder}.
 */
public interface LayoutNodeProvider extends m_2 {
    /**
     * The result can be inactive, such as EmptyResult.INSTANCE, whose getValue throws.
     */
    ValueHolder getResult();
}
