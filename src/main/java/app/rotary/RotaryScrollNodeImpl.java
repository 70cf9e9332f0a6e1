/*
 * Node that holds two replaceable function handlers, one for scroll input and one for fling input.
 */
package app.rotary;

import app.modifier.BaseNode;
import functions.Function1;

public final class RotaryScrollNodeImpl extends BaseNode implements RotaryInputNode {

    public Function1 scrollHandler;

    public Function1 flingHandler;

}
