/*
 * Supplies the same PlayerComponent instance, fixed at construction, on every get call.
 */
package app.dispatch;

import base.Supplier;

public final class InstanceSupplier implements Supplier {
    public final PlayerComponent instance;
    public InstanceSupplier(PlayerComponent instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
