/*
 * Holds one ServiceComponent reference, fixed at construction and never changed.
 */
package app.dispatch;

public final class ServiceHolder {
    public final ServiceComponent inner;

    public ServiceHolder(ServiceComponent inner) {
        this.inner = inner;
    }
}
