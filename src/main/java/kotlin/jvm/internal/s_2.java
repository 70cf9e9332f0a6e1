/*
 * Mutable box around one element of any type. toString prints the element, or "null" when the box
 * is empty.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class s_2 implements Serializable {
    public Object element;

    public final String toString() {
        return String.valueOf(this.element);
    }
}
