/*
 * Supplies a new media source factory on each get call, built from the held activity and a fresh
 * extractors factory, so no two callers share one.
 */
package app.dispatch;

import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity;

import base.Supplier;
import extractor.ExtractorsFactory;
import source.MediaSourceFactory;

public final class ActivityPlayerSupplier implements Supplier {
    public final AnimationVideoActivity activity;
    public ActivityPlayerSupplier(AnimationVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        ExtractorsFactory extractorsFactory = new ExtractorsFactory();
        return new MediaSourceFactory(activity, extractorsFactory);
    }
}
