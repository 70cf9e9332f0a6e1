/*
 * A concrete wrapper that only passes its supplier to the base class.
 */
package app.ui.node;

import functions.Supplier;

public final class DefaultWrapper extends WrapperBase {
    public DefaultWrapper(Supplier supplier) {
        super(supplier);
    }
}
