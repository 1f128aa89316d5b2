/*
 * Cleans up the managed views tied to a lifecycle owner when that owner is destroyed. Each view is
 * cleaned up under its own lock and then passed to the release callback, all inside the manager's
 * lock.
 */
package views;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Iterator;
import java.util.Set;

public final class LifecycleHandler implements LifecycleEventObserver {
    public final ReleaseManager owner;

    public LifecycleHandler(ReleaseManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ReleaseManager owner = this.owner;
        // Holding the manager's lock keeps the owner-to-views map from changing while it is walked
        // and removed.
        synchronized (owner.lock) {
            // Every event other than ON_DESTROY is ignored.
            if (event == Lifecycle.Event.ON_DESTROY) {
                Set<ManagedView> set = owner.ownerViews.get(source);
                if (set != null) {
                    Iterator<ManagedView> it = set.iterator();
                    while (it.hasNext()) {
                        ManagedView view = it.next();
                        // The view's own lock is held only for cleanup. The release callback runs
                        // after that lock is released but while the manager's lock is still held.
                        synchronized (view.lock) {
                            view.cleanup(true);
                        }
                        owner.releaseCallback.onRelease(view);
                    }
                }
                // The entry is removed after the loop, not during it. An owner with no registered
                // views is removed as a harmless no-op.
                owner.ownerViews.remove(source);
            }
        }
    }
}
