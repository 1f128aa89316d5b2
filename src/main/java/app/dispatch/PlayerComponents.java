/*
 * Collects the suppliers and default settings a player is built from, all filled in by the one
 * constructor. The suppliers only hold the activity; media source factories, track selectors, load
 * controls and the bandwidth meter are created later, when their get is called. Apart from
 * renderersFactorySupplier and prepared, every field is final, so these defaults stay fixed once
 * constructed.
 */
package app.dispatch;

import android.os.Looper;

import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity;

import base.Supplier;
import util.Clock;
import util.DefaultClock;
import util.Util;

public final class PlayerComponents {
    public final AnimationVideoActivity activity;
    /**
     * Not final, so the renderers factory supplier can be swapped after construction.
     */
    public Supplier<RenderersFactory> renderersFactorySupplier;
    public final ActivityPlayerSupplier playerSupplier;
    public final ActivitySupplier activitySupplier;
    public final ObjectSupplier objectSupplier;
    public final PlayerSingletonSupplier singletonSupplier;
    public final CollectorFactory collectorFactory;
    public final Looper looper;
    public final androidx.media3.common.a_2 audioAttributes;
    public final int priority;
    public final boolean enabled;
    public final SeekParameters config;
    public final long minBufferMs;
    public final long maxBufferMs;
    public final SpeedControl bufferConfig;
    public final Clock clock;
    public final long bufferForPlaybackMs;
    public final long bufferForRebufferMs;
    public final boolean autoStart;
    public boolean prepared;

    public PlayerComponents(AnimationVideoActivity activity) {
        RenderersFactorySupplier renderers = new RenderersFactorySupplier(activity, 0);
        ActivityPlayerSupplier players = new ActivityPlayerSupplier(activity);
        ActivitySupplier selectors = new ActivitySupplier(activity);
        ObjectSupplier controls = new ObjectSupplier();
        PlayerSingletonSupplier meters = new PlayerSingletonSupplier(activity);
        CollectorFactory collectors = new CollectorFactory(0);
        this.activity = activity;
        this.renderersFactorySupplier = renderers;
        this.playerSupplier = players;
        this.activitySupplier = selectors;
        this.objectSupplier = controls;
        this.singletonSupplier = meters;
        this.collectorFactory = collectors;
        int sdkInt = Util.SDK_INT;
        // Fall back to the main looper when this thread has none.
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = Looper.getMainLooper();
        }
        looper = myLooper;
        audioAttributes = androidx.media3.common.a_2.h;
        priority = 1;
        enabled = true;
        config = SeekParameters.DEFAULT;
        // Buffer bounds in milliseconds: 5000 and 15000, that is 5 and 15 seconds.
        minBufferMs = 5000L;
        maxBufferMs = 15000L;
        // Both values are given in milliseconds and converted to microseconds, so the control
        // receives 20000 and 500000.
        bufferConfig = new SpeedControl(
                Util.msToUs((long) 20), Util.msToUs((long) 500));
        // Uses the shared default clock instance rather than creating a new one.
        clock = DefaultClock.INSTANCE;
        bufferForPlaybackMs = 500L;
        bufferForRebufferMs = 2000L;
        autoStart = true;
        prepared = false;
    }
}
