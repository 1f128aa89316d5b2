/*
 * Supplies a new LoadControl on every get call and never reuses one.
 */
package app.dispatch;

import base.Supplier;

public final class ObjectSupplier implements Supplier {
    public ObjectSupplier() {
    }

    @Override
    public Object get() {
        return new LoadControl();
    }
}
