/*
 * Supplies a new TrackSelector bound to the held activity on every get call; nothing is cached, so
 * each caller gets its own selector.
 */
package app.dispatch;

import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity;

import base.Supplier;
import selection.TrackSelector;

public final class ActivitySupplier implements Supplier {
    public final AnimationVideoActivity activity;
    public ActivitySupplier(AnimationVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        return new TrackSelector(activity);
    }
}
