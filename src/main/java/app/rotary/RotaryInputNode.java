/*
 * Marker interface extending m_2 that adds no members of its own.
 */
package app.rotary;

import androidx.compose.ui.node.m_2;

public interface RotaryInputNode extends m_2 {}
