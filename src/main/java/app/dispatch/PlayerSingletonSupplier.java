/*
 * Supplies the process-wide BandwidthMeter: the first get call builds it from the held activity,
 * and later calls return the stored instance.
 */
package app.dispatch;

import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity;

import bandwidth.BandwidthMeter;
import base.Supplier;
import collect.ImmutableList;

public final class PlayerSingletonSupplier implements Supplier {
    public final AnimationVideoActivity activity;
    public PlayerSingletonSupplier(AnimationVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        ImmutableList defaultEstimates = BandwidthMeter.DEFAULT_ESTIMATES;
        BandwidthMeter meter;
        // Lazily creates the shared instance once.
        synchronized (BandwidthMeter.class) {
            // The check and the creation share the class lock, so concurrent get calls through
            // this method build at most one meter; once it exists, the activity of any later
            // supplier is ignored.
            if (BandwidthMeter.singleton == null) {
                BandwidthMeter.Builder builder = new BandwidthMeter.Builder(activity);
                BandwidthMeter.singleton = new BandwidthMeter(builder.context, builder.estimates, builder.maxWeight, builder.clock, builder.resetOnNetworkChange);
            }
            meter = BandwidthMeter.singleton;
        }
        return meter;
    }
}
